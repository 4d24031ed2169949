/*
 * Supplies the three planetary-system formulas as a fixed static list, built during class
 * initialization and returned as an unmodifiable view that PunkteBerechner merges with the other
 * factories' formulas.
 */
package de.elrovan.leben.berechnungen.formeln;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.berechnungen.formeln.planetensystem.Entstehung;
import de.elrovan.leben.berechnungen.formeln.planetensystem.Gasplanet;
import de.elrovan.leben.berechnungen.formeln.planetensystem.Mondsystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listet alle Formeln rund um Planetensysteme auf.
 */
public final class PlanetensystemFabrik {
    private static final List<IFormel> FORMELN_PLANETENSYSTEM = new ArrayList<>();
    static {
        FORMELN_PLANETENSYSTEM.add(new Entstehung());
        FORMELN_PLANETENSYSTEM.add(new Gasplanet());
        FORMELN_PLANETENSYSTEM.add(new Mondsystem());
    }

    /**
     * Konstruktor - privat, damit nur die statische Liste zur Verfügung steht.
     */
    private PlanetensystemFabrik() {
        super();
    }

    /**
     * Calling add or remove on the returned view throws UnsupportedOperationException, so a caller
     * that needs a changed set must copy it first, as PunkteBerechner does with addAll.
     */
    public static List<IFormel> getFormeln() {
        return Collections.unmodifiableList(FORMELN_PLANETENSYSTEM);
    }
}
