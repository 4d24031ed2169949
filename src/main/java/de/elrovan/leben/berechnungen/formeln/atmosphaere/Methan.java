package de.elrovan.leben.berechnungen.formeln.atmosphaere;

import de.elrovan.leben.berechnungen.formeln.api.IFormel;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Formel zur Berechnung von Punkten basierend auf Methan in der Atmosphäre.
 */
public final class Methan implements IFormel {
    /** {@inheritDoc} */
    @Override
    public int getPunkte(final Lebensraum lebensraum) {
        // Methane is only scored when an atmosphere is present. Otherwise the methane flag is
        // ignored.
        if (lebensraum.isAtmosphaereVorhanden() && lebensraum.isMethanVorhanden()) {
            return 1;
        }
        return 0;
    }
}
