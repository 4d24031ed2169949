package de.elrovan.formelsammlung.berechnungen.universum;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;

/* Berechnen der Rotverschiebung */
public final class Rotverschiebung extends Formel implements IFormel {
    private double radialGeschwindigkeitMpS;

    /**
     * Multiplies the input by c in m/s, so an input of 1 gives 2.99792458E8.
     */
    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) rv = vr * c
        return runden(gerundet, radialGeschwindigkeitMpS * 2.99792458E08);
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
