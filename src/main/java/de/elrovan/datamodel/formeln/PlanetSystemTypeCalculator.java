package de.elrovan.datamodel.formeln;

import java.util.List;

/**
 * Bestimmt den Planetensystemtyp anhand des alpha- und des omega-Parameters
 * der Halbachsen.
 */

public class PlanetSystemTypeCalculator {

    public enum PlanetSystemType {
        ANTI_ORDERED,
        ORDERED,
        SIMILAR,
        MIXED
    }

    /**
     * Needs at least two half-axes; with fewer, alpha divides by zero.
     */
    public PlanetSystemType determineType(List<Double> halfAxises) {
        // [alpha]
        double alpha = calcQuantities(halfAxises);
        // Negative alpha means half-axes shrink outward on average.
        if (alpha < -0.2) {
            return PlanetSystemType.ANTI_ORDERED;
        }
        if (alpha > 0.2) {
            return PlanetSystemType.ORDERED;
        }

        // nur wenn alpha zwischen -0.2 und +0.2 liegt
        // [omega]
        double omega = calcStandardDeviationModified(halfAxises);
        // [OmegaGr]
        double omegaGr =  Math.sqrt(halfAxises.size() - 1) / 2;
        // Threshold grows with planet count, e.g. five planets give sqrt(4)/2 = 1.
        if(omega <= omegaGr) {
            return PlanetSystemType.SIMILAR;
        } else {
            return PlanetSystemType.MIXED;
        }
    }

    /**
     * Charakterisiert die Größenänderung der Halbachsen. Sie wird durch den alpha-Parameter
     * eindeutig bestimmt.
     *
     * @param halfAxises HalfAxis (i.e. Planets)
     * @return alpha-Parameter; über +0.2 "ORDERED", unter -0.2 "ANTI_ORDERED",
     * dazwischen "SIMILAR" oder "MIXED"
     */
    public double calcQuantities(List<Double> halfAxises) {
        double summeInKlammer = 0d;

        for (int i = 0; i < halfAxises.size() - 1; i++) {
            double quantity = calcQuantity(halfAxises.get(i), halfAxises.get(i + 1));
            summeInKlammer = summeInKlammer + quantity;
        }

        // Mean of log10 ratios of neighbours, e.g. axes 1, 10, 100 give alpha = 1.
        return (1d / (halfAxises.size() - 1)) * summeInKlammer;

    }

    private double calcQuantity(double value1, double value2) {
        // List order matters; values must be positive or the logarithm is NaN or infinite.
        return Math.log10(value2 / value1);
    }

    /**
     * Omega-Parameter: Standardabweichung der Halbachsen geteilt durch ihren Mittelwert.
     * Bleibt Omega unterhalb des Omega-Grenzparameters (OmegaGr), gilt das System als "SIMILAR",
     * sonst als "MIXED".
     */
    public double calcStandardDeviationModified(List<Double> halfAxises) {
        return calcStandardDeviation(halfAxises) / calcAverage(halfAxises);
    }

    /**
     * Empirische Standardabweichung (Division durch n - 1).
     */
    public double calcStandardDeviation(List<Double> values) {
        double average = calcAverage(values);
        double sum = 0.0;
        for (double value : values) {
            sum = sum + Math.pow((value - average), 2);
        }

       return Math.sqrt(sum / (values.size() - 1));
    }

    private double calcAverage(List<Double> values) {
        double sum = 0.0;
        for (Double value : values) {
            sum += value;
        }
        return sum / values.size();
    }


}
