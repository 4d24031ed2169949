package de.elrovan.leben.berechnungen.formeln.atmosphaere;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Formel zur Berechnung von Punkten basierend auf Schwefel in der Atmosphäre.
 */
public final class Schwefel implements IFormel {
    /** {@inheritDoc} */
    @Override
    public int getPunkte(final Lebensraum lebensraum) {
        // Sulfur earns 5 points, among the highest gas scores, and only when an atmosphere is
        // present.
        if (lebensraum.isAtmosphaereVorhanden() && lebensraum.isSchwefelVorhanden()) {
            return 5;
        }
        return 0;
    }
}
