/*
 * Scores an orbit in two additive parts: a band test on star brightness divided by mean orbital
 * distance, then a bonus or penalty for an eccentric orbit that depends on whether there is an
 * atmosphere.
 */
package de.elrovan.leben.berechnungen.formeln.himmelskoerper;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für den Bahnabstand berechnen.
 */
public final class Bahnabstand implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;
    int hsg;

    double mitteldistanz =
        (lebensraum.getAphelInAE() + lebensraum.getPerihelInAE()) / 2; // abstand
    // The cast truncates, so 40.9 becomes 40 and misses the top band; brightness 5 over mean
    // distance 1.0 gives 50 and scores 3.
    hsg = (int) (lebensraum.getAbsoluteHelligkeitDesSterns() / mitteldistanz * 10); // hsg
    if (hsg > 40 && hsg < 60) {
      ergebnis = 3;
    } else {
      if (hsg > 30 && hsg < 70) {
        ergebnis = -3;
      } else {
        ergebnis = -100;
      }
    }

    // Eccentric means the aphel-to-perihel ratio is above 1.2; for example, 1.1 over 0.9 gives
    // 0.22, so an atmosphere adds 2.
    if (lebensraum.getAphelInAE() / lebensraum.getPerihelInAE() - 1
        > 0.2) { // Gefahr von großen Temperaturschwankungen
      if (lebensraum.isAtmosphaereVorhanden()) {
        ergebnis += 2;
      } else {
        ergebnis -= 1;
      }
    } else {
      ergebnis += 3;
    }
    return ergebnis;
  }

}
