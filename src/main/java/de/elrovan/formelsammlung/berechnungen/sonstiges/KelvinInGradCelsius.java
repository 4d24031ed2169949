/*
 * Converts Kelvin to degrees Celsius by subtracting NULL_GRAD_IN_KELVIN, the inverse of
 * GradCelsiusInKelvin, and formats the result with runden.
 */
package de.elrovan.formelsammlung.berechnungen.sonstiges;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;

public final class KelvinInGradCelsius extends Formel implements IFormel {
    private double temperaturInKelvin;

    @Override
    public String berechne(boolean display) {
        return runden(display, temperaturInKelvin - NULL_GRAD_IN_KELVIN);
    }

    @Override
    public String getName() {
        return FormelnSonstiges.KELVININGRADCELSIUS.name();
    }

    @Override
    public void setEingaben(double eingabeTemperaturInKelvin, double... eingaben) {
        // Eingaben are ignored, and no check keeps the input at or above zero Kelvin, so negative
        // values convert as given.
        temperaturInKelvin = eingabeTemperaturInKelvin;
    }
}
