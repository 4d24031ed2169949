/*
 * Converts a designation that starts with a spelled-out letter name into one that uses the
 * character stored for that name. The constructor fills a fixed map once, mapping alternate
 * spellings to the same code point, and resolveFromBayerName does a prefix lookup against it.
 */
package de.elrovan.sternkarte.dao;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.HashMap;
import java.util.Map;

public class BayerNameToGreekService {
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    /**
     * No key is a prefix of another key, so at most one entry can match a given name, and the
     * unspecified HashMap iteration order cannot change the result.
     */
    private final Map<String, Integer> letterAndCharCode = new HashMap<>();

    public BayerNameToGreekService() {
        letterAndCharCode.put("Alpha", Integer.valueOf(945));
        letterAndCharCode.put("Beta", Integer.valueOf(946));
        letterAndCharCode.put("Gamma", Integer.valueOf(947));
        letterAndCharCode.put("Delta", Integer.valueOf(948));
        letterAndCharCode.put("Epsilon", Integer.valueOf(949));
        letterAndCharCode.put("Zeta", Integer.valueOf(950));
        letterAndCharCode.put("Eta", Integer.valueOf(951));
        letterAndCharCode.put("Theta", Integer.valueOf(952));
        letterAndCharCode.put("Iota", Integer.valueOf(953));
        letterAndCharCode.put("Kappa", Integer.valueOf(954));
        letterAndCharCode.put("Lambda", Integer.valueOf(955));
        letterAndCharCode.put("My", Integer.valueOf(956));
        letterAndCharCode.put("Mu", Integer.valueOf(956));
        letterAndCharCode.put("Ny", Integer.valueOf(957));
        letterAndCharCode.put("Nu", Integer.valueOf(957));
        letterAndCharCode.put("Xi", Integer.valueOf(958));
        letterAndCharCode.put("Ksi", Integer.valueOf(958));
        letterAndCharCode.put("Omikron", Integer.valueOf(959));
        letterAndCharCode.put("Omicron", Integer.valueOf(959));
        letterAndCharCode.put("Pi", Integer.valueOf(960));
        letterAndCharCode.put("Rho", Integer.valueOf(961));
        letterAndCharCode.put("Sigma", Integer.valueOf(963));
        letterAndCharCode.put("Tau", Integer.valueOf(964));
        letterAndCharCode.put("Ypsilon", Integer.valueOf(965));
        letterAndCharCode.put("Upsilon", Integer.valueOf(965));
        letterAndCharCode.put("Phi", Integer.valueOf(966));
        letterAndCharCode.put("Chi", Integer.valueOf(967));
        letterAndCharCode.put("Psi", Integer.valueOf(968));
        letterAndCharCode.put("Omega", Integer.valueOf(969));
    }


    /**
     * Matching is case-sensitive and requires the name to start with the key: "Alpha Centauri"
     * matches, while "alpha Centauri" and "Centauri Alpha" come back unchanged. A null argument
     * throws NullPointerException.
     */
    public String resolveFromBayerName(final String bayerName) {
        for (final String buchstabe : letterAndCharCode.keySet()) {
            if (bayerName.startsWith(buchstabe)) {
                // String.replace swaps every occurrence of the key in the name, not only the
                // leading one. The code point becomes a string through Character.toString(int).
                return bayerName.replace(buchstabe, Character.toString(letterAndCharCode.get(buchstabe).intValue()));
            }
        }

        return bayerName;
    }
}
