/*
 * Estimates habitable-zone bounds from a star's temperature and a luminosity value: each bound is
 * the square root of the luminosity divided by a flux that is a quadratic in temperature. The
 * object path gets the luminosity from SternleuchtkraftTemperatur using diameter and temperature,
 * and the results stay in fields that the getters read until the next call.
 */
package de.elrovan.datamodel.formeln;

import de.elrovan.datamodel.api.IElrovanObjekt;

/**
 * Berechnete die Habitabile Zone mit der Formel nach Kasting 1993 als
 * Polynome zweiten Grades
 */
public final class HabitateZoneKasting1993Simple extends Konstanten implements IHabitateZone {

    private double zoneInnen;
    private double zoneAussen;

    public void berechne(double temperature, double solarF) {
        double inner = (4.1900000000000003e-07) * Math.pow(temperature, 2)
                - 2.139e-03 * temperature + 1.296;

        double outer = (6.19e-08) * Math.pow(temperature, 2)
                - 1.319e-04 * temperature + 2.341e-01;

        Double iHZ = Math.pow(solarF / inner, 0.5);
        Double aHZ = Math.pow(solarF / outer, 0.5);
        // A negative flux quotient makes the square root NaN, and the inner bound then takes the
        // outer value.
        if (iHZ.isNaN()) {
            iHZ = aHZ;
        }
        this.zoneInnen = iHZ;
        this.zoneAussen = aHZ;

    }

    @Override
    public boolean berechne(IElrovanObjekt objekt) {
        if (objekt.isTemperaturUnbekannt() || objekt.isDurchmesserUnbekannt()) {
            return false;
        }
        double solarF = new SternleuchtkraftTemperatur().getErgebnis(objekt.getDurchmesser(), objekt.getTemperatur());
        berechne(objekt.getTemperatur(), solarF);

        return (zoneInnen > 0 && zoneAussen > 0);
    }

    @Override
    public double getAeussereHZ() {
        return this.zoneAussen;
    }

    @Override
    public double getInnereHZ() {
        return this.zoneInnen;
    }
}
