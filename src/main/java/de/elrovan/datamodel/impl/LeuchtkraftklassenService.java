package de.elrovan.datamodel.impl;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ILeuchtkraftklassenDao;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Service für die dynamische Bestimmung der Leuchtkraftklassen
 *
 */
public final class LeuchtkraftklassenService implements ILeuchtkraftklassenService {

    /**
     * Der Logger.
     */
    private final ILogging logging;

    /**
     * Wertebereiche der absoluten Helligkeit, nach denen eine Klassifizierung eines Sterns das Spektrums s mit der absoluten Helligkeit m
     * als einer LK k zugeordnet wird. Grundlage ist die Klassifizierung der Datenbank mit Sternen.
     */
    private final Double[][][] wertebereicheLernen = new Double[70][8][2];

    /**
     * Absolute Helligkeiten der Lern-Sterne je Spektraltyp und Leuchtkraftklasse.
     */
    private Double[][][] sterne;

    /**
     * Maximale Länge der Ziele Arrays des Spektrums.
     */
    private int arrayMaxLaenge;

    /**
     * Debug Modus ja/nein.
     */
    private final boolean debug = false;

    private final ILeuchtkraftklassenDao dao;

    /**
     * Konstruktor
     *
     * @param pLeuchtkraftklassenDao DAO für die Lerndaten
     */
    @Inject
    public LeuchtkraftklassenService(final ILeuchtkraftklassenDao pLeuchtkraftklassenDao) {
        this.dao = pLeuchtkraftklassenDao;
        logging = LoggingFactory.getLoggerForClass(getClass());
    }

    @Override
    public String predictLk(final String pSpektralTyp, final double pDurchschnittsHelligkeit) {
        // Magnitudes of -100 or below are rejected because -100 is the "no value" marker in
        // wertebereicheLernen.
        if (pDurchschnittsHelligkeit <= -100 || pSpektralTyp == null || pSpektralTyp.isEmpty() || "unbekannt".equals(pSpektralTyp)
                || "unknown".equals(pSpektralTyp)) {
            return null;
        }

        // Relearns from the DAO on every call, so each prediction costs a full data load.
        lerneLK();

        return klassifiziereStern(pSpektralTyp, pDurchschnittsHelligkeit);
    }

    /**
     * Klassifiziert einen Stern.
     *
     * @param pSpTyp    Spektraltyp von dem zu klassifizierenden Stern.
     * @param pAbsHelli Durchschnittliche absolute Helligkeit des zu klassifizierenden Sterns.
     * @return Leuchtkraftklasse des uebergebenen Sterns.
     */
    private String klassifiziereStern(final String pSpTyp, final double pAbsHelli) {

        // Index = letter base (B=10, A=20, … M=60) plus subclass digit, range 0–69. Example: "G2"
        // gives 42.
        final String[] dbAbfrage = { pSpTyp, pAbsHelli + "" };

        int spTypAsInt = getSptypAsInt(pSpTyp);

        final List<Integer> moeglicheLK = new ArrayList<>();

        // Fuer die Spektraltypen bei denen das Verhaeltnisse zwischen der Leuchtkraftklasse und der absoluten Helligkeit nicht eindeutig
        // zuordenbar ist.
        boolean istVariabel = false;

        // istVariabel is always false, so only the learned ranges [min, max] select candidate
        // classes.
        if (istVariabel) {
            for (int i = 0; i < 8; i++) {
                moeglicheLK.add(i);
            }
        } else {
            for (int i = 0; i < 8; i++) {
                if (pAbsHelli <= wertebereicheLernen[spTypAsInt][i][0] && pAbsHelli >= wertebereicheLernen[spTypAsInt][i][1]) {
                    moeglicheLK.add(i);
                }
            }
        }

        // When several classes match, the one with the nearest single learning star wins.
        // Distances of 100 or more leave index at -1, which falls back to klassifiziereUnbekannt.
        if (moeglicheLK.size() > 0) {
            // Es gibt mindestens eine mögliche LK.
            double entfernung = 100;
            int index = -1;
            if (moeglicheLK.size() > 1) {
                for (int i = 0; i < moeglicheLK.size(); i++) {
                    final double neu = getEntfernung(pAbsHelli, moeglicheLK.get(i), spTypAsInt);
                    if (neu < entfernung) {
                        entfernung = neu;
                        index = moeglicheLK.get(i);
                    }
                }
            } else {
                // Es gibt nur eine mögliche LK.
                index = moeglicheLK.get(0);
            }

            // Prüfe ob index ok ist.
            if (index <= -1) {
                index = klassifiziereUnbekannt(pAbsHelli, spTypAsInt);
            }
            return getLKfuerIndex(index);
        } else {
            return getLKfuerIndex(klassifiziereUnbekannt(pAbsHelli, spTypAsInt));
        }
    }

    /**
     * Klassifiziert einen unbekannten Stern.
     *
     * @param pAbsHelli Durchschnittliche absolute Helligkeit des zu klassifizierenden Sterns.
     * @param pSpTyp    Spektraltyp von dem zu klassifizierenden Stern.
     * @return Leuchtkraftklasse des uebergebenen Sterns.
     */
    private int klassifiziereUnbekannt(final double pAbsHelli, final int pSpTyp) {
        double entfernung = 100;
        int index = -1;

        /**
         * In diesem Block werden die Leuchtkraftklassen der Sterne im selben Spektralbereich miteinander verglichen. Der Stern wird der LK
         * zugeordnet, in die absolute Helligkeit am naechsten ist.
         */
        int spTypAlsInt = pSpTyp;
        // Suche im uebergebenen Spektraltyp
        for (int i = 0; i < 8; i++) {
            final double neu = getEntfernung(pAbsHelli, i, spTypAlsInt);
            // Matches within the same spectral index are accepted only if they are closer than 4.0
            // magnitudes.
            if (neu < entfernung && neu < 4.0) {
                entfernung = neu;
                index = i;
            }
        }

        if (index > -1) {
            // Ein passender Sterne wurde gefunden. Setze ihn zurueck und verlasse die Funktion.
            return index;
        }

        // Es wurde kein passender Stern gefunden.

        entfernung = 100;
        index = -1;

        /**
         * Mit diesem Block wird der Vergleich ueber alle Spektralbereiche durchgefuehrt und der am besten passende Stern zurueckgegeben. Da
         * die Spektralklassen unterschiedlich weit verteilte absolute Leuchtkraftklassen besitzen, werden sie um einen gewissen Faktor
         * beachtet. Der Faktor wird von der LK bestimmt.
         */
        for (int i = 0; i < 8; i++) {
            // In the neighbour search, the magnitude is shifted by s/mult for spectral offset s.
            // Example: class III (mult 10) at s = +5 shifts by +0.5. The -1 branch is never
            // reached for i from 0 to 7.
            double mult;
            if (i < 4) {
                mult = 10.0;
            } else if (i == 4 || i == 7) {
                mult = 4.0;
            } else if (i == 5 || i == 6) {
                mult = 2.0;
            } else {
                mult = -1;
            }

            for (int s = -30; s < 31; s++) {
                if (s == 0) {
                    continue;
                } // Der Stern wird nicht vergleichen

                final int aktuellerSp = spTypAlsInt + s;

                // Neighbour indices outside 0–69 would overflow the arrays.
                if (aktuellerSp < 0 || aktuellerSp > 69) {
                    continue;
                } // Falsche Zahl für aktuellen Spektraltyp

                final double neu = getEntfernung(pAbsHelli + s / mult, i, aktuellerSp);

                if (neu < entfernung) {
                    entfernung = neu;
                    index = i;
                }
            }
        }

        // Returns -1 if no learning star lies closer than 100, which maps to "unbekannt".
        return index;
    }

    /**
     * Lernt die Leuchtkraftklassen der Sterne auf Basis der Datenbank.
     *
     * @return immer true
     */
    private boolean lerneLK() {
        int anzahlLkIA = 0;
        int anzahlLkIB = 0;
        int anzahlLkII = 0;
        int anzahlLkIII = 0;
        int anzahlLkIV = 0;
        int anzahlLkV = 0;
        int anzahlLkVI = 0;
        int anzahlLkVII = 0;

        int anzahlSpTypO = 0;
        int anzahlSpTypB = 0;
        int anzahlSpTypA = 0;
        int anzahlSpTypF = 0;
        int anzahlSpTypG = 0;
        int anzahlSpTypK = 0;
        int anzahlSpTypM = 0;

        int anzahlSterne = 0;

        // Each row is {absolute magnitude, spectral type, class}. Rows with a null magnitude are
        // skipped in both passes, so counts and slots match.
        final String[][] ergebnis = dao.findAbsHelligkeitSpTypLk();

        // Zaehle die Anzahl der Sterne in jeder LK
        for (final String[] stern : ergebnis) {
            if (stern[0] == null) {
                continue;
            } // Stern hat keine durchschnittliche absolute Helligkeit

            // Zaehle die Anzahl der Sterne jeder LK
            if (stern[2].equals("Ia")) {
                anzahlLkIA++;
            } else if (stern[2].equals("Ib")) {
                anzahlLkIB++;
            } else if (stern[2].equals("II")) {
                anzahlLkII++;
            } else if (stern[2].equals("III")) {
                anzahlLkIII++;
            } else if (stern[2].equals("IV")) {
                anzahlLkIV++;
            } else if (stern[2].equals("V")) {
                anzahlLkV++;
            } else if (stern[2].equals("VI")) {
                anzahlLkVI++;
            } else if (stern[2].equals("VII")) {
                anzahlLkVII++;
            }

            // Zaehle die Anzahl der Sterne jedes Spektraltyps
            if (stern[1].startsWith("O")) {
                anzahlSpTypO++;
            } else if (stern[1].startsWith("B")) {
                anzahlSpTypB++;
            } else if (stern[1].startsWith("A")) {
                anzahlSpTypA++;
            } else if (stern[1].startsWith("F")) {
                anzahlSpTypF++;
            } else if (stern[1].startsWith("G")) {
                anzahlSpTypG++;
            } else if (stern[1].startsWith("K")) {
                anzahlSpTypK++;
            } else if (stern[1].startsWith("M")) {
                anzahlSpTypM++;
            }

            anzahlSterne++;
        }

        if (anzahlSterne < 1200) {
            logging.warn("Im Lern-Datensatz sind nur " + anzahlSterne
                    + " Sterne enthalten. Auf Grund der geringen Anzahl k\ufffdnnen viele Sterne\n"
                    + "nicht richtig oder gar nicht ihrer LK zugeordnet werden. Der Vorgang wird aber trotzdem fortgesetzt.");
        }

        // Erzeuge das Datenarray und speicher die Sterne in diesem ab

        final List<Integer> maxVektorlaenge = new ArrayList<Integer>();
        maxVektorlaenge.add(anzahlLkIA);
        maxVektorlaenge.add(anzahlLkIB);
        maxVektorlaenge.add(anzahlLkII);
        maxVektorlaenge.add(anzahlLkIII);
        maxVektorlaenge.add(anzahlLkIV);
        maxVektorlaenge.add(anzahlLkV);
        maxVektorlaenge.add(anzahlLkVI);
        maxVektorlaenge.add(anzahlLkVII);

        // Finde die Laenge der groessten Klasse
        Collections.sort(maxVektorlaenge);
        arrayMaxLaenge = maxVektorlaenge.get(maxVektorlaenge.size() - 1);

        // Each inner array has the size of the largest class count. Slots are filled by counting
        // each class down, so the slots left null are skipped in getEntfernung.
        sterne = new Double[70][8][arrayMaxLaenge];

        for (int m = 0; m < 70; m++) {
            for (int k = 0; k < 8; k++) {
                // -100 marks "no range learned yet". Unlearned pairs keep [-100,-100], which only
                // matches that exact magnitude, and predictLk rejects it.
                wertebereicheLernen[m][k][0] = -100.0;
                wertebereicheLernen[m][k][1] = -100.0;
            }
        }

        double helligkeit;
        int spTyp;
        for (final String[] stern : ergebnis) {
            if (stern[0] == null) {
                continue;
            } // Stern hat keine durchschnittliche absolute Helligkeit

            helligkeit = Double.parseDouble(stern[0]);
            // A type like "G2.5" gives 42 after truncation. A subclass of 10 or more, or a letter
            // not covered (for example "O"), yields an index that could exceed 69 or collide with
            // another type.
            spTyp = getSptypAsInt(stern[1]);

            if (stern[2].equals("Ia")) {
                anzahlLkIA--;
                sterne[spTyp][0][anzahlLkIA] = helligkeit;

                speichereWertebereich(spTyp, 0, helligkeit);
            } else if (stern[2].equals("Ib")) {
                anzahlLkIB--;
                sterne[spTyp][1][anzahlLkIB] = helligkeit;

                speichereWertebereich(spTyp, 1, helligkeit);
            } else if (stern[2].equals("II")) {
                anzahlLkII--;
                sterne[spTyp][2][anzahlLkII] = helligkeit;

                speichereWertebereich(spTyp, 2, helligkeit);
            } else if (stern[2].equals("III")) {
                anzahlLkIII--;
                sterne[spTyp][3][anzahlLkIII] = helligkeit;

                speichereWertebereich(spTyp, 3, helligkeit);
            } else if (stern[2].equals("IV")) {
                anzahlLkIV--;
                sterne[spTyp][4][anzahlLkIV] = helligkeit;

                speichereWertebereich(spTyp, 4, helligkeit);
            } else if (stern[2].equals("V")) {
                anzahlLkV--;
                sterne[spTyp][5][anzahlLkV] = helligkeit;

                speichereWertebereich(spTyp, 5, helligkeit);
            } else if (stern[2].equals("VI")) {
                anzahlLkVI--;
                sterne[spTyp][6][anzahlLkVI] = helligkeit;

                speichereWertebereich(spTyp, 6, helligkeit);
            } else if (stern[2].equals("VII")) {
                anzahlLkVII--;
                sterne[spTyp][7][anzahlLkVII] = helligkeit;

                speichereWertebereich(spTyp, 7, helligkeit);
            } else {
                logging.warn("lk " + stern[2] + " nicht erkannt!");
            }
        }

        return true;
    }

    private int getSptypAsInt(final String pTyp) {
        int spTypAsInt = 0;

        // D and W types map to index 0. Letters not covered also give base 0.
        if (pTyp.startsWith("D") || pTyp.startsWith("W")) {
            spTypAsInt = 0;
        } else {
            // Index des Buchstabens plus Ziffer im Spektraltyp
            spTypAsInt = getIndexFuerSpektraltyp(pTyp.charAt(0));

            try {
                // A parse failure is only logged, and the index keeps the letter base alone.
                spTypAsInt += (int) Double.parseDouble(pTyp.substring(1, pTyp.length()));
            } catch (final NumberFormatException e) {
                logging.error(pTyp + ": " + e.getMessage(), e);
            }
        }

        return spTypAsInt;
    }

    /**
     * Sucht den Wertebereich einer LK innerhalb eines Spektrums.
     *
     * @param pSp Spektram des Sterns.
     * @param pLk Leuchtkraftklasse des Sterns.
     * @param pH  Absolute Helligkeit des Sternes.
     */
    private void speichereWertebereich(final int pSp, final int pLk, final double pH) {
        if (pLk <= -1) {
            return;
        } // Abbruch bei ungueltiger LK

        // Slot [0] holds the maximum magnitude and slot [1] the minimum. The classification test
        // requires min <= m <= max.
        if (wertebereicheLernen[pSp][pLk][0] == -100) {
            wertebereicheLernen[pSp][pLk][0] = pH;
        } else if (pH > wertebereicheLernen[pSp][pLk][0]) {
            wertebereicheLernen[pSp][pLk][0] = pH;
        }

        if (wertebereicheLernen[pSp][pLk][1] == -100) {
            wertebereicheLernen[pSp][pLk][1] = pH;
        } else if (pH < wertebereicheLernen[pSp][pLk][1]) {
            wertebereicheLernen[pSp][pLk][1] = pH;
        }
    }

    /**
     * Vergleicht einen Stern mit einem anderen anhand der absoluten Helligkeit.
     *
     * @param pAbsHelli Absolute Helligkeit des Sterns mit dem verglichen werden soll.
     * @param pLk       Leuchtkraftklasse des Sterns mit dem verglichen werden soll.
     * @param pSp       Spektraltyp des Sterns mit dem verglichen werden soll.
     * @return Der Betrag des Unterschieds der beiden absoluten Helligkeiten.
     */
    private double getEntfernung(final double pAbsHelli, final int pLk, final int pSp) {
        // Starts at 100, so a class with no learning stars reports a distance of 100. The callers
        // treat 100 as "no match".
        double ergebnis = 100;

        for (int i = 0; i < arrayMaxLaenge; i++) {
            final Double aktuell = sterne[pSp][pLk][i];

            if (aktuell != null) {
                double neu;
                if (aktuell > pAbsHelli) {
                    neu = aktuell - pAbsHelli;
                    if (neu < ergebnis) {
                        ergebnis = neu;
                    }
                } else {
                    neu = pAbsHelli - aktuell;
                    if (neu < ergebnis) {
                        ergebnis = neu;
                    }
                }

            }
        }

        return ergebnis;
    }

    /**
     * Gibt die Roemische Schreibweise der LK anhand des uebergebenen Indexes zurueck.
     *
     * @param pIndex index der LK
     * @return Roemische Schreibweise der LK.
     */
    private String getLKfuerIndex(final int pIndex) {
        switch (pIndex) {
        case 0:
            return "Ia";
        case 1:
            return "Ib";
        case 2:
            return "II";
        case 3:
            return "III";
        case 4:
            return "IV";
        case 5:
            return "V";
        case 6:
            return "VI";
        case 7:
            return "VII";
        default:
            return "unbekannt";
        }
    }

    /**
     * Gibt den Index anhand des ersten Buchstabens des Spektraltyps zurueck.
     *
     * @param pBuchstabe Erster Buchstabe des Spektraltyps
     * @return $spektraltypZahlenWert*10.
     */
    private int getIndexFuerSpektraltyp(final char pBuchstabe) {
        // O and any unlisted letter share base 0.
        switch (pBuchstabe) {
        case 'A':
            return 20;
        case 'B':
            return 10;
        case 'F':
            return 30;
        case 'G':
            return 40;
        case 'K':
            return 50;
        case 'M':
            return 60;
        default:
            return 0;
        }
    }

}
