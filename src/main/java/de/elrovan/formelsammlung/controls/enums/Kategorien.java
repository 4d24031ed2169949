/*
 * Enumerates the six formula categories and offers their names as a list of strings.
 */
package de.elrovan.formelsammlung.controls.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Fasst alle Formelkategorien zusammen.
 */
public enum Kategorien {

    UNIVERSUM, STERNE, GRAVITATION, TELESKOP, ZEITRECHNUNG, SONSTIGES;

    /**
     * Builds a new list on each call in declaration order, for example UNIVERSUM first and
     * SONSTIGES last, so callers may change it freely.
     */
    public static List<String> getAlleKategorien() {
        List<String> kategorien = new ArrayList<>(values().length);
        for (Kategorien kategorie : values()) {
            kategorien.add(kategorie.name());
        }
        return kategorien;
    }
}
