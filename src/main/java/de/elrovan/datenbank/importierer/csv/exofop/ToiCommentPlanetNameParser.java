package de.elrovan.datenbank.importierer.csv.exofop;

import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.kataloge.KnownCatalogDetectorService;

import java.util.Arrays;
import java.util.List;

/**
 * Erkennt weitere Planetennamen innerhalb der Notizinformationen von CSV-Daten
 * und hinterlegt diese sowie die daraus abgeleiteten Sternnamen als weitere Namen.
 */
public class ToiCommentPlanetNameParser {

    // Suffixe für Planetenbuchstaben und Planetennummern
    private final List<String> planetChars = Arrays.asList(" b", " c", " d", " e", " f", " g", " h", " i");
    /**
     * Only the suffixes .01 to .08 and the letters b to i are recognised. For example, ".09" or "
     * j" is not taken.
     */
    private final List<String> planetNumbers = Arrays.asList(".01", ".02", ".03", ".04", ".05", ".06", ".07", ".08");

    private final KnownCatalogDetectorService katalogerkenner;

    /**
     * Konstruktor des Parsers für zusätzliche Planetennamen in Notizen.
     *
     * @param katalogErkenner Dienst zur Erkennung von Katalognamen
     */
    public ToiCommentPlanetNameParser(final KnownCatalogDetectorService katalogErkenner) {
        this.katalogerkenner = katalogErkenner;
    }

    /**
     * Zerlegt die Notiz an " / " bzw. ";" und übernimmt jeden Teil, der auf einen Planetenbuchstaben oder eine
     * Planetennummer endet und zu einem bekannten Katalog gehört, als weiteren Planetennamen. Der Teil vor dem
     * letzten Leerzeichen bzw. Punkt wird als weiterer Sternname übernommen.
     *
     * @param csvDtoOriginal Planetdaten der Originaldatei
     */
    public void parseAdditionalNamesFromComments(final CsvDto csvDtoOriginal) {

        final String[] notizSplit;
        // " / " takes precedence. If a note contains both separators, the parts can still contain
        // ";". A note with neither separator is treated as a single candidate.
        if (csvDtoOriginal.getNotiz().contains(" / ")) {
            notizSplit = csvDtoOriginal.getNotiz().split(" / ");
        } else if (csvDtoOriginal.getNotiz().contains(";")) {
            notizSplit = csvDtoOriginal.getNotiz().split(";");
        } else {
            notizSplit = new String[]{csvDtoOriginal.getNotiz()};
        }
        for (final String pxyzName : notizSplit) {
            final String pxyzNameTrim = pxyzName.trim();
            // Muss auf einen Planetenbuchstaben oder eine Planetennummer enden, z.B. " b", ".01", " e"
            if (isPlanetChar(pxyzNameTrim) && katalogerkenner.isKnownCatalog(pxyzNameTrim)) {
                csvDtoOriginal.getWeiterePlanetennamen().add(pxyzNameTrim);
                // Sternname ist der Teil vor dem letzten Leerzeichen oder Punkt
                int lastUnderScore = -1;
                // Index 0 is never examined. The search finds the last space or dot. For example,
                // "TOI-123.01" gives the star "TOI-123", and "WASP-18 b" gives "WASP-18".
                for (int i = pxyzNameTrim.length() - 1; i > 0; i--) {
                    if (pxyzNameTrim.charAt(i) == ' ' || pxyzNameTrim.charAt(i) == '.') {
                        lastUnderScore = i;
                        break;
                    }
                }
                // A separator at index 1 or lower produces no star name, so a star prefix is at
                // least two characters long.
                if (lastUnderScore > 1) {
                    csvDtoOriginal.getWeitereSternnamen().add(pxyzNameTrim.substring(0, lastUnderScore));
                }

            }

        }

    }
    /**
     * This checks only the suffix and ignores what comes before it.
     */
    private boolean isPlanetChar(final String name) {
        for (final String planetChar : planetChars) {
            if (name.endsWith(planetChar)) {
                return true;
            }
        }
        for (final String planetNumber : planetNumbers) {
            if (name.endsWith(planetNumber)) {
                return true;
            }
        }
        return false;
    }
}
