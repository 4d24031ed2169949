/*
 * Computes force as mass in kilograms times acceleration in m/s², so 2 kg at 9.81 m/s² gives 19.62
 * before runden formats it with the display flag.
 */
package de.elrovan.formelsammlung.berechnungen.bahngravitation;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnBahnGravitation;

public final class ZweitesNewtonscheGesetz extends Formel implements IFormel {
    private double masseInKg;
    private double beschleunigungInMeterQSekunde;

    @Override
    public String berechne(boolean display) {
        return runden(display, masseInKg * beschleunigungInMeterQSekunde);
    }

    @Override
    public String getName() {
        return FormelnBahnGravitation.ZWEITESNEWTONSCHEGESETZ.name();
    }

    @Override
    public void setEingaben(double eingabeMasseInKg, double... eingaben) {
        masseInKg = eingabeMasseInKg;
        // Only eingaben[0] is read: an empty array throws ArrayIndexOutOfBoundsException, and
        // extra values are ignored.
        beschleunigungInMeterQSekunde = eingaben[0];
    }
}
