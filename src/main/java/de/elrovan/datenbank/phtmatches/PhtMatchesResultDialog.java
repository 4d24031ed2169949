/*
 * Shows the transit-match scan results in a wide, non-resizable table dialog with an Edit menu.
 * showData turns each PhtScanResultDto into a row of thirteen strings that match thirteen headers.
 * It loads the rows on the event thread, hides the last two columns, which hold the link targets,
 * and pins the widths of most visible columns. The controller's click handling reads the planet
 * name, the planet type and the hidden links by model index, so it relies on this column order.
 * The table and menu items are exposed through getters so the controller can attach listeners.
 */
package de.elrovan.datenbank.phtmatches;

import de.elrovan.datenbank.importierer.csv.nasa.ExofopPlanetStatus;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.jtable.JTableExtended;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;

public class PhtMatchesResultDialog extends Basisdialog {

    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane1;
    private JLabel labelEntriesFound;
    private JMenuItem menuEditEntry;
    private JMenuItem menuRefresh;
    private JTableExtended resultsTable;

    public PhtMatchesResultDialog() {
        super(BasisdialogId.DATENBANK_PHT_MATCHES_RESULT);
        initComponents();

        // The width is the full desktop width reported by the base dialog, and the height is the
        // packed height plus 20 pixels.
        setSize(getMaxDesktopWidth(), getHeight() + 20); // make dialog wider for more results
        setTitle(i18n.getString("db_gui143"));
        jMenu1.setText(i18n.getString("db_gui163"));
        menuEditEntry.setText(i18n.getString("db_gui164"));
        menuRefresh.setText(i18n.getString("db_gui188"));
        // Clears the placeholder text from initComponents until showData writes the count.
        labelEntriesFound.setText("");

        // With dragging disabled, view column indices stay equal to model indices, which the
        // controller depends on when mapping clicks.
        resultsTable.disableDragColumns();
        resultsTable.disableEditMode();

        resultsTable.setToolTipText(i18n.getString("db_m474"));
    }

    public JTableExtended getResultsTable() {
        return resultsTable;
    }

    public JMenuItem getMenuEditEntry() {
        return menuEditEntry;
    }

    public JMenuItem getMenuRefresh() {
        return menuRefresh;
    }

    public void showData(List<PhtScanResultDto> resultList) {
        // The thirteen headers line up with the thirteen values built per row in convertTo; the
        // last two only name the hidden link columns.
        List<String> colHeader = Arrays.asList(getI18n().getHtmlString("db_gui144"),
                                               getI18n().getHtmlString("db_gui176"),
                                               getI18n().getHtmlString("db_gui145"),
                                               getI18n().getHtmlString("db_gui177"),
                                               getI18n().getHtmlString("db_gui171").replace(":", ""),
                                               getI18n().getHtmlString("db_gui179"),
                                               i18n.getHtmlString("db_m451"),
                                               getI18n().getHtmlString("db_gui178"),
                                               i18n.getHtmlString("db_gui146"),
                                               i18n.getHtmlString("db_gui147"),
                                               getI18n().getHtmlString("db_gui180"),
                                               "hiden PHT link",
                                               "hiden exofop link");
        // Rows are built on the calling thread; only the table changes are queued to the event
        // thread.
        List<List<String>> rows = convertTo(resultList);
        EventQueue.invokeLater(() -> {
            // Checked before the new content is set. Only when the table was empty, as on the
            // first fill, is the header made three times as tall, so a refresh over existing rows
            // does not multiply the height again.
            boolean doApplyFix = resultsTable.getModel().getRowCount() < 1;
            resultsTable.setTableContent(rows, colHeader);

            if (doApplyFix) {
                Dimension cur = resultsTable.getTableHeader().getPreferredSize();
                resultsTable.getTableHeader().setPreferredSize(new Dimension((int) Math.round(cur.getWidth()),
                                                                             (int) Math.round(cur.getHeight() * 3d))); // header height 3 lines high
            }

            // Remove column <a href=""> hidden links
            resultsTable.removeColumn(resultsTable.getColumnModel().getColumn(12));
            // The higher index is removed first. If 11 were removed first, the former column 12
            // would move to index 11 and stay visible.
            resultsTable.removeColumn(resultsTable.getColumnModel().getColumn(11));

            // Columns 4 and 7, the two comment columns, are left without a fixed width.
            setFixWithForColumn(0, 140);
            setFixWithForColumn(1, 100);
            setFixWithForColumn(2, 140);
            setFixWithForColumn(3, 60);
            setFixWithForColumn(5, 120);
            setFixWithForColumn(6, 90);
            setFixWithForColumn(8, 100);
            setFixWithForColumn(9, 80);
            setFixWithForColumn(10, 100);

            jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            // The count is the number of rows built, formatted for the locale.
            labelEntriesFound.setText(" " + i18n.toLocalisedInt(rows.size()) + " " + i18n.getString("db_gui163"));
        });
    }

    private void setFixWithForColumn(int column, int width) {
        // Equal minimum, maximum and preferred widths keep the column at exactly this width.
        resultsTable.getColumnModel().getColumn(column).setMinWidth(width);
        resultsTable.getColumnModel().getColumn(column).setMaxWidth(width);
        resultsTable.getColumnModel().getColumn(column).setPreferredWidth(width);
    }

    /**
     * Builds the components with an empty model. The texts set here are placeholders that the
     * constructor overwrites, and pack sets the height to which the constructor adds 20.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        resultsTable = new JTableExtended();
        labelEntriesFound = new JLabel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        menuEditEntry = new JMenuItem();
        menuRefresh = new JMenuItem();

        setResizable(false);

        resultsTable.setModel(new DefaultTableModel(
                new Object[][] {

                },
                new String[] {

                }
        ));
        jScrollPane1.setViewportView(resultsTable);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        labelEntriesFound.setText("25 einträge");
        labelEntriesFound.setMaximumSize(new Dimension(72, 24));
        labelEntriesFound.setMinimumSize(new Dimension(72, 24));
        labelEntriesFound.setPreferredSize(new Dimension(72, 24));
        getContentPane().add(labelEntriesFound, BorderLayout.PAGE_END);

        jMenu1.setText("Edit");

        menuEditEntry.setText("Edit Entry");
        jMenu1.add(menuEditEntry);

        menuRefresh.setText("refresh list");
        jMenu1.add(menuRefresh);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        pack();
    }

    private List<List<String>> convertTo(List<PhtScanResultDto> resultList) {
        // The value order must match the headers in showData and the model indices the controller
        // reads: 0 is the name, 5 the planet type, and 11 and 12 the links. Null fields become
        // empty strings.
        List<List<String>> result = new ArrayList<>();
        for (PhtScanResultDto resultEntry : resultList) {
            List<String> row = new ArrayList<>();
            row.add(resultEntry.getPlanetName());
            row.add(resultEntry.getToiPlanetName() != null ? resultEntry.getToiPlanetName() : "");
            // The disposition is parsed into the enum and shown by its constant name.
            row.add(ExofopPlanetStatus.parse(resultEntry.getExofopDisposition()).name());
            // The candidate value's text is used as a language key.
            row.add(resultEntry.getPhtCandidate() != null ? getI18n().getString(resultEntry.getPhtCandidate().toString()) : "");
            row.add(resultEntry.getUserComment() != null ? resultEntry.getUserComment() : "");
            row.add(resultEntry.getElrovanPlanetType() != null ? resultEntry.getElrovanPlanetType() : "");
            // The confirmed flag has three states: null gives an empty cell, and true or false
            // give the localised words.
            if (resultEntry.getElrovanDiscoveryConfirmed() == null) {
                row.add("");
            } else {
                row.add(resultEntry.getElrovanDiscoveryConfirmed() ? i18n.getString("ps_true") : i18n.getString("ps_false"));
            }
            row.add(resultEntry.getElrovanComment() != null ? resultEntry.getElrovanComment() : "");
            // Columns 8 and 9 hold fixed link texts; the controller opens the hidden target three
            // columns to the right.
            row.add(getI18n().getString("db_gui174"));
            row.add(getI18n().getString("db_gui175"));
            // The details text appears only when there is a planet type or a PHT candidate; with
            // neither, column 10 stays empty.
            if (resultEntry.getElrovanPlanetType() == null && resultEntry.getPhtCandidate() == null) {
                row.add("");
            } else {
                row.add(getI18n().getString("db_gui181"));
            }
            // The two hidden link targets are built by appending the subject id and the TIC id to
            // fixed page addresses.
            row.add("https://www.zooniverse.org/projects/nora-dot-eisner/planet-hunters-tess/talk/subjects/" + resultEntry.getSubjectId());
            row.add("https://exofop.ipac.caltech.edu/tess/target.php?id=" + resultEntry.getTicId());
            result.add(row);
        }
        return result;
    }
}
