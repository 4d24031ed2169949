/*
 * Computes the centripetal force F = 4π²·m·r/T² from a mass in kg, a period in years and a
 * distance in km. Years are converted to seconds and km to metres, so the result is in newtons.
 * The formula is found under the name RADIALKRAFTZEIT.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Basis für die Berechnung der Radialkraft mit der Umlaufszeit.
 *
 *
 */
public final class RadialkraftMitUmlaufszeit extends Formel implements IFormel {

    private double masseInKg;
    private double umlaufszeitInSekunden;
    private double mittlererBahnabstandInMeter;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        // Example: 1,000 kg, 1 year (31,536,000 s) and 150,000,000 km give 1,000 × 39.48 × 1.5e11
        // / 9.945e14 ≈ 5.95 N.
        return runden(rundeErgebnis, (masseInKg * 4 * Math.pow(Math.PI, 2) * mittlererBahnabstandInMeter
                / Math.pow(umlaufszeitInSekunden, 2)));
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.RADIALKRAFTZEIT.name();
    }

    @Override
    public void setEingaben(final double masseInKg, final double... weitereEingaben) {
        this.masseInKg                   = masseInKg;
        // The period is the first extra input and the distance the second; both are required.
        this.umlaufszeitInSekunden       = weitereEingaben[0] * 31536000;
        this.mittlererBahnabstandInMeter = weitereEingaben[1] * 1000;
    }
}
