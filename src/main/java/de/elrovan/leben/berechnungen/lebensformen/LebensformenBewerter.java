/*
 * Chains every evaluator from the five factories over one habitat and feeds each one's
 * Lebensformen result into the next, so a later evaluator can overwrite flags that an earlier one
 * set.
 */
package de.elrovan.leben.berechnungen.lebensformen;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

import java.util.ArrayList;
import java.util.List;

public final class LebensformenBewerter {

    private final List<ILebensformenbewertung> bewertungen;

    public LebensformenBewerter() {
        // The capacity 5 is only a starting size; the five factories supply fifteen evaluators,
        // and the list grows as needed.
        this.bewertungen = new ArrayList<>(5);
        this.bewertungen.addAll(AtmosphaereFabrik.getBewertungen());
        this.bewertungen.addAll(ElementeFabrik.getBewertungen());
        this.bewertungen.addAll(HimmelskoerperFabrik.getBewertungen());
        this.bewertungen.addAll(PlanetensystemFabrik.getBewertungen());
        this.bewertungen.addAll(SternFabrik.getBewertungen());
    }

    /**
     * Throws NullPointerException for a null lebensraum or lebensformen, because the first
     * evaluator, Atmoshpaere, reads the habitat and sets flags on the passed object.
     */
    public Lebensformen bewerteHimmelskoerper(Lebensraum lebensraum, Lebensformen lebensformen) {
        Lebensformen ergebnis = lebensformen;
        for (ILebensformenbewertung lebensformenbewertung : this.bewertungen) {
            ergebnis = lebensformenbewertung.getLebensformen(lebensraum, ergebnis);
        }
        return ergebnis;
    }
}
