/*
 * Implements the designer interface without touching any component or look-and-feel. Registration,
 * update and theme calls return without effect. The two getters for size and font throw
 * UnsupportedOperationException, so callers using this class must not ask for fonts or sizes.
 */
package de.elrovan.guidesigner;

import java.awt.Font;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UnsupportedLookAndFeelException;

public final class GuiDesignerMock implements IGuiDesigner {

  @Override
  public void updateComponents() {
    // do nothing here
  }

  @Override
  public void setComponents(List<JComponent> komponenten, boolean ueberschrift) {
    // do nothing here
  }

  @Override
  public void addComponents(List<JComponent> komponenten, boolean ueberschrift) {
    // do nothing here
  }

  @Override
  public void addComponent(JComponent component, boolean ueberschrift) {
    // do nothing here

  }

  @Override
  public void removeComponent(JComponent component, boolean ueberschrift) {
    // do nothing here

  }

  @Override
  public void removeAllComponents(boolean ueberschrift) {
    // do nothing here

  }

  @Override
  public int getSchriftgroesse() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Font getFont(boolean ueberschrift) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void applyTheme(String themeName)
      throws UnsupportedLookAndFeelException, ClassNotFoundException, IllegalAccessException, InstantiationException {
    // do nothing
  }

  @Override
  public List<String> getAvailableThemeNames() {
    // No theme names are offered, so a theme chooser built from this list stays empty.
    return Collections.emptyList();
  }

}
