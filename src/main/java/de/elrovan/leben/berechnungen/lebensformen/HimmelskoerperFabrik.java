/*
 * Collects the six celestial-body evaluators in a static list that is filled once at class load
 * and shared by every LebensformenBewerter. Their order here is the order in which they are
 * applied within the chain, after the atmosphere and element evaluators.
 */
package de.elrovan.leben.berechnungen.lebensformen;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.himmelskoerper.Bahnabstand;
import de.elrovan.leben.berechnungen.lebensformen.himmelskoerper.Kratereinschlaege;
import de.elrovan.leben.berechnungen.lebensformen.himmelskoerper.Kryovulkanismus;
import de.elrovan.leben.berechnungen.lebensformen.himmelskoerper.Oberflaechentemperatur;
import de.elrovan.leben.berechnungen.lebensformen.himmelskoerper.Ozean;
import de.elrovan.leben.berechnungen.lebensformen.himmelskoerper.Vulkanismus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HimmelskoerperFabrik {

    private static final List<ILebensformenbewertung> BEWERTUNGEN;

    static {
        BEWERTUNGEN = new ArrayList<>();
        BEWERTUNGEN.add(new Bahnabstand());
        BEWERTUNGEN.add(new Kratereinschlaege());
        BEWERTUNGEN.add(new Kryovulkanismus());
        BEWERTUNGEN.add(new Oberflaechentemperatur());
        BEWERTUNGEN.add(new Ozean());
        BEWERTUNGEN.add(new Vulkanismus());
    }

    public static List<ILebensformenbewertung> getBewertungen() {
        // Returns a read-only view, not a copy: callers cannot add or remove entries, and every
        // caller gets the same evaluator objects.
        return Collections.unmodifiableList(BEWERTUNGEN);
    }
}
