package de.elrovan.leben.berechnungen.formeln.himmelskoerper;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für einen Ozean berechnen.
 */
public final class Ozean implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // An ocean is worth 5 points, more than most single features; missing it costs 3.
    ergebnis = lebensraum.isOzeanVorhanden() ? 5 : -3;
    return ergebnis;
  }
}
