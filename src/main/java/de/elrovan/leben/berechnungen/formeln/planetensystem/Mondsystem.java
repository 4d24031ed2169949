package de.elrovan.leben.berechnungen.formeln.planetensystem;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für das Mondsystem berechnen.
 */
public final class Mondsystem implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // Having a moon gives 3 points; without one the result is a small penalty of 1.
    ergebnis = lebensraum.isObjektHatEinenMond() ? 3 : -1;
    return ergebnis;
  }
}
