/*
 * Converts between stellar spectral-class letters and temperature ranges in both directions, and
 * supportsSptype guards the letter-to-range direction. Each of the eight classes O, B, A, F, G, K,
 * M and L gets a (lower, upper) pair whose bounds touch the neighbouring classes. Both conversions
 * throw IllegalArgumentException outside that table.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

public final class SptypTemperaturUtil {

    /**
     * Holds the same eight letters as the switch cases, so for a non-null letter supportsSptype is
     * true exactly when getTemperatureForSptyp does not throw. Matching is case-sensitive, so "g"
     * is not supported.
     */
    private static final Set<String> SUPPORTED_SPTYPES = Set.of("O","B","A","F","G","K","M","L");

    private SptypTemperaturUtil() {
        super();
    }

    public static boolean supportsSptype(final String pSptyp) {
        return SUPPORTED_SPTYPES.contains(pSptyp);
    }

    /**
     * The pair is (lower, upper). A null letter makes the switch throw NullPointerException.
     */
    public static Pair<Double, Double> getTemperatureForSptyp(final String pSptyp) {
        return switch (pSptyp) {
            case "O" -> Pair.of(Double.valueOf(25000.0), Double.valueOf(50000.0));
            case "B" -> Pair.of(Double.valueOf(10000.0), Double.valueOf(25000.0));
            case "A" -> Pair.of(Double.valueOf(7600.0), Double.valueOf(10000.0));
            case "F" -> Pair.of(Double.valueOf(6000.0), Double.valueOf(7600.0));
            case "G" -> Pair.of(Double.valueOf(5100.0), Double.valueOf(6000.0));
            case "K" -> Pair.of(Double.valueOf(3600.0), Double.valueOf(5100.0));
            case "M" -> Pair.of(Double.valueOf(2300.0), Double.valueOf(3600.0));
            case "L" -> Pair.of(Double.valueOf(1900.0), Double.valueOf(2300.0));
            default -> throw new IllegalArgumentException(
                    "Stern mit Sptyp " + pSptyp + " außerhalb der Erwartung!");
        };
    }

    /**
     * Thresholds are tested from hot to cold with >=, so a shared bound goes to the hotter class:
     * 6000.0 gives F, while 5999.9 gives G. O needs more than 25000.0, so 25000.0 itself gives B.
     * O has no upper cap, and anything below 1900.0 throws.
     */
    public static String getSptypForTemperature(final double pTemperatur) {
        if (pTemperatur > 25000.0) {
            return "O";
        }
        if (pTemperatur >= 10000.0) {
            return "B";
        }
        if (pTemperatur >= 7600.0) {
            return "A";
        }
        if (pTemperatur >= 6000.0) {
            return "F";
        }
        if (pTemperatur >= 5100.0) {
            return "G";
        }
        if (pTemperatur >= 3600.0) {
            return "K";
        }
        if (pTemperatur >= 2300.0) {
            return "M";
        }
        if (pTemperatur >= 1900.0) {
            return "L";
        }
        throw new IllegalArgumentException(
                "Stern mit Temperatur " + pTemperatur + " außerhalb der Erwartung!");
    }

}
