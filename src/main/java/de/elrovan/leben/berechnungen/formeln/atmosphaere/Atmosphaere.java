package de.elrovan.leben.berechnungen.formeln.atmosphaere;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Formel zur Berechnung von Punkten basierend auf der Existenz einer Atmosphäre.
 */
public final class Atmosphaere implements IFormel {
    /** {@inheritDoc} */
    @Override
    public int getPunkte(final Lebensraum lebensraum) {
        // Awards 3 points with an atmosphere and -3 without, so the two cases differ by 6 points
        // in the total.
        if (lebensraum.isAtmosphaereVorhanden()) {
            return 3;
        }

        return -3;
    }
}
