/*
 * Reads a comma-separated TOI export with OpenCSV and turns each data row into a CsvDto for the
 * database import. leseDtos reads all rows at once. A row whose first cell starts with "TIC ID" is
 * taken as the header, and its column positions are stored in the spalte* fields. Every later row
 * is read through those fields, so the header must precede the data rows. getDtoFuerZeile maps
 * each data row: it parses the numeric cells, derives names, disposition and discoverers, and
 * hands the comments cell to the discoverer check and to ToiCommentPlanetNameParser. Rows that
 * fail are logged and skipped, so one bad row does not abort the import.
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
import de.elrovan.datenbank.kataloge.KnownCatalogDetectorService;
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
 * <p>
 * Converts plain csv lines of a TOI csv file into Dtos that are then
 * imported into the database.
 * </p>
 */
public final class ToiCsvZuDtoKonverter implements CsvZuDtoKonverterStrategie {

    private final ILogging logging;
    /**
     * Built in the constructor from the catalog detector service and used only to pull extra names
     * out of the comments cell.
     */
    private final ToiCommentPlanetNameParser toiCommentPlanetNameParser;
    /**
     * Column indexes of the current layout, all set by erkenneSpaltenaufbau from the header row. A
     * value of -1 means the header named no such column, and zelle turns it into an empty text.
     */
    private int spalteSternTicName;
    private int spalteSternRa;
    private int spalteSternDecl;
    private int spalteSternEntfernung;
    private int spalteSternTemperatur;
    private int spalteSternRadius;
    private int spalteSternMasse;
    private int spalteSternMetal;
    private int spaltePlanetRadius;
    private int spaltePlanetUmlaufszeit;
    private int spaltePlanetUmlaufszeitError;
    private int spaltePlanetTemperatur;
    private int spaltePlanetEntdeckungsdatum;
    private int spaltePlanetStatusTess;
    private int spaltePlanetStatusExofop;
    private int spaltePlanetTransitEpoch;
    private int spaltePlanetTransitEpochError;
    private int spalteWeitereNamen;
    private int spalteNotiz;

    /**
     * All columns start as absent until a header row is seen. Data rows met before any header
     * therefore fail on the TIC column index and are logged as faulty.
     */
    public ToiCsvZuDtoKonverter(final KnownCatalogDetectorService knownCatalogDetectorService) {
        this.spalteSternTicName = -1;
        this.spalteSternRa = -1;
        this.spalteSternDecl = -1;
        this.spalteSternEntfernung = -1;
        this.spalteSternTemperatur = -1;
        this.spalteSternRadius = -1;
        this.spalteSternMasse = -1;
        this.spalteSternMetal = -1;
        this.spaltePlanetRadius = -1;
        this.spaltePlanetUmlaufszeit = -1;
        this.spaltePlanetUmlaufszeitError = -1;
        this.spaltePlanetTemperatur = -1;
        this.spaltePlanetEntdeckungsdatum = -1;
        this.spaltePlanetStatusTess = -1;
        this.spaltePlanetStatusExofop = -1;
        this.spaltePlanetTransitEpoch = -1;
        this.spaltePlanetTransitEpochError = -1;
        this.spalteWeitereNamen = -1;
        this.spalteNotiz = -1;
        this.logging = LoggingFactory.getLoggerForClass(this.getClass());
        this.toiCommentPlanetNameParser = new ToiCommentPlanetNameParser(knownCatalogDetectorService);
    }

    @Override
    public List<CsvDto> leseDtos(final File fileToImport) throws IOException {
        final List<CsvDto> resultList = new ArrayList<CsvDto>();
        // The separator is an explicit comma. Quoted cells that contain commas stay one cell under
        // the OpenCSV parser.
        final CSVParser csvParser = new CSVParserBuilder().withSeparator(',').build();
        try (final CSVReader reader = new CSVReaderBuilder(new FileReader(fileToImport)).withCSVParser(csvParser).build()) {
            try {
                // Loads the whole file into memory before any row is processed. The logged count
                // includes the header row.
                final List<String[]> allLines = reader.readAll();
                this.logging.info(allLines.size() + " lines parsed from csv file");
                for (final String[] currentLine : allLines) {
                    try {
                        // Header detection looks only at the first cell, so the TIC ID column must
                        // come first in the header for it to be recognised.
                        if (currentLine[0].startsWith("TIC ID")) {
                            this.erkenneSpaltenaufbau(currentLine);
                        } else {
                            // The TFOPWG status wins unless it reports isUnknown, in which case
                            // the TESS disposition is used instead. For example, an empty or
                            // unrecognised TFOPWG cell next to a TESS value falls back to the TESS
                            // status.
                            final ExofopPlanetStatus exofopStatus = ExofopPlanetStatus.parse(this.zelle(currentLine, this.spaltePlanetStatusExofop));
                            final ExofopPlanetStatus tessDisposition = ExofopPlanetStatus.parse(this.zelle(currentLine, this.spaltePlanetStatusTess));
                            resultList.add(this.getDtoFuerZeile(currentLine, exofopStatus.isUnknown() ? tessDisposition : exofopStatus));
                        }
                    } catch (final NumberFormatException numEx) {
                        // NumberFormatException extends IllegalArgumentException, so this handler
                        // must stay ahead of the IllegalArgumentException one. Bad numeric cells
                        // are logged as errors together with the full row.
                        this.logging.error("Zeile fehlerhaft: '" + Arrays.toString(currentLine) + "'", numEx);
                    } catch (final ArrayIndexOutOfBoundsException indexEx) {
                        // Raised when a row is shorter than a column index taken from the header,
                        // or when no header has been read yet.
                        this.logging.error("Zeile fehlerhaft: '" + Arrays.toString(currentLine) + "'", indexEx);
                    } catch (final IllegalArgumentException illegalEx) {
                        // Any other IllegalArgumentException, such as a malformed alert date
                        // rejected by Timestamp.valueOf, becomes a warning naming both status
                        // cells. The TESS cell is read here with a bounds check.
                        this.logging.warn("Zeile fehlerhaft: Exofop Status '" + this.zelle(currentLine, this.spaltePlanetStatusExofop) + "'"
                            + ", Tess Status '" + (this.spaltePlanetStatusTess >= 0 && this.spaltePlanetStatusTess < currentLine.length
                                    ? currentLine[this.spaltePlanetStatusTess] : "") + "'"
                            + " für TIC " + currentLine[0], illegalEx);
                    }
                }
            } catch (final CsvException csvEx) {
                // OpenCSV reports malformed input as CsvException. It is wrapped so callers only
                // handle IOException, and in that case the whole read fails rather than a single
                // row.
                throw new IOException(csvEx);
            }
        }
        return resultList;
    }

    /**
     * exofopStatus is the status already chosen in leseDtos. It drives only the confirmed flag,
     * the discovery method and the discoverers; the disposition text is taken from the raw cells.
     */
    private CsvDto getDtoFuerZeile(final String[] currentLine, final ExofopPlanetStatus exofopStatus) {
        final CsvDto dto = new CsvDto();
        // The TIC, TOI and alert-date columns are indexed directly rather than through zelle, so
        // they must be present in the header and the row.
        dto.setSternName("TIC " + currentLine[this.spalteSternTicName]);
        final String weitereNamen = currentLine[this.spalteWeitereNamen];
        if (Check.isFilled(weitereNamen)) {
            dto.getWeiterePlanetennamen().add("TOI-" + weitereNamen);
            // With TIC 5678 and TOI 1234.01, the planet gets the alias TOI-1234.01 and the star
            // gets TOI-1234. The planet name becomes TIC 5678.01, because the last three
            // characters of the TOI are appended to the star name.
            dto.getWeitereSternnamen().add("TOI-" + weitereNamen.substring(0, weitereNamen.length() - 3));
            dto.setPlanetName(dto.getSternName() + weitereNamen.substring(weitereNamen.length() - 3, weitereNamen.length()));
        }
        dto.setSternRa(this.zelle(currentLine, this.spalteSternRa));
        dto.setSternDecl(this.zelle(currentLine, this.spalteSternDecl));
        // Each numeric cell is parsed only when it is filled. For distance, temperatures, radii,
        // mass and period, a value of zero or below is treated as missing and left unset.
        if (Check.isFilled(this.zelle(currentLine, this.spalteSternEntfernung))) {
            final double sternEntfernung = Double.parseDouble(currentLine[this.spalteSternEntfernung]);
            if (sternEntfernung > 0.0) {
                dto.setSternEntfernungInPc(sternEntfernung);
            }
        }
        if (Check.isFilled(this.zelle(currentLine, this.spalteSternTemperatur))) {
            final double temperatur = Double.parseDouble(currentLine[this.spalteSternTemperatur]);
            if (temperatur > 0.0) {
                dto.setSternTemperatur(temperatur);
            }
        }
        if (Check.isFilled(this.zelle(currentLine, this.spalteSternRadius))) {
            final double sternRadius = Double.parseDouble(currentLine[this.spalteSternRadius]);
            if (sternRadius > 0.0) {
                dto.setSternRadius(sternRadius);
            }
        }
        if (Check.isFilled(this.zelle(currentLine, this.spalteSternMasse))) {
            final double sternMasse = Double.parseDouble(currentLine[this.spalteSternMasse]);
            if (sternMasse > 0.0) {
                dto.setSternMasse(sternMasse);
            }
        }
        // Metallicity is stored even when it is zero or negative. The same holds for the epoch,
        // both error values and the planet temperature.
        if (Check.isFilled(this.zelle(currentLine, this.spalteSternMetal))) {
            final double sternMetal = Double.parseDouble(currentLine[this.spalteSternMetal]);
            dto.setSternMetallizitaet(sternMetal);
        }
        if (Check.isFilled(this.zelle(currentLine, this.spaltePlanetTransitEpoch))) {
            final double planetEpoch = Double.parseDouble(currentLine[this.spaltePlanetTransitEpoch]);
            dto.setPlanetTransitBjd(planetEpoch);
        }
        if (Check.isFilled(this.zelle(currentLine, this.spaltePlanetTransitEpochError))) {
            final double planetEpochError = Double.parseDouble(currentLine[this.spaltePlanetTransitEpochError]);
            dto.setPlanetTransitBjdError(planetEpochError);
        }
        if (Check.isFilled(this.zelle(currentLine, this.spaltePlanetUmlaufszeit))) {
            final double umlaufzeit = Double.parseDouble(currentLine[this.spaltePlanetUmlaufszeit]);
            if (umlaufzeit > 0.0) {
                dto.setPlanetUmlaufszeit(umlaufzeit);
            }
        }
        if (Check.isFilled(this.zelle(currentLine, this.spaltePlanetUmlaufszeitError))) {
            final double umlaufzeitError = Double.parseDouble(currentLine[this.spaltePlanetUmlaufszeitError]);
            dto.setPlanetUmlaufszeitError(umlaufzeitError);
        }
        if (Check.isFilled(this.zelle(currentLine, this.spaltePlanetRadius))) {
            final double planetRadius = Double.parseDouble(currentLine[this.spaltePlanetRadius]);
            if (planetRadius > 0.0) {
                // The header gives the radius in Earth radii, and the value is multiplied by this
                // constant before it is stored.
                dto.setPlanetRadius(planetRadius * Konstanten.ERDDURCHMESSER_IN_JUPITERDURCHMESSER);
            }
        }
        if (Check.isFilled(this.zelle(currentLine, this.spaltePlanetTemperatur))) {
            final double planetTemperatur = Double.parseDouble(currentLine[this.spaltePlanetTemperatur]);
            dto.setPlanetTemperatur(planetTemperatur);
        }
        // The year is the first four characters of the alert date. For example, 2019-07-18 gives
        // 2019.
        dto.setPlanetEntdeckungsjahr(currentLine[this.spaltePlanetEntdeckungsdatum].substring(0, 4));
        dto.setPlanetEntdeckungBestaetigt(exofopStatus.isConfirmedPlanet());
        // An eclipsing-binary TESS disposition overrides everything. Otherwise the TFOPWG cell is
        // used, and the TESS cell is used only when TFOPWG is empty.
        if (ExofopPlanetStatus.ECLIPSING_BINARY.getExofopKuerzel().equals(this.zelle(currentLine, this.spaltePlanetStatusTess))) {
            dto.setPlanetExofopDisposition(currentLine[this.spaltePlanetStatusTess]);
        } else {
            if (Check.isEmpty(this.zelle(currentLine, this.spaltePlanetStatusExofop))) {
                dto.setPlanetExofopDisposition(this.zelle(currentLine, this.spaltePlanetStatusTess));
            } else {
                dto.setPlanetExofopDisposition(currentLine[this.spaltePlanetStatusExofop]);
            }
        }
        // Known planets get neither a discovery method nor TESS as discoverer. Their set stays
        // empty unless the comments add entries.
        if (!exofopStatus.isKnownPlanet()) {
            dto.setPlanetEntdeckungsmethode("Transit-Suchmethode");
        }
        final Set<String> entdecker = new HashSet<String>();
        if (!exofopStatus.isKnownPlanet()) {
            entdecker.add(EntdeckerWeltraumteleskope.TESS.getNameInDatabase());
        }
        // Stored before the comments are processed, because the discoverer check adds to this set
        // through the DTO.
        dto.setPlanetEntdecker(entdecker);
        if (Check.isFilled(this.zelle(currentLine, this.spalteNotiz))) {
            this.processCommentsField(dto, currentLine);
        }
        // Timestamp.valueOf expects yyyy-mm-dd followed by a time, so the alert cell must hold
        // only a date. Anything else throws IllegalArgumentException, which leseDtos logs as a
        // warning.
        dto.setExofopEntryCreated(Timestamp.valueOf(currentLine[this.spaltePlanetEntdeckungsdatum] + " 00:00:00"));
        return dto;
    }

    /**
     * The note is set first because both following steps read the comment from the DTO.
     */
    private void processCommentsField(final CsvDto dto, final String[] currentLine) {
        dto.setNotiz(currentLine[this.spalteNotiz]);
        this.parseDiscovererFromComments(dto);
        this.toiCommentPlanetNameParser.parseAdditionalNamesFromComments(dto);
    }

    private void parseDiscovererFromComments(final CsvDto dto) {
        // "PHT" must stand next to a space and is matched case-sensitively, as is the hyphenated
        // form; "planet hunters tess" is matched in any case. For example, "Found by PHT team"
        // matches, while a comment consisting of just "PHT" does not.
        if (dto.getNotiz().contains("PHT ")
                || dto.getNotiz().contains(" PHT")
                || dto.getNotiz().toLowerCase().contains("planet hunters tess")
                || dto.getNotiz().contains("Planethunters-TESS")) {
            // Two discoverer entries are added, a fixed name and the database name of the
            // PLANET_HUNTERS_TESS project. Because the discoverers are a set, repeats collapse.
            dto.getPlanetEntdecker().add("Mustermann");
            dto.getPlanetEntdecker().add(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase());
        }
    }

    /**
     * Maps header texts to column indexes by exact, case-sensitive match. Headers not listed are
     * ignored, and a repeated header keeps the position of its last occurrence.
     */
    private void erkenneSpaltenaufbau(final String[] headerZeile) {
        int currentIndex = 0;
        for (final String spaltenName : headerZeile) {
            switch (spaltenName) {
                case "TIC ID":
                    this.spalteSternTicName = currentIndex;
                    break;
                case "TOI":
                    this.spalteWeitereNamen = currentIndex;
                    break;
                case "RA":
                    this.spalteSternRa = currentIndex;
                    break;
                case "Dec":
                    this.spalteSternDecl = currentIndex;
                    break;
                case "Epoch (BJD)":
                    this.spaltePlanetTransitEpoch = currentIndex;
                    break;
                case "Epoch (BJD) err":
                    this.spaltePlanetTransitEpochError = currentIndex;
                    break;
                case "Period (days)":
                    this.spaltePlanetUmlaufszeit = currentIndex;
                    break;
                case "Period (days) err":
                    this.spaltePlanetUmlaufszeitError = currentIndex;
                    break;
                case "Planet Radius (R_Earth)":
                    this.spaltePlanetRadius = currentIndex;
                    break;
                case "Planet Equil Temp (K)":
                    this.spaltePlanetTemperatur = currentIndex;
                    break;
                case "TFOPWG Disposition":
                    this.spaltePlanetStatusExofop = currentIndex;
                    break;
                case "TESS Disposition":
                    this.spaltePlanetStatusTess = currentIndex;
                    break;
                case "Stellar Distance (pc)":
                    this.spalteSternEntfernung = currentIndex;
                    break;
                case "Stellar Eff Temp (K)":
                    this.spalteSternTemperatur = currentIndex;
                    break;
                case "Stellar Radius (R_Sun)":
                    this.spalteSternRadius = currentIndex;
                    break;
                case "Stellar Mass (M_Sun)":
                    this.spalteSternMasse = currentIndex;
                    break;
                case "Stellar Metallicity":
                    this.spalteSternMetal = currentIndex;
                    break;
                case "Date TOI Alerted (UTC)":
                    this.spaltePlanetEntdeckungsdatum = currentIndex;
                    break;
                case "Comments":
                    this.spalteNotiz = currentIndex;
                    break;
            }
            ++currentIndex;
        }
        // Only the TIC column is required. A missing value column keeps its index of -1 and reads
        // as empty cells; rows still need their TOI and alert-date cells.
        this.validateFileHeader();
    }

    /**
     * The cell of the given column, or an empty text when the header lacks that column.
     */
    private String zelle(final String[] zeile, final int spalte) {
        return spalte >= 0 ? zeile[spalte] : "";
    }

    private void validateFileHeader() {
        // This runs while the header row is handled inside the row loop of leseDtos, after every
        // header cell has been mapped.
        if (this.spalteSternTicName == -1) {
            throw new FileHeaderNotCompleteException("column for star TIC id not found");
        }
    }
}
