/*
 * Draws one straight segment between two sky positions on a Graphics, turning each position into
 * pixels measured from the map's upper bounds. When the endpoints lie far apart in right
 * ascension, it splits the segment into two edge pieces. Subclasses supply the point pairs. The
 * configuration taken from the parameter DTO sets the visible ranges used for both the visibility
 * test and the pixel offsets.
 */
package de.elrovan.sternkarte.impl.gui;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sternkarte.impl.Konfiguration;

import java.awt.Graphics;

public abstract class AbstractSternlinieZeichner {
  private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());
  private final Konfiguration sternkarteKonfiguration;

  /**
   * Right-ascension gap at or above which a segment counts as crossing the map edge; points at 2
   * and 40 differ by 38, so that segment is split.
   */
  private final static double MAX_LINIEN_LAENGE = 35.0;

  public AbstractSternlinieZeichner(SternkarteParameterDto dto) {
    this.sternkarteKonfiguration = dto.getSternkartenkonfiguration();
  }

  public void zeichneLinie(final Graphics g, final int vonX, final int bisX, final int vonY, final double abschnittRaInPixel, final double abschnittDeclInPixel,
      final double sternLiniePunkt1Ra, final double sternLiniePunkt1Decl, final double sternLiniePunkt2Ra, final double sternLiniePunkt2Decl) {
    if (sternLiniePunkt1Ra == sternLiniePunkt2Ra && sternLiniePunkt1Decl == sternLiniePunkt2Decl) {
      // Start und Ende fallen zusammen, keine Linie nötig
      return;
    }

    // A segment is drawn as soon as one endpoint lies inside the configured bounds, so a line
    // leaving the map still starts at its visible end.
    if (!sindObjekteSichtbar(sternLiniePunkt1Ra, sternLiniePunkt1Decl, sternLiniePunkt2Ra, sternLiniePunkt2Decl)) {
      return;
    }

    // Offsets grow as values fall below the upper bounds vonRA and vonDECL; with vonRA 360, RA 350
    // and 2 pixels per unit, x becomes vonX + 20.
    final int xLinie1 = vonX + (int) Math.round(((sternkarteKonfiguration.getVonRA() - sternLiniePunkt1Ra) * abschnittRaInPixel));
    final int yLinie1 = vonY + (int) Math.round(((sternkarteKonfiguration.getVonDECL() - sternLiniePunkt1Decl) * abschnittDeclInPixel));
    final int xLinie2 = vonX + (int) Math.round(((sternkarteKonfiguration.getVonRA() - sternLiniePunkt2Ra) * abschnittRaInPixel));
    final int yLinie2 = vonY + (int) Math.round(((sternkarteKonfiguration.getVonDECL() - sternLiniePunkt2Decl) * abschnittDeclInPixel));
    logging.trace("von x,y " + xLinie1 + "," + yLinie1 + " nach x,y " + xLinie2 + "," + yLinie2);

    if (sternLiniePunkt1Ra + MAX_LINIEN_LAENGE <= sternLiniePunkt2Ra) {
      // Linie läuft über den Kartenrand: in zwei Teilstücken bis zu den Rändern zeichnen
      g.drawLine(xLinie1, yLinie1, bisX, yLinie2);
      g.drawLine(vonX, yLinie1, xLinie2, yLinie2);

    } else if (sternLiniePunkt2Ra + MAX_LINIEN_LAENGE <= sternLiniePunkt1Ra) {
      // Linie läuft über den Kartenrand in die andere Richtung
      g.drawLine(xLinie1, yLinie1, vonX, yLinie2);
      g.drawLine(bisX, yLinie1, xLinie2, yLinie2);
    } else {
      g.drawLine(xLinie1, yLinie1, xLinie2, yLinie2);
    }
  }

  /**
   * Points are compared with the bounds unscaled, so callers must pass values in the
   * configuration's units.
   */
  private boolean sindObjekteSichtbar(final double sternLiniePunkt1Ra, final double sternLiniePunkt1Decl, final double sternLiniePunkt2Ra, final double sternLiniePunkt2Decl) {
    boolean sternLiniePunkt1Sichtbar = sternLiniePunkt1Ra <= sternkarteKonfiguration.getVonRA() && sternLiniePunkt1Ra >= sternkarteKonfiguration.getBisRA()
        && sternLiniePunkt1Decl <= sternkarteKonfiguration.getVonDECL() && sternLiniePunkt1Decl >= sternkarteKonfiguration.getBisDECL();
    boolean sternLiniePunkt2Sichtbar = sternLiniePunkt2Ra <= sternkarteKonfiguration.getVonRA() && sternLiniePunkt2Ra >= sternkarteKonfiguration.getBisRA()
        && sternLiniePunkt2Decl <= sternkarteKonfiguration.getVonDECL() && sternLiniePunkt2Decl >= sternkarteKonfiguration.getBisDECL();
    return sternLiniePunkt1Sichtbar || sternLiniePunkt2Sichtbar;
  }
}
