package de.elrovan.datamodel.formeln;

/**
 * Berechnet Helligkeitswerte für Sterne.
 */
public final class SternHelligkeitUtil {
        
    /**
     * Private Konstruktor für Utility-Klasse
     */
    private SternHelligkeitUtil() {
        // Private Konstruktor
    }

    /**
     * Berechnet die absolute Helligkeit.
     * 
     * @param entfernungParsec Entfernung in Parsec
     * @param scheinbareHelligkeitMag Scheinbare Helligkeit in Magnitude
     * @return Absolute Helligkeit in Magnitude
     */
    public static double berechneAbsoluteHelligkeit(double entfernungParsec, double scheinbareHelligkeitMag) {
        // Distance modulus solved for M: M = m - 5*log10(d) + 5. Example: m = 10, d = 100 pc gives
        // 10 - 10 + 5 = 5. A distance of 0 gives +infinity and a negative one gives NaN.
        return -1 * (5 * Math.log10(entfernungParsec) - 5 - scheinbareHelligkeitMag);
    }
}
