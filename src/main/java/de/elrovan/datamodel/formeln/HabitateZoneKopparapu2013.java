/*
 * Computes habitable-zone bounds for stars of 2600 to 7200 K whose luminosity class is V, VI or
 * unknown. The luminosity comes from diameter and temperature, otherwise from a radius derived
 * from the absolute magnitude, otherwise from the mass. Each bound is the square root of that
 * luminosity over an effective flux given by a fourth-degree polynomial in the temperature offset
 * from the sun. The runaway-greenhouse set gives the inner bound and the maximum-greenhouse set
 * gives the outer bound.
 */
package de.elrovan.datamodel.formeln;

import de.elrovan.datamodel.api.IElrovanObjekt;

/**
 * Berechnet die habitable Zone nach Kopparapu u.a. 2013
 */
public final class HabitateZoneKopparapu2013 extends Konstanten implements IHabitateZone {

    /**
     * For each boundary, S_EFFECTIVE_0 is the flux at solar temperature, and A to D multiply the
     * first to fourth powers of the temperature offset.
     */
    private static final double S_EFFECTIVE_0_VENUS = 1.7753d;
    private static final double S_EFFECTIVE_0_RUNNAWAY_GREENHOUSE = 1.0512d;
    private static final double S_EFFECTIVE_0_EARLY_MARS = 0.3179d;
    private static final double S_EFFECTIVE_0_MAX_GREENHOUSE = 0.3438d;

    private static final double A_VENUS = 1.4316e-04;
    private static final double A_RUNNAWAY_GREENHOUSE = 1.3242e-04;
    private static final double A_MARS = 5.4513e-05;
    private static final double A_MAX_GREENHOUSE = 5.8942e-05;

    private static final double B_VENUS = 2.9875e-09;
    private static final double B_RUNNAWAY_GREENHOUSE = 1.5418e-08;
    private static final double B_MARS = 1.5313e-09;
    private static final double B_MAX_GREENHOUSE = 1.6558e-09;

    private static final double C_VENUS = -7.5702e-11;
    private static final double C_RUNNAWAY_GREENHOUSE = -7.9895e-12;
    private static final double C_MARS = -2.7786e-12;
    private static final double C_MAX_GREENHOUSE = -3.0045e-12;

    private static final double D_VENUS = -1.1635e-15;
    private static final double D_RUNNAWAY_GREENHOUSE = -1.8328e-15;
    private static final double D_MARS = -4.8997e-16;
    private static final double D_MAX_GREENHOUSE = -5.2983e-16;

    /**
     * One luminosity helper is created per calculator and reused across calls.
     */
    private final SternleuchtkraftTemperatur sternleuchtkraft;

    private double innereHZ;
    private double aeussereHZ;

    public HabitateZoneKopparapu2013() {
        this.sternleuchtkraft = new SternleuchtkraftTemperatur();
    }

    @Override
    public boolean berechne(IElrovanObjekt objekt) {
        // Temperatur 2600 - 7200K
        if (objekt.isTemperaturUnbekannt()) {
            return false;
        }
        // Both limits are inclusive.
        if (objekt.getTemperatur() < 2600 || objekt.getTemperatur() > 7200) {
            return false;
        }

        // V Hauptreihenstern V | VI Unterzwerge VI | unbekannt
        if (!objekt.isLeuchtkraftklasseUnbekannt()
                && !"V".equals(objekt.getLeuchtkraftklasse())
                && !"VI".equals(objekt.getLeuchtkraftklasse())) {
            return false;
        }

        double leuchtkraft;
        if (!objekt.isDurchmesserUnbekannt()) {
            leuchtkraft = sternleuchtkraft.getLeuchtkraft(objekt.getDurchmesser(), objekt.getTemperatur());
        } else if (objekt.isDurchmesserUnbekannt() && !objekt.isAbsoluteHelligkeitUnbekannt()) {
            // This is the radius relative to the sun, from L = 10^(-0.4 (M - 4.82)) and L = R^2
            // (T/Tsun)^4. With M = 4.82 and T = 5778 it comes out as 1.
            double radius = Math.sqrt(Math.pow(10d, -0.4d * (objekt.getAbsoluteHelligkeit() - SONNENHELLIGKEIT_ABSOLUT))) / Math.pow(objekt.getTemperatur() / SONNENTEMPERATUR, 2);
            leuchtkraft = sternleuchtkraft.getLeuchtkraft(radius, objekt.getTemperatur());
        } else {
            if (objekt.isMasseUnbekannt()) {
                return false;
            }
            // Reached only when both the diameter and the absolute magnitude are unknown.
            leuchtkraft = sternleuchtkraft.getLeuchtkraft(objekt.getMasse());
        }

        this.innereHZ = 0;
        this.aeussereHZ = 0;

        berechne(objekt.getTemperatur(), leuchtkraft);
        // A negative flux quotient yields NaN, which fails both checks.
        return (this.innereHZ > 0 && this.aeussereHZ > 0);
    }

    private void berechne(double temperature, double solarF) {

        // At T = 5778 the offset is 0, so the fluxes reduce to 1.0512 and 0.3438; a luminosity of
        // 1 then gives bounds of about 0.975 and 1.705.
        double temp = temperature - SONNENTEMPERATUR;

        double innerSolarF = S_EFFECTIVE_0_RUNNAWAY_GREENHOUSE + A_RUNNAWAY_GREENHOUSE * temp
                + B_RUNNAWAY_GREENHOUSE * Math.pow(temp, 2) + C_RUNNAWAY_GREENHOUSE * Math.pow(temp, 3)
                + D_RUNNAWAY_GREENHOUSE * Math.pow(temp, 4);

        double outerSolarF = S_EFFECTIVE_0_MAX_GREENHOUSE + A_MAX_GREENHOUSE * temp
                + B_MAX_GREENHOUSE * Math.pow(temp, 2) + C_MAX_GREENHOUSE * Math.pow(temp, 3)
                + D_MAX_GREENHOUSE * Math.pow(temp, 4);

        this.innereHZ = Math.pow(solarF / innerSolarF, 0.5);
        this.aeussereHZ = Math.pow(solarF / outerSolarF, 0.5);
    }

    @Override
    public double getAeussereHZ() {
        return this.aeussereHZ;
    }

    @Override
    public double getInnereHZ() {
        return this.innereHZ;
    }
}
