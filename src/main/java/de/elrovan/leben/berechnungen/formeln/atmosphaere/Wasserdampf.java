package de.elrovan.leben.berechnungen.formeln.atmosphaere;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Formel zur Berechnung von Punkten basierend auf Wasserdampf in der Atmosphäre.
 */
public final class Wasserdampf implements IFormel {
    /** {@inheritDoc} */
    @Override
    public int getPunkte(final Lebensraum lebensraum) {
        // Water vapour earns 5 points, and only when an atmosphere is present. Otherwise its flag
        // is ignored.
        if (lebensraum.isAtmosphaereVorhanden() && lebensraum.isWasserdampfVorhanden()) {
            return 5;
        }
        return 0;
    }
}
