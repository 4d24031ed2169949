/*
 * Converts a temperature from degrees Celsius to Kelvin by adding the NULL_GRAD_IN_KELVIN offset
 * inherited from Formel, then formats the result with runden.
 */
package de.elrovan.formelsammlung.berechnungen.sonstiges;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;

public final class GradCelsiusInKelvin extends Formel implements IFormel {
    private double temperaturInGradCelsius;

    @Override
    public String berechne(boolean display) {
        return runden(display, temperaturInGradCelsius + NULL_GRAD_IN_KELVIN);
    }

    @Override
    public String getName() {
        return FormelnSonstiges.GRADCELSIUSINKELVIN.name();
    }

    @Override
    public void setEingaben(double eingabeTemperaturInGradCelsius, double... eingaben) {
        // Only the main value is used; anything passed in eingaben is ignored, so an empty array
        // is fine.
        temperaturInGradCelsius = eingabeTemperaturInGradCelsius;
    }
}
