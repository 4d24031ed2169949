package de.elrovan.leben.berechnungen.formeln.atmosphaere;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Formel zur Berechnung von Punkten basierend auf Sauerstoff in der Atmosphäre.
 */
public final class Sauerstoff implements IFormel {
    /** {@inheritDoc} */
    @Override
    public int getPunkte(final Lebensraum lebensraum) {
        // Oxygen is only scored when an atmosphere is present. Otherwise the oxygen flag has no
        // effect.
        if (lebensraum.isAtmosphaereVorhanden() && lebensraum.isSauerstoffVorhanden()) {
            return 1;
        }
        return 0;
    }
}
