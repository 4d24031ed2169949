/*
 * Computes habitable-zone bounds for F, G, K and M stars as the square root of a luminosity
 * divided by a fixed flux factor per spectral class, with the luminosity obtained from diameter
 * and temperature. Only the first character of the spectral class is used, and the bounds persist
 * in fields for the getters.
 */
package de.elrovan.datamodel.formeln;

import de.elrovan.datamodel.api.IElrovanObjekt;

import java.util.List;

/**
 * Berechnete die Habitabile Zone nach Kasting 1993 anhand von Kennzahlen
 * der Spektralklasse, unterstützt Star Types F, G, K, M
 */
public final class HabitateZoneKasting1993Sptyp extends Konstanten implements IHabitateZone {

    private final List<Character> supportedSpTypes = List.of('F', 'G', 'K', 'M');
    private final SternleuchtkraftTemperatur sternleuchtkraft;

    private double innereHZ;
    private double aeussereHZ;

    public HabitateZoneKasting1993Sptyp() {
        this.sternleuchtkraft = new SternleuchtkraftTemperatur();
    }

    @Override
    public boolean berechne(IElrovanObjekt objekt) {

        if (objekt.isTemperaturUnbekannt() || objekt.isDurchmesserUnbekannt() || objekt.isSpektralklasseUnbekannt()) {
            return false;
        }

        if (!supportedSpTypes.contains(objekt.getSpektralklasse().charAt(0))) {
            return false;
        }

        return berechne(
                objekt.getTemperatur(),
                objekt.getDurchmesser(),
                objekt.getSpektralklasse().charAt(0)
        );
    }

    public boolean berechne(double temperatur, double durchmesser, char spektralklasse) {
        double solarF = sternleuchtkraft.getErgebnis(durchmesser, temperatur);
        var innereHZKennzahl = getKennzahlInnereHZ(spektralklasse);
        var aeussereHZKennzahl = getKennzahlAeussereHZ(spektralklasse);

        // Unsupported classes can reach this point through the public three-argument method; the
        // fields then keep the values of an earlier call, or 0.0 if there was none.
        if ((innereHZKennzahl == 0) || (aeussereHZKennzahl == 0)) {
            return false;
        }

        // Example: a G star with luminosity 1 gives an inner bound of sqrt(1/1.41) ≈ 0.842 and an
        // outer bound of sqrt(1/0.36) ≈ 1.667.
        this.innereHZ = Math.pow(solarF / innereHZKennzahl, 0.5);
        this.aeussereHZ = Math.pow(solarF / aeussereHZKennzahl, 0.5);

        // A NaN from a negative luminosity fails both comparisons, so the method returns false.
        return innereHZ > 0 && aeussereHZ > 0;
    }

    @Override
    public double getAeussereHZ() {
        return this.aeussereHZ;
    }

    @Override
    public double getInnereHZ() {
        return this.innereHZ;
    }

    /**
     * K and M share the same factors, both here and in the outer table.
     */
    private double getKennzahlInnereHZ(char spektralklasse) {
        switch (spektralklasse) {
            case 'F':
                return 1.90d;
            case 'G':
                return 1.41d;
            case 'K':
            case 'M':
                return 1.05d;
        }
        return 0.0d;
    }

    private double getKennzahlAeussereHZ(char spektralklasse) {
        switch (spektralklasse) {
            case 'F':
                return 0.46d;
            case 'G':
                return 0.36d;
            case 'K':
            case 'M':
                return 0.27d;
        }
        return 0.0d;
    }
}
