/*
 * Scores the four combinations of being near a star-forming region and having a magnetic field:
 * near with a field gives -3, near without gives -100, far with a field gives 3, and far without
 * gives -1.
 */
package de.elrovan.leben.berechnungen.formeln.stern;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für Sternentstehungsgebiet und Magnetfeld berechnen.
 */
public final class SternentstehungsgebietMagnetfeld implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    if (lebensraum.isNaheEinesSternentstehungsgebiets()
        && lebensraum.isMagnetfeldVorhanden()) {
      ergebnis = -3;
    } else if (lebensraum.isNaheEinesSternentstehungsgebiets()
        && !lebensraum.isMagnetfeldVorhanden()) {
      ergebnis = -100;
    } else if (!lebensraum.isNaheEinesSternentstehungsgebiets()
        && lebensraum.isMagnetfeldVorhanden()) {
      ergebnis = 3;
    } else if (!lebensraum.isNaheEinesSternentstehungsgebiets()
        && !lebensraum.isMagnetfeldVorhanden()) {
      // The four conditions together cover every case, so the initial 0 is never returned.
      ergebnis = -1;
    }
    return ergebnis;
  }
}
