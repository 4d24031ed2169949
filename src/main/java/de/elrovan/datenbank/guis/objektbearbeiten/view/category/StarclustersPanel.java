/*
 * Builds a Swing form for editing a star cluster, with labeled text fields and two combo boxes
 * placed by a GridBagLayout in two columns: labels in column 0 and inputs in column 1. The
 * constructor first creates and places the components through initComponents, and only then
 * subscribes the panel to OBJECT_CHANGED on the given event bus. As a result, every field is
 * assigned before the bus can call back. The bus then calls onEvent with each message and uses
 * getSubscriberId to identify the panel. fillObject takes an IElrovanObjekt.
 */
package de.elrovan.datenbank.guis.objektbearbeiten.view.category;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.guis.objektbearbeiten.view.api.ObjectEditTopics;
import de.elrovan.guidesigner.eventbus.EventBus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;

/**
 * All components live in private fields that are assigned once in initComponents. The class is
 * final, so the layout can only be changed here and not by a subclass.
 */
public final class StarclustersPanel extends JPanel implements CategoryPanel {

    /**
     * No reference to the bus is kept. Subscribing is its only use, so the panel has no field
     * through which to publish or unsubscribe later.
     */
    public StarclustersPanel(EventBus<ObjectEditTopics> bus) {
        initComponents();
        // This call runs after initComponents, so any OBJECT_CHANGED delivered from here on finds
        // the components built. The panel itself is the subscriber, so the bus calls its onEvent
        // and getSubscriberId.
        bus.subscribe(ObjectEditTopics.OBJECT_CHANGED, this);
    }

    /**
     * The topic is compared by calling equals on the constant. A null topic therefore yields false
     * instead of a NullPointerException, and any topic other than OBJECT_CHANGED does nothing.
     */
    public void onEvent(ObjectEditTopics property, Object value) {
        if(ObjectEditTopics.OBJECT_CHANGED.equals(property)) {
            // The value is cast without a check. A value on this topic that is not an
            // IElrovanObjekt throws ClassCastException here. A null value passes the cast.
            IElrovanObjekt object = (IElrovanObjekt) value;
        }

    }

    /**
     * Returns the panel's hash code widened from int to long. Component and its Swing subclasses
     * do not override hashCode, so this is the identity hash and stays the same for as long as the
     * panel exists.
     */
    public long getSubscriberId() {
        return hashCode();
    }

    public void fillObject(IElrovanObjekt object) {
    }

    /**
     * Must run before any field is read, since every component field starts out null and is
     * created here. Each component is then added with its own fresh GridBagConstraints. Position
     * comes from the gridx and gridy values and not from the add order, so blocks can be reordered
     * without moving anything on screen.
     */
    private void initComponents() {
        distanceField = new JTextField();
        distanceLabel = new JLabel();
        diameterLabel = new JLabel();
        distanceField2 = new JTextField();
        diameterField = new JTextField();
        shLabel = new JLabel();
        shField = new JTextField();
        flaechenShLabel = new JLabel();
        flaechenShField = new JTextField();
        ahLabel = new JLabel();
        ahField = new JTextField();
        classLabel = new JLabel();
        // The combo boxes are created with no items, so getSelectedItem returns null until items
        // are supplied.
        classComboBox = new JComboBox<String>();
        bvLabel = new JLabel();
        bvField = new JTextField();
        radialVelocityLabel = new JLabel();
        radialVelocityField = new JTextField();
        metalLabel = new JLabel();
        metalField = new JTextField();
        ageLabel = new JLabel();
        ageField = new JTextField();
        affiliationLabel = new JLabel();
        affiliationComboBox = new JComboBox<String>();

        {
            // GridBagLayout gives empty rows no height, so the used rows 0, 2, 3, 6 to 12 and 20
            // stack with no gaps. For example, klasse at gridy 0 is on top, entfernung at gridy 2
            // comes directly under it, and zuordnung at gridy 20 sits right below metall at gridy
            // 12.
            final GridBagLayout layout = new GridBagLayout();
            setLayout(layout);

            {
                // distanceField - BEGIN:
                final GridBagConstraints xygridBagConstraints = new GridBagConstraints();
                xygridBagConstraints.gridx = 1;
                xygridBagConstraints.gridy = 2;
                // HORIZONTAL fill stretches a component to the width of its column. No constraint
                // here sets weightx, so no column takes extra space when the panel is wider than
                // the grid, and the whole grid stays centered.
                xygridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                add(distanceField, xygridBagConstraints);
                // distanceField - END
            }

            // distanceLabel - BEGIN:
            distanceLabel.setText("entfernung:");
            final GridBagConstraints xy2gridBagConstraints1 = new GridBagConstraints();
            xy2gridBagConstraints1.gridx = 0;
            xy2gridBagConstraints1.gridy = 2;
            xy2gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(distanceLabel, xy2gridBagConstraints1);
            // distanceLabel - END

            // diameterLabel - BEGIN:
            diameterLabel.setText("durchmesser:");
            final GridBagConstraints xy3gridBagConstraints1 = new GridBagConstraints();
            xy3gridBagConstraints1.gridx = 0;
            xy3gridBagConstraints1.gridy = 3;
            xy3gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(diameterLabel, xy3gridBagConstraints1);
            // diameterLabel - END

            distanceField2.setMinimumSize(new Dimension(120, 27));
            {
                // distanceField2 - BEGIN:
                final GridBagConstraints xy2gridBagConstraints2 = new GridBagConstraints();
                xy2gridBagConstraints2.gridx = 1;
                xy2gridBagConstraints2.gridy = 2;
                xy2gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(distanceField2, xy2gridBagConstraints2);
                // distanceField2 - END
            }

            // GridBagLayout lays out with preferred sizes and falls back to minimum sizes only
            // when the panel is too small for them. In that case the 120 by 27 minimum sets the
            // size the diameter field keeps.
            diameterField.setMinimumSize(new Dimension(120, 27));
            {
                // diameterField - BEGIN:
                final GridBagConstraints xy3gridBagConstraints2 = new GridBagConstraints();
                xy3gridBagConstraints2.gridx = 1;
                xy3gridBagConstraints2.gridy = 3;
                xy3gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(diameterField, xy3gridBagConstraints2);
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

            {
                // shField - BEGIN:
                final GridBagConstraints xy6gridBagConstraints2 = new GridBagConstraints();
                xy6gridBagConstraints2.gridx = 1;
                xy6gridBagConstraints2.gridy = 6;
                xy6gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(shField, xy6gridBagConstraints2);
                // shField - END
            }

            // flaechenShLabel - BEGIN:
            flaechenShLabel.setText("fl\u00e4chen-sh:");
            // The label text uses a Unicode escape for the a-umlaut, so the source stays ASCII
            // while the screen shows the German letter.
            final GridBagConstraints xy10gridBagConstraints1 = new GridBagConstraints();
            xy10gridBagConstraints1.gridx = 0;
            xy10gridBagConstraints1.gridy = 10;
            xy10gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(flaechenShLabel, xy10gridBagConstraints1);
            // flaechenShLabel - END

            {
                // flaechenShField - BEGIN:
                final GridBagConstraints xy10gridBagConstraints2 = new GridBagConstraints();
                xy10gridBagConstraints2.gridx = 1;
                xy10gridBagConstraints2.gridy = 10;
                xy10gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(flaechenShField, xy10gridBagConstraints2);
                // flaechenShField - END
            }

            // ahLabel - BEGIN:
            ahLabel.setText("ah:");
            final GridBagConstraints xy7gridBagConstraints1 = new GridBagConstraints();
            xy7gridBagConstraints1.gridx = 0;
            xy7gridBagConstraints1.gridy = 7;
            xy7gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(ahLabel, xy7gridBagConstraints1);
            // ahLabel - END

            {
                // ahField - BEGIN:
                final GridBagConstraints xy7gridBagConstraints2 = new GridBagConstraints();
                xy7gridBagConstraints2.gridx = 1;
                xy7gridBagConstraints2.gridy = 7;
                xy7gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(ahField, xy7gridBagConstraints2);
                // ahField - END
            }

            // classLabel - BEGIN:
            classLabel.setText("klasse:");
            // klasse takes row 0 and so appears at the top, even though it is added after rows 2
            // to 10. Placement follows gridy, not the add order.
            final GridBagConstraints xygridBagConstraints1 = new GridBagConstraints();
            xygridBagConstraints1.gridx = 0;
            xygridBagConstraints1.gridy = 0;
            xygridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            add(classLabel, xygridBagConstraints1);
            // classLabel - END

            {
                // classComboBox - BEGIN:
                final GridBagConstraints xygridBagConstraints2 = new GridBagConstraints();
                xygridBagConstraints2.gridx = 1;
                xygridBagConstraints2.gridy = 0;
                xygridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(classComboBox, xygridBagConstraints2);
                // classComboBox - END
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
                // bvField - BEGIN:
                final GridBagConstraints xy8gridBagConstraints2 = new GridBagConstraints();
                xy8gridBagConstraints2.gridx = 1;
                xy8gridBagConstraints2.gridy = 8;
                xy8gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(bvField, xy8gridBagConstraints2);
                // bvField - END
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
                xy12gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(metalField, xy12gridBagConstraints2);
                // metalField - END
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
                // ageField - BEGIN:
                final GridBagConstraints xy9gridBagConstraints2 = new GridBagConstraints();
                xy9gridBagConstraints2.gridx = 1;
                xy9gridBagConstraints2.gridy = 9;
                xy9gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                add(ageField, xy9gridBagConstraints2);
                // ageField - END
            }

            // affiliationLabel - BEGIN:
            affiliationLabel.setText("zuordnung:");
            // gridy 20 lies far past the other rows, but rows 13 to 19 are empty, so zuordnung
            // still appears directly under metall. A new field given any gridy from 13 to 19 lands
            // between those two rows without changing any existing constraint.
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
        }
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


    // VARIABLES - GEN-BEGIN:variables
    private JComboBox classComboBox;
    /**
     * These raw JComboBox fields hold the JComboBox<String> instances created in initComponents.
     * getSelectedItem on them returns Object, which a caller must cast.
     */
    private JComboBox affiliationComboBox;
    private JLabel classLabel;
    private JLabel flaechenShLabel;
    private JLabel radialVelocityLabel;
    private JLabel metalLabel;
    private JLabel distanceLabel;
    private JLabel affiliationLabel;
    private JLabel ageLabel;
    private JLabel ahLabel;
    private JLabel bvLabel;
    private JLabel diameterLabel;
    private JLabel shLabel;
    private JTextField distanceField;
    private JTextField flaechenShField;
    private JTextField radialVelocityField;
    private JTextField metalField;
    private JTextField distanceField2;
    private JTextField diameterField;
    private JTextField shField;
    private JTextField bvField;
    private JTextField ahField;
    private JTextField ageField;
    // VARIABLES - GEN-END:variables


}
