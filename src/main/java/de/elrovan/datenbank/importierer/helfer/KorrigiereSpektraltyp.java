package de.elrovan.datenbank.importierer.helfer;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datenbank.importierer.api.IImportBeobachter;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;

/**
 * Korrektur für Spektraltypen aller möglichen Datenquellen.
 */
public final class KorrigiereSpektraltyp {

    private final IImportBeobachter beobachter;
    private final ElrovanObjektPrueferDAO dao;
    private final ILogging logger;
    private final ISprachcontainer sprache;

    /**
     * Konstruktor.
     *
     * @param beobachter
     * @param dao
     */
    public KorrigiereSpektraltyp(final IImportBeobachter beobachter, final ElrovanObjektPrueferDAO dao) {
        this.beobachter = beobachter;
        this.dao = dao;
        logger = LoggingFactory.getLoggerForClass(KorrigiereSpektraltyp.class);
        sprache = SprachcontainerFabrik.getSprachcontainer();
    }

    /**
     * Spektraltyp korrigieren und in Spektralklasse, Unterklasse und
     * Leuchtkraftklasse zerlegt im Objekt speichern.
     *
     * @param psobjektGeparst
     * @param spektraltyp einlesender Spektraltyp
     * @param striche Angaben mit "/" genauer auswerten
     * @return false, falls die Unterklasse nicht gelesen werden konnte
     */
    public boolean speichereSptypCSVBeliebig(final IElrovanObjekt psobjektGeparst,
            final String spektraltyp, final boolean striche) throws SQLException {
        try {
            // Commas become decimal points before cleanup, so "G5,5" parses as subclass 5.5.
            String sptypKorrigiert = korrigiereUneindeutiges(entferneNichtAuswertbareInfos(spektraltyp.trim()
                            .replace(",", ".")),
                    striche);

            // Spektraltypen C, R und N werden als Wolf-Rayet eingetragen
            if (sptypKorrigiert.startsWith("C") || sptypKorrigiert.startsWith("R")
                    || sptypKorrigiert.startsWith("N")) {
                sptypKorrigiert = "W" + sptypKorrigiert;
                psobjektGeparst.setObjekttyp(sprache.getString("ps_ot_wolfrayet"));
            }

            String spektralklasseZeichen = "";
            String unterklasseZeichen = "";
            String lkString = "";
            int pos = 0;// Position, beginnend bei 0
            // nun werden die Buchstaben und Ziffern nacheinander abgearbeitet
            for (char s : sptypKorrigiert.toCharArray()) {
                boolean wennZahlDann = Character.isDigit(s);
                // haupt(klasse)
                if ((pos == 0 || pos == 1) && wennZahlDann == false && Character.isLetter(s) && !Character.isLowerCase(s)) {
                    spektralklasseZeichen = spektralklasseZeichen + s;
                } // Zahl (Unter(klasse))
                else if (pos < 4 && (wennZahlDann == true || s == '.')) {
                    unterklasseZeichen = unterklasseZeichen + s;
                    // bei Weißen Zwergen (D...) darf die Unterklasse eine Stelle weiter reichen
                } else if (pos < 5 && (wennZahlDann || s == '.') && spektralklasseZeichen.startsWith("D")) {
                    unterklasseZeichen = unterklasseZeichen + s;
                } // LK
                else if (pos >= 2 && (s == 'I' || s == 'V' || s == 'a' || s == 'b')) {
                    lkString = lkString + s;
                }

                if (lkString.length() == 3) {
                    break;
                }
                pos++;
            }

            psobjektGeparst.setSpektralklasse(spektralklasseZeichen);
            // A lone "." would make parseDouble fail, so it is skipped; a value like "1.2.3" still
            // throws and leads to the false return.
            if (!unterklasseZeichen.isEmpty() && !".".equals(unterklasseZeichen)) {
                psobjektGeparst.setSpektralklasse2(korrigiereSptyp2(Double.parseDouble(unterklasseZeichen)));
            }

            String spektralklasse = korrigiereLeuchtkraftklasse(lkString);
            if (Check.isEmpty(spektralklasse) && sptypKorrigiert.startsWith("D")) {
                psobjektGeparst.setLeuchtkraftklasse("VII"); // Weiße Zwerge
            } else {
                List<String> listeLeuchtkraftklassen = dao.getLeuchtkraftklassen();
                // The list is assumed to be ordered from short to long forms; searching backwards
                // matches "VII" before "V".
                for (int i = listeLeuchtkraftklassen.size() - 1; i >= 0; i--) { // Rückwärtssuchlauf, sonst passt V auch auf VI oder VII
                    String lkKandidat = listeLeuchtkraftklassen.get(i);

                    if (spektralklasse.startsWith(lkKandidat)) {
                        psobjektGeparst.setLeuchtkraftklasse(lkKandidat);
                        break;
                    }
                }
            }

            this.korrigiereONullUnsinn(psobjektGeparst);

            return true;
        } catch (NumberFormatException e) {
            beobachter.appendOutput("Sptyp: " + spektraltyp + " " + e.toString());
            logger.warn("speichereSptyp(<psobjekt>," + spektraltyp + "," + striche + ")", e);
            korrigiereONullUnsinn(psobjektGeparst);

            return false;
        }
    }

    /**
     * Setzt die Spektralklasse auf "unbekannt", wenn sie "O" mit Unterklasse 0.0
     * ist (vermutlich falsch geparst).
     *
     * @param psObjekt das zu prüfende Objekt
     * @throws SQLException
     */
    private void korrigiereONullUnsinn(final IElrovanObjekt psObjekt) throws SQLException {
        // An unset subclass reads as 0.0, so "O" with no digits is also marked unknown.
        if ("O".equals(psObjekt.getSpektralklasse()) && psObjekt.getSpektralklasse2() == 0.0) {
            psObjekt.setSpektralklasse("unbekannt");
        }
    }

    /**
     * Korrigiert Spektraltypen aus einer Beobachtungs-CSV; bekannte
     * fehlerhafte oder nicht auswertbare Angaben werden gesondert behandelt.
     *
     * @param spektraltypImport eingelesener Spektraltyp
     * @return sptyp formatiert: Spektralklasse;Unterklasse;LK
     */
    public String getKorrigierterSptypFrObsCSV(final String spektraltypImport) {
        try {
            String korrigiert = spektraltypImport;
            // Fixes a letter O typed for the digit zero, e.g. "KO III" becomes "K0 III".
            if (korrigiert.startsWith("KO") || korrigiert.startsWith("GO")) {
                korrigiert = korrigiert.substring(0, 1)
                        + "0" + korrigiert.substring(2, korrigiert.length());
            } else if ("G IV".equals(korrigiert)) {
                korrigiert = "G0IV";
            } else if ("FIV8".equals(korrigiert)) {
                korrigiert = "F8IV";
            }

            boolean isCV = "Catac. var.".equals(korrigiert) || "AM Her".equals(korrigiert);
            boolean isWD = "B D".equals(korrigiert) || "WD+M".equals(korrigiert);

            if (isCV
                    || "G or K".equals(korrigiert)
                    || "kov".equals(korrigiert)
                    || korrigiert.startsWith("sdB")
                    || isWD) {
                return "unbekannt;0.0;unbekannt";
            }

            IElrovanObjekt temp = new ElrovanObjekt();
            // Runs the general parser with "/" evaluation enabled on a fresh object.
            this.speichereSptypCSVBeliebig(temp, korrigiert, true);
            return temp.getSpektralklasse() + ";" + temp.getSpektralklasse2() + ";" + temp.getLeuchtkraftklasse();
        } catch (SQLException e) {
            logger.warn(e);
            return "unbekannt;0.0;unbekannt";
        }
    }

    /**
     * Entferne nicht auswertbare Infos aus dem gelesenen Sptyp
     *
     * @param spektraltyp
     * @return Spektraltyp ohne ":", "...", "*", "+" und "e"
     */
    private String entferneNichtAuswertbareInfos(final String spektraltyp) {
        String sptyprein = spektraltyp.replaceAll(":", "");
        sptyprein = sptyprein.replace("...", "");
        sptyprein = sptyprein.replace("*", "");
        sptyprein = sptyprein.replace("+", "");
        // Every lower-case "e" is removed anywhere in the string, not only an emission suffix.
        sptyprein = sptyprein.replace("e", "");
        return sptyprein.trim();

    }

    /**
     * Rundet die Unterklasse auf ganze bzw. halbe Werte, höchstens 9.5.
     *
     * @param unterklasse Unterklasse aus dem Spektraltyp
     * @return korrigierte Spektralklasse2 zur Einfügung in die DB
     */
    private double korrigiereSptyp2(final double unterklasse) {
        double sptyp2 = unterklasse;
        double temp = unterklasse - (int) unterklasse; // Nachkommastellen
        // Rounds to the nearest half: 3.2 becomes 3.0, 3.7 becomes 4.0, exactly 3.5 stays.
        if (temp < 0.5) {
            sptyp2 = unterklasse - temp;
        } else if (temp > 0.5) {
            sptyp2 = 1 + (int) unterklasse;
        }
        if (sptyp2 > 9.5) {
            sptyp2 = 9.5;
        }
        return sptyp2;
    }

    /**
     * Korrigiert die Leuchtkraftklasse: entfernt "B" und hängt an ein
     * abschließendes "I" (außer bei "II" und "VI") ein "a" an.
     *
     * @param leuchtkraft gelesene Leuchtkraftklasse
     * @return korrigierte Leuchtkraftklasse
     */
    private String korrigiereLeuchtkraftklasse(final String leuchtkraft) {
        // Drops "B" then appends "a" to a trailing "I" that is not "II" or "VI", so "I" and "III"
        // become "Ia" and "IIIa".
        String leuchtkraftkorrigiert = leuchtkraft.trim().replace("B", "");
        if (leuchtkraftkorrigiert.endsWith("I")) {
            if (!(leuchtkraftkorrigiert.endsWith("II") || leuchtkraftkorrigiert.endsWith("VI"))) {
                leuchtkraftkorrigiert = leuchtkraftkorrigiert + "a";
            }
        }

        return leuchtkraftkorrigiert;
    }

    /**
     * Löst mehrdeutige Spektraltypangaben auf: Angaben mit "/" werden auf den
     * Teil vor dem Strich gekürzt; mit concurrencyRange=true wird dabei geprüft,
     * welche Leuchtkraftklasse vor bzw. hinter dem Strich gültig ist.
     * Außerdem werden Klammern und Zusätze hinter einem Bindestrich entfernt.
     *
     * @param originalTyp der Spektraltyp
     * @param concurrencyRange Leuchtkraftklassen um den "/" auswerten?
     * @return korrigierter Spektraltyp für die DB-Speicherung
     */
    private String korrigiereUneindeutiges(final String originalTyp, final boolean concurrencyRange) {
        String korrigiert = originalTyp;

        int posSchraeg = korrigiert.indexOf('/');
        if (posSchraeg > 0) {
            // Teil vor dem Strich behalten
            korrigiert = korrigiert.substring(0, posSchraeg);
            if (concurrencyRange) {
                int positionLeerzeichen = originalTyp.indexOf(" ");
                // With no space, indexOf returns -1, so this branch is taken as well.
                if (positionLeerzeichen <= posSchraeg) {
                    // Buchstaben am Ende hinter dem Strich als LK-Kandidat sammeln
                    String lkKandidat = "";
                    for (int i = originalTyp.length() - 1; i > posSchraeg; i--) {
                        char s = originalTyp.charAt(i);
                        if (Character.isLetter(s)) {
                            lkKandidat = s + lkKandidat;
                        } else {
                            break;
                        }
                    }

                    if (Check.isFilled(lkKandidat)) {
                        // Buchstaben am Ende vor dem Strich sammeln
                        String spektralklasseKandidat = "";
                        // Stops before index 0, so the class letter itself is never collected.
                        for (int i = korrigiert.length() - 1; i > 0; i--) {
                            char s = korrigiert.charAt(i);
                            if (Character.isLetter(s)) {
                                spektralklasseKandidat = s + spektralklasseKandidat;
                            } else {
                                break;
                            }
                        }

                        // ungültige Kandidaten von hinten kürzen, bis eine gültige LK übrig bleibt
                        if (Check.isFilled(spektralklasseKandidat) && spektralklasseKandidat.length() > 1) {
                            if (!isLkGueltig(spektralklasseKandidat)) {
                                // Tries shorter prefixes of the candidate, but never a single
                                // character.
                                for (int i = 1; i < spektralklasseKandidat.length() - 1; i++) {
                                    String schneidung = spektralklasseKandidat.substring(0, spektralklasseKandidat.length() - i);
                                    if (isLkGueltig(schneidung)) {
                                        spektralklasseKandidat = schneidung;
                                        break;
                                    }
                                }
                            }
                        }

                        if (!isLkGueltig(lkKandidat) && isLkGueltig(spektralklasseKandidat)) {
                            korrigiert = korrigiert.trim() + " " + spektralklasseKandidat;
                        } else {
                            if (Check.isFilled(spektralklasseKandidat)) {
                                korrigiert = korrigiert.substring(0, korrigiert.indexOf(spektralklasseKandidat)).trim()
                                        + " " + lkKandidat;
                            } else {
                                korrigiert = korrigiert.trim() + " " + lkKandidat;
                            }

                        }
                    }
                } else {
                    // Appends everything from the first space, which lies after the "/", keeping
                    // its luminosity part.
                    korrigiert = korrigiert + originalTyp.substring(positionLeerzeichen);
                }
            }

        }

        // Klammern entfernen
        int posKammerAuf = korrigiert.indexOf("(");
        if (posKammerAuf > 0) {
            int posKammerZu = korrigiert.indexOf(")");
            // Brackets near the start are unwrapped, e.g. "G(8)V" becomes "G8V"; later brackets
            // cut everything from "(" on.
            if (posKammerAuf < 3 && posKammerZu > posKammerAuf + 1) {
                korrigiert = korrigiert.substring(0, posKammerAuf)
                        + korrigiert.substring(posKammerAuf + 1, posKammerZu)
                        + korrigiert.substring(posKammerZu + 1);
            } else {
                korrigiert = korrigiert.substring(0, posKammerAuf);
            }

        }

        // alles ab einem Bindestrich entfernen
        int posStril = korrigiert.indexOf("-");
        // Hyphens in the first three characters are kept, e.g. in "K-M".
        if (posStril > 2) {
            korrigiert = korrigiert.substring(0, posStril);
        }
        if (!originalTyp.equals(korrigiert)) {
            String meldung = "sptyp '" + originalTyp + "' in '" + korrigiert + "' korrigiert";
            logger.debug(meldung);
        }
        return korrigiert;
    }

    /**
     * Prüft, ob der String eine Leuchtkraftklasse aus der DB-Liste ist.
     *
     * @param spektralklasseTypisch zu prüfender String
     * @return ob LK gültig ist; bei DB-Fehlern true
     */
    private boolean isLkGueltig(final String spektralklasseTypisch) {
        try {
            return !Check.isEmpty(spektralklasseTypisch) ? dao.getLeuchtkraftklassen().contains(spektralklasseTypisch) : false;
        } catch (SQLException e) {
            logger.error("LK lesen gescheitert", e);
            // A database error counts as valid, so "/" handling continues as if the class were
            // known.
            return true;
        }
    }
}
