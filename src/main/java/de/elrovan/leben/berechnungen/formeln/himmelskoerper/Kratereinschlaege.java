package de.elrovan.leben.berechnungen.formeln.himmelskoerper;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für Kratereinschläge berechnen.
 */
public final class Kratereinschlaege implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // Many craters cost 6 points, so this check weighs twice as much as its positive case.
    ergebnis = lebensraum.isVieleKratereinschlaegeVorhanden() ? -6 : 3;
    return ergebnis;
  }
}
