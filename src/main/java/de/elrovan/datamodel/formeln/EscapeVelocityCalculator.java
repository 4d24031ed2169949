package de.elrovan.datamodel.formeln;

import java.util.Optional;

/**
 * Berechnet die Fluchtgeschwindigkeit von Planeten.
 */
public class EscapeVelocityCalculator {

    /**
     * Berechnet die Fluchtgeschwindigkeit in km/s.
     *
     * @param masse       Masse in Jupitermassen
     * @param durchmesser in Jupiterdurchmesser
     * @return die Fluchtgeschwindigkeit in km/s
     */
    public Optional<Double> calculateSecondCosmicVelocity(double masse, double durchmesser) {
        if (masse <= 0 || durchmesser <= 0) {
            return Optional.empty();
        } else {
            // Converts to kg and km for the SI-based method.
            double massInKg = masse * Konstanten.JUPITERMASSE_KG;
            double durchmesserInKm = durchmesser * Konstanten.JUPITERDURCHMESSER_KM;
            return calculateSecondCosmicVelocity2(massInKg, durchmesserInKm);
        }
    }

    /**
     * Berechnet die Fluchtgeschwindigkeit in km/s.
     * Wichtig:
     * Die Masse muss in kg angegeben werden.
     * Der Durchmesser muss in km angegeben werden.
     *
     * @param masse       Masse in kg
     * @param durchmesser Durchmesser in km
     * @return die Fluchtgeschwindigkeit in km/s
     */
    public Optional<Double> calculateSecondCosmicVelocity2(double masse, double durchmesser) {
        if (masse <= 0 || durchmesser <= 0) {
            return Optional.empty();
        } else {
            // v = sqrt(2GM/r) with r in metres, then converted from m/s to km/s; e.g. Earth mass
            // and 12742 km give about 11.19 km/s.
            return Optional.of(Math.sqrt((2 * masse * Konstanten.GRAVITATIONSKONSTANTE) / ((durchmesser / 2d) * 1000d)) / 1000d);
        }
    }
}
