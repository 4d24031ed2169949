package de.elrovan.leben.berechnungen.formeln.atmosphaere;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Formel zur Berechnung von Punkten basierend auf Kohlenstoffdioxid in der Atmosphäre.
 */
public final class Kohlenstoffdioxid implements IFormel {
    /** {@inheritDoc} */
    @Override
    public int getPunkte(final Lebensraum lebensraum) {
        // A gas only counts when an atmosphere exists, so a set CO2 flag on a body with no
        // atmosphere scores 0.
        if (lebensraum.isAtmosphaereVorhanden() && lebensraum.isKohlenstoffdioxidVorhanden()) {
            return 3;
        }
        return 0;
    }
}
