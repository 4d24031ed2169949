package de.elrovan.leben.berechnungen.formeln;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

import java.util.ArrayList;
import java.util.List;

/**
 * Diese Klasse fasst die verschiedenen Formeln zur Berechnung der Punktzahl zusammen.
 */
public final class PunkteBerechner {
    /**
     * The capacity of 5 is only a starting size. The list grows to hold every formula from all
     * five groups.
     */
    private final List<IFormel> alleFormeln = new ArrayList<>(5);

    /**
     * Konstruktor - befüllt die Liste der Formeln mit Inhalt.
     */
    public PunkteBerechner() {
        super();
        // Copies the formulas out of the read-only views, so this instance holds its own list.
        // Every group must be listed here, or its points are silently left out of the total.
        alleFormeln.addAll(AtmosphaerenFabrik.getFormeln());
        alleFormeln.addAll(ElementeFabrik.getFormeln());
        alleFormeln.addAll(HimmelskoerperFabrik.getFormeln());
        alleFormeln.addAll(PlanetensystemFabrik.getFormeln());
        alleFormeln.addAll(SternumgebungFabrik.getFormeln());
    }

    /**
     * Berechnet die Punkte für die übergebenen Informationen basierend auf den Definitionen in
     * {@link Lebensraum}.
     * @param iLebensraum Lebensraum
     * @return Punktzahl
     */
    public int berechnePunkteFuerAlleKriterien(final Lebensraum iLebensraum) {
        // Starts at zero and may end below zero, because some formulas return negative points.
        int punkte = 0;

        for (IFormel formel : alleFormeln) {
            // Plain sum of all formulas, so the order in which the groups were added does not
            // change the result.
            punkte += formel.getPunkte(iLebensraum);
        }

        return punkte;
    }
}
