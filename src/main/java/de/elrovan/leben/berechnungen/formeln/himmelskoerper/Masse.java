package de.elrovan.leben.berechnungen.formeln.himmelskoerper;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für die Masse berechnen.
 */
public final class Masse implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // Masses outside this range score -100 and the inner checks are then skipped.
    if (lebensraum.getMasseInKg() < 2.985E22 || lebensraum.getMasseInKg() > 5.97E25) {
      ergebnis = -100;
    } else {
      // The upper bound repeats the outer one, so only the lower bound 5.97E23 separates 3 from 1
      // here.
      if (lebensraum.getMasseInKg() >= 5.97E23 && lebensraum.getMasseInKg() <= 5.97E25) {
        ergebnis = 3; // erdähnliche Masse
      } else {
        ergebnis = 1;
      }
    }
    return ergebnis;
  }
}
