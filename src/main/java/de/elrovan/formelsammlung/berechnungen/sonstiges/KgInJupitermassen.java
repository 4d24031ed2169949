/*
 * Expresses a mass in kilograms as a multiple of JUPITERMASSE_KG, so an input equal to that
 * constant yields 1.
 */
package de.elrovan.formelsammlung.berechnungen.sonstiges;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;

public final class KgInJupitermassen extends Formel implements IFormel {
    private double masseInKg;

    @Override
    public String berechne(boolean display) {
        return runden(display, masseInKg / JUPITERMASSE_KG);
    }

    @Override
    public String getName() {
        return FormelnSonstiges.KGINJUPITERMASSEN.name();
    }

    @Override
    public void setEingaben(double eingabeMasseInKg, double... eingaben) {
        // Only the main value is stored, so eingaben may be empty.
        masseInKg = eingabeMasseInKg;
    }
}
