/*
 * Computes the mean density of a sphere from its mass in kilograms and its diameter in kilometres,
 * as mass divided by π/6·d³.
 */
package de.elrovan.formelsammlung.berechnungen.sonstiges;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;

public final class Dichte extends Formel implements IFormel {
    private double masseInKg;
    private double durchmesserInKm;

    @Override
    public String berechne(boolean display) {
        // Kilograms become grams (×1000) and kilometres become centimetres (×100000), so the
        // result is in g/cm³; 1000 kg and 1 km give 1e6 / (0.5236·1e15) ≈ 1.9e-9.
        return runden(display, masseInKg * 1000 / (Math.PI / 6 * Math.pow(durchmesserInKm * 100000, 3.0)));
    }

    @Override
    public String getName() {
        return FormelnSonstiges.DICHTE.name();
    }

    @Override
    public void setEingaben(double eingabeMasseInKg, double... eingaben) {
        masseInKg = eingabeMasseInKg;
        durchmesserInKm = eingaben[0];
    }
}
