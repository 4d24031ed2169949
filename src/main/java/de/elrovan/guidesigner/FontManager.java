/*
 * Loads a TrueType symbol font from the classpath, registers it with the local graphics
 * environment and returns it scaled to the requested size. If the resource is missing or loading
 * throws, it logs the problem and returns a plain SansSerif font instead.
 */
package de.elrovan.guidesigner;

import de.elrovan.errorlogger.api.LoggingFactory;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.InputStream;

public final class FontManager {

  private FontManager() {};

  /**
   * loads the custom symbol font.
   * 
   * @param groesse symbol size
   * @return font
   */
  public static Font loadSymbolFont(float groesse) {
    Font customFont;
    try {
      InputStream schriftStream = FontManager.class.getResourceAsStream("/fonts/Symbola.ttf");
      if (schriftStream == null) {
        LoggingFactory.getLoggerForClass(FontManager.class).warn("Schriftart-Datei nicht gefunden!");
        // The fallback casts the float size to int, so a size of 12.7 gives a 12-point font.
        return new Font("SansSerif", Font.PLAIN, (int) groesse);
      }
      customFont = Font.createFont(Font.TRUETYPE_FONT, schriftStream);
      GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(customFont);
      // Derives after registering, so the registered font keeps its default size and only the
      // returned copy has the requested size.
      customFont = customFont.deriveFont(groesse);
    } catch (Exception e) {
      LoggingFactory.getLoggerForClass(FontManager.class)
          .error("Fehler beim Laden der Schriftart: " + e.getMessage(), e);

      // Fallback auf eine System-Schriftart
      customFont = new Font("SansSerif", Font.PLAIN, (int) groesse);
    }
    return customFont;
  }
}
