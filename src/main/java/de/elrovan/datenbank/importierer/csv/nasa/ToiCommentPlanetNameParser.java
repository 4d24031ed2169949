/*
 * Derives extra planet and star names from a DTO's note text. The note is split into candidate
 * names. Each candidate that ends like a planet designation and is accepted by the catalog service
 * is added as an alternative planet name, and the text before its last space or dot is added as an
 * alternative star name.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.kataloge.KnownCatalogDetectorService;

import java.util.Arrays;
import java.util.List;

public class ToiCommentPlanetNameParser {
    private final List<String> planetChars;
    private final List<String> planetNumbers;
    private final KnownCatalogDetectorService katalogerkenner;

    public ToiCommentPlanetNameParser(KnownCatalogDetectorService katalogerkenner) {
        super();
        this.planetChars = Arrays.asList(" b", " c", " d", " e", " f", " g", " h", " i");
        this.planetNumbers = Arrays.asList(".01", ".02", ".03", ".04", ".05", ".06", ".07", ".08");
        this.katalogerkenner = katalogerkenner;
    }

    /**
     * Splitting prefers " / " over ";"; a note with neither separator counts as a single
     * candidate.
     */
    public void parseAdditionalNamesFromComments(CsvDto dto) {
        String[] namen = null;
        if (dto.getNotiz().contains(" / ")) {
            namen = dto.getNotiz().split(" / ");
        } else if (dto.getNotiz().contains(";")) {
            namen = dto.getNotiz().split(";");
        } else {
            namen = new String[] { dto.getNotiz()};
        }
        for (String name : namen) {
            String getrimmt = name.trim();
            // Example "ABC 12.01": the suffix ".01" matches, the last dot is at position 6, so
            // "ABC 12" becomes the star name.
            if (isPlanetChar(getrimmt)) {
                if (katalogerkenner.isKnownCatalog(getrimmt)) {
                    dto.getWeiterePlanetennamen().add(getrimmt);
                    // Sternname endet vor dem letzten Leerzeichen oder Punkt
                    int sternEnde = -1;
                    for (int i = getrimmt.length() - 1; i > 0; --i) {
                        if (getrimmt.charAt(i) == ' ' || getrimmt.charAt(i) == '.') {
                            sternEnde = i;
                            break;
                        }
                    }
                    // The scan stops before position 0 and this check needs a position above 1, so
                    // star names shorter than two characters are not added.
                    if (sternEnde > 1) {
                        dto.getWeitereSternnamen().add(getrimmt.substring(0, sternEnde));
                    }
                }
            }
        }
    }

    /**
     * Returns true for a suffix from " b" to " i" or from ".01" to ".08".
     */
    private boolean isPlanetChar(String text) {
        for (String varianter : planetChars) {
            if (text.endsWith(varianter)) {
                return true;
            }
        }
        for (String varianter : planetNumbers) {
            if (text.endsWith(varianter)) {
                return true;
            }
        }

        return false;
    }
}
