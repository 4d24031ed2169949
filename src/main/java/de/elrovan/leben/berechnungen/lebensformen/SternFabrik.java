/*
 * Keeps the two star evaluators, Spektraltyp then Sternentstehungsgebiet, in a static list built
 * once at class load. getBewertungen hands out a read-only view, and LebensformenBewerter runs
 * these two last in its chain.
 */
package de.elrovan.leben.berechnungen.lebensformen;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.stern.Spektraltyp;
import de.elrovan.leben.berechnungen.lebensformen.stern.Sternentstehungsgebiet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SternFabrik {

    private static final List<ILebensformenbewertung> BEWERTUNGEN;

    static {
        BEWERTUNGEN = new ArrayList<>();
        BEWERTUNGEN.add(new Spektraltyp());
        BEWERTUNGEN.add(new Sternentstehungsgebiet());
    }

    public static List<ILebensformenbewertung> getBewertungen() {
        return Collections.unmodifiableList(BEWERTUNGEN);
    }
}
