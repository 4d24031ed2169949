package de.elrovan.leben.berechnungen.lebensformen.atmosphaere;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Berechnet das Vorkommen von Lebensformen anhand von Wasserdampf in der Atmosphäre TODO Welche
 * Lebensformen gibt es in Gefrierpunkterwärmten Wasserstoffatomosphären?
 */
public final class Wasserdampf implements ILebensformenbewertung {

    @Override
    public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
        Lebensformen ergebnis = lebensformen;
        // TODO trifft diese Beschreibung vielleicht eher auf Wasserstoff zu?
        // Xerotolerante Lebensformen werden nur bei vorhandenem Wasserdampf angenommen.
        if (lebensraum.isWasserdampfVorhanden()) {
            ergebnis.setXerotolerante(true);
            // TODO Woher kommt Wasserdampf bei oligotrophen Lebensformen?
            ergebnis.setOligotrophe(true);
        } else {
            // Xerotolerante is cleared here, but oligotrophe stays as received. Wasserstoff later
            // reassigns both.
            ergebnis.setXerotolerante(false);
        }
        return ergebnis;
    }
}
