/*
 * Computes the attraction F = G·m1·m2/r² between a star and a planet from two masses in kg and a
 * mean distance entered in km. The distance is converted to metres.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

/**
 * Berechnung der Gravitationskraft mittels Masse Stern und Planet sowie
 * deren mittleren Bahnabstand.
 *
 *
 */
public final class Gravitationsgesetz extends Formel implements IFormel {

    private double masseSternInKg;
    private double massePlanetInKg;
    private double mittlererBahnabstandInMeter;

    @Override
    public String berechne(final boolean rundeErgebnis) {
        return runden(rundeErgebnis, (GRAVITATIONSKONSTANTE
                * masseSternInKg * massePlanetInKg / Math.pow(mittlererBahnabstandInMeter, 2)));
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.GRAVITATIONSGESETZ.name();
    }

    @Override
    public void setEingaben(final double masseSternInKg, final double... weitereEingaben) {
        this.masseSternInKg = masseSternInKg;
        this.massePlanetInKg = weitereEingaben[0];
        // The distance is the second extra input, so both extra inputs are required. Example:
        // 150,000,000 km becomes 1.5e11 m, whose square 2.25e22 is the divisor.
        this.mittlererBahnabstandInMeter = weitereEingaben[1] * 1000;
    }
}
