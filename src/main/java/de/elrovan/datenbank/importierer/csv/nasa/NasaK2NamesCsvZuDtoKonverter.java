/*
 * Reads a K2 naming CSV file and turns each data row into a CsvDto with the planet name, the star
 * name derived from it and extra aliases. leseDtos loads all rows with opencsv, skips rows whose
 * first cell starts with "#", and treats a row starting with "rowid" or "epic_id" as the header.
 * The header sets the three column indices that getDtoFuerZeile then uses, so it must come before
 * any data row. The indices are instance state, so a reused instance keeps the previous file's
 * layout until a new header is read.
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

/** Konvertiert ein CSV files von der K2 ins DTO format. */
public final class NasaK2NamesCsvZuDtoKonverter implements CsvZuDtoKonverterStrategie {

    private final ILogging logging;
    /** spaltennummer des EPIC sterns */
    private int spalteEpic = -1;
    /** spaltennummer des K2 planetennamen */
    private int spalteK2Name = -1;
    /** spaltennummer des alternativen planetennamen */
    private int spalteAlternativeName = -1;

    public NasaK2NamesCsvZuDtoKonverter() {
        this.logging = LoggingFactory.getLoggerForClass(this.getClass());
    }

    /** {@inheritDoc} */
    @Override
    public List<CsvDto> leseDtos(File file) throws IOException {
        List<CsvDto> csvDtos = new ArrayList<>();

        // Fields are split on commas; opencsv still honours quoted fields.
        CSVParser csvParser = new CSVParserBuilder().withSeparator(',').build();
        // The try-with-resources closes the reader and with it the FileReader, even when an
        // exception escapes.
        try (CSVReader reader = new CSVReaderBuilder(new FileReader(file)).withCSVParser(csvParser).build()) {
            try {
                // readAll loads the whole file into memory before any row is processed.
                for (String[] zeile : reader.readAll()) {
                    try {
                        String erstesEinzeln = zeile[0];
                        if (!erstesEinzeln.startsWith("#")) {
                            // A header row only updates the column indices and adds no DTO.
                            if (erstesEinzeln.startsWith("rowid") || erstesEinzeln.startsWith("epic_id")) {
                                this.erkenneSpaltenaufbau(zeile);
                            } else {
                                csvDtos.add(this.getDtoFuerZeile(zeile));
                            }
                        }
                    } catch (NumberFormatException exception) {
                        // Only NumberFormatException is caught per row; header exceptions or an
                        // index out of range propagate and end the whole read.
                        this.logging.error("Zeile fehlerhaft: '" + Arrays.toString(zeile) + "'", exception);
                    }
                }
            } catch (CsvException exception) {
                // The checked opencsv exception is wrapped so the method only declares
                // IOException.
                throw new IOException(exception);
            }
        }

        return csvDtos;
    }

    /** ermittelt aus einer Zeile der Exoplaneten Datenbank einen Exoplaneten und den Stern um den er kreist. */
    private CsvDto getDtoFuerZeile(String[] zeile) {
        CsvDto csvDto = new CsvDto();

        String k2Name = zeile[this.spalteK2Name];
        // Drops the last two characters, a space and the planet letter: "K2-18 b" becomes "K2-18".
        String sternName = k2Name.substring(0, k2Name.length() - 2);
        csvDto.setPlanetName(k2Name);
        csvDto.setSternName(sternName);

        String alternativerPlanetenname = zeile[this.spalteAlternativeName];
        if (Check.isFilled(alternativerPlanetenname)) {
            csvDto.getWeiterePlanetennamen().add(alternativerPlanetenname);
            // A name with a dot is cut by three characters, so "X 123.01" becomes "X 123";
            // otherwise two, as with a letter suffix.
            int kuerzeDerSuffix = 2;
            if (alternativerPlanetenname.contains(".")) {
                kuerzeDerSuffix = 3;
            }
            String name = alternativerPlanetenname.substring(0, alternativerPlanetenname.length() - kuerzeDerSuffix);
            csvDto.getWeitereSternnamen().add(name);
        }

        String epic = zeile[this.spalteEpic];
        if (Check.isFilled(epic)) {
            // The EPIC value is stored unchanged as a further star name.
            csvDto.getWeitereSternnamen().add(epic);
        }

        return csvDto;
    }

    /** ermittelt die Spaltennummern von EPIC, K2 Name und alternativem Namen */
    private void erkenneSpaltenaufbau(String[] zeile) {
        // nr is the zero-based column position; columns with other names are skipped, and a
        // repeated name leaves the index of its last occurrence.
        int nr = 0;
        for (String spaltenname : zeile) {
            int feld = -1;
            switch (spaltenname) {
            case "epic_id":
                feld = 0;
                break;
            case "k2_name":
                feld = 1;
                break;
            case "pl_name":
                feld = 2;
                break;
            }
            switch (feld) {
            case 0:
                this.spalteEpic = nr;
                break;
            case 1:
                this.spalteK2Name = nr;
                break;
            case 2:
                this.spalteAlternativeName = nr;
                break;
            }
            nr += 1;
        }
        // Runs only after the whole header is scanned, so column order does not matter.
        this.validateFileHeader();
    }

    /**
     * A missing column throws FileHeaderNotCompleteException, which leseDtos does not catch, so
     * reading stops.
     */
    private void validateFileHeader() {
        if (this.spalteEpic == -1) {
            throw new FileHeaderNotCompleteException("column for star EPIC id not found");
        }
        if (this.spalteK2Name == -1) {
            throw new FileHeaderNotCompleteException("column for planet K2 id not found");
        }
        if (this.spalteAlternativeName == -1) {
            throw new FileHeaderNotCompleteException("column for planet alternative name not found");
        }
    }

}
