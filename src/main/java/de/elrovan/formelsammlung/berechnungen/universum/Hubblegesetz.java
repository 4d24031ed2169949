/*
 * Computes the recession velocity by the Hubble law, multiplying the distance in megaparsecs by
 * HUBBLEKONSTANTE, which is inherited through Formel from Konstanten.
 */
package de.elrovan.formelsammlung.berechnungen.universum;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;

/* Berechnen des Hubblegesetzes */
public final class Hubblegesetz extends Formel implements IFormel {
    private double entfernungInMpc;

    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) vr = H * d
        return runden(gerundet, entfernungInMpc * HUBBLEKONSTANTE);
    }

    @Override
    public String getName() {
        return FormelnUniversum.HUBBLE.name();
    }

    /**
     * Only the first input is used; any extra inputs are ignored.
     */
    @Override
    public void setEingaben(double entfernungInMpc, double... weitere) {
        this.entfernungInMpc = entfernungInMpc;
    }
}
