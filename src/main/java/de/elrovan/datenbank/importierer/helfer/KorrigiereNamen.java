package de.elrovan.datenbank.importierer.helfer;

import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbank.api.GrichischesAlphabet;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Korrektur-Hilfsklasse für Namen von Objekten (Sterne und Exoplaneten).
 */
public final class KorrigiereNamen {

    private final ElrovanObjektPrueferDAO dao;
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final Map<String, String> objektnamenmapping;

    private final Katalogerkenner katalogerkenner;
    private final OgleKatalogNameCorrector ogleKatalogNameCorrector;
    private final MoaKatalogNameCorrector moaKatalogNameCorrector;

    /**
     * Konstruktor.
     * @param dao Prüfer-DAO
     * @param katalogerkenner {@link Katalogerkenner}
     * @throws IOException
     */
    public KorrigiereNamen(final ElrovanObjektPrueferDAO dao, final Katalogerkenner katalogerkenner) throws IOException {
        this.dao = dao;
        this.objektnamenmapping = new HashMap<>();
        this.katalogerkenner = katalogerkenner;
        ogleKatalogNameCorrector = new OgleKatalogNameCorrector(this.katalogerkenner);
        moaKatalogNameCorrector = new MoaKatalogNameCorrector(this.katalogerkenner);
    }

    /**
     * Liest eine Konfigurationsdatei, um Objektnamen zu korrigieren.
     * Format: <DB-Bezeichnung>=<gewünschter Objektname>
     * @throws IOException if there are issues reading the mapping file
     */
    private void leseObjektnamenmapping() throws IOException {
        try (BufferedReader reader = new BufferedReader(
                new FileReader(new File("").getAbsolutePath() + "/conf/objektnamenmapping.conf"))) {
            String zeile;
            while ((zeile = reader.readLine()) != null) {
                // Lines without exactly one "=" (blank lines, values containing "=") are skipped
                // silently; a later duplicate key overwrites an earlier one.
                String[] teile = zeile.split("=");
                if (teile.length == 2) {
                    objektnamenmapping.put(teile[0], teile[1]);
                }
            }
        }
    }

    /**
     * Zugriff auf die Katalogerkennungsklasse.
     * @return {@link Katalogerkenner}
     */
    public Katalogerkenner getKatalogerkenner() {
        return katalogerkenner;
    }

    /**
     * Korrigiert Objektnamen (Sterne und Exoplaneten) in eine einheitliche Schreibweise.
     *
     * @param name String mit dem Namen des Objekts als Identifikationsmerkmal
     * @return korrigierter Name des Objekts
     * @throws IOException falls die Mapping-Datei nicht gelesen werden kann
     */
    public String korrigiereNamen(final String name) throws IOException {
        // The mapping file is read lazily on first use; an empty or missing-entries file leaves
        // the map empty, so it is read again on every call.
        if (objektnamenmapping.isEmpty()) {
            leseObjektnamenmapping();
        }

        // The prefix strips run on the raw name in this order, so "V* " and "** " are removed
        // before the shorter "* " could leave a stray "V" or "*" behind; the strips match anywhere
        // in the name, not only at its start.
        String korrigiert = name
                .replace("V* ", "")
                .replace("Cl* ", "")
                .replace("Cl ", "")
                .replace("** ", "")
                .replace("* ", "")
                .trim();
        try {
            // nach Mapping schauen
            String gemappt = objektnamenmapping.get(name);
            if (gemappt != null) {
                return gemappt;
            }

            // mehrfache Leerzeichen entfernen
            korrigiert = trimEmptySpace(korrigiert);

            // Katalogpräfixe, deren Nummern normalisiert werden
            String[] praefixe = {"BD+", "BD-", "CD-", "AG+", "AG-", "CPD-", "CPD+", "CP-", "CP+"};

            for (String praefix : praefixe) {
                if (korrigiert.startsWith(praefix)) {
                    // wenn Position (Laenge des BD-Praefix plus 2 Zeichen) nicht leer ist,
                    // wird versucht, den BD-Namen zu korrigieren
                    int offset = 2;
                    // Checks the character two places after the prefix, i.e. right after the
                    // two-digit zone; a name already written as "BD+12 345" is left alone, while
                    // "BD+12345" is split. A name shorter than prefix plus three characters throws
                    // here and ends up in the catch below.
                    if (korrigiert.charAt(praefix.length() + offset) != ' ') {
                        korrigiert = korrigiereBdUndCdUndAgKatalogNamen(korrigiert, praefix);
                    }
                    // Only the first matching prefix is handled; "CP-" and "CPD-" both start with
                    // "CP", so the order of the array decides which one applies.
                    break; // Iteration kann bei Treffer an einem Praefix beendet werden
                }
            }

            // bekannte Katalognamen unverändert übernehmen
            boolean korrekterName =
                    katalogerkenner.isHenryDraperCatalogue(korrigiert)
                    || katalogerkenner.isHarvardCatalogue(korrigiert)
                    || katalogerkenner.isGiclasDwarfKatalog(korrigiert)
                    || katalogerkenner.isHipparcosCatalogue(korrigiert)
                    || katalogerkenner.matchCatalogPattern("SAO", name);
            if (korrekterName || katalogerkenner.isExoplanetenProjekt(korrigiert)) {
                return korrigiert;
            }

            // Reached only if no catalogue check matched; "CP-" names keep their normalised number
            // and just gain the "D".
            if (korrigiert.startsWith("CP-")) {
                return "CPD-" + korrigiert.substring(3);
            } else if (korrigiert.startsWith("NAME ")) {
                return fixSimbadName(korrigiert);
            } else if (korrigiert.startsWith("Melotte ")) { // Namenskorrektur
                return "Mel " + korrigiert.substring(8);
            } else if (korrigiert.startsWith("Collinder ")) { // Namenskorrektur
                return "Cr " + korrigiert.substring(10);
            } else if (korrigiert.startsWith("Gliese ")) {
                return "Gl " + korrigiert.substring(7);
            } else if (korrigiert.startsWith("Gj")) {
                // substring(3) assumes a separator after "Gj", e.g. "Gj 581" becomes "GJ 581";
                // "Gj581" would lose its first digit.
                return "GJ " + korrigiert.substring(3, korrigiert.length());
            } else if (korrigiert.startsWith("CoRoT-Exo-")
                    || korrigiert.startsWith("CoRoT-Exo ")) {
                // Both accepted prefixes are ten characters long, so "CoRoT-Exo-7" becomes
                // "CoRoT-7".
                return "CoRoT-" + korrigiert.substring(10, korrigiert.length());
            } else if (korrigiert.startsWith("MOA")) {
                return moaKatalogNameCorrector.fixMoaName(korrigiert);
            } else if (korrigiert.startsWith("OGLE")) {
                return ogleKatalogNameCorrector.fixOgleName(korrigiert);
            } else {
                // BD/CD-Namen vereinheitlichen
                if (korrigiert.startsWith("BD ") || korrigiert.startsWith("CD ")) {
                    // Drops the space after "BD"/"CD" only; the sign and number are not normalised
                    // on this path.
                    korrigiert = korrigiert.substring(0, 2) + korrigiert.substring(3, korrigiert.length());
                } else if (korrigiert.startsWith("HAT-P ")) { // korrigiert "fehlerhafte" Exoplanetennamen
                    korrigiert = "HAT-P-" + korrigiert.substring(6, korrigiert.length());
                }
                // Bayer-/Flamsteed-Namen korrigieren
                return fixBayerFlamsteedName(korrigiert);
            }
        } catch (Exception e) {
            logger.error("korrigiereNamen(" + name + ")", e);
        }
        return korrigiert;
    }

    /**
     * Erzeugt aus einem Simbad-Namen ("NAME ...") einen Namen in
     * einheitlicher Groß-Kleinschreibung; Komponentenbezeichnungen
     * (A, B, C, D, AB) werden groß geschrieben.
     *
     * @param name geparster Name aus der Import-Datei
     * @return korrigierter Name ohne "NAME "-Präfix
     */
    private static String fixSimbadName(final String name) {
        // Skips "NAME " (five characters) and keeps the first character's case while lower-casing
        // the rest; a name of exactly "NAME " throws here.
        String sternname = name.charAt(5) + name.substring(6).toLowerCase(); // "NAME " entfernen, Rest klein schreiben
        String[] felder = sternname.split(" ");

        // A single-word name is returned as lower-cased after its first letter; only multi-word
        // names get per-word capitalisation.
        if (felder.length > 1) {
            for (int i = 0; i < felder.length; i++) {
                if (felder[i].equalsIgnoreCase("A") || felder[i].equalsIgnoreCase("B")
                        || felder[i].equalsIgnoreCase("C") || felder[i].equalsIgnoreCase("D")
                        || felder[i].equalsIgnoreCase("AB")) {
                    felder[i] = felder[i].toUpperCase();
                } else {
                    // Single-letter words other than the component letters stay lower case, e.g.
                    // planet letters.
                    if (felder[i].length() > 1) {
                        felder[i] = felder[i].substring(0, 1).toUpperCase() + felder[i].substring(1);
                    }
                }
            }
            sternname = StringUtils.join(felder, " ");
        }

        return sternname;
    }

    /**
     * Korrigiert fehlerhafte Benamungen für Sterne nach Bayer- bzw.
     * Flamsteedbezeichnung. (also zB. gam And statt Gamma Andromedae)
     *
     * @param name
     * @return korrigierter Bayer/Flamsteedname, ansonsten originalstring
     */
    private String fixBayerFlamsteedName(final String name) {
        String korrigiert = fixBayerName(name);
        String[] objektNameSplit = korrigiert.split(" ");

        // The capacity is only an initial size hint; the builder grows as needed.
        StringBuilder bayername = new StringBuilder(objektNameSplit.length);
        for (String teil : objektNameSplit) {
            // Capitalises the first letter of every word, so "alpha And b" becomes "Alpha And B"
            // before the constellation check.
            if (teil.length() > 1) {
                bayername.append(teil.substring(0, 1).toUpperCase());
                bayername.append(teil.substring(1, teil.length())).append(" ");
            } else {
                bayername.append(teil).append(" ");
            }
        }
        String kuerzelBayer = bayername.toString().trim();

        // nun nachgucken, ob die Vorgabe schon korrekt war
        String korrigiertMalwieder = korrigiereBayerNamen(kuerzelBayer);

        // An empty result means fewer than two words; then the Bayer-corrected name from
        // fixBayerName is kept unchanged.
        if (!kuerzelBayer.equals(korrigiertMalwieder) && !korrigiertMalwieder.isEmpty()) {
            korrigiert = korrigiertMalwieder.substring(0, 1).toUpperCase()
                    + korrigiertMalwieder.substring(1, korrigiertMalwieder.length());
            logger.info("(fehlerhafter) Name '" + kuerzelBayer + "' in '" + korrigiert + "' korrigiert...");
        }

        return korrigiert;
    }

    /**
     * Schreibt abgekürzte griechische Buchstaben aus und ersetzt
     * Sternbildkürzel durch den Genitiv des Sternbilds.
     *
     * @param name Name eines Sterns
     * @return als Bayername bzw. Flamsteedbezeichnung interpretierten String,
     * bei Misserfolg wird der Originalstring zurückgeliefert
     */
    private String fixBayerName(final String name) {
        String korrigiert = name;

        if (name.startsWith("gamma 1 Leo")) {
            // The first eleven characters are replaced, so "gamma 1 Leo b" becomes "Gamma01 Leo
            // b".
            korrigiert = "Gamma01 Leo" + name.substring(11);
        } else if (name.startsWith("alf ")) {
            korrigiert = "Alpha " + name.substring(3).trim();
        } else if (name.startsWith("alf01 ") || name.startsWith("alf02 ")) {
            // Keeps the two-digit index glued to the letter name, e.g. "alf01 Cap" becomes
            // "Alpha01 Cap".
            korrigiert = "Alpha" + name.substring(3).trim();
        } else if (name.startsWith("mu ")) {
            korrigiert = "My " + name.substring(3);
        } else if (name.startsWith("nu ")) {
            korrigiert = "Ny " + name.substring(3);
        } else if (name.startsWith("tet") && (Character.isDigit(name.charAt(3)) || ' ' == name.charAt(3))) {
            korrigiert = "Theta" + name.substring(3);
        }

        // Punkte in abgekürzten Bayer-Namen entfernen
        if (Pattern.matches("^[a-zA-Z]{2}.(01|02|03|04|05|06|07|08|09|10)? [a-zA-Z]{3,20}"
                + "( (A|B|C|D|E|AB))?( (b|c|d|e|f|g|h|i))?",
                korrigiert)) {
            korrigiert = korrigiert.replace(".", "");
        }

        /*
         * Dreibuchstabiges griechisches Kürzel durch den vollen Buchstabennamen
         * aus GrichischesAlphabet.getListe() ersetzen
         */
        if (Pattern.matches("^[a-zA-Z]{3}" + // Bayer: dreistellig!
                "(01|02|03|04|05|06|07|08|09|10)?"
                + " [a-zA-Z]{3,20}( (A|B|C|D|E|AB))?( (b|c|d|e|f|g|h|i))?", korrigiert)) {

            // The first three letters are compared case-insensitively against each alphabet entry
            // longer than three letters; the first matching entry wins.
            String bayerSchluessel = korrigiert.substring(0, 3).toLowerCase().trim();
            for (String bayerKandidat : GrichischesAlphabet.getListe()) {
                if (bayerKandidat.length() > 3 && bayerSchluessel.equalsIgnoreCase(bayerKandidat.substring(0, 3))) {
                    korrigiert = bayerKandidat + korrigiert.substring(3);
                    break;
                }
            }
        }

        // Sternbildkürzel durch Genitiv ersetzen
        if (Pattern.matches("^[a-zA-Z]{1,7}"
                + "(01|02|03|04|05|06|07|08|09|10)?"
                + " [a-zA-Z]{3}("
                + "( (A|B|C|D|E|AB))?"
                + "( (b|c|d|e|f|g|h|i))?"
                + ")", korrigiert)) {

            int beginnBuchstabengottvarSternbild = korrigiert.indexOf(" ") + 1;
            int endeBuchstabengottvarSternbild = korrigiert.length();

            String sternbildLatein = korrigiert.substring(beginnBuchstabengottvarSternbild,
                    endeBuchstabengottvarSternbild).trim();
            int pos = sternbildLatein.indexOf(" ");
            if (pos > 0) {
                sternbildLatein = sternbildLatein.substring(0, pos);
                // With a suffix present, the end index points past the abbreviation and its
                // following space, so the rest starts at the component or planet letter.
                endeBuchstabengottvarSternbild = beginnBuchstabengottvarSternbild + pos + 1;
            }
            try {
                String sternbildGenitiv = dao.getSternbildGenitiv(sternbildLatein);
                if (sternbildGenitiv != null) {
                    // A null genitive from the database leaves the name untouched.
                    String exoplanetenRest = pos > 0 ? " " + korrigiert.substring(endeBuchstabengottvarSternbild) : "";
                    korrigiert = korrigiert.substring(0, beginnBuchstabengottvarSternbild).trim() + " "
                            + sternbildGenitiv + exoplanetenRest;
                }
            } catch (SQLException e) {
                logger.error(korrigiert, e);
            }
        }

        // The digit counts are the prefix lengths: "ups " is 4 characters and "upsilon " is 8.
        int digits = 0;
        if (korrigiert.toLowerCase().startsWith("ups ")) {
            digits = 4;
        }
        if (korrigiert.toLowerCase().startsWith("upsilon ")) {
            digits = 8;
        }
        if (digits > 0) {
            korrigiert = "Ypsilon " + korrigiert.substring(digits, korrigiert.length());
        }

        // ersten Buchstaben groß schreiben
        if (Character.isLetter(korrigiert.charAt(1))) {
            korrigiert = korrigiert.substring(0, 1).toUpperCase() + korrigiert.substring(1);
        }

        return korrigiert;
    }

    /**
     * Entfernt mehrfache Leerzeichen.
     *
     * @return String mit normalisierten Leerzeichen
     */
    private String trimEmptySpace(final String originalString) {
        String neuStern = originalString;

        if (originalString.contains("  ")) {
            String[] start = originalString.split(" ");
            StringBuilder sb = new StringBuilder(start.length);
            for (int i = 0; i < start.length; i++) {
                start[i] = start[i].trim();
                if (!start[i].isEmpty())
                {
                    sb.append(start[i]).append(" ");
                }
            }
            neuStern = sb.toString().trim();
        }
        return neuStern;
    }

    /**
     * Ersetzt in einer Bayerbezeichnung das (3-buchstabige) Sternbildkürzel
     * durch den Genitiv des Sternbilds.
     *
     * @return String mit der korrigierten/übersetzten Bayerbezeichnung,
     * leerer String, wenn der Name aus weniger als zwei Teilen besteht
     */
    private String korrigiereBayerNamen(final String korrigiereUnkorrigiertesBayerObjekt) {
        try {
            String korrigiert = korrigiereUnkorrigiertesBayerObjekt
                    .trim()
                    .replaceAll("upsilon", "Ypsilon")
                    .replaceAll("Upsilon", "Ypsilon")
                    .replaceAll("Ups", "Upsilon");
            // am Leerzeichen unterteilen
            String[] buchstabengottvarSternbild = korrigiert.split(" ");
            if (buchstabengottvarSternbild.length < 2) {
                return "";
            }
            if (buchstabengottvarSternbild[1].length() == 3) {
                String sternbildLatein = "";
                List<String> sternbilderNamen = dao.getSternbilderNamen(SternbildSprache.LATEINISCH_ABK);
                // Removes an empty abbreviation from the list so it can never match.
                sternbilderNamen.remove("");
                for (String sternbildAbk : sternbilderNamen) {
                    if (buchstabengottvarSternbild[1].toLowerCase().equals(sternbildAbk.toLowerCase())) {
                        sternbildLatein = sternbildAbk;
                        break;
                    }
                }
                // wenn es jetzt nicht um eine Bayerbezeichnung geht, nix wie raus
                if (sternbildLatein.isEmpty()) {
                    return korrigiert;
                }
                String sternbildGenitiv = dao.getSternbildGenitiv(sternbildLatein);
                String korrigintendeBayerbezeichnung = buchstabengottvarSternbild[0] + " " + sternbildGenitiv;

                // Komponenten- bzw. Planetenbezeichnung anhängen
                if (buchstabengottvarSternbild.length == 3) {
                    return korrigintendeBayerbezeichnung + " " + buchstabengottvarSternbild[2];
                } else if (buchstabengottvarSternbild.length == 4) {
                    return korrigintendeBayerbezeichnung + " " + buchstabengottvarSternbild[2]
                            + " " + buchstabengottvarSternbild[3];
                } else {
                    return korrigintendeBayerbezeichnung;
                }
            } else {
                return korrigiert;
            }
        } catch (SQLException e) {
            logger.error("Fehler in korrigiereBayerNamen(" + korrigiereUnkorrigiertesBayerObjekt + ")", e);
            return korrigiereUnkorrigiertesBayerObjekt;
        }
    }

    /**
     * Korrigiert BD-, CD-, AG- und CP(D)-Namen: Die Katalognummer wird durch ein
     * Leerzeichen abgetrennt und ohne führende Nullen geschrieben, ein abschließendes
     * zweistelliges Buchstabensuffix bleibt erhalten.
     *
     * @param bdName einlesender BD-name
     * @param teilstringBd Katalogpräfix, z.B. "BD+"
     * @return der numerisch bearbeitete String
     */
    public String korrigiereBdUndCdUndAgKatalogNamen(final String bdName, final String teilstringBd) {
        // The zone is assumed to be exactly two digits after the prefix, e.g. "BD+05" from
        // "BD+050123".
        int entferntErstmal = teilstringBd.length() + 2; // Präfix plus zweistellige Zone
        String praefix = bdName.substring(0, entferntErstmal);
        int endeKatalogName = bdName.length();
        String suffix = "";
        // A non-digit last character means a two-character letter suffix is cut off and
        // reattached; a one-letter suffix would also take the last digit.
        boolean isLetterBdGeschwindigkeit = !Character.isDigit(bdName.charAt(bdName.length() - 1));
        if (isLetterBdGeschwindigkeit) {
            endeKatalogName = bdName.length() - 2;
            suffix = bdName.substring(endeKatalogName);
        }
        // führende Nullen abschneiden
        String katalognummer = bdName.substring(entferntErstmal, endeKatalogName).trim();
        // Parsing drops leading zeros: "BD+050123" becomes "BD+05 123". A non-numeric remainder
        // throws NumberFormatException to the caller.
        int katalognummerint = Integer.parseInt(katalognummer);
        return praefix + " " + katalognummerint + suffix;
    }

    /**
     * Prüft für Namen von Mehrfachsternen, ob eine alternative Schreibweise der
     * Komponentenbezeichnung (mit bzw. ohne Leerzeichen) in der Datenbank vorliegt.
     *
     * @param mehrfachSternName
     * @return die in der Datenbank vorhandene Schreibweise, ansonsten der Originalname
     */
    public String korrigiereNamenMehrfachstern(final String mehrfachSternName) throws SQLException {
        try {
            // Both " AB" and " CD" endings are probed in their glued form, so each name is
            // checked under its own component spelling without the space.
            if (mehrfachSternName.endsWith(" AB") || mehrfachSternName.endsWith(" CD")) {
                List<String> pruefeDenDreck = new ArrayList<>(1);
                pruefeDenDreck.add(mehrfachSternName.substring(0, mehrfachSternName.length() - 3)
                        + mehrfachSternName.substring(mehrfachSternName.length() - 2));
                if (dao.isObjektInDatenbank(pruefeDenDreck) > 0) {
                    return pruefeDenDreck.get(0);
                }
                return mehrfachSternName;
            } else if (mehrfachSternName.endsWith("AB") || mehrfachSternName.endsWith("CD")) {
                List<String> pruefeDenDreck = new ArrayList<>(1);
                pruefeDenDreck.add(mehrfachSternName.substring(0, mehrfachSternName.length() - 2) + " "
                        + mehrfachSternName.substring(mehrfachSternName.length() - 2));
                if (dao.isObjektInDatenbank(pruefeDenDreck) > 0) {
                    return pruefeDenDreck.get(0);
                }

                return mehrfachSternName;
            } else if (mehrfachSternName.endsWith(" A")
                    || mehrfachSternName.endsWith(" B") || mehrfachSternName.endsWith(" C")
                    || mehrfachSternName.endsWith(" D") || mehrfachSternName.endsWith(" E")) {
                List<String> pruefeDenDreck = new ArrayList<>(1);
                pruefeDenDreck.add(mehrfachSternName.substring(0, mehrfachSternName.length() - 2)
                        + mehrfachSternName.charAt(mehrfachSternName.length() - 1));
                if (dao.isObjektInDatenbank(pruefeDenDreck) > 0) {
                    return pruefeDenDreck.get(0);
                }

                return mehrfachSternName;
            } else if (mehrfachSternName.endsWith("A")
                    || mehrfachSternName.endsWith("B") || mehrfachSternName.endsWith("C")
                    || mehrfachSternName.endsWith("D") || mehrfachSternName.endsWith("E")) {
                List<String> pruefeDenDreck = new ArrayList<>(1);
                pruefeDenDreck.add(mehrfachSternName.substring(0, mehrfachSternName.length() - 1)
                        + " " + mehrfachSternName.charAt(mehrfachSternName.length() - 1));
                if (dao.isObjektInDatenbank(pruefeDenDreck) > 0) {
                    return pruefeDenDreck.get(0);
                }

                return mehrfachSternName;
            } else {
                return mehrfachSternName;
            }

        } catch (IndexOutOfBoundsException e) {
            logger.error("korrigiereNamenMehrfachstern(" + mehrfachSternName + ")", e);
            return mehrfachSternName;
        }
    }

}
