package de.elrovan.datamodel.formeln;

import java.util.Optional;

public class EarthSimilarityIndexSolSystemCalculator {

    /**
     * Weight exponents for radius, density, escape velocity and surface temperature.
     */
    private static final double WI_RADIUS = 0.57;
    private static final double WI_DENSITY = 1.07;
    private static final double WI_VELOCITY = 0.70;
    private static final double WI_TEMPERATURE = 5.58;

    /**
     * Berechnet den Earth Similarity Index.
     * Wichtig:
     * Der Durchmesser muss als Jupiterdurchmesser angegeben werden.
     * Die Masse muss als Jupitermassen angegeben werden.
     * Die Temperatur muss in Kelvin angegeben werden.
     *
     * @param durchmesser der Durchmesser als Jupiterdurchmesser
     * @param masse       die Masse in Jupitermassen
     * @param temperatur  die Temperatur in Kelvin
     * @return den Earth Similarity Index oder {@link Optional#empty()}, wenn er nicht berechnet werden konnte
     */
    public Optional<Double> calcESI(double durchmesser, double masse, double temperatur) {
        // Zero mass or diameter and non-positive temperatures cannot give an index.
        if (durchmesser == 0 || masse == 0 || temperatur <= 0) {
            return Optional.empty();
        } else {
            Optional<Double> secondCosmicVelocityAsOptional = new EscapeVelocityCalculator().calculateSecondCosmicVelocity(masse, durchmesser);
            if (secondCosmicVelocityAsOptional.isEmpty()) {
                return Optional.empty();
            }

            double planetRadiusKm = (durchmesser / 2) * Konstanten.JUPITERDURCHMESSER_KM;
            // Density here is kg/km^3; unit mismatch does not matter because only the ratio to
            // Earth's density in the same units is used.
            double planetDichte = (masse * Konstanten.JUPITERMASSE_KG) / ((4d / 3d) * Math.PI * Math.pow(planetRadiusKm, 3));
            double erdeDichte = (Konstanten.ERDMASSE_IN_KG) / ((4d / 3d) * Math.PI * Math.pow(Konstanten.ERDRADIUS_IN_KM, 3));

            double radiusVal = (planetRadiusKm - Konstanten.ERDRADIUS_IN_KM) / (planetRadiusKm + Konstanten.ERDRADIUS_IN_KM);
            // 1 - |(x - x0)/(x + x0)| is 1 for an Earth value and falls toward 0 as the value
            // departs from it.
            double radiusFactor = Math.pow(1d - (radiusVal<0 ? radiusVal*-1d : radiusVal), WI_RADIUS);

            double dichteVal = (planetDichte - erdeDichte) / (planetDichte + erdeDichte);
            double dichteFactor = Math.pow(1d - (dichteVal<0 ? dichteVal*-1d : dichteVal), WI_DENSITY);

            double velocityVal = (secondCosmicVelocityAsOptional.get() - Konstanten.ZWEITE_KOSMISCHE_GESCHWINDIGKEIT_IN_KMS) / (secondCosmicVelocityAsOptional.get() + Konstanten.ZWEITE_KOSMISCHE_GESCHWINDIGKEIT_IN_KMS);
            double velocityFactor = Math.pow(1d - (velocityVal<0 ? velocityVal*-1d : velocityVal), WI_VELOCITY);

            double temperatureVal = (temperatur - Konstanten.TEMPERATUR_ERDE_IN_KELVIN) / (temperatur + Konstanten.TEMPERATUR_ERDE_IN_KELVIN);
            double temperatureFactor = Math.pow(1d - (temperatureVal<0 ? temperatureVal*-1d : temperatureVal), WI_TEMPERATURE);

            // Nested square roots form the fourth root of the product of the four weighted
            // factors.
            return Optional.of(Math.sqrt(Math.sqrt(radiusFactor * dichteFactor) * Math.sqrt(velocityFactor * temperatureFactor)));
        }
    }
}
