/*
 * Writes each constellation's name near its centre in gray, in the language the repository
 * reports. Positions are scaled by the configured divisors, and declination is shifted by 90 times
 * its divisor. Names outside the configured bounds are skipped. The rest are placed with the same
 * pixel mapping the line painters use.
 */
package de.elrovan.sternkarte.impl.gui;

import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;
import de.elrovan.sternkarte.impl.Konfiguration;

import java.awt.Color;
import java.awt.Graphics;
import java.util.List;

/**
 * Zeichnet die Namen der Sternbilder in die Sternkarte
 */
public final class ConstellationNamesPainter {
  private final Konfiguration sternkarteKonfiguration;
  private final ISternkartenRepository repository;
  private final List<ISternbild> sternbildObjekte;

  public ConstellationNamesPainter(SternkarteParameterDto dto) {
    this.repository = dto.getRepository();
    this.sternkarteKonfiguration = dto.getSternkartenkonfiguration();
    this.sternbildObjekte = dto.getSternbildObjekteListe();
  }

  void zeigeSternbildernamen(final Graphics g, final int vonX, final int vonY, final double abschnittRaInPixel, final double abschnittDeclInPixel) {
    g.setFont(GuiDesignerFabrik.getInstance().getFont(false));
    g.setColor(Color.GRAY);
    for (ISternbild sternbild : sternbildObjekte) {

      double raTextPosition;
      // A start above the end marks a constellation spanning 0h; otherwise the midpoint is used,
      // so 10 and 20 give 15.
      if (sternbild.getSternbildVonRA() > sternbild.getSternbildBisRA()) {
        // Sternbild reicht über 0h hinaus: Name am Anfang platzieren
        raTextPosition = sternbild.getSternbildVonRA();
      } else {
        raTextPosition = (sternbild.getSternbildVonRA() + sternbild.getSternbildBisRA()) / 2.0;
      }

      final double raWert = raTextPosition * sternkarteKonfiguration.getTeilerRA();
      double decWert = ((sternbild.getSternbildVonDECL() + sternbild.getSternbildBisDECL()) / 2.0) * sternkarteKonfiguration.getTeilerDECL();

      // Both branches add 90 times the divisor; with divisor 1, -30 becomes 60 and 30 becomes 120,
      // so the declinations from -90 to 90 land between 0 and 180.
      if (decWert < 0) {
        decWert = 90.0 * sternkarteKonfiguration.getTeilerDECL() - (decWert * -1);
      } else if (decWert >= 0) {
        decWert = decWert + 90.0 * sternkarteKonfiguration.getTeilerDECL();
      }

      // Bounds are inclusive, with the von values as upper and the bis values as lower limits.
      if (raWert <= sternkarteKonfiguration.getVonRA() && raWert >= sternkarteKonfiguration.getBisRA()
          && decWert <= sternkarteKonfiguration.getVonDECL() && decWert >= sternkarteKonfiguration.getBisDECL()) {

        final int xx = vonX + (int) Math.round((sternkarteKonfiguration.getVonRA() - raWert) * abschnittRaInPixel);
        final int yy = vonY + (int) Math.round((sternkarteKonfiguration.getVonDECL() - decWert) * abschnittDeclInPixel);

        String sternbildName2;
        // German and English are chosen explicitly; any other language setting falls back to the
        // Latin name.
        if (SternbildSprache.DEUTSCH.equals(repository.getSternbildsprache())) {
          sternbildName2 = sternbild.getSternbildDTBezeichnung();
        } else if (SternbildSprache.ENGLISCH.equals(repository.getSternbildsprache())) {
          sternbildName2 = sternbild.getSternbildENGBezeichnung();
        } else {
          sternbildName2 = sternbild.getSternbildLATBezeichnung();
        }

        // Shifts the text left by three pixels per character to roughly centre it, so "Orion"
        // starts 15 pixels left of the point.
        g.drawString(sternbildName2, xx - (sternbildName2.length() * 3), yy);
      }
    }
  }

}
