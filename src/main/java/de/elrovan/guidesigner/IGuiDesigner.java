/*
 * Contract for a central font and theme service. Components are registered as headings or plain
 * text by the boolean flag, fonts are applied to them, and the Swing look-and-feel can be switched
 * by name.
 */
package de.elrovan.guidesigner;

import java.awt.Font;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UnsupportedLookAndFeelException;

public interface IGuiDesigner {

  void updateComponents();

  /**
   * The flag picks which of the two registers is replaced.
   */
  void setComponents(List<JComponent> komponenten, boolean ueberschrift);

  void addComponents(List<JComponent> komponenten, boolean ueberschrift);

  void addComponent(JComponent component, boolean ueberschrift);

  void removeComponent(JComponent component, boolean ueberschrift);

  void removeAllComponents(boolean ueberschrift);

  int getSchriftgroesse();

  Font getFont(boolean ueberschrift);

  void applyTheme(String themeName)
      throws UnsupportedLookAndFeelException, ClassNotFoundException, IllegalAccessException, InstantiationException;

  public List<String> getAvailableThemeNames();

}
