/*
 * Swing dialog, laid out in fixed pixel positions, where the user picks a formula category and
 * then a formula, enters up to eight numbers and gets the computed result. The first call of
 * showDialog builds all components and passes the description, formula, result and eight
 * label/field pairs to a GUIBuilder; later calls only show the dialog again. A category change
 * asks the IKategoriezuweiser for that category's formula keys and factory and refills the formula
 * box. Selecting a formula lets the GUIBuilder load its texts. The compute button parses the
 * visible fields, has the factory build an IFormel and writes its result text into the result
 * field.
 */
package de.elrovan.formelsammlung.gui;

import de.elrovan.formelsammlung.api.IKategoriezuweiser;
import de.elrovan.formelsammlung.berechnungen.api.IFabrik;
import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.controls.GUIBuilder;
import de.elrovan.formelsammlung.controls.GUIBuilderParameter;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.JComboBoxExtended;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class FormelsammlungDialog extends Basisdialog {
    /**
     * Category selector, created in createKategorieComboBox; only its selected index is passed on,
     * to the IKategoriezuweiser and to the GUIBuilder.
     */
    private JComboBoxExtended<String> kategorie;
    /**
     * Handed unchanged to IFormel.berechne on every calculation.
     */
    private final boolean runden;
    /**
     * Created once in showDialog; it stays null until then.
     */
    private GUIBuilder guiBuilder;
    private final IKategoriezuweiser kategoriezuweiser;
    /**
     * Factory of the currently selected category, replaced on every category change and used to
     * build the formula from the entered values.
     */
    private IFabrik ifabrik;
    /**
     * Formula keys of the current category, in the same order as the formula box entries, so the
     * box's selected index picks the key; each key is also the i18n key of the displayed entry.
     */
    private List<String> aktuelleKategorie;
    /**
     * Parameter labels; showDialog pairs anzN with wertN by list index for the GUIBuilder.
     */
    private JLabel anz1;
    private JLabel anz2;
    private JLabel anz3;
    private JLabel anz4;
    private JLabel anz5;
    private JLabel anz6;
    private JLabel anz7;
    private JLabel anz8;
    private JButton berechnen;
    private JLabel beschreibung;
    /**
     * Label left of the result field; it is also given to the GUIBuilder as the result label and
     * reset to the fs_m19 text on every formula selection.
     */
    private JLabel einheit;
    private JTextField ergebnis;
    private JComboBox formel;
    private JLabel formelanzeige;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JScrollPane jScrollPane1;
    private JTextField wert1;
    private JTextField wert2;
    private JTextField wert3;
    private JTextField wert4;
    private JTextField wert5;
    private JTextField wert6;
    private JTextField wert7;
    private JTextField wert8;

    /**
     * Only stores the arguments; no component exists until showDialog runs.
     */
    public FormelsammlungDialog(final boolean runden, final IKategoriezuweiser kategoriezuweiser) {
        super(BasisdialogId.FORMELSAMMLUNG_HAUPTFENSTER);
        this.runden = runden;
        this.kategoriezuweiser = kategoriezuweiser;
    }

    /**
     * Called after initComponents, because the content pane has a null layout and this box gets
     * its own explicit bounds next to the category label.
     */
    private void createKategorieComboBox() {
        this.kategorie = new JComboBoxExtended<>(10);

        this.kategorie.addActionListener(event -> FormelsammlungDialog.this.kategorieActionPerformed(event));

        this.getContentPane().add(this.kategorie);
        this.kategorie.setBounds(90, 10, 220, 24);
    }

    /**
     * Replaces the German default texts set in initComponents with localized ones, so it must run
     * after initComponents.
     */
    private void beschrifteGUI() {
        this.setTitle(this.i18n.getString("fs_fenster")); //$NON-NLS-1$
        this.jMenu1.setText(this.i18n.getString("fs_gui1")); //$NON-NLS-1$
        this.jMenuItem1.setText(this.i18n.getString("fs_gui2")); //$NON-NLS-1$
        this.jMenuItem2.setText(this.i18n.getString("fs_gui3")); //$NON-NLS-1$
        this.jLabel1.setText(this.i18n.getString("fs_gui4")); //$NON-NLS-1$
        this.jLabel2.setText(this.i18n.getString("fs_gui5")); //$NON-NLS-1$
        this.berechnen.setText(this.i18n.getString("fs_gui6")); //$NON-NLS-1$
        this.einheit.setText(this.i18n.getString("fs_m88")); //$NON-NLS-1$
    }

    /**
     * The position of each entry is the category index handed to the IKategoriezuweiser and
     * GUIBuilder, so this order has to stay in step with their category numbering.
     */
    private void zeigeKategorien() {
        this.kategorie.removeAllItems();
        this.kategorie.addItem(this.i18n.getString("fs_gui7")); //$NON-NLS-1$
        this.kategorie.addItem(this.i18n.getString("fs_gui8")); //$NON-NLS-1$
        this.kategorie.addItem(this.i18n.getString("fs_gui9")); //$NON-NLS-1$
        this.kategorie.addItem(this.i18n.getString("fs_gui10")); //$NON-NLS-1$
        this.kategorie.addItem(this.i18n.getString("fs_gui11")); //$NON-NLS-1$
        this.kategorie.addItem(this.i18n.getString("fs_gui12")); //$NON-NLS-1$
        // Makes sure the first category is selected, which fires kategorieActionPerformed and
        // fills the formula box right away.
        this.kategorie.setSelectedIndex(0);
    }

    /**
     * Creates every widget with absolute bounds and placeholder texts; labels sit at x=10 and
     * their input fields at x=460 on the same y, rows 30 px apart from y=210 to y=420.
     */
    private void initComponents() {

        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.formel = new JComboBox<>();
        this.berechnen = new JButton();
        this.formelanzeige = new JLabel();
        this.anz1 = new JLabel();
        this.anz2 = new JLabel();
        this.anz3 = new JLabel();
        this.anz4 = new JLabel();
        this.wert1 = new JTextField();
        this.wert2 = new JTextField();
        this.wert3 = new JTextField();
        this.wert4 = new JTextField();
        this.einheit = new JLabel();
        this.ergebnis = new JTextField();
        this.anz5 = new JLabel();
        this.anz6 = new JLabel();
        this.anz7 = new JLabel();
        this.anz8 = new JLabel();
        this.wert5 = new JTextField();
        this.wert6 = new JTextField();
        this.wert7 = new JTextField();
        this.wert8 = new JTextField();
        this.jScrollPane1 = new JScrollPane();
        this.beschreibung = new JLabel();
        this.jMenuBar1 = new JMenuBar();
        this.jMenu1 = new JMenu();
        this.jMenuItem1 = new JMenuItem();
        this.jMenuItem2 = new JMenuItem();

        this.setTitle("Formelsammlung");
        this.setResizable(false);
        // With a null layout every component needs setBounds; the fixed window size and
        // setResizable(false) keep the layout from breaking.
        this.getContentPane().setLayout(null);

        this.jLabel1.setText("Kategorie:");
        this.getContentPane().add(this.jLabel1);
        this.jLabel1.setBounds(10, 10, 80, 18);

        this.jLabel2.setText("Formel:");
        this.getContentPane().add(this.jLabel2);
        this.jLabel2.setBounds(350, 10, 70, 18);

        this.formel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                FormelsammlungDialog.this.formelActionPerformed(evt);
            }
        });
        this.getContentPane().add(this.formel);
        this.formel.setBounds(430, 10, 260, 24);

        this.berechnen.setText("berechnen");
        this.berechnen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                FormelsammlungDialog.this.berechnenActionPerformed(evt);
            }
        });
        this.getContentPane().add(this.berechnen);
        this.berechnen.setBounds(460, 480, 140, 24);

        this.formelanzeige.setText("jLabel3");
        this.getContentPane().add(this.formelanzeige);
        this.formelanzeige.setBounds(80, 180, 510, 18);

        this.anz1.setText("jLabel3");
        this.getContentPane().add(this.anz1);
        this.anz1.setBounds(10, 210, 380, 18);

        this.anz2.setText("jLabel3");
        this.getContentPane().add(this.anz2);
        this.anz2.setBounds(10, 240, 380, 18);

        this.anz3.setText("jLabel3");
        this.getContentPane().add(this.anz3);
        this.anz3.setBounds(10, 270, 380, 18);

        this.anz4.setText("jLabel3");
        this.getContentPane().add(this.anz4);
        this.anz4.setBounds(10, 300, 380, 18);
        this.getContentPane().add(this.wert1);
        this.wert1.setBounds(460, 210, 140, 24);
        this.getContentPane().add(this.wert2);
        this.wert2.setBounds(460, 240, 140, 24);
        this.getContentPane().add(this.wert3);
        this.wert3.setBounds(460, 270, 140, 24);
        this.getContentPane().add(this.wert4);
        this.wert4.setBounds(460, 300, 140, 24);

        this.einheit.setText("Ergebnis:");
        this.getContentPane().add(this.einheit);
        this.einheit.setBounds(10, 450, 380, 18);
        this.getContentPane().add(this.ergebnis);
        this.ergebnis.setBounds(460, 450, 200, 24);

        this.anz5.setText("jLabel3");
        this.getContentPane().add(this.anz5);
        this.anz5.setBounds(10, 330, 370, 18);

        this.anz6.setText("jLabel3");
        this.getContentPane().add(this.anz6);
        this.anz6.setBounds(10, 360, 370, 18);

        this.anz7.setText("jLabel3");
        this.getContentPane().add(this.anz7);
        this.anz7.setBounds(10, 390, 370, 18);

        this.anz8.setText("jLabel3");
        this.getContentPane().add(this.anz8);
        this.anz8.setBounds(10, 420, 370, 18);
        this.getContentPane().add(this.wert5);
        this.wert5.setBounds(460, 330, 140, 24);
        this.getContentPane().add(this.wert6);
        this.wert6.setBounds(460, 360, 140, 24);
        this.getContentPane().add(this.wert7);
        this.wert7.setBounds(460, 390, 140, 24);
        this.getContentPane().add(this.wert8);
        this.wert8.setBounds(460, 420, 140, 24);

        this.beschreibung.setText("jLabel3");
        this.jScrollPane1.setViewportView(this.beschreibung);

        this.getContentPane().add(this.jScrollPane1);
        // Scroll pane for the description label, spanning the full width above the formula text.
        this.jScrollPane1.setBounds(10, 40, 680, 120);

        this.jMenu1.setText("Anzeigen");

        this.jMenuItem1.setText("Konstanten");
        this.jMenuItem1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                FormelsammlungDialog.this.jMenuItem1ActionPerformed(evt);
            }
        });
        this.jMenu1.add(this.jMenuItem1);

        this.jMenuItem2.setText("Info");
        this.jMenuItem2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                FormelsammlungDialog.this.jMenuItem2ActionPerformed(evt);
            }
        });
        this.jMenu1.add(this.jMenuItem2);

        this.jMenuBar1.add(this.jMenu1);

        this.setJMenuBar(this.jMenuBar1);

        this.setSize(new java.awt.Dimension(722, 568));
        this.setLocationRelativeTo(null);
    }

    /**
     * Every click opens a new constants window; no instance is kept.
     */
    private void jMenuItem1ActionPerformed(final java.awt.event.ActionEvent evt) {
        new KonstantenGui().setVisible(true);
    }

    private void jMenuItem2ActionPerformed(final java.awt.event.ActionEvent evt) {
        JOptionPane.showMessageDialog(this, "Formelsammlung © by Max Mustermann", "Programminfo", //$NON-NLS-1$ //$NON-NLS-2$
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Calculation only runs when parsing returned a formula; a null result means an error dialog
     * was already shown.
     */
    private void berechnenActionPerformed(final java.awt.event.ActionEvent evt) {
        final IFormel formel = this.parseEingabefelder();
        if (formel != null) {
            this.berechneEingaben(formel);
        }
    }

    /**
     * Clears the previous result, then parses the fields with the locale-aware i18n parser; fields
     * hidden for the current formula keep 0. The selected formula key and all eight values go to
     * the current factory. NumberFormatException must be caught before IllegalArgumentException,
     * which it extends, so that bad number text gets the fs_f1 message and any other
     * IllegalArgumentException gets fs_f2; both paths return null.
     */
    private IFormel parseEingabefelder() {
        this.ergebnis.setText(""); //$NON-NLS-1$
        double wert1Wert = 0d;
        double wert2Wert = 0d;
        double wert3Wert = 0d;
        double wert4Wert = 0d;
        double wert5Wert = 0d;
        double wert6Wert = 0d;
        double wert7Wert = 0d;
        double wert8Wert = 0d;
        try {
            final double wert1Zahl = this.i18n.parseDouble(this.wert1.getText());
            if (this.wert2.isVisible()) {
                wert2Wert = this.i18n.parseDouble(this.wert2.getText());
            }
            if (this.wert3.isVisible()) {
                wert3Wert = this.i18n.parseDouble(this.wert3.getText());
            }
            if (this.wert4.isVisible()) {
                wert4Wert = this.i18n.parseDouble(this.wert4.getText());
            }
            if (this.wert5.isVisible()) {
                wert5Wert = this.i18n.parseDouble(this.wert5.getText());
            }
            if (this.wert6.isVisible()) {
                wert6Wert = this.i18n.parseDouble(this.wert6.getText());
            }
            if (this.wert7.isVisible()) {
                wert7Wert = this.i18n.parseDouble(this.wert7.getText());
            }
            if (this.wert8.isVisible()) {
                wert8Wert = this.i18n.parseDouble(this.wert8.getText());
            }
            // The formula box index maps into the key list that kategorieActionPerformed filled in
            // the same order.
            final String s = this.aktuelleKategorie.get(this.formel.getSelectedIndex());
            return this.ifabrik.getFormelFuerEnum(s, wert1Zahl, wert2Wert, wert3Wert, wert4Wert, wert5Wert, wert6Wert, wert7Wert, wert8Wert);
        } catch (final NumberFormatException e) {
            JOptionPane.showMessageDialog(this, this.i18n.getString("fs_f1"), this.i18n.getString("db_f70_titel"), //$NON-NLS-1$ //$NON-NLS-2$
                    JOptionPane.ERROR_MESSAGE);
        } catch (final IllegalArgumentException e) {
            JOptionPane.showMessageDialog(this, this.i18n.getString("fs_f2"), this.i18n.getString("db_f70_titel"), //$NON-NLS-1$ //$NON-NLS-2$
                    JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }

    /**
     * An ArithmeticException from the formula is shown together with its text; the result field
     * then stays empty because parseEingabefelder cleared it.
     */
    private void berechneEingaben(final IFormel formel) {
        try {
            this.ergebnis.setText(formel.berechne(this.runden));
        } catch (final ArithmeticException e) {
            JOptionPane.showMessageDialog(this, this.i18n.getString("fs_f3") + "\n" + e.toString(), //$NON-NLS-1$ //$NON-NLS-2$
                    this.i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
        }
    }

    /**
     * Also fired when the formula box is cleared (index -1, skipped here) and when its first item
     * is added, which selects that item.
     */
    private void formelActionPerformed(final java.awt.event.ActionEvent evt) {
        if (this.formel.getSelectedIndex() > -1) {
            this.ergebnis.setText(""); //$NON-NLS-1$
            this.einheit.setText(this.i18n.getString("fs_m19")); //$NON-NLS-1$
            try {
                final String s = this.aktuelleKategorie.get(this.formel.getSelectedIndex());
                // Loads the texts of the chosen formula via the category index and formula key;
                // any failure is only logged, so the dialog stays usable.
                this.guiBuilder.loadAndShowFormelTexte(this.kategorie.getSelectedIndex(), s);
            } catch (final Exception e) {
                this.getLogger().error(e);
            }
        }
    }

    /**
     * Skips -1, which occurs while the category box is being cleared in zeigeKategorien.
     */
    private void kategorieActionPerformed(final java.awt.event.ActionEvent evt) {
        if (this.kategorie.getSelectedIndex() > -1) {
            // Clearing comes first and fires formelActionPerformed with -1; key list and factory
            // are then replaced before items are added, so when the first added item is
            // auto-selected and fires formelActionPerformed, it already reads the new category's
            // keys.
            this.formel.removeAllItems();
            this.aktuelleKategorie = this.kategoriezuweiser.getFormelnFuerKategorie(this.kategorie.getSelectedIndex());
            this.ifabrik = this.kategoriezuweiser.getFabrikFuerKategorie(this.kategorie.getSelectedIndex());
            for (final String s : this.aktuelleKategorie) { //add texts
                this.formel.addItem(this.i18n.getString(s));
            }
        }
    }

    /**
     * berechnen is null only before the first call, so it marks whether the components have been
     * built.
     */
    public void showDialog() {
        if (this.berechnen != null) {
            this.setVisible(true);
            return;
        }
        // Components must exist before the GUIBuilder parameters, beschrifteGUI and
        // zeigeKategorien use them.
        this.initComponents();
        this.createKategorieComboBox();
        //GUIBuilder
        final GUIBuilderParameter parameter = new GUIBuilderParameter();
        parameter.setBeschreibungsLabel(this.beschreibung);
        parameter.setFormelanzeigeLabel(this.formelanzeige);
        parameter.setErgebnisLabel(this.einheit);
        // Labels and input fields are added in the same order so that index i of both lists
        // describes the same parameter.
        List<JLabel> anzeigeLabels = new ArrayList<>(8);
        anzeigeLabels.add(this.anz1);
        anzeigeLabels.add(this.anz2);
        anzeigeLabels.add(this.anz3);
        anzeigeLabels.add(this.anz4);
        anzeigeLabels.add(this.anz5);
        anzeigeLabels.add(this.anz6);
        anzeigeLabels.add(this.anz7);
        anzeigeLabels.add(this.anz8);
        parameter.setParameterLabels(anzeigeLabels);
        List<JTextField> eingabeFelder = new ArrayList<>(8);
        eingabeFelder.add(this.wert1);
        eingabeFelder.add(this.wert2);
        eingabeFelder.add(this.wert3);
        eingabeFelder.add(this.wert4);
        eingabeFelder.add(this.wert5);
        eingabeFelder.add(this.wert6);
        eingabeFelder.add(this.wert7);
        eingabeFelder.add(this.wert8);
        parameter.setParameterWerte(eingabeFelder);
        // Created before zeigeKategorien, because selecting the first category fills the formula
        // box, which fires formelActionPerformed and calls this builder.
        this.guiBuilder = new GUIBuilder(parameter, this.i18n, this.kategoriezuweiser);
        this.beschrifteGUI();
        this.zeigeKategorien();
        //register fields
        this.getGuiDesigner().addComponent(this.beschreibung, false);
        this.getGuiDesigner().addComponent(this.formelanzeige, true);
        // Registers every direct content-pane component, casting each to JComponent, and skips
        // formelanzeige so that it is registered only once, with the flag true.
        for (int i = 0; i < this.getContentPane().getComponentCount(); i++) {
            if (!this.getContentPane().getComponent(i).equals(this.formelanzeige)) {
                this.getGuiDesigner().addComponent((JComponent) this.getContentPane().getComponent(i), false);
            }
        }
        this.setVisible(true);
    }
}
