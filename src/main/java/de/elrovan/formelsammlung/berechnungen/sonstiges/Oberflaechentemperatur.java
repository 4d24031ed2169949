/*
 * Estimates a planet's temperature from stellar luminosity, orbital distance in AE, albedo and a
 * greenhouse factor, once without and once with atmosphere. berechne stores both results in fields
 * in degrees Celsius, and the getters read them afterwards. Before the first call to berechne, the
 * getters return 0.0.
 */
package de.elrovan.formelsammlung.berechnungen.sonstiges;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;

/**
 * Berechnet die Oberflächentemperatur eines Planeten
 */
public final class Oberflaechentemperatur extends Formel implements IFormel {
    private static final String GRAD = String.valueOf('\u00B0');
    private double leuchtkraftStern;
    private double bahnabstandInAE;
    private double albedo;
    private double treibhauseffekt;

    private double temperaturOhneAtmosphaere;
    private double temperaturMitAtmosphaere;

    @Override
    public String berechne(boolean display) {
        // Irradiance scales with the inverse square of distance, so doubling bahnabstandInAE
        // quarters it; a distance of 0 gives Infinity.
        double ergebnis = leuchtkraftStern / Math.pow(bahnabstandInAE, 2) * SOLAR_KONSTANT;

        // 2.26816e-07 = 4 * Stefan-Boltzmann-Konstante
        temperaturOhneAtmosphaere = (ergebnis * (1 - albedo)) / 2.26816e-07;
        // Two square roots take the fourth root, which inverts the T⁴ law.
        temperaturOhneAtmosphaere = Math.sqrt(Math.sqrt(temperaturOhneAtmosphaere));
        temperaturOhneAtmosphaere -= NULL_GRAD_IN_KELVIN;

        // Dividing also by treibhauseffekt scales the Kelvin temperature by
        // treibhauseffekt^(-1/4), so a factor of 0.5 raises it by about 19%.
        temperaturMitAtmosphaere = (ergebnis * (1 - albedo)) / (2.26816e-07 * treibhauseffekt);
        temperaturMitAtmosphaere = Math.sqrt(Math.sqrt(temperaturMitAtmosphaere));
        temperaturMitAtmosphaere -= NULL_GRAD_IN_KELVIN;

        // The display flag and runden are bypassed: both values are rounded to whole degrees and
        // joined as, for example, "-18°C / 15°C". A NaN, such as one from an albedo above 1,
        // prints as 0.
        return Long.toString(Math.round(temperaturOhneAtmosphaere)) + GRAD + "C"
                + " / "
                + Long.toString(Math.round(temperaturMitAtmosphaere)) + GRAD + "C";
    }

    public double getTemperaturOhneAtmosphaere() {
        return temperaturOhneAtmosphaere;
    }

    public double getTemperaturMitAtmosphaere() {
        return temperaturMitAtmosphaere;
    }

    @Override
    public String getName() {
        return FormelnSonstiges.OBERFLAECHENTEMPERATUR.name();
    }

    @Override
    public void setEingaben(double eingabeLeuchtkraftStern, double... eingaben) {
        leuchtkraftStern = eingabeLeuchtkraftStern;
        bahnabstandInAE = eingaben[0];
        albedo = eingaben[1];
        treibhauseffekt = eingaben[2];
    }
}
