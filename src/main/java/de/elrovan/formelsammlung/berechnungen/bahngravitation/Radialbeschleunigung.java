/*
 * Computes centripetal acceleration a = v²/r. Speed in km/s and distance in km are both converted
 * to metres, so the result is in m/s².
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Umrechnung Radialbeschleunigung = Bahngeschwindigkeit² / Bahnabstand.
 *
 *
 */
public final class Radialbeschleunigung extends Formel implements IFormel {

    private double bahngeschwindigkeitInMeterS;
    private double bahnabstandInMeter;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        // Example: 30 km/s and 150,000,000 km give 30,000² / 1.5e11 = 9e8 / 1.5e11 = 0.006 m/s².
        return runden(rundeErgebnis, bahngeschwindigkeitInMeterS * bahngeschwindigkeitInMeterS / bahnabstandInMeter);
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.RADIALBESCHLEUNIGUNG.name();
    }

    @Override
    public void setEingaben(final double bahngeschwindigkeitInKmS, final double... weitereEingaben) {
        this.bahngeschwindigkeitInMeterS = bahngeschwindigkeitInKmS * 1000;
        // The distance is the first extra input and must be present.
        this.bahnabstandInMeter          = weitereEingaben[0]       * 1000;
    }
}
