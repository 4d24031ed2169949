package de.elrovan.leben.berechnungen.lebensformen.atmosphaere;

import de.elrovan.leben.berechnungen.lebensformen.api.ILebensformenbewertung;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;

/**
 * Berechnet das Vorkommen von Lebensformen anhand von Wasserstoff in der Atmosphäre TODO nucleotolerante
 * Lebensformen??
 */
public final class Wasserstoff implements ILebensformenbewertung {

    @Override
    public Lebensformen getLebensformen(Lebensraum lebensraum, Lebensformen lebensformen) {
        Lebensformen ergebnis = lebensformen;
        // xerotolerante Lebensformen sind hypothetisch in dem durch Sauerstoff und Wasserstoff
        // ausgefüllten Spektrum denkbar
        ergebnis.setXerotolerante(lebensraum.isWasserstoffVorhanden());
        // oligotrophe Lebensformen könnten Wasserstoff als Energiequelle in geringen Mengen nutzen
        ergebnis.setOligotrophe(lebensraum.isWasserstoffVorhanden());
        return ergebnis;
    }
}
