/*
 * Holds one shared GuiDesigner, creating it on the first init call. The symbol font is loaded at
 * that point only so its name can be logged. Every init call then applies the given font size.
 */
package de.elrovan.guidesigner;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.awt.Font;

public final class GuiDesignerFabrik {

  private static GuiDesigner guiDesigner;

  private GuiDesignerFabrik() {}

  /**
   * static constructor.
   * 
   * @param schriftgroesse schriftgroesse
   */
  public static synchronized void init(int schriftgroesse) {
    // Later calls skip creation, but the size is still applied. An out-of-range size throws
    // IllegalArgumentException on every call.
    if (guiDesigner == null) {
      guiDesigner = new GuiDesigner();
      Font schriftart = FontManager.loadSymbolFont(schriftgroesse);
      ILogging logger = LoggingFactory.getLoggerForClass(GuiDesignerFabrik.class);
      logger.info("Schriftart " + schriftart.getName() + " geladen... \ud83c\udf20");
    }
    guiDesigner.setSchriftgroesse(schriftgroesse);
  }

  public static IGuiDesigner getInstance() {
    if (guiDesigner == null) {
      // Creates the designer with size 12 on first use if init was never called.
      GuiDesignerFabrik.init(12);
    }
    return guiDesigner;
  }
}
