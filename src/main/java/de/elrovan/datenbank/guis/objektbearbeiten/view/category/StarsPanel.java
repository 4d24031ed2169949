/*
 * Builds the Swing edit form for a star. A GridBagLayout places labels and inputs for spectral
 * type, class, distance, diameter, mass and further values, together with a distance conversion
 * button. The constructor builds all components through initComponents before subscribing the
 * panel to OBJECT_CHANGED on the bus, so callbacks find the fields assigned. Outside code attaches
 * the button's behaviour with setActionDistanceCalcButton and writes text into the distance field
 * with setDistanceTextfield. onEvent and getSubscriberId serve the bus.
 */
package de.elrovan.datenbank.guis.objektbearbeiten.view.category;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.guis.objektbearbeiten.view.api.ObjectEditTopics;
import de.elrovan.guidesigner.eventbus.EventBus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;

/**
 * Edit panel for star objects. Labels sit in column 0 and inputs in column 1. A third column holds
 * the second spectral type box and the distance conversion button, a fourth the second distance field.
 */
public final class StarsPanel extends JPanel implements CategoryPanel {

    /**
     * No reference to the bus is kept. It is used only for the subscription, which passes this
     * panel as the subscriber.
     */
    public StarsPanel(EventBus<ObjectEditTopics> bus) {
        initComponents();
        // This call comes after initComponents, so an event delivered from this point finds every
        // component already built.
        bus.subscribe(ObjectEditTopics.OBJECT_CHANGED, this);
    }

    /**
     * The topic check calls equals on the constant, so a null topic or any other topic is skipped.
     * For OBJECT_CHANGED the value must be an IElrovanObjekt or null. Anything else throws
     * ClassCastException out of this method, into whichever bus call delivered the event.
     */
    public void onEvent(ObjectEditTopics property, Object value) {
        if(ObjectEditTopics.OBJECT_CHANGED.equals(property)) {
            IElrovanObjekt object = (IElrovanObjekt) value;
        }

    }

    /**
     * The id is the identity hash code widened from int to long. No class in the Swing component
     * chain overrides hashCode, so the id stays constant while the panel exists.
     */
    public long getSubscriberId() {
        return hashCode();
    }

    /**
     * Adds a listener rather than replacing one. Each call registers one more listener on the
     * umrechnen button, and earlier listeners stay registered. Passing the same listener twice
     * makes it run twice per click. Listeners run on the event dispatch thread when the button is
     * pressed.
     */
    public void setActionDistanceCalcButton(ActionListener actionListener) {
        distanceCalcButton.addActionListener(actionListener);
    }

    /**
     * Writes into distanceTextfield, the column 1 field in the entfernung row, not into
     * distanceField2 in column 3. A null text clears the field, as JTextField.setText does with
     * null. Like other Swing calls, this belongs on the event dispatch thread.
     */
    public void setDistanceTextfield(String text) {
        distanceTextfield.setText(text);
    }

    public void fillObject(IElrovanObjekt bean) {

    }

    /**
     * Has the signature of ancestorAdded from javax.swing.event.AncestorListener. It reads nothing
     * from the event and changes no state of the panel.
     */
    public void ancestorAdded(AncestorEvent ancestorEvent) {

    }

    public void ancestorRemoved(AncestorEvent ancestorEvent) {

    }

    public void ancestorMoved(AncestorEvent ancestorEvent) {

    }

    /**
     * Must run before any field is used, because every component field starts out null and is
     * created here. Each component is then added with its own GridBagConstraints. Cells are chosen
     * by gridx and gridy, not by add order, so the form reads top to bottom: sptyp1 (row 0), kl
     * (1), entfernung (2), durchmesser (3), masse (5), sh, ah, b-v, alter, temperatur,
     * radialgeschw and metall (6 to 12), then zuordnung (20).
     */
    private void initComponents() {
        spectralTypeLabel = new JLabel();
        classLabel = new JLabel();
        spectralTypeComboBox = new JComboBox<String>();
        classComboBox = new JComboBox<String>();
        distanceTextfield = new JTextField();
        distanceLabel = new JLabel();
        classField = new JTextField();
        massLabel = new JLabel();
        diameterLabel = new JLabel();
        distanceField2 = new JTextField();
        diameterField = new JTextField();
        shLabel = new JLabel();
        ahLabel = new JLabel();
        massField = new JTextField();
        bvLabel = new JLabel();
        shField = new JTextField();
        ageLabel = new JLabel();
        ahField = new JTextField();
        affiliationLabel = new JLabel();
        affiliationComboBox = new JComboBox<String>();
        temperatureLabel = new JLabel();
        bvField = new JTextField();
        ageField = new JTextField();
        temperatureField = new JTextField();
        radialVelocityLabel = new JLabel();
        radialVelocityField = new JTextField();
        metalLabel = new JLabel();
        metalField = new JTextField();
        // The combo boxes start with no items, so each shows no selection until items are
        // supplied.
        secondSpectralTypeComboBox = new JComboBox<String>();
        distanceCalcButton = new JButton();

        {
            // Each column is as wide as its widest cell. Column 2 holds
            // secondSpectralTypeComboBox, classField and the button, so the widest of the three
            // sets its width. Column 3 holds only distanceField2. The empty row 4 and rows 13 to
            // 19 take no height, so masse comes directly after durchmesser and zuordnung directly
            // after metall.
            final GridBagLayout layout = new GridBagLayout();
            setLayout(layout);

            // spectralTypeLabel - BEGIN:
            spectralTypeLabel.setText("sptyp1:");
            final GridBagConstraints xygridBagConstraints = new GridBagConstraints();
            xygridBagConstraints.gridx = 0;
            xygridBagConstraints.gridy = 0;
            // HORIZONTAL fill widens a component to its column's width. No constraint in this
            // panel sets weightx, so extra panel width goes to no column and the grid stays
            // centered.
            xygridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            add(spectralTypeLabel, xygridBagConstraints);
            // spectralTypeLabel - END

            // classLabel - BEGIN:
            classLabel.setText("kl:");
            final GridBagConstraints xy2gridBagConstraints1 = new GridBagConstraints();
            xy2gridBagConstraints1.gridx = 0;
            xy2gridBagConstraints1.gridy = 1;
            xy2gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(classLabel, xy2gridBagConstraints1);
            // classLabel - END

            {
                // spectralTypeComboBox - BEGIN:
                final GridBagConstraints xygridBagConstraints1 = new GridBagConstraints();
                xygridBagConstraints1.gridx = 1;
                xygridBagConstraints1.gridy = 0;
                xygridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                add(spectralTypeComboBox, xygridBagConstraints1);
                // spectralTypeComboBox - END
            }

            {
                // classComboBox - BEGIN:
                final GridBagConstraints xy2gridBagConstraints2 = new GridBagConstraints();
                xy2gridBagConstraints2.gridx = 1;
                xy2gridBagConstraints2.gridy = 1;
                xy2gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(classComboBox, xy2gridBagConstraints2);
                // classComboBox - END
            }

            {
                // distanceTextfield - BEGIN:
                final GridBagConstraints xy3gridBagConstraints1 = new GridBagConstraints();
                xy3gridBagConstraints1.gridx = 1;
                xy3gridBagConstraints1.gridy = 2;
                xy3gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                add(distanceTextfield, xy3gridBagConstraints1);
                // distanceTextfield - END
            }

            // distanceLabel - BEGIN:
            distanceLabel.setText("entfernung:");
            final GridBagConstraints xy3gridBagConstraints2 = new GridBagConstraints();
            xy3gridBagConstraints2.gridx = 0;
            xy3gridBagConstraints2.gridy = 2;
            xy3gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            add(distanceLabel, xy3gridBagConstraints2);
            // distanceLabel - END

            classField.setMinimumSize(new Dimension(120, 27));
            {
                // classField - BEGIN:
                final GridBagConstraints xy3gridBagConstraints3 = new GridBagConstraints();
                // classField shares row 1 with the kl label and classComboBox, sitting in column 2
                // under the second spectral type box. Its 120 by 27 minimum only matters when the
                // panel is too small for preferred sizes, because only then does GridBagLayout
                // switch to minimum sizes.
                xy3gridBagConstraints3.gridx = 2;
                xy3gridBagConstraints3.gridy = 1;
                xy3gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
                add(classField, xy3gridBagConstraints3);
                // classField - END
            }

            // massLabel - BEGIN:
            massLabel.setText("masse:");
            final GridBagConstraints xy5gridBagConstraints1 = new GridBagConstraints();
            xy5gridBagConstraints1.gridx = 0;
            xy5gridBagConstraints1.gridy = 5;
            xy5gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(massLabel, xy5gridBagConstraints1);
            // massLabel - END

            // diameterLabel - BEGIN:
            diameterLabel.setText("durchmesser:");
            // This reuses the variable name from the classField block. That earlier variable was
            // local to its brace block and its scope ended there, so this second declaration is
            // legal. Moving either one into the other's scope would not compile.
            final GridBagConstraints xy3gridBagConstraints3 = new GridBagConstraints();
            xy3gridBagConstraints3.gridx = 0;
            xy3gridBagConstraints3.gridy = 3;
            xy3gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            add(diameterLabel, xy3gridBagConstraints3);
            // diameterLabel - END

            distanceField2.setMinimumSize(new Dimension(120, 27));
            {
                // distanceField2 - BEGIN:
                final GridBagConstraints xy2gridBagConstraints3 = new GridBagConstraints();
                // Column 3, beside the conversion button; column 1 holds the distance text field.
                xy2gridBagConstraints3.gridx = 3;
                xy2gridBagConstraints3.gridy = 2;
                xy2gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
                add(distanceField2, xy2gridBagConstraints3);
                // distanceField2 - END
            }

            // diameterField gets the same 120 by 27 minimum as classField and distanceField2.
            // Fields without one use their own default minimum when the panel is squeezed.
            diameterField.setMinimumSize(new Dimension(120, 27));
            {
                // diameterField - BEGIN:
                final GridBagConstraints xy3gridBagConstraints4 = new GridBagConstraints();
                xy3gridBagConstraints4.gridx = 1;
                xy3gridBagConstraints4.gridy = 3;
                xy3gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
                add(diameterField, xy3gridBagConstraints4);
                // diameterField - END
            }

            // shLabel - BEGIN:
            shLabel.setText("sh:");
            final GridBagConstraints xy6gridBagConstraints1 = new GridBagConstraints();
            xy6gridBagConstraints1.gridx = 0;
            xy6gridBagConstraints1.gridy = 6;
            xy6gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(shLabel, xy6gridBagConstraints1);
            // shLabel - END

            // ahLabel - BEGIN:
            ahLabel.setText("ah:");
            final GridBagConstraints xy7gridBagConstraints1 = new GridBagConstraints();
            xy7gridBagConstraints1.gridx = 0;
            xy7gridBagConstraints1.gridy = 7;
            xy7gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(ahLabel, xy7gridBagConstraints1);
            // ahLabel - END

            {
                // massField - BEGIN:
                final GridBagConstraints xy5gridBagConstraints2 = new GridBagConstraints();
                xy5gridBagConstraints2.gridx = 1;
                xy5gridBagConstraints2.gridy = 5;
                xy5gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(massField, xy5gridBagConstraints2);
                // massField - END
            }

            // bvLabel - BEGIN:
            bvLabel.setText("b-v:");
            final GridBagConstraints xy8gridBagConstraints1 = new GridBagConstraints();
            xy8gridBagConstraints1.gridx = 0;
            xy8gridBagConstraints1.gridy = 8;
            xy8gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(bvLabel, xy8gridBagConstraints1);
            // bvLabel - END

            {
                // shField - BEGIN:
                final GridBagConstraints xy6gridBagConstraints2 = new GridBagConstraints();
                xy6gridBagConstraints2.gridx = 1;
                xy6gridBagConstraints2.gridy = 6;
                xy6gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(shField, xy6gridBagConstraints2);
                // shField - END
            }

            // ageLabel - BEGIN:
            ageLabel.setText("alter:");
            final GridBagConstraints xy9gridBagConstraints1 = new GridBagConstraints();
            xy9gridBagConstraints1.gridx = 0;
            xy9gridBagConstraints1.gridy = 9;
            xy9gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(ageLabel, xy9gridBagConstraints1);
            // ageLabel - END

            {
                // ahField - BEGIN:
                final GridBagConstraints xy7gridBagConstraints2 = new GridBagConstraints();
                xy7gridBagConstraints2.gridx = 1;
                xy7gridBagConstraints2.gridy = 7;
                xy7gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(ahField, xy7gridBagConstraints2);
                // ahField - END
            }

            // affiliationLabel - BEGIN:
            affiliationLabel.setText("zuordnung:");
            // Putting zuordnung at gridy 20 leaves rows 13 to 19 free. A new field given, for
            // example, gridy 13 lands between metall and zuordnung without any other constraint
            // changing.
            final GridBagConstraints xy20gridBagConstraints1 = new GridBagConstraints();
            xy20gridBagConstraints1.gridx = 0;
            xy20gridBagConstraints1.gridy = 20;
            xy20gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(affiliationLabel, xy20gridBagConstraints1);
            // affiliationLabel - END

            {
                // affiliationComboBox - BEGIN:
                final GridBagConstraints xy20gridBagConstraints2 = new GridBagConstraints();
                xy20gridBagConstraints2.gridx = 1;
                xy20gridBagConstraints2.gridy = 20;
                xy20gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(affiliationComboBox, xy20gridBagConstraints2);
                // affiliationComboBox - END
            }

            // temperatureLabel - BEGIN:
            temperatureLabel.setText("temperatur:");
            // Row 10 holds temperatur in this panel. Its field is added further down, which still
            // lands in the same row because cells come from gridx and gridy, not from the add
            // order.
            final GridBagConstraints xy10gridBagConstraints1 = new GridBagConstraints();
            xy10gridBagConstraints1.gridx = 0;
            xy10gridBagConstraints1.gridy = 10;
            xy10gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(temperatureLabel, xy10gridBagConstraints1);
            // temperatureLabel - END

            {
                // bvField - BEGIN:
                final GridBagConstraints xy8gridBagConstraints2 = new GridBagConstraints();
                xy8gridBagConstraints2.gridx = 1;
                xy8gridBagConstraints2.gridy = 8;
                xy8gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(bvField, xy8gridBagConstraints2);
                // bvField - END
            }

            {
                // ageField - BEGIN:
                final GridBagConstraints xy9gridBagConstraints2 = new GridBagConstraints();
                xy9gridBagConstraints2.gridx = 1;
                xy9gridBagConstraints2.gridy = 9;
                xy9gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(ageField, xy9gridBagConstraints2);
                // ageField - END
            }

            {
                // temperatureField - BEGIN:
                final GridBagConstraints xy10gridBagConstraints2 = new GridBagConstraints();
                xy10gridBagConstraints2.gridx = 1;
                xy10gridBagConstraints2.gridy = 10;
                xy10gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(temperatureField, xy10gridBagConstraints2);
                // temperatureField - END
            }

            // radialVelocityLabel - BEGIN:
            radialVelocityLabel.setText("radialgeschw:");
            final GridBagConstraints xy11gridBagConstraints1 = new GridBagConstraints();
            xy11gridBagConstraints1.gridx = 0;
            xy11gridBagConstraints1.gridy = 11;
            xy11gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(radialVelocityLabel, xy11gridBagConstraints1);
            // radialVelocityLabel - END

            {
                // radialVelocityField - BEGIN:
                final GridBagConstraints xy11gridBagConstraints2 = new GridBagConstraints();
                xy11gridBagConstraints2.gridx = 1;
                xy11gridBagConstraints2.gridy = 11;
                xy11gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(radialVelocityField, xy11gridBagConstraints2);
                // radialVelocityField - END
            }

            // metalLabel - BEGIN:
            metalLabel.setText("metall:");
            final GridBagConstraints xy12gridBagConstraints1 = new GridBagConstraints();
            xy12gridBagConstraints1.gridx = 0;
            xy12gridBagConstraints1.gridy = 12;
            xy12gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(metalLabel, xy12gridBagConstraints1);
            // metalLabel - END

            {
                // metalField - BEGIN:
                final GridBagConstraints xy12gridBagConstraints2 = new GridBagConstraints();
                xy12gridBagConstraints2.gridx = 1;
                xy12gridBagConstraints2.gridy = 12;
                xy12gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(metalField, xy12gridBagConstraints2);
                // metalField - END
            }

            {
                // secondSpectralTypeComboBox - BEGIN:
                final GridBagConstraints xygridBagConstraints2 = new GridBagConstraints();
                // Same row 0 as sptyp1 but column 2, so the two spectral type boxes sit side by
                // side to the right of the label.
                xygridBagConstraints2.gridx = 2;
                xygridBagConstraints2.gridy = 0;
                xygridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(secondSpectralTypeComboBox, xygridBagConstraints2);
                // secondSpectralTypeComboBox - END
            }

            // Only the caption is set here. The behaviour comes from setActionDistanceCalcButton,
            // so a click before any listener is added has no effect.
            distanceCalcButton.setText("umrechnen");
            {
                // distanceCalcButton - BEGIN:
                final GridBagConstraints xy2gridBagConstraints4 = new GridBagConstraints();
                // No fill is set, so the button keeps its preferred width and sits centered in its
                // cell under the default CENTER anchor. The other column 2 components stretch to
                // the column's width.
                xy2gridBagConstraints4.gridx = 2;
                xy2gridBagConstraints4.gridy = 2;
                add(distanceCalcButton, xy2gridBagConstraints4);
                // distanceCalcButton - END
            }
        }
    }


    // VARIABLES - GEN-BEGIN:variables
    private JButton distanceCalcButton;
    /**
     * The column 1 distance field, written by setDistanceTextfield. distanceField2 further below
     * is a separate field in column 3.
     */
    private JTextField distanceTextfield;
    /**
     * These raw JComboBox fields hold the JComboBox<String> objects from initComponents.
     * getSelectedItem on them returns Object.
     */
    private JComboBox spectralTypeComboBox;
    private JComboBox classComboBox;
    private JComboBox affiliationComboBox;
    private JComboBox secondSpectralTypeComboBox;
    private JLabel spectralTypeLabel;
    private JLabel temperatureLabel;
    private JLabel ageLabel;
    private JLabel affiliationLabel;
    private JLabel radialVelocityLabel;
    private JLabel metalLabel;
    private JLabel classLabel;
    private JLabel distanceLabel;
    private JLabel massLabel;
    private JLabel diameterLabel;
    private JLabel shLabel;
    private JLabel ahLabel;
    private JLabel bvLabel;
    private JTextField temperatureField;
    private JTextField ageField;
    private JTextField radialVelocityField;
    private JTextField metalField;
    private JTextField classField;
    private JTextField distanceField2;
    private JTextField diameterField;
    private JTextField massField;
    private JTextField shField;
    private JTextField ahField;
    private JTextField bvField;
    // VARIABLES - GEN-END:variables


}
