package de.elrovan.leben.berechnungen.formeln.himmelskoerper;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Punkte für Vulkanismus berechnen.
 */
public final class Vulkanismus implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // Absence scores zero rather than a penalty, so this check can only raise the total.
    ergebnis = lebensraum.isVulkanismusVorhanden() ? 3 : 0;
    return ergebnis;
  }
}
