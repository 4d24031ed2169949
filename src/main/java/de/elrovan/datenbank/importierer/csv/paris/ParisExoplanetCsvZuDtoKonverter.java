/*
 * Reads a comma-separated exoplanet catalogue into one CsvDto per data row. opencsv splits every
 * row. The row whose first cell is "# name" is taken as the header, and each column title it names
 * is stored as an index field that later rows use to pick their cells. After a header is read,
 * every required planet and star column must have an index, or an UnsupportedOperationException
 * ends the import. The indices are instance state, so a header must come before the rows it
 * describes, and the indices stay set for later calls on the same instance.
 */
package de.elrovan.datenbank.importierer.csv.paris;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.exceptions.CsvException;

import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.base.CsvZuDtoKonverterStrategie;
import de.elrovan.datenbank.importierer.csv.base.EntdeckungsmethodenParserStrategie;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ParisExoplanetCsvZuDtoKonverter implements CsvZuDtoKonverterStrategie {

    /**
     * Receives the warnings for malformed files and the errors for rows that could not be parsed.
     */
    private final ILogging logging;

    /**
     * Each index stays -1 until a header names its column; -1 is the marker that the checks after
     * header parsing look for.
     */
    private int planetName = -1;
    private int planetMasse = -1;
    private int planetRadius = -1;
    private int planetUmlaufszeit = -1;
    private int planetEntfernung = -1;
    private int planetExzentrizitaet = -1;
    private int planetEntdeckungsjahr = -1;
    private int planetEntdeckungsmethode = -1;
    private int sternName = -1;
    private int sternRa = -1;
    private int sternDecl = -1;
    private int sternVmag = -1;
    private int sternEntfernung = -1;
    private int sternMetallizitaet = -1;
    private int sternMasse = -1;
    private int sternRadius = -1;
    private int sternSptyp = -1;
    private int sternAlter = -1;
    private int sternTemperatur = -1;


    public ParisExoplanetCsvZuDtoKonverter() {
        logging = LoggingFactory.getLoggerForClass(getClass());
    }

    @Override
    public List<CsvDto> leseDtos(File datei) throws IOException {
        final List<CsvDto> dtos = new ArrayList<>();

        // Created once per call and shared by all rows of this file.
        final ParisExoplanetEntdeckungsmethodenParser entdeckungsmethodenParser = new ParisExoplanetEntdeckungsmethodenParser();

        final CSVParser csvParser = new CSVParserBuilder()
            .withSeparator(',')
            .build();

        // Try-with-resources closes the reader and the FileReader it wraps; FileReader without a
        // charset reads with the platform default encoding.
        try (var reader = new CSVReaderBuilder(new FileReader(datei)).withCSVParser(csvParser).build()) {
            List<String[]> zeilen;
            try {
                zeilen = reader.readAll();
                for (final String[] zeile : zeilen) {
                    // The check also applies to the header row, so a header with fewer than 30
                    // titles aborts as well.
                    if (zeile.length < 30) {
                        logging.warn("Anzahl Spalten zu kurz (" + zeile.length + ")");
                        throw new UnsupportedOperationException("file format changed?");
                    }
                    try {
                        // die Kopfzeile legt die Spaltenpositionen fest
                        if ("# name".equals(zeile[0])) {
                            erkenneSpaltenaufbau(zeile);
                        } else {
                            final CsvDto dto = getDtoFuerZeile(zeile, entdeckungsmethodenParser);
                            dtos.add(dto);
                        }
                    } catch (final NumberFormatException e) {
                        logging.error("Zeile fehlerhaft: '" + Arrays.toString(zeile) + "'", e);
                    }
                }

            } catch (final CsvException e) {
                // Wraps CsvException so that callers only have to handle IOException.
                throw new IOException(e);
            }
        }

        return dtos;
    }

    /**
     * Each title is matched by its position after trimming, against the planet names first and the
     * star names only if no planet name matched. For example, titles ["# name", "mass", ...] give
     * planetName=0 and planetMasse=1. Unknown titles are ignored, and for a repeated title the
     * last position wins.
     */
    private void erkenneSpaltenaufbau(final String[] spaltennamen) {
        int i = 0;
        for (final String spalte : spaltennamen) {
            if (!setzteSpaltenFuerPlanet(spalte.trim(), i)) {
                setzteSpaltenFuerStern(spalte.trim(), i);
            }
            i++;
        }

        // Runs only after the whole header has been scanned, so a title anywhere in the row
        // counts. Since logAndThrowError throws, only the first missing column in check order is
        // reported.
        pruefeObAllePlanetenSpaltenErkanntWurden();
        pruefeObAlleSternSpaltenErkanntWurden();
    }

    private void pruefeObAllePlanetenSpaltenErkanntWurden() {
        if (planetEntdeckungsjahr == -1) {
            logAndThrowError("Entdeckungsjahr");
        }
        if (planetEntdeckungsmethode == -1) {
            logAndThrowError("Entdeckungsmethode");
        }
        if (planetEntfernung == -1) {
            logAndThrowError("Bahnabstand");
        }
        if (planetExzentrizitaet == -1) {
            logAndThrowError("Exzentrizität");
        }
        if (planetMasse == -1) {
            logAndThrowError("Planeten-Masse");
        }
        if (planetName == -1) {
            logAndThrowError("Planetenname");
        }
        if (planetRadius == -1) {
            logAndThrowError("Planeten-Radius");
        }
        if (planetUmlaufszeit == -1) {
            logAndThrowError("Umlaufszeit");
        }
    }

    /**
     * Never returns normally: it logs which column is missing and then throws.
     */
    private void logAndThrowError(final String entitaetsName) {
        logging.warn(entitaetsName + " wurde nicht in der Datei gefunden");
        throw new UnsupportedOperationException("file format changed?");
    }

    /**
     * Text cells are trimmed and numeric cells go through getZahl. The value "controversial" marks
     * the discovery as unconfirmed and leaves the method unset. Any other value is marked
     * confirmed and translated by the given parser.
     */
    private CsvDto getDtoFuerZeile(final String[] zeileArray, final EntdeckungsmethodenParserStrategie entdeckungsmethodenParser) {
        final CsvDto dto = new CsvDto();

        dto.setPlanetName(zeileArray[planetName].trim());
        dto.setPlanetMasse(getZahl(zeileArray[planetMasse]));
        dto.setPlanetRadius(getZahl(zeileArray[planetRadius]));
        dto.setPlanetUmlaufszeit(getZahl(zeileArray[planetUmlaufszeit]));
        dto.setPlanetGrosseHalbachse(getZahl(zeileArray[planetEntfernung]));
        dto.setPlanetExzentrizitaet(getZahl(zeileArray[planetExzentrizitaet]));
        dto.setPlanetEntdeckungsjahr(zeileArray[planetEntdeckungsjahr].trim());
        final String entdeckungsmethode = zeileArray[planetEntdeckungsmethode].trim();
        if ("controversial".equals(entdeckungsmethode)) {
            dto.setPlanetEntdeckungBestaetigt(false);
        } else {
            dto.setPlanetEntdeckungBestaetigt(true);
            dto.setPlanetEntdeckungsmethode(entdeckungsmethodenParser.parseEntdeckungsmethode(entdeckungsmethode));
        }
        dto.setSternName(zeileArray[sternName].trim());
        dto.setSternRa(zeileArray[sternRa].trim());
        dto.setSternDecl(zeileArray[sternDecl].trim());
        dto.setSternSh(getZahl(zeileArray[sternVmag]));
        dto.setSternEntfernungInPc(getZahl(zeileArray[sternEntfernung]));
        dto.setSternMetallizitaet(getZahl(zeileArray[sternMetallizitaet]));
        dto.setSternMasse(getZahl(zeileArray[sternMasse]));
        dto.setSternRadius(getZahl(zeileArray[sternRadius]));
        dto.setSternSptyp(zeileArray[sternSptyp].trim());
        dto.setSternAlter(getZahl(zeileArray[sternAlter]));
        dto.setSternTemperatur(getZahl(zeileArray[sternTemperatur]));
        return dto;
    }

    /**
     * A blank cell gives null, so a missing value stays distinct from 0. " 1.5 " gives 1.5. Text
     * that is not a number, such as "abc", throws NumberFormatException, which leseDtos catches
     * per row.
     */
    private Double getZahl(final String zahl) {
        final String korrigierterWert = zahl.trim();
        if (!korrigierterWert.isEmpty()) {
            return Double.parseDouble(korrigierterWert);
        }
        return null;
    }

    /**
     * Returns true when the title was a planet column, so the caller skips the star lookup. "#
     * name" must match exactly, including the hash and the space.
     */
    private boolean setzteSpaltenFuerPlanet(final String spaltenName, final int spaltenIndex) {
        switch (spaltenName) {
            case "# name" -> planetName = spaltenIndex;
            case "mass" -> planetMasse = spaltenIndex;
            case "radius" -> planetRadius = spaltenIndex;
            case "orbital_period" -> planetUmlaufszeit = spaltenIndex;
            case "semi_major_axis" -> planetEntfernung = spaltenIndex;
            case "eccentricity" -> planetExzentrizitaet = spaltenIndex;
            case "discovered" -> planetEntdeckungsjahr = spaltenIndex;
            case "detection_type" -> planetEntdeckungsmethode = spaltenIndex;
            default -> {
                return false;
            }
        }
        return true;
    }

    /**
     * Titles that are neither planet nor star columns fall through without effect.
     */
    private void setzteSpaltenFuerStern(final String spaltenName, final int spaltennummer) {
        switch (spaltenName) {
            case "star_name" -> sternName = spaltennummer;
            case "ra" -> sternRa = spaltennummer;
            case "dec" -> sternDecl = spaltennummer;
            case "mag_v" -> sternVmag = spaltennummer;
            case "star_distance" -> sternEntfernung = spaltennummer;
            case "star_metallicity" -> sternMetallizitaet = spaltennummer;
            case "star_mass" -> sternMasse = spaltennummer;
            case "star_radius" -> sternRadius = spaltennummer;
            case "star_sp_type" -> sternSptyp = spaltennummer;
            case "star_age" -> sternAlter = spaltennummer;
            case "star_teff" -> sternTemperatur = spaltennummer;
            default -> {
                // ignore
            }
        }
    }

    private void pruefeObAlleSternSpaltenErkanntWurden() {
        if (sternAlter == -1) {
            logAndThrowError("Alter");
        }
        if (sternDecl == -1) {
            logAndThrowError("Decl");
        }
        if (sternEntfernung == -1) {
            logAndThrowError("Stern-Entfernung");
        }
        if (sternMasse == -1) {
            logAndThrowError("Sternmasse");
        }
        if (sternMetallizitaet == -1) {
            logAndThrowError("Metallizität");
        }
        if (sternName == -1) {
            logAndThrowError("Sternname");
        }
        if (sternRa == -1) {
            logAndThrowError("Ra");
        }
        if (sternRadius == -1) {
            logAndThrowError("Stern-Radius");
        }
        if (sternSptyp == -1) {
            logAndThrowError("Sptyp");
        }
        if (sternTemperatur == -1) {
            logAndThrowError("Stern-Temperatur");
        }
        if (sternVmag == -1) {
            logAndThrowError("Vmag");
        }
    }

}
