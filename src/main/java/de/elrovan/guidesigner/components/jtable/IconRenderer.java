/*
 * Renders table cells and headers so that a TextWithIcon value shows its own text and icon side by
 * side, left-aligned, while every other value goes through the standard DefaultTableCellRenderer
 * path. Null values become empty text, and an Icon value is shown as the cell's icon.
 */
package de.elrovan.guidesigner.components.jtable;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class IconRenderer extends DefaultTableCellRenderer {

  @Override
  public void setValue(Object value) {
    if (value == null) {
      setText("");
    } else if (value instanceof Icon) {
      setIcon((Icon) value);
    } else {
      setText(value.toString());
    }
  }

  @Override
  public Component getTableCellRendererComponent(
    JTable table,
    Object value,
    boolean isSelected,
    boolean hasFocus,
    int row,
    int column
  ) {
    if (value == null) {
      return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
    // For a TextWithIcon the superclass call is skipped, because it would run setValue, which
    // would replace this text with the button's toString().
    if (value.getClass().isAssignableFrom(TextWithIcon.class)) {
      TextWithIcon textWithIcon = ((TextWithIcon) value);
      setIcon(textWithIcon.getIcon());
      setText(textWithIcon.getText());
      setHorizontalAlignment(LEFT);
      return this;
    } else {
      return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
  }
}
