/*
 * Reads a comma-separated NASA exoplanet table and turns each data row into a CsvDto holding
 * planet and host-star values. leseDtos reads all rows at once. A row whose first cell starts with
 * "hostname" is taken as the header: erkenneSpaltenaufbau stores the index of each known column
 * name in the spalte* fields, and validateFileHeader then aborts if a required column is absent.
 * Every other row goes through getDtoFuerZeile, which reads cells by those stored indices, so the
 * header must come before the data rows. The indices are instance state and are not reset between
 * calls; a row that fails with a runtime exception is logged and skipped, while an incomplete
 * header stops the whole import.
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
import de.elrovan.datenbank.importierer.csv.base.EntdeckungsmethodenParserStrategie;
import de.elrovan.datenbank.importierer.csv.base.FileHeaderNotCompleteException;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Konverter von NASA Haupttabelle zu DTOs
 */
public final class NasaMainTableCsvZuDtoKonverter implements CsvZuDtoKonverterStrategie  {

    /**
     * Logger
     */
    private final ILogging logger;
    /**
     * Column indices taken from the current header, set by erkenneSpaltenaufbau. A value of -1
     * means the column has not been seen, and validateFileHeader treats it as missing. A data row
     * read while an index it needs is still -1 throws ArrayIndexOutOfBoundsException and is logged
     * and skipped.
     */
    private int spaltePlanetName = -1;
    private int spaltePlanetBuchstabe = -1;
    private int spaltePlanetEntdeckungsmethode = -1;
    private int spaltePlanetStatus = -1;
    private int spaltePlanetUmlaufszeit = -1;
    private int spaltePlanetEntfernung = -1;
    private int spaltePlanetExzentrizitaet = -1;
    private int spaltePlanetMasse = -1;
    private int spaltePlanetRadius = -1;
    private int spaltePlanetTemperatur = -1;
    private int spaltePlanetEntdeckungsjahr = -1;
    private int spaltePlanetEntdecker = -1;
    private int spaltePlanetStandort = -1;
    private int spaltePlanetTeleskope = -1;
    private int spaltePlanetInstrument = -1;
    private int spalteSternname = -1;
    private int spalteSternRa = -1;
    private int spalteSternDecl = -1;
    private int spalteSternEntfernung = -1;
    private int spalteSternVmag = -1;
    private int spalteSternTemperatur = -1;
    private int spalteSternMasse = -1;
    private int spalteSternRadius = -1;
    private int spalteSternHd = -1;
    private int spalteSternHip = -1;
    private int spalteSternTic = -1;
    private int spalteSternGaiaDr2 = -1;
    private int spalteSternGaiaDr3 = -1;
    private int spalteSternRadialgeschwindigkeit = -1;
    private int spalteSternSptyp = -1;
    private int spalteSternMetallizitaet = -1;
    private int spalteSternBmag = -1;
    private int spalteSternAlter = -1;
    private int spalteAnzahlSterneImSystem = -1;

    /**
     * Konstruktor
     */
    public NasaMainTableCsvZuDtoKonverter() {
        // The logger is bound to the runtime class and reports rows that are skipped.
        this.logger = LoggingFactory.getLoggerForClass(this.getClass());
    }

    /**
     * Parses the whole file in memory and returns one DTO per data row that converts without
     * error, in file order; header rows add no entry. OpenCSV's CsvException is wrapped in an
     * IOException so callers only handle the declared exception type. The list is empty when the
     * file has no data rows.
     */
    @Override
    public List<CsvDto> leseDtos(final File fileNasaCsv) throws IOException {
        final List<CsvDto>ergebnis = new ArrayList<>();
        // The parser objects are created once per call and shared by all rows of this file.
        final NasaEntdeckungsmethodenParser parser = new NasaEntdeckungsmethodenParser();
        final NasaEntdeckerParser entdeckerParser = new NasaEntdeckerParser();
        final NasaExoplanetProjectParser exoplanetProjectParser = new NasaExoplanetProjectParser();


        // The separator is set to a comma; OpenCSV's quote handling still applies, so a quoted
        // cell may contain commas.
        final CSVParser csvParser = new CSVParserBuilder()
                                        .withSeparator(',')
                                        .build();


        // try-with-resources closes the reader, and with it the FileReader, also when a header
        // exception escapes the loop.
        try (final CSVReader reader = new CSVReaderBuilder(new FileReader(fileNasaCsv))
                                        .withCSVParser(csvParser)
                                        .build()) {

            final List<String[]> zeilen;
            try {
                zeilen = reader.readAll();
            } catch (final CsvException exc) {
                throw new IOException(exc);
            }

            // Header detection relies on hostname being the first column; a header that starts
            // with another column is treated as a data row.
            for (final String[] zeile : zeilen) {
                try {
                    if (zeile[0].startsWith("hostname")) {
                        erkenneSpaltenaufbau(zeile);
                        continue;
                    }

                    final CsvDto dto = this.getDtoFuerZeile(zeile, parser, entdeckerParser, exoplanetProjectParser);
                    ergebnis.add(dto);
                } catch (final FileHeaderNotCompleteException e) {
                    throw e;
                } catch (final RuntimeException e) {
                    this.logger.error("Zeile fehlerhaft: '" + Arrays.toString(zeile) + "'", e);
                }
            }
        }

        return ergebnis;
    }

    /**
     * Builds one DTO from a row using the column indices of the last header read. Numeric cells go
     * through getZahl, so blank cells become null. The status and star-count cells must hold
     * integers, or a NumberFormatException drops the row.
     */
    private CsvDto getDtoFuerZeile(final String[] zeile, final EntdeckungsmethodenParserStrategie strategie, final NasaEntdeckerParser entdeckerParser, final NasaExoplanetProjectParser exoplanetProjectParser) {
        final CsvDto dto = new CsvDto();
        final String sternname = zeile[this.spalteSternname];
        final String planetBuchstabe = zeile[this.spaltePlanetBuchstabe];
        final String planetName = zeile[this.spaltePlanetName];
        // For host names ending in " A", " B" or " C", the table's own planet name is kept.
        // Otherwise the name is the host plus the letter: host "Stern-7" with letter "b" gives
        // "Stern-7 b".
        if (sternname.endsWith(" A") ||sternname.endsWith(" B") || sternname.endsWith(" C")) {
            dto.setPlanetName(planetName);
        } else {
            dto.setPlanetName(sternname + " " + planetBuchstabe);
        }
        // The table's own planet name is kept as an alternative name whenever it differs from the
        // chosen one.
        if (!dto.getPlanetName().equals(planetName)) {
            dto.getWeiterePlanetennamen().add(planetName);
        }
        dto.setPlanetEntdeckungsmethode(strategie.parseEntdeckungsmethode(zeile[this.spaltePlanetEntdeckungsmethode]));
        // A status cell of 0 marks the discovery as confirmed; any other integer marks it as not
        // confirmed.
        dto.setPlanetEntdeckungBestaetigt(Integer.parseInt(zeile[this.spaltePlanetStatus]) == 0);
        dto.setPlanetUmlaufszeit(getZahl(zeile[this.spaltePlanetUmlaufszeit]));
        dto.setPlanetGrosseHalbachse(getZahl(zeile[this.spaltePlanetEntfernung]));
        dto.setPlanetExzentrizitaet(getZahl(zeile[this.spaltePlanetExzentrizitaet]));
        dto.setPlanetMasse(getZahl(zeile[this.spaltePlanetMasse]));
        dto.setPlanetRadius(getZahl(zeile[this.spaltePlanetRadius]));
        dto.setPlanetTemperatur(getZahl(zeile[this.spaltePlanetTemperatur]));
        dto.setPlanetEntdeckungsjahr(zeile[this.spaltePlanetEntdeckungsjahr]);
        dto.setPlanetEntdecker(entdeckerParser.getLastNames(zeile[this.spaltePlanetEntdecker]));
        // getLastNames may return null, so an empty set is put in its place before the project
        // names below are added to it.
        if (dto.getPlanetEntdecker() == null) {
            dto.setPlanetEntdecker(new HashSet<>());
        }
        // Facility, telescope and instrument are turned into further discoverer entries and merged
        // into the same set; the DTO is passed along as well.
        dto.getPlanetEntdecker().addAll(exoplanetProjectParser.parseDiscovererProject(zeile[this.spaltePlanetStandort], 
                                                                                        zeile[this.spaltePlanetTeleskope],
                                                                                        zeile[this.spaltePlanetInstrument],
                                                                                        dto));
        dto.setSternName(sternname);
        dto.setSternRa(zeile[this.spalteSternRa]);
        dto.setSternDecl(zeile[this.spalteSternDecl]);
        dto.setSternEntfernungInPc(getZahl(zeile[this.spalteSternEntfernung]));
        dto.setSternSh(getZahl(zeile[this.spalteSternVmag]));
        dto.setSternTemperatur(getZahl(zeile[this.spalteSternTemperatur]));
        dto.setSternMasse(getZahl(zeile[this.spalteSternMasse]));
        dto.setSternRadius(getZahl(zeile[this.spalteSternRadius]));
        // HD and HIP designations each give a star alias and a planet alias with the letter
        // appended: "HD 1" with letter "c" adds "HD 1 c". The TIC and Gaia ids below only add star
        // aliases.
        final String sternHd = zeile[this.spalteSternHd];
        if (Check.isFilled(sternHd)) {
            dto.getWeitereSternnamen().add(sternHd);
            dto.getWeiterePlanetennamen().add(sternHd + " " + planetBuchstabe);
        }
        final String sternHip = zeile[this.spalteSternHip];
        if (Check.isFilled(sternHip)) {
            dto.getWeitereSternnamen().add(sternHip);
            dto.getWeiterePlanetennamen().add(sternHip + " " + planetBuchstabe);
        }
        final String sternTic = zeile[this.spalteSternTic];
        if (Check.isFilled(sternTic)) {
            dto.getWeitereSternnamen().add(sternTic);
        }
        final String sternGaiaDr2 = zeile[this.spalteSternGaiaDr2];
        if (Check.isFilled(sternGaiaDr2)) {
            dto.getWeitereSternnamen().add(sternGaiaDr2);
        }
        final String sternGaiaDr3 = zeile[this.spalteSternGaiaDr3];
        if (Check.isFilled(sternGaiaDr3)) {
            dto.getWeitereSternnamen().add(sternGaiaDr3);
        }
        dto.setSternRadialgeschwindigkeit(getZahl(zeile[this.spalteSternRadialgeschwindigkeit]));
        dto.setSternSptyp(zeile[this.spalteSternSptyp]);
        dto.setSternMetallizitaet(getZahl(zeile[this.spalteSternMetallizitaet]));
        // The B−V value is the B magnitude minus the V magnitude, which was stored from sy_vmag
        // through setSternSh. It is set only when both are present: 6.5 − 5.9 gives 0.6.
        final Double bmag = getZahl(zeile[this.spalteSternBmag]);
        if (bmag != null && dto.getSternSh() != null) {
            dto.setSternBv(bmag - dto.getSternSh());
        }
        dto.setSternAlter(getZahl(zeile[this.spalteSternAlter]));
        // Integer.valueOf throws on a blank or non-integer cell, which drops the whole row.
        dto.setNumberOfStarsInSystem(Integer.valueOf(zeile[this.spalteAnzahlSterneImSystem]));
        return dto;
    }

    /**
     * Konvertiert eine Ganzzahl oder Gleitkommazahl.
     * 
     * @param wert - der zu konvertierende Text
     * @return - die Zahl, oder null wenn der Text leer ist
     * 
     * @exception NumberFormatException
     *                - wenn der String keine Zahl enthaelt
     */
    private Double getZahl(final String wert) {
        // Surrounding whitespace is removed first, so " 1.5 " gives 1.5 and a cell holding only
        // spaces gives null rather than an exception.
        final String getrimmt = wert.trim();
        if (!getrimmt.isEmpty()) {
            return Double.valueOf(getrimmt);
        } else {
            return null;
        }
    }

    /**
     * Liest gesuchte Spalten aus der Kopfzeile und liefert true zurück. 
     * Nicht benötigte Spalten werden ignoriert und false zurückgeliefert.
     * @param kopfname Name der Spalte in der Kopfzeile
     * @param index Position der Spalte
     * @return true wenn das gesuchte Feld gefunden wurde, sonst false
     */
    private boolean setzteSpaltenFuerPlanet(final String kopfname, final int index) {
        // Maps planet column names to their position. Returning false lets erkenneSpaltenaufbau
        // try the star columns for the same name.
        switch(kopfname) {
        case "pl_name":
            this.spaltePlanetName = index;break;
        case "pl_letter":
            this.spaltePlanetBuchstabe = index;break;
        case "discoverymethod":
            this.spaltePlanetEntdeckungsmethode = index;break;
        case "pl_controv_flag":
            this.spaltePlanetStatus = index;break;
        case "pl_orbper":
            this.spaltePlanetUmlaufszeit = index;break;
        case "pl_orbsmax":
            this.spaltePlanetEntfernung = index;break;
        case "pl_orbeccen":
            this.spaltePlanetExzentrizitaet = index;break;
        // Both mass column names feed one index. If a header holds both, the one further right
        // wins, because columns are processed left to right.
        case "pl_massj":
        case "pl_bmassj":	
            this.spaltePlanetMasse = index;break;
        case "pl_radj":
            this.spaltePlanetRadius = index;break;
        case "pl_eqt":
            this.spaltePlanetTemperatur = index;break;
        case "disc_year":
            this.spaltePlanetEntdeckungsjahr = index;break;
        case "disc_refname":
            this.spaltePlanetEntdecker = index;break;
        case "disc_facility":
            this.spaltePlanetStandort = index;break;
        case "disc_telescope":
            this.spaltePlanetTeleskope = index;break;
        case "disc_instrument":
            this.spaltePlanetInstrument = index;break;

        default:
            return false;
        }
        return true;
    }

    /**
     * Walks the header left to right with a zero-based counter, so each stored index matches the
     * position in the row arrays. A second header line overwrites the indices of the columns it
     * names and leaves the others unchanged. Validation runs right away, so a bad header throws
     * before any following data row is converted.
     */
    private void erkenneSpaltenaufbau(final String[] zeile) {
        int spalte = 0;
        for (final String kopfname: zeile) {
            if (!this.setzteSpaltenFuerPlanet(kopfname, spalte)) {
                this.setzteSpaltenFuerStern(kopfname, spalte);
            }
            spalte++;
        }

        this.validateFileHeader();
    }

    /**
     * Names matching no case fall to default and are ignored, so extra columns in the table have
     * no effect.
     */
    private void setzteSpaltenFuerStern(final String kopfname, final int index) {
        switch(kopfname) {
        case "hostname":
            this.spalteSternname = index;break;
        case "ra":
            this.spalteSternRa = index;break;
        case "dec":
            this.spalteSternDecl = index;break;
        case "sy_dist":
            this.spalteSternEntfernung = index;break;
        case "sy_vmag":
            this.spalteSternVmag = index;break;
        case "st_teff":
            this.spalteSternTemperatur = index;break;
        case "st_mass":
            this.spalteSternMasse = index;break;
        case "st_rad":
            this.spalteSternRadius = index;break;
        case "hd_name":
            this.spalteSternHd = index;break;
        case "hip_name":
            this.spalteSternHip = index;break;
        case "tic_id":
            this.spalteSternTic = index;break;
        case "gaia_dr2_id":
            this.spalteSternGaiaDr2 = index;break;
        case "gaia_dr3_id":
            this.spalteSternGaiaDr3 = index;break;
        case "st_radv":
            this.spalteSternRadialgeschwindigkeit = index;break;
        case "st_spectype":
            this.spalteSternSptyp = index;break;	
        case "st_met":
            this.spalteSternMetallizitaet = index;break;
        case "sy_bmag":
            this.spalteSternBmag = index;break;
        case "st_age":
            this.spalteSternAlter = index;break;
        case "sy_snum":
            this.spalteAnzahlSterneImSystem = index;break;

        default:
            break;
        }
    }

    /**
     * Checks the required columns in the order below and throws for the first one still at -1,
     * with a message naming that column. Because the exception escapes leseDtos, no DTOs are
     * returned for the file.
     */
    private void validateFileHeader() {
        if (this.spalteSternname == -1) {
            throw new FileHeaderNotCompleteException("column for star name not found");
        } else if (this.spaltePlanetName == -1) {
            throw new FileHeaderNotCompleteException("column for planet name not found");
        } else if (this.spaltePlanetBuchstabe == -1) {
            throw new FileHeaderNotCompleteException("column for planet letter not found");
        } else if (this.spaltePlanetEntdeckungsmethode == -1) {
            throw new FileHeaderNotCompleteException("column for planet discovery method not found");
        } else if (this.spaltePlanetStatus == -1) {
            throw new FileHeaderNotCompleteException("column for planet discovery status not found");
        } else if (this.spaltePlanetUmlaufszeit == -1) {
            throw new FileHeaderNotCompleteException("column for planet orbit period not found");
        } else if (this.spaltePlanetEntfernung == -1) {
            throw new FileHeaderNotCompleteException("column for planet distance not found");
        } else if (this.spaltePlanetExzentrizitaet == -1) {
            throw new FileHeaderNotCompleteException("column for planet excentricity not found");
        } else if (this.spaltePlanetMasse == -1) {
            throw new FileHeaderNotCompleteException("column for planet mass not found");
        } else if (this.spaltePlanetRadius == -1) {
            throw new FileHeaderNotCompleteException("column for planet radius not found");
        } else if (this.spalteSternRa == -1) {
            throw new FileHeaderNotCompleteException("column for star RA not found");
        } else if (this.spalteSternDecl == -1) {
            throw new FileHeaderNotCompleteException("column for star DECL not found");
        } else if (this.spalteSternEntfernung == -1) {
            throw new FileHeaderNotCompleteException("column for star distance not found");
        } else if (this.spalteSternVmag == -1) {
            throw new FileHeaderNotCompleteException("column for star visual mag not found");
        } else if (this.spalteSternTemperatur == -1) {
            throw new FileHeaderNotCompleteException("column for star temperature not found");
        } else if (this.spalteSternMasse == -1) {
            throw new FileHeaderNotCompleteException("column for star mass not found");
        } else if (this.spalteSternRadius == -1) {
            throw new FileHeaderNotCompleteException("column for star radius not found");
        } else if (this.spalteSternAlter == -1) {
            throw new FileHeaderNotCompleteException("column for star age not found");
        } else if (this.spalteSternHd == -1) {
            throw new FileHeaderNotCompleteException("column for star HD id not found");
        } else if (this.spalteSternHip == -1) {
            throw new FileHeaderNotCompleteException("column for star HIP id not found");
        } else if (this.spalteSternTic == -1) {
            throw new FileHeaderNotCompleteException("column for star TIC id not found");
        } else if (this.spalteSternGaiaDr2 == -1) {
            throw new FileHeaderNotCompleteException("column for star Gaia DR2 id not found");
        } else if (this.spalteSternGaiaDr3 == -1) {
            throw new FileHeaderNotCompleteException("column for star Gaia DR3 id not found");
        } else if (this.spalteSternRadialgeschwindigkeit == -1) {
            throw new FileHeaderNotCompleteException("column for star RV not found");
        } else if (this.spalteSternSptyp == -1) {
            throw new FileHeaderNotCompleteException("column for star sptype not found");
        } else if (this.spalteSternMetallizitaet == -1) {
            throw new FileHeaderNotCompleteException("column for star metalicity not found");
        } else if (this.spalteSternBmag == -1) {
            throw new FileHeaderNotCompleteException("column for star B-mag not found");
        } else if (this.spaltePlanetTemperatur == -1) {
            throw new FileHeaderNotCompleteException("column for planet sureface temperature not found");
        } else if (this.spaltePlanetEntdeckungsjahr == -1) {
            throw new FileHeaderNotCompleteException("column for planet discovery year not found");
        } else if (this.spaltePlanetEntdecker == -1) {
            throw new FileHeaderNotCompleteException("column for planet discoverer/team not found");
        } else if (this.spaltePlanetStandort == -1) {
            throw new FileHeaderNotCompleteException("column for planet discovery facility not found");
        } else if (this.spaltePlanetTeleskope == -1) {
            throw new FileHeaderNotCompleteException("column for planet discovery telescope not found");
        } else if (this.spaltePlanetInstrument == -1) {
            throw new FileHeaderNotCompleteException("column for planet discovery instrument not found");
        }
    }
}
