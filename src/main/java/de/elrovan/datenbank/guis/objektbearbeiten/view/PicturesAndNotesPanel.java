/*
 * A panel that shows an object's pictures and notes. It subscribes to OBJECT_CHANGED, and each
 * event puts the notes into a scrollable text area and the picture entries, joined by ";", into a
 * single text field. Its labels and buttons are localized in the constructor over German defaults.
 */
package de.elrovan.datenbank.guis.objektbearbeiten.view;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.guis.objektbearbeiten.view.api.ObjectEditTopics;
import de.elrovan.guidesigner.eventbus.EventBus;
import de.elrovan.guidesigner.eventbus.Subscriber;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class PicturesAndNotesPanel extends JPanel implements Subscriber<ObjectEditTopics> {

    /**
     * Erzeugt das Panel und meldet es fuer Objektwechsel am Event-Bus an.
     */
    public PicturesAndNotesPanel(EventBus<ObjectEditTopics> eventBus) {
        // Components must exist before the bus can deliver an event and before the texts are
        // localized.
        initComponents();
        eventBus.subscribe(ObjectEditTopics.OBJECT_CHANGED, this);
        ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();
        jLabel1.setText(i18n.getString("db_m140:"));
        jButton1.setText(i18n.getString("db_gui34"));
        jButton2.setText(i18n.getString("db_gui21"));
        jLabel2.setText(i18n.getString("db_m228"));
    }

    @Override
    public void onEvent(ObjectEditTopics topics, Object data) {
        // Other topics are ignored. For OBJECT_CHANGED the data must be an IElrovanObjekt, or the
        // cast throws.
        if (ObjectEditTopics.OBJECT_CHANGED.equals(topics)) handleObjectChange((IElrovanObjekt) data);
    }

    /**
     * Writes nothing into the object, so picture and note edits are not included in
     * getElrovanObject.
     */
    void fillObject(IElrovanObjekt obj) {
    }

    private void handleObjectChange(IElrovanObjekt obj) {
        // A null note leaves the text area empty, because JTextArea treats null text as empty.
        jTextArea1.setText(obj.getNotiz());
        StringBuilder sb = new StringBuilder();
        for (String s : obj.getBilder()) {
            // Each entry is followed by ";", so pictures a.jpg and b.jpg display as
            // "a.jpg;b.jpg;".
            sb.append(s).append(";");
        }
        jTextField1.setText(sb.toString());
    }

    @Override
    public long getSubscriberId() {
        // JPanel does not override hashCode, so the id is the identity hash widened to long.
        return hashCode();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // The minimum and preferred sizes are both 550 x 280, so the layout keeps this size even
        // when the tab's content is smaller.
        setMinimumSize(new Dimension(550, 280));
        setPreferredSize(new Dimension(550, 280));
        setLayout(new GridBagLayout());

        jLabel1.setText("Bilder:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(jLabel1, gridBagConstraints);

        jLabel2.setText("Notizen:");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        add(jLabel2, gridBagConstraints1);

        jTextField1.setMinimumSize(new Dimension(150, 27));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        add(jTextField1, gridBagConstraints2);

        // The minimum size keeps the notes area at least 150 x 200 when space is tight.
        jScrollPane1.setMinimumSize(new Dimension(150, 200));

        // 20 columns and 5 rows only set the text area's preferred size; the scroll pane handles
        // longer notes.
        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 2;
        // The notes area spans rows 2 to 6 below the pictures row and fills its cells in both
        // directions.
        gridBagConstraints3.gridheight = 5;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        add(jScrollPane1, gridBagConstraints3);

        jButton1.setText("add");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        // The add and delete buttons sit in columns 3 and 4 of the pictures row, to the right of
        // the text field.
        gridBagConstraints4.gridx = 3;
        gridBagConstraints4.gridy = 1;
        add(jButton1, gridBagConstraints4);

        jButton2.setText("delete");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 4;
        gridBagConstraints5.gridy = 1;
        add(jButton2, gridBagConstraints5);
    }

    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
}
