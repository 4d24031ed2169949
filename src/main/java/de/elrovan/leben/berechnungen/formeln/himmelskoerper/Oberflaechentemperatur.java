/*
 * Sums independent bonuses and penalties from the average, maximum and minimum surface
 * temperatures and from volcanism. Every check runs, so one body can collect several of them. For
 * example, max 50, min -10, average 20 and no volcanism give +5 +3 -3 = 5.
 */
package de.elrovan.leben.berechnungen.formeln.himmelskoerper;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.util.OberflaechentemperaturBerechner;

/**
 * Punkte für die Oberflächentemperatur berechnen.
 */
public final class Oberflaechentemperatur implements IFormel {

  /**
   * Punkte berechnen.
   *
   * @param lebensraum Lebensraum.
   * @return Punkte
   */
  @Override
  public int getPunkte(Lebensraum lebensraum) {
    int ergebnis = 0;

    // The average comes from the shared helper; anything beyond ±60 costs 3 points.
    double temp = OberflaechentemperaturBerechner.getDurchschnittstemperatur(lebensraum);
    if (temp > 60 || temp < -60) {
      ergebnis -= 3;
    }
    if (lebensraum.getOberflaechentemperaturMax() > 110
        || lebensraum.getOberflaechentemperaturMin() < -220) {
      ergebnis -= 100;
    }
    // A maximum of exactly 110 still earns 5, while 111 earns nothing here and is hit by the -100
    // above.
    if (lebensraum.getOberflaechentemperaturMax() <= 110
        && lebensraum.getOberflaechentemperaturMax() >= 30) {
      ergebnis += 5;
    }

    if (lebensraum.getOberflaechentemperaturMin() < 30
        && lebensraum.getOberflaechentemperaturMin() >= -200) {
      ergebnis += 3;
    }
    if (lebensraum.isVulkanismusVorhanden()
        || lebensraum.isKryovulkanismusVorhanden()) { // wenn Vulkanismus oder Kryovulkanismus
      // vorhanden ist, darf die maximale Oberflächentemperatur auch negativ sein
    } else {
      // Without either kind of volcanism, a maximum below zero costs 100 points, and otherwise it
      // costs 3.
      if (lebensraum.getOberflaechentemperaturMax() >= 0) {
        ergebnis -= 3;
      } else {
        ergebnis -= 100;
      }
    }

    return ergebnis;
  }
}
