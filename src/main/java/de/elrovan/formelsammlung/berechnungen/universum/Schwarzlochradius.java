/*
 * Computes the Schwarzschild radius from a mass in kilograms, using GRAVITATIONSKONSTANTE from
 * Konstanten and c written out in m/s, then converts metres to kilometres before rounding.
 */
package de.elrovan.formelsammlung.berechnungen.universum;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;

/* Berechnet den Schwarzen Loch Radius */
public final class Schwarzlochradius extends Formel implements IFormel {
    private double masseDesSLInKg;

    /**
     * Rounding comes after the division by 1000, so the two decimals are in kilometres. The result
     * grows linearly with the mass.
     */
    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) RSH = (2 * massesol * g) / (c^2)
        double ergebnis = (2 * masseDesSLInKg * GRAVITATIONSKONSTANTE) / Math.pow(2.99792458E08, 2);

        // /1000 für die Umrechnung von m nach km
        return runden(gerundet, ergebnis / 1000);
    }

    @Override
    public String getName() {
        return FormelnUniversum.SCHWARZLOCHRADIUS.name();
    }

    @Override
    public void setEingaben(double masseDesSLInKg, double... weitere) {
        this.masseDesSLInKg = masseDesSLInKg;
    }
}
