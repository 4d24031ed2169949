package de.elrovan.leben.berechnungen.formeln.stern;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für die Nähe zum Galaxienzentrum berechnen.
 */
public final class Galaxienzentrum implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // Nearness to the galactic centre scores -100, otherwise 3 points.
    ergebnis = lebensraum.isNaheDemGalaxienzentrum() ? -100 : 3;
    return ergebnis;
  }
}
