package de.elrovan.datamodel.formeln;

import de.elrovan.datamodel.api.IElrovanObjekt;

import java.util.Optional;

public class EarthSimilarityIndexExoplanetCalculator {

    /*Eingaen:
     *   Exoplanet:
     *       Durchmesser
     *       Entfernung
     *       Umlaufszeit
     *
     *   Exoplanet.stern): Stern in der der Plantet sich befindet
     *       absolute Helligkeit
     *       Durchmesser
     *       Temperatur
     *
     * */

    public Optional<Double> calcESI(IElrovanObjekt objekt, IElrovanObjekt planetenObjekt) {
        // The first argument supplies the star values and the second the planet values; swapping
        // them silently gives a wrong index.
        return calcESI(
                planetenObjekt.getDurchmesser(),
                planetenObjekt.getEntfernung(),
                planetenObjekt.getUmlaufszeit(),
                objekt.getAbsoluteHelligkeit(),
                objekt.getTemperatur(),
                objekt.getDurchmesser());
    }

    public Optional<Double> calcESI(double durchmesser,
                                    double entfernung,
                                    double umlaufszeit,
                                    double absolutehelligkeit,
                                    double temperaturStern,
                                    double durchmesserStern) {

        // Only an exactly zero diameter is rejected; negative diameters pass through.
        if (durchmesser == 0) {
            return Optional.empty();
        }

        double calcStarLum = calcStarLum(absolutehelligkeit, durchmesserStern, temperaturStern);
        // -1 is the sentinel from calcStarLum for insufficient star data.
        if (calcStarLum == -1) {
            return Optional.empty();
        }

        //Get appropriate distance from each info set
        double distanceAU;

        // A known distance is preferred; otherwise the distance in AU is estimated from the
        // orbital period.
        if (entfernung > 0) {
            distanceAU = entfernung;
        } else {
            distanceAU = calcDistanceFromPeriod(umlaufszeit);
        }
        if (distanceAU <= 0) {
            return Optional.empty();
        }

        // Flux scales with luminosity in solar units over distance squared, e.g. luminosity 4 at 2
        // AU gives 1368 W/m^2, the Earth value.
        double planetInsol = calcStarLum / Math.pow(distanceAU, 2) * Konstanten.ERDE_STELLAR_FLUX;

        // Index of 1 means Earth-like in both flux and diameter (diameter in Jupiter diameters);
        // each term is a normalised difference in [-1, 1].
        return Optional.of(1 - Math.sqrt(
                0.5 * (Math.pow(
                        (planetInsol - Konstanten.ERDE_STELLAR_FLUX) / (planetInsol + Konstanten.ERDE_STELLAR_FLUX), 2)
                        + Math.pow(
                        (durchmesser - Konstanten.ERDDURCHMESSER_IN_JUPITERDURCHMESSER) / (durchmesser + Konstanten.ERDDURCHMESSER_IN_JUPITERDURCHMESSER), 2)
                )
        ));
    }

    /**
     * Use Kepler's constant to get an approximate distance in AU
     * based on the period of a larger body. We use a=T^2/3.
     *
     * @param period period in days for the Kepler calculation
     * @return approximate distance from the star in AU.
     */
    private double calcDistanceFromPeriod(double period) {
        // With T in years, a = T^(2/3) in AU; e.g. 730.5 days gives 2^(2/3) ≈ 1.587 AU.
        return Math.pow(Math.pow(period / Konstanten.UMLAUFZEIT_ERDE_IN_TAGEN, 2), 1d / 3d);
    }

    private double calcStarLum(double absoluteHelligkeit, double durchmesserStern, double temperaturStern) {
        if (durchmesserStern > 0 && temperaturStern > 0) {
            // L = R^2 * T^4 in solar units with the diameter taken as solar multiples; the radius
            // constant cancels out.
            return Math.pow(durchmesserStern * Konstanten.SONNENRADIUS_IN_KM / Konstanten.SONNENRADIUS_IN_KM, 2)
                    * Math.pow(temperaturStern / Konstanten.SONNENTEMPERATUR, 4);

        } else if (absoluteHelligkeit > -100) {
            // Fallback from absolute magnitude; values at or below -100 are treated as unknown.
            return Math.pow(10, (Konstanten.SONNENHELLIGKEIT_ABSOLUT - absoluteHelligkeit) / 2.5);
        } else {
            return -1;
        }
    }
}
