package de.elrovan.formelsammlung.berechnungen.universum;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;

/* Berechnet die Entropie des schwarzen Loches */
public final class Schwarzlochentropie extends Formel implements IFormel {
    private double flaecheDesSLInKubikKm;

    /**
     * c is taken in m/s here, while the divisor is derived from a single precomputed constant; keep the units
     * of the two in step when changing either.
     */
    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) S = A * k * c^3 / (4 * g * hbar)
        double ergebnis =
                flaecheDesSLInKubikKm * BOLTZMANNKONSTANTE_JOULE_PRO_KELVIN * Math.pow(299792458.0, 3) / (1.7689484718190479e-43 / (2 * Math.PI));

        return runden(gerundet, ergebnis);
    }

    @Override
    public String getName() {
        return FormelnUniversum.SCHWARZLOCHENTROPIE.name();
    }

    @Override
    public void setEingaben(double flaecheDesSLInKubikKm, double... weitere) {
        this.flaecheDesSLInKubikKm = flaecheDesSLInKubikKm;
    }

}
