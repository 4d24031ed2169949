package de.elrovan.leben.berechnungen.formeln.planetensystem;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für einen Gasplaneten berechnen.
 */
public final class Gasplanet implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // Having a gas planet gives 3 points; without one the result is a small penalty of 1.
    ergebnis = lebensraum.isObjektHatEinenGasplanet() ? 3 : -1;
    return ergebnis;
  }
}
