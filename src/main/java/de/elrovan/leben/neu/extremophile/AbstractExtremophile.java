/*
 * Base for extremophile life forms: a habitat is evaluated in two stages, first the general
 * criteria through AllgemeineKriterienPruefer and then the subclass's special conditions. The
 * counts of met and unmet criteria are then turned into a probability by BewertungssystemRechner.
 * The subclass hook sindSpezielleBedingungenErfuellt writes into the shared protokoll map and into
 * the two counter fields, which bewerteLebensraum resets before each run and reads afterwards.
 * Instances keep this state between calls, so two evaluations running at once on one instance
 * would interfere.
 */
package de.elrovan.leben.neu.extremophile;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.api.Lebensform;
import de.elrovan.leben.neu.api.Wahrscheinlichkeitsergebnis;
import de.elrovan.leben.neu.kriterien.AllgemeineKriterienPruefer;
import de.elrovan.leben.neu.kriterien.Kriterien;
import de.elrovan.leben.util.BewertungssystemRechner;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstrakte Klasse fr Extremophile. Dient als generische Implementierung die
 * von den konkreten Implementierungen der Extremophilen erbt.
 *
 */
public abstract class AbstractExtremophile implements Lebensform {

    /**
     * Counters written by the subclass hook; they are package-private so subclasses in this
     * package can update them directly.
     */
    int anzahlSpezielleBedingungenErfuellt;
    int anzahlSpezielleBedingungenNichtErfuellt;
    /**
     * This initial map is replaced on every bewerteLebensraum call by the general checker's
     * protocol, before the special checks add their entries.
     */
    Map<Kriterien, Boolean> protokoll = new HashMap<Kriterien, Boolean>();
    private Wahrscheinlichkeitsergebnis ergebnis;

    /**
     * Erzeugt eine neue Instanz von {@link AbstractExtremophile}.
     */
    public AbstractExtremophile() {
    }

    /**
     * Called from each subclass constructor, so an instance adds itself to the repository as soon
     * as Guice builds it.
     */
    void init(final ILebensformenRepository repository) {
        repository.registriere(this);
    }

    @Override
    public Wahrscheinlichkeitsergebnis bewerteLebensraum(final Lebensraum lebensraum) {
        // A new result object is created per call; the field keeps only the latest one for
        // getErgebnis.
        ergebnis = new Wahrscheinlichkeitsergebnis();
        ergebnis.setLebensform(this);
        ergebnis.setLebensraum(lebensraum);
        AllgemeineKriterienPruefer pruefer = new AllgemeineKriterienPruefer();
        BewertungssystemRechner wahrscheinlichkeitsRechner = new BewertungssystemRechner();

        // Zaehler aus vorherigen Bewertungen zuruecksetzen
        anzahlSpezielleBedingungenErfuellt = 0;
        anzahlSpezielleBedingungenNichtErfuellt = 0;

        // Nothing increments this before it is used, so the unmet count passed on comes only from
        // the special conditions.
        int anzahlKriterienNichtErfuellt = 0;
        double wahrscheinlichkeit = 0.0;
        boolean istLebenMoeglich = pruefer.sindAlleAllgemeinenKriterienErfuellt(lebensraum);

        // The protocol starts with the general checker's entries; special checks then add entries
        // keyed by Kriterien, and a key used in both stages keeps the special value.
        protokoll = pruefer.getProtokoll();

        if (istLebenMoeglich) {
            // TODO: Wahrscheinlichkeitsbewertung allgemeiner
            // Lebensbedingungen
            // ==> bei Phylen

            final int anzahlKriterien = pruefer.getAnzahlKriterien();
            // Special conditions are checked only when all general criteria hold; otherwise the
            // result is false with probability 0.0.
            istLebenMoeglich = sindSpezielleBedingungenErfuellt(lebensraum);
            if (istLebenMoeglich) {
                // Wahrscheinlichkeit berechnen
                int anzahlKriterienErfuellt = anzahlKriterien + anzahlSpezielleBedingungenErfuellt;
                anzahlKriterienNichtErfuellt += anzahlSpezielleBedingungenNichtErfuellt;
                // The met count is all general criteria, since reaching this point means they all
                // passed, plus the special ones the subclass credited. For example, 5 general
                // criteria plus Acidophilie's 4 give 9 met and 0 unmet. Unmet is normally 0 here
                // because the subclasses return true only when nothing failed.
                wahrscheinlichkeit =
                        wahrscheinlichkeitsRechner.berechneWahrscheinlichkeit(anzahlKriterienErfuellt,
                                anzahlKriterienNichtErfuellt);
            }

        }

        ergebnis.setIstLebenMoeglich(istLebenMoeglich);
        ergebnis.setWahrscheinlichkeit(wahrscheinlichkeit);

        ergebnis.setProtokoll(protokoll);
        // TODO: Wahrscheinlichkeit auch fr die Protokolle ausrechnen?
        return ergebnis;
    }

    /**
     * Prft die speziellen Bedingungen fr diesen Lebensformentyp.
     * 
     * @param lebensraum
     *            Der zu prfende Lebensraum.
     * @return der Boolsche Wert.
     */
    public abstract boolean sindSpezielleBedingungenErfuellt(Lebensraum lebensraum);

    /**
     * Counts the false arguments; for example (true, false, false) gives 2, and no arguments gives
     * 0.
     */
    int getAnzahlNichtErfuellterKriterien(final boolean... istKriteriumErfuellt) {
        int anzahl = 0;
        for (boolean conditionResult : istKriteriumErfuellt) {
            if (!conditionResult) {
                anzahl++;
            }
        }
        return anzahl;
    }

    // Getter
    /**
     * @return the ergebnis
     */
    public Wahrscheinlichkeitsergebnis getErgebnis() {
        return ergebnis;
    }

}
