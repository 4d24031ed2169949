/*
 * Wraps JTable so it can be filled straight from nested lists, sized to fit its content, made
 * read-only and given sortable-looking headers. Each content setter builds a new
 * DefaultTableModel, and every default cell renderer is an IconRenderer, so cells holding a
 * TextWithIcon show text and icon. setColumnHeaderNamesWithSortIcon only works once a model with
 * the matching column count is in place. Model replacement, width fitting and header setup
 * synchronize on one shared lock object.
 */
package de.elrovan.guidesigner.components.jtable;

import de.elrovan.guidesigner.icons.IconPoolOther;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public final class JTableExtended extends JTable {

  private ImageIcon sortIcon;
  private boolean isCellEditable;
  /**
   * Used only as a lock object; its boolean value is never read or changed.
   */
  private final AtomicBoolean mutex = new AtomicBoolean();

  public JTableExtended() {
    super();
    init();
  }

  public JTableExtended(
    TableModel dm
  ) {
    super(dm);
    init();
  }

  /**
   * init resets isCellEditable to true, so the flag passed in must be assigned after init, or it
   * would be lost.
   */
  public JTableExtended(
    List<List<Object>> data,
    List<String> columnNames,
    boolean isCellEditable
  ) {
    setTableContentWithIcon(data, columnNames);
    init();
    this.isCellEditable = isCellEditable;
  }

  public JTableExtended(
    List<List<String>> data,
    List<String> columnNames
  ) {
    setTableContent(data, columnNames);
    init();
  }

  /**
   * Each row is copied into a Vector, and the whole model is replaced, because DefaultTableModel
   * takes Vectors. Existing columns and their header values are therefore rebuilt.
   */
  public void setTableContentWithIcon(List<List<Object>> data, List<String> columnNames) {
    synchronized (mutex) {
      Vector<Vector<Object>> vectData = new Vector<>();
      for (List<Object> list : data) {
        vectData.add(new Vector<>(list));
      }
      Vector<String> vectColumnHeader = new Vector<>();
      for (String header : columnNames) {
        vectColumnHeader.add(header);
      }
      super.setModel(new DefaultTableModel(vectData, vectColumnHeader));
    }
  }

  public void setTableContent(List<List<String>> data, List<String> columnNames) {
    synchronized (mutex) {
      Vector<Vector<String>> vectData = new Vector<>();
      for (List<String> list : data) {
        vectData.add(new Vector<>(list));
      }
      Vector<String> vectColumnHeader = new Vector<>();
      for (String header : columnNames) {
        vectColumnHeader.add(header);
      }
      super.setModel(new DefaultTableModel(vectData, vectColumnHeader));
    }
  }

  public void resizeColumnWidth() {
    synchronized (mutex) {
      for (int column = 0; column < getColumnCount(); column++) {
        // The header gives a floor of 8 pixels per character, so a header "Name" starts at 32
        // pixels before any cell is measured.
        int maxwidth = getColumnName(column).length() * 8;
        for (int row = 0; row < getRowCount(); row++) {
          TableCellRenderer tcr = getCellRenderer(row, column);
          Component c = prepareRenderer(tcr, row, column);
          // Each cell's rendered preferred width plus one pixel can only widen the column, never
          // narrow it below the header floor.
          maxwidth = Math.max(c.getPreferredSize().width + 1, maxwidth);
        }
        // Every column but the last is capped at 300 pixels, so a 450-pixel column is set to 300,
        // while the last column keeps its full 450.
        if (maxwidth > 300 && column < getColumnCount() - 1) {
          maxwidth = 300;
        }
        columnModel.getColumn(column).setPreferredWidth(maxwidth);
      }
    }
  }

  private void init() {
    isCellEditable = true;
    sortIcon = IconPoolOther.SORTING_UP_DOWN.getImageIcon();
  }

  public void disableEditMode() {
    isCellEditable = false;
  }

  /**
   * The same flag applies to every cell, whatever the row or column.
   */
  public boolean isCellEditable(int row, int column) {
    return this.isCellEditable;
  }

  // Drag and Drop verbieten
  public void disableDragColumns() {
    getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {

      public void mouseDragged(MouseEvent e) {
        // Clearing the dragged column on each drag event keeps the header from moving any column.
        getTableHeader().setDraggedColumn(null);
      }
    });
  }

  /**
   * A fresh IconRenderer is returned for every column class on each lookup, so no column uses the
   * class-specific JTable defaults.
   */
  public TableCellRenderer getDefaultRenderer(Class<?> columnClass) {
    return new IconRenderer();
  }

  public void setColumnHeaderNamesWithSortIcon(List<String> columnNames) {
    // The names must match the model's column count exactly. With 3 columns and 4 names, an
    // IllegalArgumentException is thrown and no header is changed.
    if (dataModel.getColumnCount() == columnNames.size()) {
      synchronized (mutex) {
        for (int i = 0; i < columnNames.size(); i++) {
          TableColumn column = getTableHeader().getColumnModel().getColumn(i);
          // Each column gets its own header renderer, so the header shows the name together with
          // sortIcon.
          column.setHeaderRenderer(new IconRenderer());
          String name = columnNames.get(i);
          column.setHeaderValue(new TextWithIcon(name, sortIcon));
        }
      }
    } else {
      throw new IllegalArgumentException("Die jtable hat " + dataModel.getColumnCount()
        + " Spalten, es sollen aber " + columnNames.size() + " Spalten befuellt werden!");
    }
  }
}
