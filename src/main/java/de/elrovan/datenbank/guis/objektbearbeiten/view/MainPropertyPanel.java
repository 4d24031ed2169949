/*
 * A panel that shows an object's names and type. It subscribes to OBJECT_CHANGED on the event bus,
 * and each event loads the names, joined by ";", into a text field and selects the object type in
 * a combo box. fillObject reverses this: it splits the text at ";" and writes a set of names and
 * the selected type back into an object. The button opens a name-entry dialog.
 */
package de.elrovan.datenbank.guis.objektbearbeiten.view;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.guis.formulare.objektbearbeiten.EingabenamenDialog;
import de.elrovan.datenbank.guis.objektbearbeiten.view.api.ObjectEditTopics;
import de.elrovan.guidesigner.eventbus.EventBus;
import de.elrovan.guidesigner.eventbus.Subscriber;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class MainPropertyPanel extends JPanel implements ActionListener, Subscriber<ObjectEditTopics> {

    /**
     * Erzeugt das Panel und meldet es fuer Objektwechsel am Event-Bus an.
     */
    public MainPropertyPanel(EventBus<ObjectEditTopics> eventBus) {
        // Components must exist before the bus can deliver an event and before the labels are
        // localized.
        initComponents();
        // After this the bus calls onEvent, which fills the fields whenever the edited object
        // changes.
        eventBus.subscribe(ObjectEditTopics.OBJECT_CHANGED, this);
        ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();
        jLabel1.setText(i18n.getString("db_m129") + ":");
        jLabel2.setText(i18n.getString("db_m71") + ":");
        jButton1.setText(i18n.getString("db_gui34"));
    }

    @Override
    public void onEvent(ObjectEditTopics topics, Object data) {
        // Other topics are ignored. For OBJECT_CHANGED the data must be an IElrovanObjekt, or the
        // cast throws.
        if (ObjectEditTopics.OBJECT_CHANGED.equals(topics)) handleObjectChange((IElrovanObjekt) data);
    }

    /**
     * Called by MainEditDialog.getElrovanObject. If nothing is selected, the type written is null.
     */
    void fillObject(IElrovanObjekt obj) throws SQLException {
        obj.setObjekttyp((String) jComboBox1.getSelectedItem());
        // "M31;Andromeda;" splits into M31 and Andromeda, because split drops trailing empty
        // strings. Parts are not trimmed, so "M31; X" keeps " X".
        String[] names = jTextField1.getText().split(";");
        // The set drops duplicate names and does not keep their order.
        Set<String> nameSet = new HashSet<>();
        nameSet.addAll(Arrays.asList(names));
        // This removes empty parts from "a;;b", and also the single "" that split returns for
        // empty text, which then leaves an empty set.
        nameSet.remove("");
        obj.setObjektNamen(nameSet);
    }

    private void handleObjectChange(IElrovanObjekt obj) {
        StringBuilder sb = new StringBuilder();
        for (String s : obj.getObjektNamen()) {
            // Each name is followed by ";", including the last, which fillObject accepts when it
            // reads the text back.
            sb.append(s).append(";");
        }
        jTextField1.setText(sb.toString());
        // The combo box is not editable, so a type that is not in its list leaves the previous
        // selection unchanged.
        jComboBox1.setSelectedItem(obj.getObjekttyp());
    }

    @Override
    public long getSubscriberId() {
        // JPanel does not override hashCode, so the id is the identity hash widened to long.
        return hashCode();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jButton1 = new JButton();
        jLabel2 = new JLabel();
        jComboBox1 = new JComboBox<>();

        // Row 0 holds the names label, text field and button; row 1 holds the type label and combo
        // box.
        setLayout(new GridBagLayout());

        jLabel1.setText("Objektnamen:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(jLabel1, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        add(jTextField1, gridBagConstraints1);

        jButton1.setText("hinzuf\u00fcgen");
        jButton1.addActionListener(this);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        add(jButton1, gridBagConstraints2);

        jLabel2.setText("Objekttyp:");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        add(jLabel2, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        add(jComboBox1, gridBagConstraints4);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == jButton1) {
            jButton1ActionPerformed(e);
        }
    }

    private void jButton1ActionPerformed(ActionEvent e) {
        // Opens the name-entry dialog with both constructor arguments null.
        EingabenamenDialog ed = new EingabenamenDialog(null, null);
        ed.setVisible(true);
    }

    private JButton jButton1;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField jTextField1;
}
