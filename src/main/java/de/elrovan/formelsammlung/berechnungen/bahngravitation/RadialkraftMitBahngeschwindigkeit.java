/*
 * Computes the centripetal force F = m·v²/r from a mass in kg, a speed in m/s and a distance in
 * km. Only the distance is converted, to metres, so the result is in newtons. The formula is found
 * under the name RADIALKRAFTBAHN.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Basis für die Berechnung der Radialkraft mit der Bahngeschwindigkeit.
 *
 *
 */

public final class RadialkraftMitBahngeschwindigkeit extends Formel implements IFormel {

    private double masseInKg;
    private double radialgeschwindigkeitInMeterSekunde;
    private double mittlererBahnabstandInMeter;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        // Example: 1,000 kg at 30,000 m/s and 150,000,000 km give 1,000 × 9e8 / 1.5e11 = 6 N.
        return runden(rundeErgebnis, (masseInKg * Math.pow(radialgeschwindigkeitInMeterSekunde, 2) / mittlererBahnabstandInMeter));
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.RADIALKRAFTBAHN.name();
    }

    @Override
    public void setEingaben(final double masseInKg, final double... weitereEingaben) {
        this.masseInKg                      = masseInKg;
        // Unlike Radialbeschleunigung, the speed is taken as m/s without conversion.
        this.radialgeschwindigkeitInMeterSekunde = weitereEingaben[0];
        this.mittlererBahnabstandInMeter    = weitereEingaben[1] * 1000;
    }
}
