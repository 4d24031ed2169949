package de.elrovan.simulationen.exoplanetensystem.real;

import java.util.List;

/// Helferklasse für die planeten-namen des Exoplanetensystems.
public final class PlanetNameUtil {
    private PlanetNameUtil() {}

    /// Alle namen eines planeten werden gegeneinander verglichen. Der kürzeste name
    /// repräsentiert den planeten im Exoplanetensystem.
    /// @param planetNamen alle namen des planeten.
    /// @return der bevorzugte planeten-name
    public static String getShortestName(List<String> planetNamen) {
        // Names of 100 characters or more never replace the first entry, so if every name is that
        // long the first one is returned.
        int minLength = 100;
        // Throws NoSuchElementException on an empty list.
        String returnName = planetNamen.getFirst();

        for (String name : planetNamen) {
            // Strict comparison: on equal length the earliest name in the list wins.
            if (name.length() < minLength) {
                minLength = name.length();
                returnName = name;
            }
        }
        return returnName;
    }

    /// Ermittlung der planetennummer aus dem planeten-namen, mit priorität auf die
    /// punktuelle notation (also stern-name gefolgt von punkt und der nummer oder
    /// buchstabe) und, wenn kein punkt vorhanden ist, die alternative trennung über
    /// leerzeichen.
    /// @param name der planetenname.
    /// @return planetennummer oder buchstabe. wenn das muster des planetennamen nicht
    /// passt, der übergebene name.
    public static String getPlanetenNummer(String name) {
        String nummer;

        int dotIndex = name.indexOf('.');
        // A dot at index 0 or 1 is ignored and the name falls through to the space split; e.g.
        // "Kepler-22.b" gives "b".
        if (dotIndex > 1) {
            nummer = name.substring(dotIndex + 1);
        } else {
            String[] split = name.split(" ");
            if (split.length > 1) { // nimmt das letzte token, z.B. 'b' aus '16 Cyg b'
                nummer = split[split.length-1];
            }
            else {
                nummer = name;
            }
        }
        return nummer;
    }
}
