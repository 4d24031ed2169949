package de.elrovan.leben.berechnungen.lebensformen.api;

import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * The returned object is the input to the next evaluation. The shown implementations change the
 * passed instance and return it.
 */
public interface ILebensformenbewertung {

    /**
     * Bewertet die Eigenschaften des Lebensraumes und bestimmt die möglichen Lebensformen
     *
     * @param lebensraum Der zu bewertende Lebensraum
     * @param lebensformen Die zugeordneten Lebensformen
     * @return Gibt die modifizierten Lebensformen zurück
     */
    Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen);
}
