/*
 * Marks SETI work units as white circles on the star map. The coordinates come from a
 * SternkarteSETI built in the constructor with the language container. Its right-ascension and
 * declination lists are paired by index and scaled by the configured divisors, and declination is
 * shifted as in the other painters. Only points inside the configured bounds are drawn.
 */
package de.elrovan.sternkarte.impl.gui;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sternkarte.impl.Konfiguration;
import de.elrovan.sternkarte.impl.SternkarteSETI;

import java.awt.Color;
import java.awt.Graphics;
import java.util.List;

/**
 * Malt alle SETI-Workunits in die Sternkarte
 */
public final class SetiWorkUnitPainter {
  private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());
  private final ISprachcontainer sprache;
  private final Konfiguration sternkarteKonfiguration;
  private final SternkarteSETI seti;

  public SetiWorkUnitPainter(SternkarteParameterDto dto) {
    this.sternkarteKonfiguration = dto.getSternkartenkonfiguration();
    this.sprache = dto.getIsprache();
    // Created once here, so every call to zeigeSetiWorkUnits queries this same instance.
    this.seti = new SternkarteSETI(sprache);
  }

  void zeigeSetiWorkUnits(final Graphics g, final int vonX, final int vonY, final double abschnittRaInPixel, final double abschnittDeclInPixel) {

    double decWert;
    double raWert;
    g.setColor(Color.WHITE);

    List<Double> tmpListRa = seti.getRa();
    List<Double> tmpListDecl = seti.getDecl();

    // An empty list only logs a warning; the loop then draws nothing.
    if (tmpListRa.isEmpty()) logging.warn("keine SETI WUs gefunden?");
    // The declination list is read at the RA list's positions and must be at least as long.
    for (int i = 0; i < tmpListRa.size(); i++) {

      raWert = tmpListRa.get(i) * sternkarteKonfiguration.getTeilerRA();
      decWert = tmpListDecl.get(i) * sternkarteKonfiguration.getTeilerDECL();

      // Adds 90 times the divisor in either branch; with divisor 1, -45 becomes 45 and 10 becomes
      // 100.
      if (decWert < 0) {
        decWert = 90.0 * sternkarteKonfiguration.getTeilerDECL() - (decWert * -1);
      } else if (decWert >= 0) {
        decWert = decWert + 90.0 * sternkarteKonfiguration.getTeilerDECL();
      }

      if (raWert <= sternkarteKonfiguration.getVonRA() && raWert >= sternkarteKonfiguration.getBisRA()
          && decWert <= sternkarteKonfiguration.getVonDECL() && decWert >= sternkarteKonfiguration.getBisDECL()) {

        // Each circle is 8 pixels wide, with its box starting 4 pixels up and left of this point
        // so the point is its centre.
        final int xx = vonX + (int) Math.round(((sternkarteKonfiguration.getVonRA() - raWert) * abschnittRaInPixel));
        final int yy = vonY + (int) Math.round(((sternkarteKonfiguration.getVonDECL() - decWert) * abschnittDeclInPixel));

        // Kreis mit Mittelpunkt xx/yy
        g.drawOval(xx - 4, yy - 4, 8, 8);
      }
    }
  }
}
