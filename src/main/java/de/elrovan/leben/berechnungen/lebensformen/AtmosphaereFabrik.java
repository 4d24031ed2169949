/*
 * Holds the four atmosphere evaluators in one static list, built once at class load and shared by
 * every caller. LebensformenBewerter applies them in this order, so Wasserstoff, coming last,
 * overwrites the xerotolerante and oligotrophe flags that Schwefel and Wasserdampf set.
 */
package de.elrovan.leben.berechnungen.lebensformen;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.atmosphaere.Atmoshpaere;
import de.elrovan.leben.berechnungen.lebensformen.atmosphaere.Schwefel;
import de.elrovan.leben.berechnungen.lebensformen.atmosphaere.Wasserdampf;
import de.elrovan.leben.berechnungen.lebensformen.atmosphaere.Wasserstoff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AtmosphaereFabrik {

    private static final List<ILebensformenbewertung> BEWERTUNGEN;

    static {
        BEWERTUNGEN = new ArrayList<>();
        BEWERTUNGEN.add(new Atmoshpaere());
        BEWERTUNGEN.add(new Schwefel());
        BEWERTUNGEN.add(new Wasserdampf());
        BEWERTUNGEN.add(new Wasserstoff());
    }

    public static List<ILebensformenbewertung> getBewertungen() {
        // Read-only view of the shared list: add or remove calls throw
        // UnsupportedOperationException.
        return Collections.unmodifiableList(BEWERTUNGEN);
    }
}
