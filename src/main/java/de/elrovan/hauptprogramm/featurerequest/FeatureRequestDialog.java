/*
 * Builds the request form as a two-column GridBagLayout: labels in column 0, fields in column 1
 * for rows 0 to 3, and the send button right-aligned in row 4. The combo boxes pair each localized
 * text with its enum value, which the controller reads back as the internal value. The fields are
 * package-private, so FeatureRequestController in the same package fills its DTO from them and
 * attaches its own listener to the send button.
 */
package de.elrovan.hauptprogramm.featurerequest;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.JComboBoxExtended;
import de.elrovan.web.connector.featurerequest.ElrovanModul;
import de.elrovan.web.connector.featurerequest.FeatureRequestType;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Formular für eine Fehlermeldung oder einen Verbesserungswunsch: Art, Modul, Beschreibung und E-Mail für die
 * Antwort. Gesendet wird vom {@link FeatureRequestController}.
 */
public final class FeatureRequestDialog extends Basisdialog {

    final JComboBoxExtended<FeatureRequestType> typ = new JComboBoxExtended<>(2);
    final JComboBoxExtended<ElrovanModul> modul = new JComboBoxExtended<>(ElrovanModul.values().length);
    final JTextArea beschreibung = new JTextArea(8, 40);
    final JTextField email = new JTextField();
    final JButton sendenButton = new JButton();

    public FeatureRequestDialog() {
        super(BasisdialogId.HAUPTPROGRAMM_FEATURE_REQUEST);
        setTitle(i18n.getString("h_feature_titel"));
        for (FeatureRequestType t : FeatureRequestType.values()) {
            // The text key comes from the constant name in lower case; a constant named X would
            // look up "h_feature_x".
            typ.addItem(i18n.getString("h_feature_" + t.name().toLowerCase()), t);
        }
        for (ElrovanModul m : ElrovanModul.values()) {
            modul.addItem(i18n.getString(m.getI18nKey()), m);
        }
        // Wrapping at word boundaries keeps long descriptions inside the visible width instead of
        // scrolling sideways.
        beschreibung.setLineWrap(true);
        beschreibung.setWrapStyleWord(true);
        sendenButton.setText(i18n.getString("h_feature_senden"));

        getContentPane().setLayout(new GridBagLayout());
        fuegeZeileHinzu(0, "h_feature_typ", typ);
        fuegeZeileHinzu(1, "h_feature_modul", modul);
        // Only this row gets vertical weight in fuegeZeileHinzu, so the scroll pane takes any
        // extra height.
        fuegeZeileHinzu(2, "h_feature_text", new JScrollPane(beschreibung));
        fuegeZeileHinzu(3, "h_feature_email", email);
        final GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 4;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(10, 5, 5, 5);
        getContentPane().add(sendenButton, c);

        // Registers each direct child of the content pane, meaning the labels, fields, the scroll
        // pane and the button; the cast holds because only JComponents are added.
        for (Component component : getContentPane().getComponents()) {
            getGuiDesigner().addComponent((JComponent) component, false);
        }
        // The text area sits inside the JScrollPane rather than directly in the content pane, so
        // the loop above misses it and it is registered separately.
        getGuiDesigner().addComponent(beschreibung, false);
        // Sizes the dialog to its preferred layout first; passing null to setLocationRelativeTo
        // then centers it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void fuegeZeileHinzu(final int zeile, final String labelKey, final JComponent feld) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = zeile;
        // NORTHWEST keeps each label at the top of its row, which matters for the tall description
        // row.
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(new JLabel(i18n.getString(labelKey)), c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = zeile;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        // Row 2 is the description row: it is the only one that grows vertically when the dialog
        // is enlarged.
        c.weighty = zeile == 2 ? 1.0 : 0.0;
        c.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(feld, c);
    }
}
