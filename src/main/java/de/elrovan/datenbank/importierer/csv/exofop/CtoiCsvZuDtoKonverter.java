/*
 * Reads a comma-separated community candidate file into a list of CsvDto objects, one per data
 * row. leseDtos reads all rows at once. A row whose first cell starts with "TIC ID" is treated as
 * a header and passed to erkenneSpaltenaufbau, which stores each known column's position in the
 * index fields. Every other row is converted by getDtoFuerZeile and setDiscoverer using those
 * stored indices. The indices are instance state that persists across rows and across calls, so a
 * header row must precede the data rows it describes. Rows failing with number-format, argument or
 * array-index errors are logged and skipped instead of ending the import.
 */
package de.elrovan.datenbank.importierer.csv.exofop;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.exceptions.CsvException;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datamodel.api.EntdeckerWeltraumteleskope;
import de.elrovan.datenbank.ads.ExoplanetenEntdecker;
import de.elrovan.datenbank.berechnungen.ExoplanetCalculationsUtil;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.base.CsvZuDtoKonverterStrategie;
import de.elrovan.datenbank.importierer.csv.base.FileHeaderNotCompleteException;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Converter to transform a file with TESS community TOIs (CTOIs) to a list of DTOs.
 */
public final class CtoiCsvZuDtoKonverter implements CsvZuDtoKonverterStrategie {

    // dynamically found columns indices
    private int spalteSternCtoiName = -1;
    /**
     * Like every index field here, this starts at -1 for "not found". erkenneSpaltenaufbau
     * overwrites only the indices of columns named in a header, and validateFileHeader requires
     * just the two TIC id columns.
     */
    private int spalteSternRa = -1;
    private int spalteSternDecl = -1;
    private int spalteSternEntfernung = -1;
    private int spalteSternTemperatur = -1;
    private int spalteSternRadius = -1;
    private int spalteSternLogG = -1;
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
    private int spalteWeitereNamen = -1;
    private int spalteNotiz = -1;
    private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());

    /**
     * readAll loads the whole file into memory before any row is handled, so row order decides
     * which header mapping applies to each data row. A CsvException from parsing is rethrown
     * wrapped in an IOException, and try-with-resources closes the reader.
     */
    @Override
    public List<CsvDto> leseDtos(final File csvDatei) throws IOException {
        var ergebnis = new ArrayList<CsvDto>();
        var csvParser = new CSVParserBuilder()
                .withSeparator(',')
                .build();
        try (var csvReader = new CSVReaderBuilder(Files.newBufferedReader(csvDatei.toPath(), StandardCharsets.UTF_8))
                .withCSVParser(csvParser).build()) {
            try {
                var zeilen = csvReader.readAll();

                logging.info(zeilen.size() + " lines parsed from csv file");

                for (var zeile : zeilen) {
                    try {
                        // Header detection runs for every row, so a later header row remaps the
                        // columns it names. Indices of columns missing from that later header keep
                        // their earlier values.
                        if (zeile[0].startsWith("TIC ID")) {
                            erkenneSpaltenaufbau(zeile);
                            continue;
                        }
                        // The status is parsed before the DTO is built because getDtoFuerZeile and
                        // setDiscoverer use it for the confirmation and discoverer rules. Before
                        // any header row the status index is still -1, so such a row ends in the
                        // ArrayIndexOutOfBoundsException handler.
                        var exofopPlanetStatus = ExofopPlanetStatus.parse(zeile[spaltePlanetStatusExofop]);
                        ergebnis.add(getDtoFuerZeile(zeile, exofopPlanetStatus));
                    } catch (NumberFormatException e) {
                        logging.error("Zeile fehlerhaft: '" + Arrays.toString(zeile) + "'", e);
                    } catch (IllegalArgumentException e) {
                        // The user status index is bounds-checked while building this message so
                        // that logging a short row cannot throw again; the TIC id is always taken
                        // from cell 0.
                        logging.warn("Zeile fehlerhaft: Exofop Status '" + zeile[spaltePlanetStatusExofop] + "', User Status '"
                                + (spaltePlanetStatusUser >= 0 && spaltePlanetStatusUser < zeile.length
                                        ? zeile[spaltePlanetStatusUser] : "")
                                + "' für TIC " + zeile[0], e);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        logging.error("Zeile fehlerhaft: '" + Arrays.toString(zeile) + "'", e);
                    }
                }
            } catch (CsvException e) {
                throw new IOException(e);
            }
        }
        return ergebnis;
    }

    /**
     * Builds one DTO from a data row using the indices stored by erkenneSpaltenaufbau. Columns
     * read without a bounds check throw ArrayIndexOutOfBoundsException on short rows or unmapped
     * (-1) indices, and leseDtos logs and skips such rows. The equilibrium temperature, semi-major
     * axis and date columns are bounds-checked first and are simply skipped when absent.
     */
    private CsvDto getDtoFuerZeile(final String[] zeile, final ExofopPlanetStatus exofopPlanetStatus) {
        var dto = new CsvDto();
        dto.setToiList(false);
        dto.setPlanetName("TIC " + zeile[spaltePlanetCtoiName]);
        dto.setSternName("TIC " + zeile[spalteSternCtoiName]);

        // The promoted-to-TOI value names the planet, and dropping its last three characters gives
        // the star. For example, "1234.01" becomes planet "TOI-1234.01" and star "TOI-1234".
        var weitererName = zeile[spalteWeitereNamen];
        if (Check.isFilled(weitererName)) {
            dto.getWeiterePlanetennamen().add("TOI-" + weitererName);
            dto.getWeitereSternnamen().add("TOI-" + weitererName.substring(0, weitererName.length() - 3));
        }

        dto.setSternRa(zeile[spalteSternRa]);
        dto.setSternDecl(zeile[spalteSternDecl]);

        // A zero or negative distance, like the other stellar values below, is treated as unknown
        // and leaves the DTO field unset.
        if (Check.isFilled(zeile[spalteSternEntfernung])) {
            double value = Double.parseDouble(zeile[spalteSternEntfernung]);
            if (value > 0) {
                dto.setSternEntfernungInPc(value);
            }
        }
        if (Check.isFilled(zeile[spalteSternTemperatur])) {
            double value = Double.parseDouble(zeile[spalteSternTemperatur]);
            // 0 is not a valid temperature value
            if (value > 0) {
                dto.setSternTemperatur(value);
            }
        }
        if (Check.isFilled(zeile[spalteSternRadius])) {
            double value = Double.parseDouble(zeile[spalteSternRadius]);
            if (value > 0) {
                dto.setSternRadius(value);
            }
        }

        // The transit epoch and its error are stored without the positive-value check that the
        // period and radii get.
        if (Check.isFilled(zeile[spaltePlanetTransitEpoch])) {
            dto.setPlanetTransitBjd(Double.parseDouble(zeile[spaltePlanetTransitEpoch]));
        }
        if (Check.isFilled(zeile[spaltePlanetTransitEpochError])) {
            dto.setPlanetTransitBjdError(Double.parseDouble(zeile[spaltePlanetTransitEpochError]));
        }

        if (Check.isFilled(zeile[spaltePlanetUmlaufszeit])) {
            double value = Double.parseDouble(zeile[spaltePlanetUmlaufszeit]);
            if (value > 0) {
                dto.setPlanetUmlaufszeit(value);
            }
        }

        // The period error is stored as given, even when the period itself was rejected as
        // non-positive.
        if (Check.isFilled(zeile[spaltePlanetUmlaufszeitError])) {
            dto.setPlanetUmlaufszeitError(Double.parseDouble(zeile[spaltePlanetUmlaufszeitError]));
        }

        if (Check.isFilled(zeile[spaltePlanetRadius])) {
            double value = Double.parseDouble(zeile[spaltePlanetRadius]);
            if (value > 0) {
                // Example: 11.2 Earth radii times 0.0892 gives about 0.999 Jupiter radii.
                double radiusJupiter = value * 0.0892; // umrechnen von Erd-Radius in Jupiter-Radius
                dto.setPlanetRadius(radiusJupiter);
            }
        }

        // This column is optional: the index check skips files without it, and a parse failure
        // leaves the value null so the calculated fallback below can fill it. Only zero is
        // rejected here; negative values are kept.
        if (spaltePlanetTemperatur != -1 && spaltePlanetTemperatur < zeile.length) {
            if (Check.isFilled(zeile[spaltePlanetTemperatur])) {
                try {
                    double value = Double.parseDouble(zeile[spaltePlanetTemperatur]);
                    if (value != 0) {
                        dto.setPlanetTemperatur(value);
                    }
                } catch (NumberFormatException e) {
                    // nicht parsebare Gleichgewichtstemperatur ignorieren
                }
            }
        }

        // This column gets the same optional handling as the temperature; a null value here
        // triggers the calculation from period, stellar radius and log(g) below.
        if (spaltePlanetEntfernung != -1 && spaltePlanetEntfernung < zeile.length) {
            if (Check.isFilled(zeile[spaltePlanetEntfernung])) {
                try {
                    double value = Double.parseDouble(zeile[spaltePlanetEntfernung]);
                    if (value > 0) {
                        dto.setPlanetGrosseHalbachse(value);
                    }
                } catch (NumberFormatException e) {
                    // nicht parsebare semi-major-axis ignorieren
                }
            }
        }

        // auch wenn die semi-major-axis gefüllt, aber nicht parsebar ist, bleibt sie null !!
        // deshalb nachfolgenden Block nicht in else packen !!
        if (dto.getPlanetGrosseHalbachse() == null) {
            // große Halbachse aus Umlaufzeit, Sternradius und log(g) berechnen
            Double parsePeriodDays = parseDoubleSafely(zeile, spaltePlanetUmlaufszeit);
            // parseDoubleSafely yields null instead of throwing, so a missing log(g) column does
            // not reject the row. Values of zero or below are passed to the calculation unchanged,
            // unlike the stellar radius stored on the DTO earlier.
            Double parseStellarRadiusRsun = parseDoubleSafely(zeile, spalteSternRadius);
            Double parseStellarLoggCgs = parseDoubleSafely(zeile, spalteSternLogG);
            Double semiMajorAxisAU = ExoplanetCalculationsUtil.calculateSemiMajorAxis(parsePeriodDays,
                    parseStellarRadiusRsun, parseStellarLoggCgs);
            if (semiMajorAxisAU != null && semiMajorAxisAU > 0) {
                dto.setPlanetGrosseHalbachse(semiMajorAxisAU);
            }
        }

        // planet equilibrium temperature
        // if still not set, calculate it from the stellar values and the semi-major axis
        if (dto.getPlanetTemperatur() == null) {
            // This block must follow the semi-major-axis block because it reads the axis from the
            // DTO, which may have just been calculated there.
            Double parseStellarTeffK = parseDoubleSafely(zeile, spalteSternTemperatur);
            Double parseStellarRadiusRsun = parseDoubleSafely(zeile, spalteSternRadius);
            Double parsePlanetSemiMajorAxisAU = dto.getPlanetGrosseHalbachse();
            Double eqTemp = ExoplanetCalculationsUtil.calculateEquilibriumTemperature(parseStellarTeffK,
                    parseStellarRadiusRsun, parsePlanetSemiMajorAxisAU);
            if (eqTemp != null && eqTemp > 0) {
                dto.setPlanetTemperatur(eqTemp);
            }
        }

        // The first four characters become the discovery year whether or not the full timestamp
        // below parses.
        if (spaltePlanetEntdeckungsdatum != -1 && spaltePlanetEntdeckungsdatum < zeile.length) {
            if (Check.isFilled(zeile[spaltePlanetEntdeckungsdatum])) {
                var dateStr = zeile[spaltePlanetEntdeckungsdatum];
                if (dateStr.length() >= 4) {
                    dto.setPlanetEntdeckungsjahr(dateStr.substring(0, 4));
                }
                // date with or without time part; ignore it if the format does not fit
                try {
                    // Timestamp.valueOf needs the form yyyy-mm-dd hh:mm:ss with optional
                    // fractions. A value without a space gets midnight appended, and any other
                    // layout throws IllegalArgumentException, which is caught below so the row is
                    // still kept.
                    if (dateStr.contains(" ")) {
                        // timestamp is there, parse it
                        dto.setExofopEntryCreated(Timestamp.valueOf(dateStr));
                    } else {
                        dto.setExofopEntryCreated(Timestamp.valueOf(dateStr + " 00:00:00"));
                    }
                } catch (IllegalArgumentException e) {
                    // ignore when format does not fit
                }
            }
        }

        // Confirmation comes from the parsed status, even when the disposition text below falls
        // back to the user status.
        dto.setPlanetEntdeckungBestaetigt(exofopPlanetStatus.isConfirmedPlanet());
        // An empty status falls back to the user status column. If that column was never mapped,
        // the resulting ArrayIndexOutOfBoundsException drops the row in leseDtos.
        if (Check.isEmpty(zeile[spaltePlanetStatusExofop])) {
            // wenn der exofop status leer ist, dann den Status des Benutzers verwenden.
            dto.setPlanetExofopDisposition(zeile[spaltePlanetStatusUser]);
        } else {
            dto.setPlanetExofopDisposition(zeile[spaltePlanetStatusExofop]);
        }

        dto.setPlanetEntdeckungsmethode("Transit-Suchmethode");

        setDiscoverer(zeile, dto, exofopPlanetStatus);

        if (Check.isFilled(zeile[spalteNotiz])) {
            dto.setNotiz(zeile[spalteNotiz]);
        }

        return dto;
    }

    /**
     * Builds the discoverer set from the status and the User column. Unless the status reports a
     * known planet, the space telescope is added. One of the five listed user names adds fixed
     * project, telescope and person entries, and two of those names add one more person each. Any
     * other user name is stored with "?" as its first constructor argument.
     */
    private void setDiscoverer(final String[] zeile, final CsvDto dto, final ExofopPlanetStatus exofopPlanetStatus) {
        var entdecker = new HashSet<ExoplanetenEntdecker>();

        // noch kein bekannter Planet -> TESS als Entdecker eintragen
        if (!exofopPlanetStatus.isKnownPlanet()) {
            entdecker
                    .add(new ExoplanetenEntdecker("", EntdeckerWeltraumteleskope.TESS.getNameInDatabase()));
        }

        // An empty User cell, like any unlisted value, takes the else branch and becomes an entry
        // with "?".
        var discovererFromFile = zeile[spaltePlanetEntdecker];
        if ("eisner".equals(discovererFromFile) || "mason".equals(discovererFromFile)
                || "aigrain".equals(discovererFromFile) || "spencer".equals(discovererFromFile)
                || "nunes".equals(discovererFromFile)) {

            // Planet Hunters TESS: Projekt und Teleskop zusätzlich als Entdecker eintragen
            entdecker.add(new ExoplanetenEntdecker("Nora", "Eisner"));
            entdecker
                    .add(new ExoplanetenEntdecker("", EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase()));
            entdecker.add(new ExoplanetenEntdecker("", EntdeckerWeltraumteleskope.TESS.getNameInDatabase()));

            if ("aigrain".equals(discovererFromFile)) {
                entdecker.add(new ExoplanetenEntdecker("Suzanne", "Aigrain"));
            } else if ("spencer".equals(discovererFromFile)) {
                entdecker.add(new ExoplanetenEntdecker("Alton", "Spencer"));
            }

        } else {
            entdecker.add(new ExoplanetenEntdecker("?", discovererFromFile));
        }

        dto.setPlanetEntdecker(entdecker);
    }

    /**
     * Maps header texts to column positions in two steps. The first switch turns an exact,
     * case-sensitive header text into a choice number, and the second stores the current position
     * in the matching field. Both spellings of the last-modified header map to the date field.
     * Unknown headers are skipped, and a header that appears twice keeps its last position.
     */
    void erkenneSpaltenaufbau(final String[] header) {
        int spaltenNummer = 0;
        for (String spalte : header) {
            // erkenne/finde die spalten um die werte der jeweiligen spalten korrekt zuordnen zu können
            int choice = -1;
            switch (spalte) {
                case "TIC ID" -> choice = 0;
                case "CTOI" -> choice = 1;
                case "Promoted to TOI" -> choice = 2;
                case "User Disposition" -> choice = 3;
                case "TFOPWG Disposition" -> choice = 4;
                case "RA" -> choice = 5;
                case "Dec" -> choice = 6;
                case "Transit Epoch (BJD)" -> choice = 7;
                case "Transit Epoch (BJD) err" -> choice = 8;
                case "Period (days)" -> choice = 9;
                case "Period (days) Error" -> choice = 10;
                case "Planet Radius (R_Earth)" -> choice = 11;
                case "Equilibrium Temp (K)" -> choice = 12;
                case "Semi-Major Axis (AU)" -> choice = 13;
                case "Stellar Distance (pc)" -> choice = 14;
                case "Stellar Eff Temp (K)" -> choice = 15;
                case "Stellar Radius (R_Sun)" -> choice = 16;
                case "Stellar log(g) (cm/s^2)" -> choice = 17;
                case "CTOI lastmod" -> choice = 18;
                case "CTOI Lastmod" -> choice = 19;
                case "User" -> choice = 20;
                case "Notes" -> choice = 21;
                default -> {
                    // do nothing
                }
            }

            switch (choice) {
                case 0 -> spalteSternCtoiName = spaltenNummer;
                case 1 -> spaltePlanetCtoiName = spaltenNummer;
                case 2 -> spalteWeitereNamen = spaltenNummer;
                case 3 -> spaltePlanetStatusUser = spaltenNummer;
                case 4 -> spaltePlanetStatusExofop = spaltenNummer;
                case 5 -> spalteSternRa = spaltenNummer;
                case 6 -> spalteSternDecl = spaltenNummer;
                case 7 -> spaltePlanetTransitEpoch = spaltenNummer;
                case 8 -> spaltePlanetTransitEpochError = spaltenNummer;
                case 9 -> spaltePlanetUmlaufszeit = spaltenNummer;
                case 10 -> spaltePlanetUmlaufszeitError = spaltenNummer;
                case 11 -> spaltePlanetRadius = spaltenNummer;
                case 12 -> spaltePlanetTemperatur = spaltenNummer;
                case 13 -> spaltePlanetEntfernung = spaltenNummer;
                case 14 -> spalteSternEntfernung = spaltenNummer;
                case 15 -> spalteSternTemperatur = spaltenNummer;
                case 16 -> spalteSternRadius = spaltenNummer;
                case 17 -> spalteSternLogG = spaltenNummer;
                case 18, 19 -> spaltePlanetEntdeckungsdatum = spaltenNummer;
                case 20 -> spaltePlanetEntdecker = spaltenNummer;
                case 21 -> spalteNotiz = spaltenNummer;
                default -> {
                    // do nothing
                }
            }
            // The position is incremented for every cell, matched or not, so the stored indices
            // line up with the row arrays.
            spaltenNummer++;
        }

        // Validation runs only after the whole header has been scanned, so column order does not
        // matter.
        validateFileHeader();
    }

    /**
     * Only the star and planet TIC id columns are mandatory here; every other column may be
     * missing at this point.
     */
    private void validateFileHeader() {
        if (spalteSternCtoiName == -1) {
            throw new FileHeaderNotCompleteException("column for star TIC id not found");
        }
        if (spaltePlanetCtoiName == -1) {
            throw new FileHeaderNotCompleteException("column for planet TIC id not found");
        }
    }

    /**
     * Parses a double from the given line at the given index. Any error results in a null result.
     */
    private Double parseDoubleSafely(final String[] zeile, final int spaltenIndex) {
        // Example: index -1 for an unmapped column and an index past the end of a short row both
        // give null, as do an empty cell and text such as "n/a".
        if (zeile == null || spaltenIndex < 0 || spaltenIndex >= zeile.length) {
            return null;
        }
        String string = zeile[spaltenIndex];
        if (Check.isEmpty(string)) {
            return null;
        }
        try {
            return Double.valueOf(string);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
