package de.elrovan.leben.berechnungen.formeln.himmelskoerper;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für den Durchmesser berechnen.
 */
public final class Durchmesser implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // Both limits are inclusive on the scoring side, so exactly 2200 or 20000 km still earns 3
    // points.
    if (lebensraum.getDurchmesserInKm() < 2200 || lebensraum.getDurchmesserInKm() > 20000) {
      ergebnis = -100;
    } else {
      ergebnis = 3;
    }
    return ergebnis;
  }
}
