/*
 * Reads a Kepler naming CSV file and turns each data row into a CsvDto. Each DTO holds the Kepler
 * planet name, the star name derived from it, and planet and star aliases built from the KIC, KOI
 * and alternative-name columns. leseDtos skips rows whose first cell starts with "#" and treats a
 * row starting with "rowid" or "kepid" as the header. The header sets the four column indices; it
 * must precede data rows because getDtoFuerZeile indexes with those fields. The indices stay on
 * the instance across calls until a new header replaces them.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.exceptions.CsvException;

import de.elrovan.core.Check;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.base.CsvZuDtoKonverterStrategie;
import de.elrovan.datenbank.importierer.csv.base.FileHeaderNotCompleteException;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/** Konvertiert ein CSV files von der Kepler ins DTO format. */
public final class NasaKeplerNamesCsvZuDtoKonverter implements CsvZuDtoKonverterStrategie {

    private final ILogging logging;
    /** spaltennummer der Kepler-Kennung (KIC) des sterns */
    private int spalteKic = -1;
    /** spaltennummer der KOI bezeichnung des Planeten */
    private int spalteKoi = -1;
    /** spaltennummer des Kepler-Namen */
    private int spalteKeplerName = -1;
    /** spaltennummer des alternativen planetennamens */
    private int spalteAlternateName = -1;

    public NasaKeplerNamesCsvZuDtoKonverter() {
        this.logging = LoggingFactory.getLoggerForClass(this.getClass());
    }

    /** {@inheritDoc} */
    @Override
    public List<CsvDto> leseDtos(File file) throws IOException {
        List<CsvDto> csvDtos = new ArrayList<>();

        CSVParser csvParser = new CSVParserBuilder().withSeparator(',').build();
        // The try-with-resources closes the reader and its FileReader on every exit path.
        try (CSVReader reader = new CSVReaderBuilder(new FileReader(file)).withCSVParser(csvParser).build()) {
            try {
                for (String[] zeile : reader.readAll()) {
                    try {
                        String erstesEinzeln = zeile[0];
                        if (!erstesEinzeln.startsWith("#")) {
                            // A header row only sets the column indices and yields no DTO.
                            if (erstesEinzeln.startsWith("rowid") || erstesEinzeln.startsWith("kepid")) {
                                this.erkenneSpaltenaufbau(zeile);
                            } else {
                                csvDtos.add(this.getDtoFuerZeile(zeile));
                            }
                        }
                    } catch (NumberFormatException exception) {
                        // This catch covers the KOI parse in getDtoFuerZeile: a KOI that is not a
                        // number after its first character drops only that row, which is logged.
                        this.logging.error("Zeile fehlerhaft: '" + Arrays.toString(zeile) + "'", exception);
                    }
                }
            } catch (CsvException exception) {
                // Wrapped so callers only deal with IOException.
                throw new IOException(exception);
            }
        }

        return csvDtos;
    }

    /** ermittelt aus einer Zeile der Exoplaneten Datenbank einen Exoplaneten und den Stern um den er kreist. */
    private CsvDto getDtoFuerZeile(String[] zeile) {
        CsvDto csvDto = new CsvDto();

        String keplerName = zeile[this.spalteKeplerName];
        // Cuts the space and planet letter: "Kepler-22 b" becomes "Kepler-22".
        String sternName = keplerName.substring(0, keplerName.length() - 2);
        csvDto.setPlanetName(keplerName);
        csvDto.setSternName(sternName);

        String kic = zeile[this.spalteKic];
        if (Check.isFilled(kic)) {
            // The planet letter is the last character of the Kepler name, so kic "10593626" with
            // "Kepler-22 b" gives "KIC 10593626 b" and star "KIC 10593626".
            String planetenKuerzel = keplerName.substring(keplerName.length() - 1, keplerName.length());
            csvDto.getWeiterePlanetennamen().add("KIC " + kic + " " + planetenKuerzel);
            csvDto.getWeitereSternnamen().add("KIC " + kic);
        }

        String koi = zeile[this.spalteKoi];
        if (Check.isFilled(koi)) {
            // ohne fuehrendes Zeichen als Zahl, z.B. "K00752.02" => 752.02
            double koiZahl = Double.parseDouble(koi.substring(1));
            // auf zwei Nachkommastellen auffuellen: "752.1" => "752.10"
            String laenge = "" + koiZahl;
            // Double's text form drops a trailing zero, so "K00752.10" parses to 752.1 and prints
            // "752.1"; the dot sits second-to-last, so "0" is appended. A value like 752.02 passes
            // unchanged.
            if (laenge.indexOf('.') == laenge.length() - 2) {
                laenge = laenge + "0";
            }
            // "KOI-" + Zahl
            csvDto.getWeiterePlanetennamen().add("KOI-" + laenge);
            // The int cast drops the fraction: 752.02 gives star alias "KOI-752".
            csvDto.getWeitereSternnamen().add("KOI-" + (int) koiZahl);
        }

        String alternateName = zeile[this.spalteAlternateName];
        // An alternative name equal to the Kepler name is skipped, so it is not stored twice.
        if (Check.isFilled(alternateName) && !keplerName.equals(alternateName)) {
            csvDto.getWeiterePlanetennamen().add(alternateName);
            // Matches names ending in a space plus one letter from b to i; cutting two characters
            // leaves the star name.
            if (Pattern.matches(".* (b|c|d|e|f|g|h|i)", alternateName)) {
                // "WASP-155 b"
                csvDto.getWeitereSternnamen().add(alternateName.substring(0, alternateName.length() - 2));
            } else if (alternateName.startsWith("KOI-")) {
                // Removes a three-character suffix such as ".01": "KOI-1234.01" gives "KOI-1234".
                csvDto.getWeitereSternnamen().add(alternateName.substring(0, alternateName.length() - 3));
            } else {
                // The planet alias was already added above; only the star alias is missing.
                this.logging.warn("aus planeten name " + alternateName + " konnte kein sternname ermittelt werden");
            }
        }

        return csvDto;
    }

    /** ermittelt die Spaltennummern von KIC, KOI, Kepler Name und alternativem Namen */
    private void erkenneSpaltenaufbau(String[] zeile) {
        // nr is the zero-based column position; unknown columns are ignored, and a repeated name
        // keeps its last position.
        int nr = 0;
        for (String spaltenname : zeile) {
            int feld = -1;
            switch (spaltenname) {
            case "kepid":
                feld = 0;
                break;
            case "koi_name":
                feld = 1;
                break;
            case "kepler_name":
                feld = 2;
                break;
            case "pl_name":
                feld = 3;
                break;
            }
            switch (feld) {
            case 0:
                this.spalteKic = nr;
                break;
            case 1:
                this.spalteKoi = nr;
                break;
            case 2:
                this.spalteKeplerName = nr;
                break;
            case 3:
                this.spalteAlternateName = nr;
                break;
            }
            nr += 1;
        }
        // Checked after the full header scan, so columns may appear in any order.
        this.validateFileHeader();
    }

    /**
     * Any missing column throws FileHeaderNotCompleteException; leseDtos does not catch it, so the
     * file is not read further.
     */
    private void validateFileHeader() {
        if (this.spalteKic == -1) {
            throw new FileHeaderNotCompleteException("column for star KIC id not found");
        }
        if (this.spalteKoi == -1) {
            throw new FileHeaderNotCompleteException("column for planet KOI id not found");
        }
        if (this.spalteKeplerName == -1) {
            throw new FileHeaderNotCompleteException("column for planet kepler name not found");
        }
        if (this.spalteAlternateName == -1) {
            throw new FileHeaderNotCompleteException("column for planet alternative name not found");
        }
    }

}
