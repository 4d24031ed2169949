package de.elrovan.formelsammlung.berechnungen.universum;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnUniversum;

/* Berechnen der energie aus der Masse */
public final class EGleichMcQuadrat extends Formel implements IFormel {
    private double masseInKg;

    /**
     * The factor is c squared in m²/s², so 1 kg gives about 8.99E16 in joules.
     */
    @Override
    public String berechne(boolean gerundet) {
        // (formel 1) e = m * c ^ 2
        return runden(gerundet, masseInKg * 8.987551787368175E16);
    }

    @Override
    public String getName() {
        return FormelnUniversum.EMCQUADRAT.name();
    }

    @Override
    public void setEingaben(double masseInKg, double... weitere) {
        // Extra values in weitere are ignored.
        this.masseInKg = masseInKg;
    }
}
