/*
 * Scores the star mass as a percentage of the solar mass constant.
 */
package de.elrovan.leben.berechnungen.formeln.stern;

import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für die Sternmasse berechnen.
 */
public final class Sternmasse implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // Half a solar mass gives 50 and scores 3; the bounds 17 and 200 themselves still pass.
    double masse = lebensraum.getMasseDesSterns() * 100 / Konstanten.SONNENMASSE_IN_KG;
    if (masse < 17 || masse > 200) {
      ergebnis = -100;
    } else {
      ergebnis = 3;
    }
    return ergebnis;
  }
}
