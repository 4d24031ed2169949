package de.elrovan.formelsammlung.berechnungen.universum;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;

/* Berechnen der Rotverschiebung */
public final class Rotverschiebung extends Formel implements IFormel {
    private double radialGeschwindigkeitMpS;

    /**
     * Divides the velocity in km/s, as the window's field asks for it, by c in km/s: 29.81 gives about 9.94E-5.
     */
    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) z = v / c
        return runden(gerundet, radialGeschwindigkeitMpS / LICHTGESCHWINDIGKEIT_KMS);
    }

    @Override
    public String getName() {
        return FormelnUniversum.ROTVERSCHIEBUNG.name();
    }

    @Override
    public void setEingaben(double radialGeschwindigkeitMpS, double... weitere) {
        // Only the first value is used; weitere is ignored.
        this.radialGeschwindigkeitMpS = radialGeschwindigkeitMpS;
    }
}
