/*
 * Expresses a diameter in kilometres as a multiple of JUPITERDURCHMESSER_KM, so half that constant
 * yields 0.5.
 */
package de.elrovan.formelsammlung.berechnungen.sonstiges;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;

public final class KmInJupiterdurchmesser extends Formel implements IFormel {
    private double durchmesserInKm;

    @Override
    public String berechne(boolean display) {
        return runden(display, durchmesserInKm / JUPITERDURCHMESSER_KM);
    }

    @Override
    public String getName() {
        // Unlike the class name, this enum constant ends in N, and the factory matches on this
        // exact string.
        return FormelnSonstiges.KMINJUPITERDURCHMESSERN.name();
    }

    @Override
    public void setEingaben(double eingabeDurchmesserInKm, double... eingaben) {
        durchmesserInKm = eingabeDurchmesserInKm;
    }
}
