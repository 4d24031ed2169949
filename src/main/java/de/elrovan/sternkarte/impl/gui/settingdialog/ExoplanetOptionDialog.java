/*
 * Builds a settings dialog where the user drags discovery-project entries from a sorted source
 * list into a target list and then confirms the choice. The constructor turns the project-to-count
 * map into entries such as "Kepler (12)", keeping only positive counts, and gives both lists a
 * ListItemTransferHandler for drag and drop. On confirm, the count suffix is stripped from each
 * target entry and the names go to the parent window, which is then repainted. initComponents
 * creates every component, so it has to run before the constructor configures them.
 */
package de.elrovan.sternkarte.impl.gui.settingdialog;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.sternkarte.impl.gui.SternkarteInnen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.ListSelectionModel;

/**
 * Dialogfenster fuer Auswahl der mit Exoplaneten anzuzeigenden Entdeckerprojekte.
 */
public class ExoplanetOptionDialog extends Basisdialog
{

    /**
     * Parentfenster
     */
    private final SternkarteInnen sternkarteInnen;

    private javax.swing.JButton confirmButton;

    
    private javax.swing.JLabel descriptionLabel;

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JScrollPane jScrollPane2;


    /**
     * Offers the available projects, each shown as "name (count)".
     */
    private javax.swing.JList<String> sourceList;

    /**
     * Holds the chosen projects, and its row order is the order passed on confirm.
     */
    private javax.swing.JList<String> targetList;

    /**
     * Konstruktor
     * 
     * @param sternkarteInnen
     *            das Parentfenster
     * @param entdeckerProjektObjektanzahl
     *            Anzahl der Objekte je Entdeckerprojekt
     */
    public ExoplanetOptionDialog(SternkarteInnen sternkarteInnen,
                                 Map<String, Integer> entdeckerProjektObjektanzahl)
    {
        super(BasisdialogId.STERNKARTE_EXOPLANET_OPTION);

        // Must come first, because the list, label and button fields are null until initComponents
        // creates them.
        initComponents();

        this.sternkarteInnen = sternkarteInnen;

        setAlwaysOnTop(true);
        setAutoRequestFocus(true);

        setResizable(false);

        setTitle(i18n.getString("h_einstellungen"));

        // Wrapping the text in html lets the JLabel break it across lines inside its fixed 130
        // pixel width.
        descriptionLabel.setText("<html>" + i18n.getString("stk_gui1") + "</html>");
        confirmButton.setText(i18n.getString("h_einstellungen_g15"));

        List<String> einzelneEintraeg = new ArrayList<String>();
        for (Map.Entry<String, Integer> imEntry : entdeckerProjektObjektanzahl.entrySet())
        {
            // Null and zero counts are skipped, so {"A"=3, "B"=0} yields only "A (3)".
            if (imEntry.getValue() != null && imEntry.getValue() > 0)
            {
                einzelneEintraeg.add(imEntry.getKey() + " (" + imEntry.getValue() + ")");
            }
        }
        // Sorts on the whole display string, which amounts to alphabetical order by project name.
        Collections.sort(einzelneEintraeg);
        DefaultListModel<String> model = new DefaultListModel<>();

        // A DefaultListModel is needed because ListItemTransferHandler casts the model to
        // DefaultListModel when it adds or removes rows.
        model.addAll(einzelneEintraeg);

        sourceList.setModel(model);

        // Starts empty, and it is also a DefaultListModel for the handler's casts.
        targetList.setModel(new DefaultListModel<String>());

        sourceList.setDragEnabled(true);
        // Only the source list is limited to single selection, so the target list keeps Swing's
        // default selection mode.
        sourceList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sourceList.setTransferHandler(new ListItemTransferHandler());
        // INSERT drops place entries between rows instead of overwriting existing ones.
        sourceList.setDropMode(DropMode.INSERT);

        targetList.setDragEnabled(true);
        targetList.setTransferHandler(new ListItemTransferHandler());
        targetList.setDropMode(DropMode.INSERT);
    }


    private void initComponents()
    {

        jScrollPane1 = new javax.swing.JScrollPane();
        sourceList = new javax.swing.JList<String>();
        descriptionLabel = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        targetList = new javax.swing.JList<String>();
        confirmButton = new javax.swing.JButton();

        // Every component sits at fixed pixel bounds, and the constructor's setResizable(false)
        // keeps the window at the size pack() computes from them.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Placeholder model that the constructor replaces with the real entries.
        sourceList.setModel(new javax.swing.AbstractListModel<String>()
        {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };


            public int getSize()
            {
                return strings.length;
            }


            public String getElementAt(int i)
            {
                return strings[i];
            }
        });
        jScrollPane1.setViewportView(sourceList);

        // Source list at x 0 to 360, label from 360 to 490, target list from 490 to 850, and the
        // button below the target list.
        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 360, 260));

        descriptionLabel.setText("how to");
        getContentPane().add(descriptionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 0, 130, 310));

        jScrollPane2.setViewportView(targetList);

        getContentPane().add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 0, 360, 260));

        confirmButton.setText("confirm");
        confirmButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                confirmButtonActionPerformed(evt);
            }
        });
        getContentPane().add(confirmButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 270, 140, 40));

        pack();
    }


    private void confirmButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        List<String> param = new ArrayList<>();
        for (int i = 0; i < targetList.getModel().getSize(); i++)
        {
            String objekt = targetList.getModel().getElementAt(i);
            // Cuts at the last " (", so "Kepler (12)" becomes "Kepler" and a name that itself
            // contains " (" keeps its own parenthesis.
            param.add(objekt.substring(0, objekt.lastIndexOf(" (")).trim());
        }

        // An empty target list passes an empty list.
        sternkarteInnen.setExoplanetenEntdeckerprojekteAnzeigen(param);
        sternkarteInnen.repaint();

        // Only hides the dialog, so this instance keeps its list contents.
        this.setVisible(false);
    }

}
