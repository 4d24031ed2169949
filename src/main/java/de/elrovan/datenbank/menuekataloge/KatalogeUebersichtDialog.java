/*
 * Shows the catalog overview table in a fixed-size dialog with a visible search field.
 * zeigeKataloge queues all of its work on the Swing event thread. There it sets five localized
 * headers and the rows, and builds a title holding the row count and the example count. It then
 * shows the dialog, locks the table against dragging and editing, and fits the columns.
 * resizeColumnWidth sizes each column from its rendered cells within 120 to 450 pixels and gives
 * leftover width to the fifth column.
 */
package de.elrovan.datenbank.menuekataloge;

import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/** Dialog, welches dem Benutzer zu jeder Katalogabkürzung eine Ziffer liefert. */
public final class KatalogeUebersichtDialog extends TabellenBasisdialog {

  public KatalogeUebersichtDialog() {
    super(BasisdialogId.DATENBANK_KATALOGE_UEBERSICHT);
    // Closing only hides the dialog, so the same instance can be shown again with setVisible.
    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    setResizable(false);

    // The search field comes from the base dialog and is switched on here for filtering.
    searchTextField.setVisible(true);
  }

  public JTextField getSearchTextField() {
    return this.searchTextField;
  }

  /**
   * Zeigt die Katalogtabelle an.
   *
   * @param columns Zeilen der Tabelle
   * @param numberOfItemsWithExamples Anzahl der Zeilen mit Beispielen
   */
  void zeigeKataloge(final List<List<String>> columns, final int numberOfItemsWithExamples) {
    try {
      // Because the work is queued, the catch below sees only failures in scheduling, not
      // exceptions thrown later inside the lambda.
      SwingUtilities.invokeLater(() -> {
        final List<String> columnNames = new ArrayList<>();
        columnNames.add(this.getSprachcontainer().getString("db_m261"));
        columnNames.add(this.getSprachcontainer().getString("db_m262"));
        columnNames.add(this.getSprachcontainer().getString("db_m70"));
        columnNames.add(this.getSprachcontainer().getString("db_m263"));
        columnNames.add(this.getSprachcontainer().getString("db_m264"));
        this.setTabellenUeberschriften(columnNames);

        this.setTabellenDaten(columns);
        setSize(1100, 600);

        // Example: 40 rows, 12 of them with examples, give the three localized parts joined as
        // "<db_m265_1> 40 <db_m265_2> 12 <db_m265_3>".
        setTitle(this.getSprachcontainer().getString("db_m265_1") + " " //$NON-NLS-1$ //$NON-NLS-2$
            + columns.size() + " " //$NON-NLS-1$
            + this.getSprachcontainer().getString("db_m265_2") + " " //$NON-NLS-1$
            + numberOfItemsWithExamples + " " //$NON-NLS-1$
            + this.getSprachcontainer().getString("db_m265_3")); //$NON-NLS-1$
        setAlwaysOnTop(true);
        super.showDialog();
        this.ausgabe.disableDragColumns();
        this.ausgabe.disableEditMode();
        // Auto-resize is off so the preferred widths set in resizeColumnWidth are kept rather than
        // spread to fit the viewport.
        this.ausgabe.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.resizeColumnWidth();
      });
    } catch (RuntimeException exep) {
      this.getLogger().error(exep);
      JOptionPane.showMessageDialog(this, this.getSprachcontainer().getString("db_f9") + "\n"
          + exep.toString(), this.getSprachcontainer().getString("db_f4_titel"),
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /** Passt die Spaltenbreiten an den Inhalt an; die letzte Spalte erhält den Restplatz. */
  public void resizeColumnWidth() {
    // Width budget is the dialog width less 20 pixels; each column's width is subtracted from it.
    int thewidth = this.getWidth() - 20;
    final TableColumnModel columnModel = this.ausgabe.getColumnModel();
    for (int column = 0; column < this.ausgabe.getColumnCount(); column++) {
      int width = 120; // Min width
      for (int row = 0; row < this.ausgabe.getRowCount(); row++) {
        final TableCellRenderer renderer = this.ausgabe.getCellRenderer(row, column);
        // Widest rendered cell plus one pixel, starting from 120.
        width = Math.max(this.ausgabe.prepareRenderer(renderer, row, column)
            .getPreferredSize().width + 1
            , width);
      }
      // Caps a column at 450 pixels.
      if (width > 450) {
        width = 450; // Max width
      }
      if (width < 120) {
        width = 120; // Min width
      }
      thewidth -= width;
      columnModel.getColumn(column).setPreferredWidth(width);
    }
    if (thewidth < 0) {
      thewidth = 0; // Min remaining width
    }

    // Example: a width of 1100 leaves 1080; columns of 120, 200, 450, 120 and 150 use 1040,
    // leaving 40, so column 4 is reset to 120 + 40 = 160.
    columnModel.getColumn(4).setPreferredWidth(120 + thewidth);
  }

}
