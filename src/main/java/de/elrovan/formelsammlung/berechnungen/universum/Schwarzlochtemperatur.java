/*
 * Computes the temperature of a black hole from its mass in kilograms. The reduced Planck constant
 * times c cubed is divided by one precomputed constant times the mass.
 */
package de.elrovan.formelsammlung.berechnungen.universum;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;

/* Berechnet die Temperatur des Schwarzen Loches */
public final class Schwarzlochtemperatur extends Formel implements IFormel {
    private double masseDesSLInKg;

    /**
     * The temperature falls as the mass grows, and doubling the mass halves it. A mass of 0
     * divides by zero and gives an infinite or NaN value instead of an exception.
     */
    @Override
    public String berechne(boolean gerundet) {

        // (formel 1) T = (hquer * c^3) / (8 * PI * g * k * masseSLInKg), hquer = h / (2 * PI)
        double ergebnis = (PLANCKSCHESWIRKUNGSQUANTUM / (2 * Math.PI) * Math.pow(2.99792458E08, 3))
                / (2.3159161879025654e-32 * masseDesSLInKg);

        return runden(gerundet, ergebnis);
    }

    @Override
    public String getName() {
        return FormelnUniversum.SCHWARZLOCHTEMPERATUR.name();
    }

    @Override
    public void setEingaben(double masseDesSLInKg, double... weitere) {
        this.masseDesSLInKg = masseDesSLInKg;
    }
}
