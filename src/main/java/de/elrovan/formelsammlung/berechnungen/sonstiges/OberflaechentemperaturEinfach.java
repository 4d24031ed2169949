/*
 * Computes a planet's temperature without atmosphere in one step, as the fourth root of
 * L·(1−albedo) / (16·π·d²·BOLTZMANNKONSTANTE). Unlike in Oberflaechentemperatur, the field and its
 * getter keep the value in Kelvin; only the returned string is shifted to Celsius.
 */
package de.elrovan.formelsammlung.berechnungen.sonstiges;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;

public final class OberflaechentemperaturEinfach extends Formel implements IFormel {
    private static final String GRAD = String.valueOf('\u00B0');
    private double leuchtkraftStern;
    private double bahnabstandInAE;
    private double albedo;
    private double temperaturOhneAtmosphaere;

    @Override
    public String berechne(boolean display) {
        double ergebnis = leuchtkraftStern * (1 - albedo);
        // 5.6704e-08 = Stefan-Boltzmann-Konstante
        double nenner = 16 * Math.PI * Math.pow(bahnabstandInAE, 2) * BOLTZMANNKONSTANTE;
        temperaturOhneAtmosphaere = ergebnis / nenner;
        // The exponent is written 1/4.0 rather than 1/4 because integer division would give
        // exponent 0 and always yield 1.
        temperaturOhneAtmosphaere = Math.pow(temperaturOhneAtmosphaere, 1 / 4.0);

        // The display flag is ignored; the text is the Celsius value rounded to whole degrees,
        // followed by a degree sign and C.
        return Long.toString(Math.round(temperaturOhneAtmosphaere - NULL_GRAD_IN_KELVIN)) + GRAD + "C";
    }

    public double getTemperaturOhneAtmosphaere() {
        return temperaturOhneAtmosphaere;
    }

    @Override
    public String getName() {
        return FormelnSonstiges.OBERFLAECHENTEMPERATUR_EINFACH.name();
    }

    @Override
    public void setEingaben(double eingabeLeuchtkraftStern, double... eingaben) {
        leuchtkraftStern = eingabeLeuchtkraftStern;
        bahnabstandInAE = eingaben[0];
        // eingaben needs at least two values, and a third one is not read here.
        albedo = eingaben[1];
    }
}
