package de.elrovan.leben.berechnungen.lebensformen.atmosphaere;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Berechnet das Vorkommen von Lebensformen anhand der Schwefelbestandteile in der Atmosphäre
 */
public final class Schwefel implements ILebensformenbewertung {

    @Override
    public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
        Lebensformen ergebnis = lebensformen;
        // Only raises flags. Without sulfur the incoming values stay, and an earlier true is never
        // cleared.
        if (lebensraum.isSchwefelVorhanden()) {
            ergebnis.setToxitolerante(true);
            ergebnis.setOligotrophe(true);
            // Von Schwefel lebende Lebensformen müssen acidophil sein.
            ergebnis.setAcidophile(true);
        }
        return ergebnis;
    }
}
