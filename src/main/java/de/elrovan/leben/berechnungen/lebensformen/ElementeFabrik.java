/*
 * Builds a static list of the two element evaluators once at class load. Every call to
 * getBewertungen returns a read-only view of that same list, so all callers share the evaluator
 * instances.
 */
package de.elrovan.leben.berechnungen.lebensformen;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.elemente.Natrium;
import de.elrovan.leben.berechnungen.lebensformen.elemente.Phosphor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ElementeFabrik {

    private static final List<ILebensformenbewertung> BEWERTUNGEN;

    static {
        BEWERTUNGEN = new ArrayList<>();
        BEWERTUNGEN.add(new Natrium());
        BEWERTUNGEN.add(new Phosphor());
    }

    public static List<ILebensformenbewertung> getBewertungen() {
        return Collections.unmodifiableList(BEWERTUNGEN);
    }
}
