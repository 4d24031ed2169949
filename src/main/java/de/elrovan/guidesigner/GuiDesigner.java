/*
 * Applies a Swing look-and-feel and keeps two registers of components, one for headings and one
 * for plain text, setting the matching font on each. The constructor builds both fonts from the
 * pixel size and then applies the theme read from the configuration. A later size change rebuilds
 * the fonts, but registered components only receive them on the next updateComponents call.
 */
package de.elrovan.guidesigner;

import com.formdev.flatlaf.FlatDarculaLaf;
import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.formdev.flatlaf.FlatLightLaf;

import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;

import java.awt.Font;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.UnsupportedLookAndFeelException;

public final class GuiDesigner implements IGuiDesigner {

  /**
   * Name of the installed look-and-feel used when the configuration has no theme or cannot be
   * found.
   */
  private static final String DEFAULT_THEME = "Nimbus";

  /**
   * Kept between 12 and 16 by setSchriftgroesse; the constructor starts with 12.
   */
  private int schriftgroesseInPixel = 12;

  private Font fontNormal;
  private Font fontUeberschrift;

  private List<JComponent> komponentenUeberschriften;
  private List<JComponent> komponentenEinfach;

  public GuiDesigner() {
    setFont();
    setTheme();
    komponentenUeberschriften = new ArrayList<>();
    komponentenEinfach = new ArrayList<>();
  }

  private void setFont() {
    // Headings are bold and one pixel larger, so size 12 gives a 13-pixel bold heading font and a
    // 12-pixel plain font.
    fontUeberschrift = new Font("SansSerif", Font.BOLD, (schriftgroesseInPixel + 1));
    fontNormal = new Font("SansSerif", Font.PLAIN, (schriftgroesseInPixel));
  }

  private void setTheme() {
    try {
      String theme = null;
      try {
        theme = KonfiguratorFabrik.getKonfigurator().read().getGuiTheme();
      } catch (FileNotFoundException e) {
        LoggingFactory.getLoggerForClass(getClass()).debug(e);
      }
      if (theme == null) {
        theme = DEFAULT_THEME;
      }
      applyTheme(theme);
    } catch (IOException | ClassNotFoundException | IllegalAccessException | InstantiationException
        | UnsupportedLookAndFeelException e) {
      // Other theme failures are only logged, so the constructor still completes with whatever
      // look-and-feel is active.
      LoggingFactory.getLoggerForClass(getClass()).error(e);
    }
  }

  @Override
  public void applyTheme(String themeName)
      throws UnsupportedLookAndFeelException, ClassNotFoundException, IllegalAccessException, InstantiationException {
    LookAndFeel lf = UIManager.getLookAndFeel();
    // Returns early if the active look-and-feel already has this name.
    if (lf != null && lf.getName().equals(themeName)) {
      return;
    }
    // Installed look-and-feels are checked before the FlatLaf names. A name that matches neither
    // leaves the look-and-feel unchanged and throws nothing.
    for (LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels()) {
      if (themeName.equals(laf.getName())) {
        UIManager.setLookAndFeel(laf.getClassName());
        return;
      }
    }
    if ("FlatLaf Light".equals(themeName)) {
      UIManager.setLookAndFeel(new FlatLightLaf());
    } else if ("FlatLaf Darcula".equals(themeName)) {
      UIManager.setLookAndFeel(new FlatDarculaLaf());
    } else if ("FlatLaf Dark".equals(themeName)) {
      UIManager.setLookAndFeel(new FlatDarkLaf());
    } else if ("FlatLaf IntelliJ".equals(themeName)) {
      UIManager.setLookAndFeel(new FlatIntelliJLaf());
    }

  }

  @Override
  public List<String> getAvailableThemeNames() {
    // FlatLaf names come first, followed by every installed look-and-feel, with no duplicate
    // filtering.
    List<String> nameList = new ArrayList<>();
    nameList.add("FlatLaf Light");
    nameList.add("FlatLaf Darcula");
    nameList.add("FlatLaf Dark");
    nameList.add("FlatLaf IntelliJ");
    LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
    for (LookAndFeelInfo laf : lafs) {
      nameList.add(laf.getName());
    }
    return nameList;
  }

  @Override
  public void updateComponents() {
    for (JComponent jComponent : komponentenEinfach) {
      updateComponent(jComponent, false);
    }
    // Plain components are updated first and headings second. Null entries are skipped by
    // updateComponent.
    for (JComponent jComponent : komponentenUeberschriften) {
      updateComponent(jComponent, true);
    }
  }

  private void updateComponent(JComponent jComponent, boolean ueberschrift) {
    if (jComponent != null) {
      if (ueberschrift) {
        jComponent.setFont(fontUeberschrift);
      } else {
        jComponent.setFont(fontNormal);
      }
    }
  }

  @Override
  public void setComponents(List<JComponent> komponenten, boolean ueberschrift) {
    if (ueberschrift) {
      // Stores the caller's list itself rather than a copy, so later add and remove calls change
      // that list and it must be mutable.
      this.komponentenUeberschriften = komponenten;
    } else {
      this.komponentenEinfach = komponenten;
    }
    updateComponents();
  }

  @Override
  public void addComponents(List<JComponent> komponenten, boolean ueberschrift) {
    if (ueberschrift) {
      this.komponentenUeberschriften.addAll(komponenten);
    } else {
      this.komponentenEinfach.addAll(komponenten);
    }
    // Only the newly added components get a font; components already registered keep theirs.
    for (JComponent jComponent : komponenten) {
      updateComponent(jComponent, ueberschrift);
    }
  }

  @Override
  public void addComponent(JComponent component, boolean ueberschrift) {
    if (ueberschrift) {
      komponentenUeberschriften.add(component);
    } else {
      komponentenEinfach.add(component);
    }
    updateComponent(component, ueberschrift);
  }

  @Override
  public void removeComponent(JComponent component, boolean ueberschrift) {
    if (ueberschrift) {
      // Removal only unregisters the component; its current font stays as it is.
      komponentenUeberschriften.remove(component);
    } else {
      komponentenEinfach.remove(component);
    }
  }

  @Override
  public void removeAllComponents(boolean ueberschrift) {
    if (ueberschrift) {
      komponentenUeberschriften.clear();
    } else {
      komponentenEinfach.clear();
    }
  }

  @Override
  public int getSchriftgroesse() {
    return schriftgroesseInPixel;
  }


  /**
   * setzt die Schriftgröße für alle Schriften.
   * 
   * @param schriftgroesseInPixel Schriftgröße
   */
  public void setSchriftgroesse(int schriftgroesseInPixel) {
    // Accepts only 12 to 16. For example, 17 throws and leaves the stored size and fonts
    // unchanged.
    if (schriftgroesseInPixel > 11 && schriftgroesseInPixel < 17) {
      this.schriftgroesseInPixel = schriftgroesseInPixel;
    } else {
      throw new IllegalArgumentException("bad letter size: " + schriftgroesseInPixel);
    }
    // New Font objects are created here, but components keep their old fonts until
    // updateComponents runs.
    setFont();
  }

  @Override
  public Font getFont(boolean ueberschrift) {
    if (ueberschrift) {
      return fontUeberschrift;
    } else {
      return fontNormal;
    }
  }
}
