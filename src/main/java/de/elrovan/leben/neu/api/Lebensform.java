package de.elrovan.leben.neu.api;

import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Mgliche Lebensform.
 *
 */
public interface Lebensform {

    /**
     * Bewertet den bergebenen Lebensraum, ob diese Lebensform darauf mglich
     * ist.
     * 
     * @param lebensraum
     *            Lebensraum, der bewertet werden soll.
     * @return Ein Bewertungsergebnis
     */
    Wahrscheinlichkeitsergebnis bewerteLebensraum(Lebensraum lebensraum);

    /**
     * Liefert den Namen der Lebensform.
     * 
     * @return Der Name
     */
    String getName();
}
