package de.elrovan.leben.berechnungen.formeln.atmosphaere;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Formel zur Berechnung von Punkten basierend auf Stickstoff in der Atmosphäre.
 */
public final class Stickstoff implements IFormel {
    /** {@inheritDoc} */
    @Override
    public int getPunkte(final Lebensraum lebensraum) {
        // Nitrogen earns 3 points, and only when an atmosphere is present. Otherwise its flag is
        // ignored.
        if (lebensraum.isAtmosphaereVorhanden() && lebensraum.isStickstoffVorhanden()) {
            return 3;
        }
        return 0;
    }
}
