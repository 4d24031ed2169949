/*
 * Reads a CTOI export with OpenCSV into CsvDto objects, one per data row. The whole file is loaded
 * first. A row whose first cell starts with "TIC ID" is a header, which records the column
 * position of each known heading in instance fields. Every other row is a data row, which
 * getDtoFuerZeile maps through those positions, so a header must precede the data it describes,
 * and the positions persist on the instance across rows and calls. Rows throwing a number-format,
 * illegal-argument or array-index error are logged and skipped, while an incomplete header aborts
 * the whole read.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.exceptions.CsvException;

import de.elrovan.core.Check;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.base.CsvZuDtoKonverterStrategie;
import de.elrovan.datenbank.importierer.csv.base.FileHeaderNotCompleteException;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The column positions are mutable instance state written by header rows and read by every later
 * data row, so an instance holds one file layout at a time.
 */
public final class CtoiCsvZuDtoKonverter implements CsvZuDtoKonverterStrategie {

    private final ILogging logging;

    /**
     * -1 means the heading was not seen. A data row that reads a column still at -1 throws
     * ArrayIndexOutOfBoundsException, so leseDtos logs that row and skips it.
     */
    private int spalteSternCtoiName = -1;
    private int spalteSternRa = -1;
    private int spalteSternDecl = -1;
    private int spalteSternEntfernung = -1;
    private int spalteSternTemperatur = -1;
    private int spalteSternRadius = -1;

    private int spaltePlanetCtoiName = -1;
    private int spaltePlanetRadius = -1;
    private int spaltePlanetUmlaufszeit = -1;
    private int spaltePlanetUmlaufszeitError = -1;
    private int spaltePlanetTemperatur = -1;
    private int spaltePlanetEntfernung = -1;
    private int spaltePlanetEntdecker = -1;
    private int spaltePlanetEntdeckungsdatum = -1;
    private int spaltePlanetStatusUser = -1;
    private int spaltePlanetStatusExofop = -1;
    private int spaltePlanetTransitEpoch = -1;
    private int spaltePlanetTransitEpochError = -1;

    /**
     * Position of the "Promoted to TOI" column, whose cell supplies the extra TOI names.
     */
    private int spalteWeitereNamen = -1;

    private int spalteNotiz = -1;

    public CtoiCsvZuDtoKonverter() {
        this.logging = LoggingFactory.getLoggerForClass(getClass());
    }

    @Override
    public List<CsvDto> leseDtos(File file) throws IOException {
        List<CsvDto> dtos = new ArrayList<>();
        // The comma separator is set explicitly, and quoting follows the parser's defaults.
        CSVParser parser = new CSVParserBuilder().withSeparator(',').build();
        // Try-with-resources closes the reader, and with it the FileReader, even when a header
        // exception leaves the method.
        try (CSVReader reader = new CSVReaderBuilder(new FileReader(file)).withCSVParser(parser).build()) {
            try {
                // readAll loads every row at once, so memory grows with file size.
                List<String[]> zeilen = reader.readAll();
                logging.info(zeilen.size() + " lines parsed from csv file");
                for (String[] zellen : zeilen) {
                    try {
                        // A header may appear more than once. Each occurrence re-maps only the
                        // headings it contains, and every other position keeps its earlier value.
                        if (zellen[0].startsWith("TIC ID")) {
                            erkenneSpaltenaufbau(zellen);
                        } else {
                            // Status is parsed from the ExoFOP cell before the DTO is built,
                            // because both the confirmation flag and the discoverer set depend on
                            // it. An exception here skips the row.
                            ExofopPlanetStatus status = ExofopPlanetStatus.parse(zellen[spaltePlanetStatusExofop]);
                            CsvDto dto = getDtoFuerZeile(zellen, status);
                            // Only rows that finish getDtoFuerZeile without an exception reach the
                            // list.
                            dtos.add(dto);
                        }
                    } catch (NumberFormatException e) {
                        // NumberFormatException has to be caught before IllegalArgumentException,
                        // its superclass, so that bad numbers get the error log with the whole
                        // row.
                        logging.error("Zeile fehlerhaft: '" + Arrays.toString(zellen) + "'", e);
                    } catch (IllegalArgumentException e) {
                        // Reached for any other IllegalArgumentException, for instance a date cell
                        // that Timestamp.valueOf cannot read. The user status is printed only when
                        // its position lies inside the row.
                        logging.warn("Zeile fehlerhaft: Exofop Status '" + zellen[spaltePlanetStatusExofop] + "', User Status '"
                                + (spaltePlanetStatusUser >= 0 && spaltePlanetStatusUser < zellen.length ? zellen[spaltePlanetStatusUser] : "")
                                + "' für TIC " + zellen[0], e);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // Covers short rows, data rows read before any header, and rows that need
                        // a column still at -1.
                        logging.error("Zeile fehlerhaft: '" + Arrays.toString(zellen) + "'", e);
                    }

                }
            } catch (CsvException e) {
                // Wraps OpenCSV's checked exception so the method keeps the IOException contract
                // of the interface.
                throw new IOException(e);
            }
        }
        // FileHeaderNotCompleteException is not one of the caught types, so it propagates out of
        // this method and no list is returned.
        return dtos;
    }

    /**
     * Maps one data row using the positions from the most recent header. Any exception thrown here
     * discards the whole DTO.
     */
    private CsvDto getDtoFuerZeile(String[] zellen, ExofopPlanetStatus status) {
        CsvDto dto = new CsvDto();

        dto.setPlanetName("TIC " + zellen[spaltePlanetCtoiName]);

        dto.setSternName("TIC " + zellen[spalteSternCtoiName]);

        String weitereNamen = zellen[spalteWeitereNamen];
        if (Check.isFilled(weitereNamen)) {
            // For example, a cell "1234.01" gives the planet alias "TOI-1234.01" and the star
            // alias "TOI-1234".
            dto.getWeiterePlanetennamen().add("TOI-" + weitereNamen);
            // Sternname ist die TOI-Nummer ohne die letzten drei Zeichen (Planetensuffix)
            dto.getWeitereSternnamen().add("TOI-" + weitereNamen.substring(0, weitereNamen.length()-3));
        }
        dto.setSternRa(zellen[spalteSternRa]);
        dto.setSternDecl(zellen[spalteSternDecl]);
        // For star distance, temperature and radius, a zero or negative value counts as absent and
        // leaves the field null. A non-numeric cell throws NumberFormatException and drops the
        // row.
        if (Check.isFilled(zellen[spalteSternEntfernung])) {
            double parseDouble = Double.parseDouble(zellen[spalteSternEntfernung]);
            if (parseDouble > 0.0d) {
                dto.setSternEntfernungInPc(parseDouble);
            }
        }
        if (Check.isFilled(zellen[spalteSternTemperatur])) {
            double parseDouble = Double.parseDouble(zellen[spalteSternTemperatur]);
            if (parseDouble > 0.0d) {
                dto.setSternTemperatur(parseDouble);
            }
        }
        if (Check.isFilled(zellen[spalteSternRadius])) {
            double parseDouble = Double.parseDouble(zellen[spalteSternRadius]);
            if (parseDouble > 0.0d) {
                dto.setSternRadius(parseDouble);
            }
        }

        // Transit epoch and its error are stored as parsed, whatever their sign.
        if (Check.isFilled(zellen[spaltePlanetTransitEpoch])) {
            dto.setPlanetTransitBjd(Double.parseDouble(zellen[spaltePlanetTransitEpoch]));
        }

        if (Check.isFilled(zellen[spaltePlanetTransitEpochError])) {
            dto.setPlanetTransitBjdError(Double.parseDouble(zellen[spaltePlanetTransitEpochError]));
        }

        if (Check.isFilled(zellen[spaltePlanetUmlaufszeit])) {
            double parseDouble = Double.parseDouble(zellen[spaltePlanetUmlaufszeit]);
            if (parseDouble > 0.0d) {
                dto.setPlanetUmlaufszeit(parseDouble);
            }
        }

        if (Check.isFilled(zellen[spaltePlanetUmlaufszeitError])) {
            dto.setPlanetUmlaufszeitError(Double.parseDouble(zellen[spaltePlanetUmlaufszeitError]));
        }

        // Radius is taken only above zero and is converted before storing.
        if (Check.isFilled(zellen[spaltePlanetRadius])) {
            double parseDouble = Double.parseDouble(zellen[spaltePlanetRadius]);
            if (parseDouble > 0.0d) {
                dto.setPlanetRadius(parseDouble * Konstanten.ERDDURCHMESSER_IN_JUPITERDURCHMESSER /* Umrechnung von Erdradien auf Jupiterradien */);
            }
        }
        if (Check.isFilled(zellen[spaltePlanetTemperatur])) {
            double parseDouble = Double.parseDouble(zellen[spaltePlanetTemperatur]);
            // Any non-zero temperature is kept, negatives included, while the other measured
            // fields need a positive value.
            if (parseDouble != 0.0d) {
                dto.setPlanetTemperatur(parseDouble);
            }
        }
        if (Check.isFilled(zellen[spaltePlanetEntfernung])) {
            double parseDouble = Double.parseDouble(zellen[spaltePlanetEntfernung]);
            if (parseDouble > 0.0d) {
                dto.setPlanetGrosseHalbachse(parseDouble);
            }
        }

        // The first four characters of the date cell become the year, so "2021-03-05 10:00:00"
        // gives "2021".
        dto.setPlanetEntdeckungsjahr(zellen[spaltePlanetEntdeckungsdatum].substring(0, 4));
        dto.setPlanetEntdeckungBestaetigt(status.isConfirmedPlanet());

        // Disposition falls back to the user status only when the ExoFOP cell is empty.
        if (Check.isEmpty(zellen[spaltePlanetStatusExofop])) {
            dto.setPlanetExofopDisposition(zellen[spaltePlanetStatusUser]);
        } else {
            dto.setPlanetExofopDisposition(zellen[spaltePlanetStatusExofop]);
        }

        // Every CTOI row gets the same fixed method text.
        dto.setPlanetEntdeckungsmethode("Transit-Suchmethode");

        setDiscoverer(zellen, dto, status);

        if (Check.isFilled(zellen[spalteNotiz])) {
            dto.setNotiz(zellen[spalteNotiz]);
        }

        // Timestamp.valueOf expects yyyy-[m]m-[d]d hh:mm:ss[.f...]. Any other text throws
        // IllegalArgumentException, which leseDtos logs as a warning before skipping the row.
        dto.setExofopEntryCreated(Timestamp.valueOf(zellen[spaltePlanetEntdeckungsdatum]));
        return dto;
    }

    /**
     * Builds a fresh set for each row. TESS is added unless the status reports a known planet, and
     * then either the raw user cell is added, or, for five listed user names, a fixed discoverer
     * name plus the Planet Hunters TESS project.
     */
    private void setDiscoverer(String[] zellen, CsvDto dto, ExofopPlanetStatus status) {
        Set<String> entdecker = new HashSet<>();
        if(!status.isKnownPlanet()) {
            entdecker.add(EntdeckerWeltraumteleskope.TESS.getNameInDatabase());
        }
        String entdeckerName = zellen[spaltePlanetEntdecker];

        // User names are compared exactly and case-sensitively.
        if ("roth".equals(entdeckerName)
                || "keller".equals(entdeckerName)
                || "vogt".equals(entdeckerName)
                || "brandt".equals(entdeckerName)
                || "lorenz".equals(entdeckerName)) {
            entdecker.add("Roth");
            entdecker.add(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase());
        } else {
            // Any other user value, including an empty string, is added as it stands.
            entdecker.add(entdeckerName);
        }
        dto.setPlanetEntdecker(entdecker);
    }

    /**
     * Maps each heading to a number and each number to a field. Headings must match exactly,
     * including case. Unknown headings are ignored, and a repeated heading keeps the later
     * position.
     */
    private void erkenneSpaltenaufbau(String[] zellen) {
        int spalte = 0;
        for (String zelle : zellen) {
            int spaltenTyp = -1;
            switch (zelle) {
                case "TIC ID" -> spaltenTyp = 0;
                case "CTOI" -> spaltenTyp = 1;
                case "Promoted to TOI" -> spaltenTyp = 2;
                case "User Disposition" -> spaltenTyp = 3;
                case "TFOPWG Disposition" -> spaltenTyp = 4;
                case "RA" -> spaltenTyp = 5;
                case "Dec" -> spaltenTyp = 6;
                case "Transit Epoch (BJD)" -> spaltenTyp = 7;
                case "Transit Epoch (BJD) err" -> spaltenTyp = 8;
                case "Period (days)" -> spaltenTyp = 9;
                case "Period (days) Error" -> spaltenTyp = 10;
                case "Planet Radius (R_Earth)" -> spaltenTyp = 11;
                case "Equilibrium Temp (K)" -> spaltenTyp = 12;
                case "Semi-Major Axis (AU)" -> spaltenTyp = 13;
                case "Stellar Distance (pc)" -> spaltenTyp = 14;
                case "Stellar Eff Temp (K)" -> spaltenTyp = 15;
                case "Stellar Radius (R_Sun)" -> spaltenTyp = 16;
                case "CTOI lastmod" -> spaltenTyp = 17;
                case "User" -> spaltenTyp = 18;
                case "Notes" -> spaltenTyp = 19;
            }

            switch (spaltenTyp) {
                case 0 -> spalteSternCtoiName = spalte;
                case 1 -> spaltePlanetCtoiName = spalte;
                case 2 -> spalteWeitereNamen = spalte;
                case 3 -> spaltePlanetStatusUser = spalte;
                case 4 -> spaltePlanetStatusExofop = spalte;
                case 5 -> spalteSternRa = spalte;
                case 6 -> spalteSternDecl = spalte;
                case 7 -> spaltePlanetTransitEpoch = spalte;
                case 8 -> spaltePlanetTransitEpochError = spalte;
                case 9 -> spaltePlanetUmlaufszeit = spalte;
                case 10 -> spaltePlanetUmlaufszeitError = spalte;
                case 11 -> spaltePlanetRadius = spalte;
                case 12 -> spaltePlanetTemperatur = spalte;
                case 13 -> spaltePlanetEntfernung = spalte;
                case 14 -> spalteSternEntfernung = spalte;
                case 15 -> spalteSternTemperatur = spalte;
                case 16 -> spalteSternRadius = spalte;
                case 17 -> spaltePlanetEntdeckungsdatum = spalte;
                case 18 -> spaltePlanetEntdecker = spalte;
                case 19 -> spalteNotiz = spalte;
            }

            // Advanced for every cell, recognised or not, so the stored positions match cell
            // positions in data rows.
            spalte++;
        }
        validateFileHeader();
    }

    /**
     * Checks only the two TIC id columns, so any other missing column shows up later as per-row
     * errors.
     */
    private void validateFileHeader() {
        if (spalteSternCtoiName == -1) {
            throw new FileHeaderNotCompleteException("column for star TIC id not found");
        }
        if (spaltePlanetCtoiName == -1) {
            throw new FileHeaderNotCompleteException("column for planet TIC id not found");
        }
    }
}
