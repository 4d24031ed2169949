package de.elrovan.leben.berechnungen.lebensformen.atmosphaere;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Berechnet das Vorkommen von Lebensformen anhand der Atmosphäre
 */
public final class Atmoshpaere implements ILebensformenbewertung {

    // TODO Woher kommen mikrobielle Lebensformen in einer atmosphärelosen Sauerstoff-Kohlenstoffwelt?
    @Override
    public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
        // Same instance as the argument, so changes are visible to the caller.
        Lebensformen ergebnis = lebensformen;
        // Endolithische Lebensformen ernähren sich von Mineralien wie z. B. Schwefel, Eisen und
        // Salz.
        ergebnis.setEndolithe(true);
        // Endolithe and barophile are set for every habitat, whatever lebensraum holds.
        ergebnis.setBarophile(true);
        // With an atmosphere, both flags stay as received. A true from the caller is never cleared
        // here.
        if (!lebensraum.isAtmosphaereVorhanden()) {
            // toxitolerante Lebensformen tolerieren toxische Umgebungen bzw. Atmosphären mit Beimengungen
            // oder stark abweichenden Zusammensetzungen.
            ergebnis.setToxitolerante(true);
            // strahlungstolerante Lebensform
            ergebnis.setRadiophile(true);
        }

        return ergebnis;
    }
}
