/*
 * Provides a static list holding only the Gasplanet evaluator, built once at class load.
 * getBewertungen returns a read-only view of it, and LebensformenBewerter applies it after the
 * celestial-body evaluators.
 */
package de.elrovan.leben.berechnungen.lebensformen;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.planetensystem.Gasplanet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlanetensystemFabrik {

    private static final List<ILebensformenbewertung> BEWERTUNGEN;

    static {
        BEWERTUNGEN = new ArrayList<>();
        BEWERTUNGEN.add(new Gasplanet());
    }

    public static List<ILebensformenbewertung> getBewertungen() {
        return Collections.unmodifiableList(BEWERTUNGEN);
    }
}
