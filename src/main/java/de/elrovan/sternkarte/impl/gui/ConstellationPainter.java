/*
 * Draws constellation outlines in gray by handing each left/right point pair to the base class's
 * line drawing. The two lists from the DTO are paired by index. Each inner list holds right
 * ascension at index 0 and declination at index 1.
 */
package de.elrovan.sternkarte.impl.gui;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.GuiDesignerFabrik;

import java.awt.Color;
import java.awt.Graphics;
import java.util.List;

/**
 * Zeichnet die Konturen von gegebenen Sternbildern in den Hintergrund einer Sternkarte
 */
public final class ConstellationPainter extends AbstractSternlinieZeichner {
  private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());
  private final List<List<Double>> sterneLinkeSeite;
  private final List<List<Double>> sterneRechteSeite;

  public ConstellationPainter(SternkarteParameterDto dto) {
    super(dto);

    this.sterneLinkeSeite = dto.getSterneLinkeSeiteSternbild();
    this.sterneRechteSeite = dto.getSterneRechteSeiteSternbild();
  }

  void zeichneSternbilder(final Graphics g, final int vonX, final int bisX, final int vonY, final double abschnittRaInPixel, final double abschnittDeclInPixel) {
    try {
      g.setFont(GuiDesignerFabrik.getInstance().getFont(false));
      g.setColor(Color.GRAY);

      // The right-hand list must hold at least as many entries as the left one, otherwise get(i)
      // throws.
      for (int i = 0; i < sterneLinkeSeite.size(); i++) {
        double sternLiniePunkt1Ra = sterneLinkeSeite.get(i).get(0);
        double sternLiniePunkt1Decl = sterneLinkeSeite.get(i).get(1);

        double sternLiniePunkt2Ra = sterneRechteSeite.get(i).get(0);
        double sternLiniePunkt2Decl = sterneRechteSeite.get(i).get(1);

        zeichneLinie(g, vonX, bisX, vonY, abschnittRaInPixel, abschnittDeclInPixel, sternLiniePunkt1Ra, sternLiniePunkt1Decl, sternLiniePunkt2Ra, sternLiniePunkt2Decl);
      }
    } catch (NumberFormatException e) {
      String methode = "zeichneSternbilder(" + g.toString() + ")";
      logging.error(methode, e);
    }
  }
}
