/*
 * Builds a fixed-size Swing dialog for looking up one star by its Gaia source id. At the top are a
 * release chooser, an editable id field and a query button. Below them are read-only rows for the
 * DR3 source id, two temperatures, distance, spectral type, two radii and mass, with a copy button
 * at the bottom. The constructor lays out the components and then replaces most placeholder texts
 * with strings looked up by key. The getters expose the components so a separate controller can
 * attach listeners, read the input and fill the output fields.
 */
package de.elrovan.datenbank.guis.gaia;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class GaiaStellarDataDialog extends Basisdialog {

    private JButton buttonCopy;
    private JButton buttonQuery;
    private JComboBox<String> gaiaDataReleaseComboBox;
    private JLabel labelDistance;
    /**
     * Labels the input row for whichever release the combo box selects, not only DR2; the
     * constructor never replaces its hard-coded text, and the same holds for labelGaiaDr3SourceId.
     */
    private JLabel labelGaiaDr2SourceId;
    private JLabel labelGaiaDr3SourceId;
    private JLabel labelMass;
    private JLabel labelRadiusFlame;
    private JLabel labelRadiusGspphot;
    private JLabel labelSptyp;
    private JLabel labelTeffGspphot;
    private JLabel labelTeffGspspec;
    private JTextField textFieldDistance;
    private JTextField textFieldGaiaDr3SourceId;
    /**
     * The only editable text field; it holds the source id the user types for the release chosen
     * in the combo box.
     */
    private JTextField textFieldGaiaSourceId;
    private JTextField textFieldMass;
    private JTextField textFieldRadiusFlame;
    private JTextField textFieldRadiusGspphot;
    private JTextField textFieldSptyp;
    private JTextField textFieldTeffGspphot;
    private JTextField textFieldTeffGspspec;

    /**
     * Konstruktor.
     */
    public GaiaStellarDataDialog() {
        super(BasisdialogId.DATENBANK_GAIA_STELLAR_DATA);
        // Must run first, because it creates every label and button that the following lines
        // dereference.
        initComponents();
        // Replaces the English placeholder texts set in initComponents with text looked up by key;
        // the two source-id labels keep their placeholders.
        setTitle(i18n.getString("db_gui190"));
        labelTeffGspphot.setText(i18n.getString("db_gui192"));
        labelTeffGspspec.setText(i18n.getString("db_gui193"));
        labelDistance.setText(i18n.getString("db_gui194"));
        labelSptyp.setText(i18n.getString("db_gui195"));
        labelRadiusGspphot.setText(i18n.getString("db_gui196"));
        labelRadiusFlame.setText(i18n.getString("db_gui197"));
        labelMass.setText(i18n.getString("db_gui198"));
        buttonQuery.setText(i18n.getString("db_gui191"));
        buttonCopy.setText(getI18n().getString("db_gui182"));
        buttonCopy.setToolTipText(getI18n().getString("db_gui183"));
        // Enlarges the packed window by 20 pixels in width and height, leaving room beyond the
        // components placed furthest right and lowest.
        this.setSize(this.getWidth() + 20, this.getHeight() + 20);
    }

    /**
     * The dialog registers no listeners of its own; the controller attaches the query and copy
     * actions through these getters.
     */
    public JButton getButtonCopy() {
        return buttonCopy;
    }

    public JButton getButtonQuery() {
        return buttonQuery;
    }

    /**
     * The controller passes the selected item's text to GaiaDataRelease.valueOf, so the combo
     * entries must stay spelled exactly like that enum's constants.
     */
    public JComboBox<String> getGaiaDataReleaseComboBox() {
        return gaiaDataReleaseComboBox;
    }

    public JTextField getTextFieldGaiaSourceId() {
        return textFieldGaiaSourceId;
    }

    public JTextField getTextFieldDistance() {
        return textFieldDistance;
    }

    public JTextField getTextFieldGaiaDr3SourceId() {
        return textFieldGaiaDr3SourceId;
    }

    public JTextField getTextFieldMass() {
        return textFieldMass;
    }

    public JTextField getTextFieldRadiusFlame() {
        return textFieldRadiusFlame;
    }

    public JTextField getTextFieldRadiusGspphot() {
        return textFieldRadiusGspphot;
    }

    public JTextField getTextFieldSptyp() {
        return textFieldSptyp;
    }

    public JTextField getTextFieldTeffGspphot() {
        return textFieldTeffGspphot;
    }

    public JTextField getTextFieldTeffGspspec() {
        return textFieldTeffGspspec;
    }

    /**
     * Creates all components and places each at absolute pixel coordinates. In every
     * AbsoluteConstraints the arguments are x, y, width and height, and a height of -1 keeps the
     * component's preferred height.
     */
    private void initComponents() {
        labelGaiaDr2SourceId = new JLabel();
        textFieldGaiaSourceId = new JTextField();
        buttonQuery = new JButton();
        labelTeffGspphot = new JLabel();
        textFieldTeffGspphot = new JTextField();
        labelTeffGspspec = new JLabel();
        textFieldTeffGspspec = new JTextField();
        labelDistance = new JLabel();
        textFieldDistance = new JTextField();
        labelSptyp = new JLabel();
        textFieldSptyp = new JTextField();
        labelRadiusGspphot = new JLabel();
        textFieldRadiusGspphot = new JTextField();
        labelRadiusFlame = new JLabel();
        textFieldRadiusFlame = new JTextField();
        labelMass = new JLabel();
        textFieldMass = new JTextField();
        labelGaiaDr3SourceId = new JLabel();
        textFieldGaiaDr3SourceId = new JTextField();
        buttonCopy = new JButton();
        gaiaDataReleaseComboBox = new JComboBox<>();

        // Closing disposes the window rather than hiding it. The size is fixed because an absolute
        // layout does not move or stretch components when the window grows.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        labelGaiaDr2SourceId.setText("Gaia source id:");
        getContentPane().add(labelGaiaDr2SourceId, new AbsoluteConstraints(20, 30, 170, -1));
        // The id field starts at x 330, just right of the combo box (230 plus width 90). Its width
        // of 230 makes it end at x 560, the same right edge as the output fields (230 + 330).
        getContentPane().add(textFieldGaiaSourceId, new AbsoluteConstraints(330, 30, 230, -1));

        buttonQuery.setText("query");
        // At x 470 with width 90, the query button also ends at x 560, right-aligned with the
        // fields; the copy button uses the same x and width.
        getContentPane().add(buttonQuery, new AbsoluteConstraints(470, 70, 90, -1));

        labelTeffGspphot.setText("teff gspphot");
        getContentPane().add(labelTeffGspphot, new AbsoluteConstraints(20, 150, 190, -1));

        // Output fields are read-only; the controller clears them before each query and fills them
        // afterwards.
        textFieldTeffGspphot.setEditable(false);
        getContentPane().add(textFieldTeffGspphot, new AbsoluteConstraints(230, 150, 330, -1));

        labelTeffGspspec.setText("teff gspspec");
        getContentPane().add(labelTeffGspspec, new AbsoluteConstraints(20, 190, 190, -1));

        textFieldTeffGspspec.setEditable(false);
        getContentPane().add(textFieldTeffGspspec, new AbsoluteConstraints(230, 190, 330, -1));

        labelDistance.setText("distance in pc");
        getContentPane().add(labelDistance, new AbsoluteConstraints(20, 230, 190, -1));

        textFieldDistance.setEditable(false);
        getContentPane().add(textFieldDistance, new AbsoluteConstraints(230, 230, 330, -1));

        labelSptyp.setText("sptyp");
        getContentPane().add(labelSptyp, new AbsoluteConstraints(20, 270, 200, -1));

        textFieldSptyp.setEditable(false);
        // The spectral type field is only 80 pixels wide, unlike the 330 of the other output rows.
        getContentPane().add(textFieldSptyp, new AbsoluteConstraints(230, 270, 80, -1));

        labelRadiusGspphot.setText("radius gspphot");
        getContentPane().add(labelRadiusGspphot, new AbsoluteConstraints(20, 310, 190, -1));

        textFieldRadiusGspphot.setEditable(false);
        getContentPane().add(textFieldRadiusGspphot, new AbsoluteConstraints(230, 310, 330, -1));

        labelRadiusFlame.setText("radius flame");
        getContentPane().add(labelRadiusFlame, new AbsoluteConstraints(20, 350, 200, -1));

        textFieldRadiusFlame.setEditable(false);
        getContentPane().add(textFieldRadiusFlame, new AbsoluteConstraints(230, 350, 330, -1));

        labelMass.setText("masse");
        getContentPane().add(labelMass, new AbsoluteConstraints(20, 390, 190, -1));

        textFieldMass.setEditable(false);
        getContentPane().add(textFieldMass, new AbsoluteConstraints(230, 390, 330, -1));

        labelGaiaDr3SourceId.setText("Gaia DR3 source id:");
        // Added near the end but placed at y 110, so it appears directly below the query button
        // and above the first value row at y 150. The value rows then follow in 40-pixel steps
        // down to y 390.
        getContentPane().add(labelGaiaDr3SourceId, new AbsoluteConstraints(20, 110, 200, -1));

        textFieldGaiaDr3SourceId.setEditable(false);
        getContentPane().add(textFieldGaiaDr3SourceId, new AbsoluteConstraints(230, 110, 330, -1));

        buttonCopy.setText("copy");
        getContentPane().add(buttonCopy, new AbsoluteConstraints(470, 430, 90, -1));

        // DefaultComboBoxModel selects its first entry, so DR2 is preselected when the dialog
        // opens.
        gaiaDataReleaseComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"DR2", "DR3"}));
        getContentPane().add(gaiaDataReleaseComboBox, new AbsoluteConstraints(230, 30, 90, -1));

        // Sizes the window to the layout's preferred size, which the constructor then enlarges.
        pack();
    }
}
