package de.elrovan.leben.berechnungen.formeln.api;

import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Formel zur Berechnung von Punkten für einen Lebensraum.
 */
public interface IFormel {
    /** Berechnet die Punktzahl basierend auf den in {@link Lebensraum} verfügbaren
     * Daten.
     * @param lebensraum Lebensraum
     * @return Punktzahl
     */
    int getPunkte(Lebensraum lebensraum);
}
