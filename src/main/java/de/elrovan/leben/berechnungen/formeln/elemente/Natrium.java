package de.elrovan.leben.berechnungen.formeln.elemente;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für Natrium berechnen.
 */
public final class Natrium implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // A present element adds 4 points, a missing one subtracts 3, so the swing between the two
    // cases is 7.
    ergebnis = lebensraum.isNatriumVorhanden() ? 4 : -3;
    return ergebnis;
  }
}
