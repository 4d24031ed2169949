/*
 * Swing dialog that lists exoplanet systems with their planet counts in a single-selection table,
 * with a search field above it and a continue button below it. showDialog must run first, because
 * it creates the table and stores the complete list. filterTable and getAusgewaehltesSystem depend
 * on that table, and showCompleteList depends on the stored list. The controller registers its
 * listeners on the button and on the search field, and passes search results back through
 * filterTable.
 */
package de.elrovan.simulationen.exoplanetensystem.real;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.jtable.JTableExtended;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Realisiert den Dialog zum Anzeigen der Exoplanetensystemeliste.
 *
 */
public final class ExoplanetensystemeListeDialog extends Basisdialog {

    /**
     * Button zum Anzeigen der Exoplanetensystem-Daten.
     */
    private final JButton weiterButton;
    /**
     * The dialog only places this field in the layout; all search handling comes from the listener
     * the controller registers through getSearchField.
     */
    private final JTextField searchField;
    /**
     * Stays null until showDialog creates it.
     */
    private JTableExtended table;
    /**
     * The full map from showDialog, including the entry added there, kept so that showCompleteList
     * can restore the unfiltered view.
     */
    private Map<String, Integer> originalData;

    /**
     * Konstruktor für diese Klasse.
     */
    public ExoplanetensystemeListeDialog() {
        super(BasisdialogId.SIMULATION_EXOPLANETENSYSTEM_LISTE);

        this.setResizable(false);
        setTitle(i18n.getString("sim_m24"));

        weiterButton = new JButton(getSprachcontainer().getString("inst_gui3"));
        searchField = new JTextField();
        searchField.setToolTipText(getSprachcontainer().getString("sim_m154"));
    }

    /**
     * @return Der Button zum Fortfahren.
     */
    public JButton getWeiterButton() {
        return this.weiterButton;
    }

    public JTextField getSearchField() {
        return searchField;
    }

    /**
     * Zeigt den Dialog.
     *
     * @param systemNames Name der Exoplanetensysteme die angezeigt werden sollen.
     */
    public void showDialog(final Map<String, Integer> systemNames) {
        // Adds a localized entry with count 8 to the caller's map itself, so the caller's map is
        // changed as well.
        systemNames.put(i18n.getString("sim_m103"), 8);
        originalData = systemNames;

        final String[] columns = new String[]{getSprachcontainer().getString("sim_gui66"),
                getSprachcontainer().getString("sim_gui195")};

        this.table = new JTableExtended();
        this.table.disableDragColumns();
        this.table.disableEditMode();
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The table content is filled before the header names and layout are set.
        filterTable(originalData);
        if (!systemNames.isEmpty()) {
            this.table.setColumnHeaderNamesWithSortIcon(Arrays.asList(columns));
        }
        this.setLayout(new BorderLayout());
        getContentPane().add(searchField, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(this.table), BorderLayout.CENTER);
        this.getContentPane().add(weiterButton, BorderLayout.SOUTH);

        // Fixed size of 370 by 480, centered; the window cannot be resized because
        // setResizable(false) is set in the constructor.
        this.resizeToCenter(370, 480);
        this.setVisible(true);
    }

    public void filterTable(Map<String, Integer> filteredData) {

        try {
            final String[] columns = new String[]{getSprachcontainer().getString("sim_gui66"),
                    getSprachcontainer().getString("sim_gui195")};

            List<List<String>> starData_selected = new ArrayList<>();

            // Each map entry becomes a two-column row of name and count, in the map's iteration
            // order. For example, "Kepler-22"=1 becomes the row "Kepler-22", "1", stored both in
            // the array for the sorter's model and in the list passed to setTableContent.
            String[][] starData = new String[filteredData.size()][2];
            int row = 0;
            for (Entry<String, Integer> entrySet : filteredData.entrySet()) {
                starData[row][0] = entrySet.getKey();
                // A null count throws here and is caught below, so the table keeps its previous
                // content.
                starData[row][1] = entrySet.getValue().toString();
                row++;
                // build up the rows for the table content
                List<String> row2 = new ArrayList<>();
                row2.add(entrySet.getKey());
                row2.add(entrySet.getValue().toString());
                starData_selected.add(row2);
            }

            DefaultTableModel tableModel = new DefaultTableModel(starData, columns);
            // The sorter is built on its own model made from the same rows, not on the model that
            // setTableContent fills.
            TableRowSorter rowSorter = new TableRowSorter(tableModel);
            this.table.setRowSorter(rowSorter);

            table.setTableContent(starData_selected, Arrays.asList(columns));
            table.repaint();
        } catch (Exception ex) {
            // Any failure, including calling this method before showDialog when table is still
            // null, is only logged.
            getLogger().error(ex);
        }

    }

    public void showCompleteList() {
        filterTable(originalData);
    }

    /**
     * Liefert das ausgewählte Exoplanetensystem.
     *
     * @return das ausgewählte Exoplanetensystem.
     */
    public String getAusgewaehltesSystem() {
        int selectedRow = this.table.getSelectedRow();

        // -1 means no row is selected. The user is warned and null is returned, and the
        // controller's button handler ignores null.
        if (selectedRow == -1) // Keine Exoplanetensystemeauswahl
        {
            JOptionPane.showMessageDialog(this, getSprachcontainer().getString("sim_m4"),
                    getSprachcontainer().getString("sim_f3_titel"), JOptionPane.WARNING_MESSAGE);
            return null;
        }

        // Objektnamen holen
        return (String) this.table.getValueAt(selectedRow, 0);
    }
}
