/*
 * Computes the mean density in g/cm^3 of an object treated as a sphere, after converting its mass
 * to kg and its diameter to m according to its category. Unknown or non-positive values give an
 * empty result, and a positive density is rounded to four decimals.
 */
package de.elrovan.datamodel.formeln;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.util.Optional;

public final class DensityCalculator {

    private DensityCalculator() {
    }

    // Konvertieren zu kg und m und dann in gcm^3

    public static Optional<Double> calcDensityInGcmCubic(IElrovanObjekt objekt) {
        if (objekt.isDurchmesserUnbekannt() || objekt.isMasseUnbekannt()) {
            return Optional.empty();
        }
        double masseInKg = getMasseInKg(objekt.getCategory(), objekt.getMasse());
        double durchmesserInMeter = getDurchmesserInMeter(objekt.getCategory(), objekt.getDurchmesser());
        // The negated comparison also rejects NaN, and it catches the 0.0 that the converters
        // return for categories outside their switches.
        if (!(masseInKg > 0) || !(durchmesserInMeter > 0)) {
            return Optional.empty();
        }

        // Kugelvolumen aus dem Durchmesser: PI / 6 * d^3, in cm^3
        double dichte = (masseInKg * 1000) / (Math.PI / 6 * Math.pow(durchmesserInMeter * 100, 3));
        if (dichte > 0) {
            // Example: one Jupiter mass over one Jupiter diameter is 1.898e30 g over about
            // 1.531e30 cm^3, so about 1.24.
            return Optional.of(Math.round(dichte * 10000.0) / 10000.0);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Planets and brown dwarfs are given in Jupiter diameters and moons and asteroids in km. Stars
     * are given in solar diameters, which is why the solar radius is doubled.
     */
    private static double getDurchmesserInMeter(ObjektKategorie category, double durchmesser) {
        switch (category) {
            case PLANETEN:
            case BR_ZWERGE:
                return (durchmesser * Konstanten.JUPITERDURCHMESSER_KM * 1000d);
            case MONDE:
            case ASTEROIDEN:
                return (durchmesser * 1000);
            case STERNE:
                return (durchmesser * Konstanten.SONNENRADIUS_IN_KM * 2d * 1000d);
            default:
                return 0.0;
        }
    }

    private static double getMasseInKg(ObjektKategorie category, double masse) {
        switch (category) {
            case PLANETEN:
            case BR_ZWERGE:
                return (masse * Konstanten.JUPITERMASSE_KG);
            case MONDE:
            case ASTEROIDEN:
                return masse;
            case STERNE:
                return (masse * Konstanten.SONNENMASSE_IN_KG);
            default:
                return 0.0;
        }
    }

}
