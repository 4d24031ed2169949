package de.elrovan.leben.berechnungen.formeln.planetensystem;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für die Entstehungsphase berechnen.
 */
public final class Entstehung implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // An object still forming scores -100, otherwise it gets 3 points.
    ergebnis = lebensraum.isObjektNochInDerEntstehungsphase() ? -100 : 3;
    return ergebnis;
  }
}
