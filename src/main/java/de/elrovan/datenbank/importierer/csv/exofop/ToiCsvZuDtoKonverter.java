/*
 * Converts a TOI list in CSV form into CsvDto objects, one per data row. leseDtos reads the whole
 * file with opencsv and treats any row whose first cell starts with "TIC ID" as a header. A header
 * maps column names to the index fields; every other row gets a combined disposition and goes to
 * getDtoFuerZeile. That method fills the DTO from each mapped, present and non-blank cell, then
 * passes the comment cell on so discoverers and further names can be added. The index fields are
 * instance state shared between a header row and the data rows after it, and are reset at the
 * start of each leseDtos call.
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
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.base.CsvZuDtoKonverterStrategie;
import de.elrovan.datenbank.importierer.csv.base.FileHeaderNotCompleteException;
import de.elrovan.datenbank.kataloge.KnownCatalogDetectorService;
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
 * Liest eine TOI-Liste im CSV-Format ein. Die Spalten werden anhand der Kopfzeile
 * (beginnend mit "TIC ID") erkannt.
 */
public final class ToiCsvZuDtoKonverter implements CsvZuDtoKonverterStrategie {

  private final ILogging logging;
  /**
   * Created once in the constructor from the given catalog detector and used only from
   * processCommentsField, after the note text has been stored on the DTO.
   */
  private final ToiCommentPlanetNameParser toiCommentPlanetNameParser;

  /**
   * Each index is a column position in the rows of the file being read, or -1 while no header has
   * named that column. Every read checks both -1 and the row length, so a row shorter than the
   * header simply leaves those fields unset.
   */
  private int spalteSternTicName = -1;
  private int spalteSternRa = -1;
  private int spalteSternDecl = -1;
  private int spalteSternEntfernung = -1;
  private int spalteSternTemperatur = -1;
  private int spalteSternRadius = -1;
  private int spalteSternMasse = -1;
  private int spalteSternMetal = -1;
  private int spaltePlanetRadius = -1;
  private int spaltePlanetUmlaufszeit = -1;
  private int spaltePlanetUmlaufszeitError = -1;
  private int spaltePlanetTemperatur = -1;
  private int spaltePlanetEntdeckungsdatum = -1;
  private int spaltePlanetStatusTess = -1;
  private int spaltePlanetStatusExofop = -1;
  private int spaltePlanetTransitEpoch = -1;
  private int spaltePlanetTransitEpochError = -1;
  private int spalteWeitereNamen = -1;
  private int spalteNotiz = -1;

  public ToiCsvZuDtoKonverter(KnownCatalogDetectorService catalogDetector) {
    logging = LoggingFactory.getLoggerForClass(getClass());
    toiCommentPlanetNameParser = new ToiCommentPlanetNameParser(catalogDetector);
  }

  @Override
  public List<CsvDto> leseDtos(File csvDatei) throws IOException {
    List<CsvDto> result = new ArrayList<>();
    // The same converter instance can read several files, so indices from an earlier file must not
    // carry over into this one.
    setzeSpaltenZurueck();

    // Only the comma separator is set explicitly. The file is read as UTF-8, and readAll loads all
    // rows into memory before any row is converted.
    CSVParser parser = new CSVParserBuilder().withSeparator(',').build();
    try (CSVReader reader = new CSVReaderBuilder(Files.newBufferedReader(csvDatei.toPath(), StandardCharsets.UTF_8))
        .withCSVParser(parser).build()) {
      List<String[]> zeilen;
      try {
        zeilen = reader.readAll();
        logging.info(zeilen.size() + " lines parsed from csv file");
        for (String[] zeile : zeilen) {
          try {
            // A row starting with "TIC ID" is treated as a header, wherever it appears. Its column
            // indices stay in these fields and are used for every later row of this file; they are
            // reset at the start of each call. A second header only overwrites the columns it names. Data rows
            // before any header see all indices at -1, so they yield a DTO with only the defaults
            // set.
            if (zeile[0].startsWith("TIC ID")) {
              erkenneSpaltenaufbau(zeile);
            } else {
              // Vorrangig wird der ExoFOP-Status verwendet; ist er unbekannt, der TESS-Status.
              ExofopPlanetStatus planetStatusExofop = spaltePlanetStatusExofop != -1 && spaltePlanetStatusExofop < zeile.length
                  ? ExofopPlanetStatus.parse(zeile[spaltePlanetStatusExofop]) : ExofopPlanetStatus.UNKNOWN;
              ExofopPlanetStatus planetStatusTess = spaltePlanetStatusTess != -1 && spaltePlanetStatusTess < zeile.length
                  ? ExofopPlanetStatus.parse(zeile[spaltePlanetStatusTess]) : ExofopPlanetStatus.UNKNOWN;
              ExofopPlanetStatus planetStatus = planetStatusExofop.isUnknown() ? planetStatusTess : planetStatusExofop;
              result.add(getDtoFuerZeile(zeile, planetStatus));
            }
          } catch (NumberFormatException e) {
            logging.error("Zeile fehlerhaft: '" + Arrays.toString(zeile) + "'", e);
          } catch (IllegalArgumentException e) {
            String planetStatusExofop = spaltePlanetStatusExofop != -1 && spaltePlanetStatusExofop < zeile.length ? zeile[spaltePlanetStatusExofop] : "";
            String planetStatusTess = spaltePlanetStatusTess != -1 && spaltePlanetStatusTess < zeile.length ? zeile[spaltePlanetStatusTess] : "";
            logging.warn("Zeile fehlerhaft: ExoFop Status '" + planetStatusExofop + "', Tess Status '"
                + planetStatusTess + "' f\u00fcr TIC " + zeile[0], e);
          }
        }
      } catch (CsvException e) {
        // opencsv's checked parse exception is wrapped so callers only have to handle IOException.
        throw new IOException(e);
      }
    }

    return result;
  }

  private CsvDto getDtoFuerZeile(String[] zeile, ExofopPlanetStatus planetStatus) {
    CsvDto dto = new CsvDto();
    dto.setToiList(true);

    // The star name always carries the "TIC " prefix: a cell "12345" becomes "TIC 12345", and "TIC
    // 12345" is kept unchanged.
    if (spalteSternTicName != -1 && spalteSternTicName < zeile.length) {
      String ticName = zeile[spalteSternTicName];
      if (ticName.startsWith("TIC ")) {
        dto.setSternName(ticName);
      } else {
        dto.setSternName("TIC " + ticName);
      }
    }

    if (spalteWeitereNamen != -1 && spalteWeitereNamen < zeile.length) {
      String toiName = zeile[spalteWeitereNamen];
      // The last three characters are treated as the planet suffix. For "1234.01" this adds
      // "TOI-1234.01" as a planet name and "TOI-1234" as a star name, and the planet name becomes
      // the star name plus ".01", e.g. "TIC 12345.01". This relies on the TIC block above having
      // run first.
      if (Check.isFilled(toiName) && toiName.length() >= 3) {
        dto.getWeiterePlanetennamen().add("TOI-" + toiName);
        dto.getWeitereSternnamen().add("TOI-" + toiName.substring(0, toiName.length() - 3));
        dto.setPlanetName(dto.getSternName() + toiName.substring(toiName.length() - 3));
      }
    }

    if (spalteSternRa != -1 && spalteSternRa < zeile.length) {
      dto.setSternRa(zeile[spalteSternRa]);
    }
    if (spalteSternDecl != -1 && spalteSternDecl < zeile.length) {
      dto.setSternDecl(zeile[spalteSternDecl]);
    }
    // Distance, star temperature, radius, mass and orbital period are only stored when positive,
    // so a 0 or negative cell leaves the DTO default. An unparsable non-blank cell throws
    // NumberFormatException and drops the whole row.
    if (spalteSternEntfernung != -1 && spalteSternEntfernung < zeile.length && Check.isFilled(zeile[spalteSternEntfernung])) {
      double sternEntfernung = Double.parseDouble(zeile[spalteSternEntfernung]);
      if (sternEntfernung > 0) {
        dto.setSternEntfernungInPc(sternEntfernung);
      }
    }
    if (spalteSternTemperatur != -1 && spalteSternTemperatur < zeile.length && Check.isFilled(zeile[spalteSternTemperatur])) {
      double temperatur = Double.parseDouble(zeile[spalteSternTemperatur]);
      if (temperatur > 0) {
        dto.setSternTemperatur(temperatur);
      }
    }
    if (spalteSternRadius != -1 && spalteSternRadius < zeile.length && Check.isFilled(zeile[spalteSternRadius])) {
      double radius = Double.parseDouble(zeile[spalteSternRadius]);
      if (radius > 0) {
        dto.setSternRadius(radius);
      }
    }
    if (spalteSternMasse != -1 && spalteSternMasse < zeile.length && Check.isFilled(zeile[spalteSternMasse])) {
      double masse = Double.parseDouble(zeile[spalteSternMasse]);
      if (masse > 0) {
        dto.setSternMasse(masse);
      }
    }
    // Unlike the star values above, metallicity has no sign check, so negative values are stored
    // as given.
    if (spalteSternMetal != -1 && spalteSternMetal < zeile.length && Check.isFilled(zeile[spalteSternMetal])) {
      dto.setSternMetallizitaet(Double.parseDouble(zeile[spalteSternMetal]));
    }

    // The transit epoch, both error values and the planet temperature are stored as parsed,
    // without a range check.
    if (spaltePlanetTransitEpoch != -1 && spaltePlanetTransitEpoch < zeile.length && Check.isFilled(zeile[spaltePlanetTransitEpoch])) {
      dto.setPlanetTransitBjd(Double.parseDouble(zeile[spaltePlanetTransitEpoch]));
    }
    if (spaltePlanetTransitEpochError != -1 && spaltePlanetTransitEpochError < zeile.length && Check.isFilled(zeile[spaltePlanetTransitEpochError])) {
      dto.setPlanetTransitBjdError(Double.parseDouble(zeile[spaltePlanetTransitEpochError]));
    }
    if (spaltePlanetUmlaufszeit != -1 && spaltePlanetUmlaufszeit < zeile.length && Check.isFilled(zeile[spaltePlanetUmlaufszeit])) {
      double umlaufzeit = Double.parseDouble(zeile[spaltePlanetUmlaufszeit]);
      if (umlaufzeit > 0) {
        dto.setPlanetUmlaufszeit(umlaufzeit);
      }
    }
    if (spaltePlanetUmlaufszeitError != -1 && spaltePlanetUmlaufszeitError < zeile.length && Check.isFilled(zeile[spaltePlanetUmlaufszeitError])) {
      dto.setPlanetUmlaufszeitError(Double.parseDouble(zeile[spaltePlanetUmlaufszeitError]));
    }
    if (spaltePlanetRadius != -1 && spaltePlanetRadius < zeile.length && Check.isFilled(zeile[spaltePlanetRadius])) {
      double radius = Double.parseDouble(zeile[spaltePlanetRadius]);
      if (radius > 0) {
        // The value is scaled by 0.0892 before storing. For example, 11.2 in the cell is stored as
        // 0.99904.
        dto.setPlanetRadius(radius * 0.0892);
      }
    }
    if (spaltePlanetTemperatur != -1 && spaltePlanetTemperatur < zeile.length && Check.isFilled(zeile[spaltePlanetTemperatur])) {
      dto.setPlanetTemperatur(Double.parseDouble(zeile[spaltePlanetTemperatur]));
    }

    if (spaltePlanetEntdeckungsdatum != -1 && spaltePlanetEntdeckungsdatum < zeile.length && Check.isFilled(zeile[spaltePlanetEntdeckungsdatum])) {
      String entdeckungsdatum = zeile[spaltePlanetEntdeckungsdatum];
      // The year is taken from the first four characters even if the timestamp below cannot be
      // parsed; for "2019-07-18" it is "2019".
      if (entdeckungsdatum.length() >= 4) {
        dto.setPlanetEntdeckungsjahr(entdeckungsdatum.substring(0, 4));
      }

      try {
        // Timestamp.valueOf needs the form yyyy-mm-dd hh:mm:ss[.f]. A value without a space is
        // treated as a bare date and gets midnight appended, so "2019-07-18" becomes "2019-07-18
        // 00:00:00". Any other layout throws and is ignored below.
        if (entdeckungsdatum.contains(" ")) {
          dto.setExofopEntryCreated(Timestamp.valueOf(entdeckungsdatum));
        } else {
          dto.setExofopEntryCreated(Timestamp.valueOf(entdeckungsdatum + " 00:00:00"));
        }
      } catch (IllegalArgumentException ignore) {
        // Nicht lesbares Datum wird ignoriert
      }
    }

    // planetStatus is the value chosen in leseDtos: ExoFOP first, TESS as fallback.
    dto.setPlanetEntdeckungBestaetigt(planetStatus.isConfirmedPlanet());
    String planetStatusTess = spaltePlanetStatusTess != -1 && spaltePlanetStatusTess < zeile.length ? zeile[spaltePlanetStatusTess] : "";
    String planetStatusExofop = spaltePlanetStatusExofop != -1 && spaltePlanetStatusExofop < zeile.length ? zeile[spaltePlanetStatusExofop] : "";
    // The stored disposition is the raw cell text. A TESS cell equal to the eclipsing-binary
    // abbreviation wins even over a filled ExoFOP cell; otherwise the ExoFOP text is used, or the
    // TESS text when the ExoFOP cell is empty.
    if (ExofopPlanetStatus.ECLIPSING_BINARY.getExofopKuerzel().equals(planetStatusTess)) {
      dto.setPlanetExofopDisposition(planetStatusTess);
    } else if (Check.isEmpty(planetStatusExofop)) {
      dto.setPlanetExofopDisposition(planetStatusTess);
    } else {
      dto.setPlanetExofopDisposition(planetStatusExofop);
    }
    // For any status that is not a known planet, the method is set to transit search and TESS is
    // added as a discoverer. For known planets both are left unset here.
    if(!planetStatus.isKnownPlanet()){
      dto.setPlanetEntdeckungsmethode("Transit-Suchmethode");
    }

    Set<ExoplanetenEntdecker> entdeckerListe = new HashSet<>();
    if (!planetStatus.isKnownPlanet()) {
      entdeckerListe.add(new ExoplanetenEntdecker("", EntdeckerWeltraumteleskope.TESS.getNameInDatabase()));
    }
    // The set is stored before the comment step because parseDiscovererFromComments adds to the
    // set returned by getPlanetEntdecker.
    dto.setPlanetEntdecker(entdeckerListe);

    if (spalteNotiz != -1 && spalteNotiz < zeile.length && Check.isFilled(zeile[spalteNotiz])) {
      processCommentsField(dto, zeile);
    }

    return dto;
  }

  private void processCommentsField(CsvDto dto, String[] zeile) {
    // The note must be stored first, since both following steps read it back from the DTO.
    dto.setNotiz(zeile[spalteNotiz]);
    parseDiscovererFromComments(dto);
    toiCommentPlanetNameParser.parseAdditionalNamesFromComments(dto);
  }

  /**
   * Erkennt in der Notiz einen Hinweis auf das Citizen-Science-Projekt "Planet Hunters TESS"
   * und ergänzt die Entdecker entsprechend.
   */
  private void parseDiscovererFromComments(CsvDto dto) {
    // "PHT " and " PHT" are matched case-sensitively and need a neighbouring space. "found by PHT
    // volunteers" matches, but a comment that is exactly "PHT" does not. The spelled-out project
    // name is matched case-insensitively, and "Planethunters-TESS" only in exactly that spelling.
    if (dto.getNotiz().contains("PHT ")
        || dto.getNotiz().contains(" PHT")
        || dto.getNotiz().toLowerCase().contains("planet hunters tess")
        || dto.getNotiz().contains("Planethunters-TESS")) {
      // Two entries are added to the set that getDtoFuerZeile created: a person entry and the
      // project entry.
      dto.getPlanetEntdecker().add(new ExoplanetenEntdecker("Erika", "Musterfrau"));
      dto.getPlanetEntdecker().add(new ExoplanetenEntdecker("", EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase()));
    }
  }

  /**
   * This must list every index field. A field left out here would keep its column position from
   * the previous file.
   */
  private void setzeSpaltenZurueck() {
    spalteSternTicName = -1;
    spalteSternRa = -1;
    spalteSternDecl = -1;
    spalteSternEntfernung = -1;
    spalteSternTemperatur = -1;
    spalteSternRadius = -1;
    spalteSternMasse = -1;
    spalteSternMetal = -1;
    spaltePlanetRadius = -1;
    spaltePlanetUmlaufszeit = -1;
    spaltePlanetUmlaufszeitError = -1;
    spaltePlanetTemperatur = -1;
    spaltePlanetEntdeckungsdatum = -1;
    spaltePlanetStatusTess = -1;
    spaltePlanetStatusExofop = -1;
    spaltePlanetTransitEpoch = -1;
    spaltePlanetTransitEpochError = -1;
    spalteWeitereNamen = -1;
    spalteNotiz = -1;
  }

  private void erkenneSpaltenaufbau(String[] spaltenNamen) {
    int index = 0;
    for (String spaltenName : spaltenNamen) {
      // Names are compared exactly and case-sensitively, without trimming. Unknown columns are
      // ignored, and when two aliases for the same field occur, the later column wins.
      switch (spaltenName) {
      case "TIC ID":
      case "TIC":
      case "TIC Target ID":
        spalteSternTicName = index;
        break;
      case "TOI ID":
      case "TOI Planet Name":
      case "TOI":
        spalteWeitereNamen = index;
        break;
      case "RA (deg)":
      case "RA":
      case "Right Ascension":
        spalteSternRa = index;
        break;
      case "Dec (deg)":
      case "Dec":
      case "Declination":
        spalteSternDecl = index;
        break;
      case "Transit Epoch (BJD)":
      case "Epoch (BJD)":
      case "Epoch":
        spaltePlanetTransitEpoch = index;
        break;
      case "Epoch (BJD) err":
      case "Epoch (BJD) Error":
      case "Epoch err":
      case "Transit Epoch (BJD) err":
      case "Transit Epoch (BJD) Error":
        spaltePlanetTransitEpochError = index;
        break;
      case "Period (days)":
      case "Period":
      case "Orbital Period (days)":
        spaltePlanetUmlaufszeit = index;
        break;
      case "Period (days) err":
      case "Period (days) Error":
      case "Period err":
      case "Period Error":
      case "Orbital Period (days) err":
        spaltePlanetUmlaufszeitError = index;
        break;
      case "Planet Radius (R_Earth)":
      case "Radius (R_Earth)":
        spaltePlanetRadius = index;
        break;
      case "Planet Equil Temp (K)":
      case "Equil Temp (K)":
      case "Equilibrium Temp (K)":
      case "Planet Equilibrium Temp (K)":
        spaltePlanetTemperatur = index;
        break;
      case "TFOPWG Disposition":
      case "TFOPWG":
        spaltePlanetStatusExofop = index;
        break;
      case "TESS Disposition":
      case "TESS":
        spaltePlanetStatusTess = index;
        break;
      case "Stellar Distance (pc)":
      case "Distance (pc)":
        spalteSternEntfernung = index;
        break;
      case "Stellar Eff Temp (K)":
      case "Eff Temp (K)":
      case "Stellar Eff Temp":
      case "Stellar Effective Temp (K)":
        spalteSternTemperatur = index;
        break;
      case "Stellar Radius":
      case "Stellar Radius (R_Sun)":
      case "Radius (R_Sun)":
        spalteSternRadius = index;
        break;
      case "Stellar Mass":
      case "Stellar Mass (M_Sun)":
      case "Mass (M_Sun)":
        spalteSternMasse = index;
        break;
      case "Stellar Metallicity":
      case "Stellar Metallicity (dex)":
      case "Metallicity":
        spalteSternMetal = index;
        break;
      case "Date TOI Alerted (UTC)":
      case "Date TOI Alerted":
      case "Date Alerted":
      case "TOI Alerted":
        spaltePlanetEntdeckungsdatum = index;
        break;
      case "Comments":
      case "Notes":
      case "Comment":
        spalteNotiz = index;
        break;
      }
      index++;
    }

    // Validation runs after every header row. A first cell such as "TIC IDs" passes the startsWith
    // check in leseDtos but matches no alias, so unless another TIC column is present this throws.
    validateFileHeader();
  }

  private void validateFileHeader() {
    // Only the TIC column is mandatory, because the star name and the TOI-derived planet name both
    // depend on it. All other columns may be absent.
    if (spalteSternTicName == -1) {
      throw new FileHeaderNotCompleteException("column for star TIC id not found");
    }
  }
}
