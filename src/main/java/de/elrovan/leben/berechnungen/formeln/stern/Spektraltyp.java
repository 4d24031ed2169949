/*
 * Maps the one-letter spectral class to points: O, B and A give -100, F and M give 1, and G and K
 * give 3.
 */
package de.elrovan.leben.berechnungen.formeln.stern;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Spektraltyp berechnen.
 */
public final class Spektraltyp implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // Calling equals on the constant tolerates a null class; null, lowercase or any other letter
    // matches no branch and returns 0.
    if (("O".equals(lebensraum.getSpektraltyp()))
        || ("B".equals(lebensraum.getSpektraltyp()))
        || ("A".equals(lebensraum.getSpektraltyp()))) {
      ergebnis = -100;
    } else if (("F".equals(lebensraum.getSpektraltyp()))
        || ("M".equals(lebensraum.getSpektraltyp()))) {
      ergebnis = 1;
    } else if (("G".equals(lebensraum.getSpektraltyp()))
        || ("K".equals(lebensraum.getSpektraltyp()))) {
      ergebnis = 3;
    }
    return ergebnis;
  }
}
