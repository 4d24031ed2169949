/*
 * Imports the two ExoFOP candidate lists, CTOI first and then TOI, into the star and planet
 * database. importiereCsvDatei downloads both CSV files, reads the local custom-candidate list and
 * then runs importCtoiList and importToiList. Those two methods turn rows into CsvDto objects and
 * pass each one to verarbeiteDto. verarbeiteDto stores the host star, then stores the planet only
 * when it is confirmed or known, or is a small candidate from a trusted discoverer; otherwise it
 * deletes a matching stored object. Each pass sets the toiImport flag before its rows, because the
 * overridden coordinate setters read it to choose between colon-separated TOI text and CTOI
 * decimal degrees.
 */
package de.elrovan.datenbank.importierer.csv;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.ImportDialog;
import de.elrovan.datenbank.importierer.api.IImportDialog;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.nasa.CsvFileNames;
import de.elrovan.datenbank.importierer.csv.nasa.CtoiCsvZuDtoKonverter;
import de.elrovan.datenbank.importierer.csv.nasa.ExofopCsvDownloader;
import de.elrovan.datenbank.importierer.csv.nasa.ExofopPlanetStatus;
import de.elrovan.datenbank.importierer.csv.nasa.ToiCsvZuDtoKonverter;
import de.elrovan.datenbank.importierer.merge.PsObjectMergeException;
import de.elrovan.datenbank.importierer.validator.InvalidCatalogException;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbank.util.SimbadStarDownload;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * Importiert die CTOI- und TOI-CSV-Listen von ExoFOP.
 */
public final class CtoiToiCsvImportierer extends AbstractCsvImportierer {

  /**
   * Datei mit den Namen der eigenen Kandidaten.
   *
   * <p>
   * Komplett lokal!
   */
  private static final File MY_CANIDATES_FILE =
      new File("conf" + File.separator + "my_candidates.txt");
  /**
   * One static placeholder dialog is shared by all instances; the constructor hands it to the
   * superclass whenever no dialog is passed in.
   */
  @SuppressWarnings("serial")
  private static final ImportDialog DUMMY_DIALOG = new DummyDialog();

  /* Ist ein TOI-Import? */
  private boolean toiImport = false;
  /**
   * These helpers are created once per importer in the constructor and reused for every row; the
   * DAO service comes from the injection DTO.
   */
  private final SimbadStarDownload simbadDownloader;
  private final IDAOhighService daoHighService;
  private final ExofopCsvDownloader exofopCsvDownloader;
  private final CtoiUserTrustableChecker ctoiUserTrustableChecker;
  private final GaiaDataDownloader gaiaDataDownloader;

  /**
   * Konstruktor.
   *
   * @param dto                  DTO
   * @param injectionDto         DTO
   * @param katalogerkenner      {@link Katalogerkenner}
   * @param importDialog         Dialog
   * @param imageFilePath        Parameter für den {@link ExofopCsvDownloader}
   * @param konfiguratorComponentsDto Konfiguration
   * @param poszyPrefix          Parameter für den {@link ExofopCsvDownloader}
   */
  public CtoiToiCsvImportierer(final ParameterDto dto, final InjectionDto injectionDto,
      final Katalogerkenner katalogerkenner, final IImportDialog importDialog,
      final String imageFilePath, final KonfigurationDTO konfiguratorComponentsDto, boolean poszyPrefix)
      throws IOException {
    // The CTOI file name goes to the superclass, but importiereCsvDatei downloads both files
    // itself and works on the File objects the downloader returns.
    super(new File(CsvFileNames.CTOI_CANDIDATES.getFilename()), null,
        importDialog == null ? DUMMY_DIALOG : importDialog, dto, injectionDto, katalogerkenner, konfiguratorComponentsDto);
    // This runs on every construction and writes into the shared static placeholder, even when a
    // real dialog is supplied.
    DUMMY_DIALOG.setSelectedImportType(i18n.getString("db_gui135"));
    // A supplied dialog gets the same fixed choices the placeholder always returns: add and update
    // are on, while replace, supplement, XML redirection and test are off.
    if (importDialog != null) {
      importDialog.setObjekteErgaenzen(false);
      importDialog.setObjekteErsetzen(false);
      importDialog.setObjekteHinzufuegen(true);
      importDialog.setObjekteUpdaten(true);
      importDialog.setUmleitungInXML(false);
      importDialog.setTest(false);
    }

    this.daoHighService = injectionDto.getDaoHighService();
    this.simbadDownloader = new SimbadStarDownload();
    this.exofopCsvDownloader = new ExofopCsvDownloader(imageFilePath, poszyPrefix);
    this.ctoiUserTrustableChecker = new CtoiUserTrustableChecker();
    this.gaiaDataDownloader = new GaiaDataDownloader();
  }

  /**
   * Fügt diesen Objektnamen der Gaia-Abfrage-Whitelist hinzu.
   *
   * @param gaiaBlacklistObjektName Objektname
   */
  public void addObjectNameToGaiaQueryWhiteList(final String gaiaBlacklistObjektName) {
    // This only delegates, so the name lands in this instance's GaiaDataDownloader and must be
    // added before importiereCsvDatei to affect that run.
    gaiaDataDownloader.addObjectNameToGaiaQueryWhiteList(gaiaBlacklistObjektName);
  }

  @Override
  public boolean importiereCsvDatei() throws IOException {
    final long startZeitpunkt = System.currentTimeMillis();

    // Wird nur für Feedback verwendet
    gesamteObjektanzahl = 3;
    // The preparation phase counts three steps: the two downloads and reading the candidate file.
    // The bar therefore reaches 3/3 before each pass resets both counters for its own rows.
    verarbeiteteObjektanzahl = 0;

    // Download
    importDialog.appendOutput("downloading...");
    // A download failure throws IOException here, before the try block, so it ends the method by
    // exception rather than by the false return used for SQLException.
    final File ctoiDatei = exofopCsvDownloader.downloadCtoiFile();
    verarbeiteteObjektanzahl++;
    aktualisiereFortschrittsbalken(startZeitpunkt);

    // Download
    final File toiDatei = exofopCsvDownloader.downloadToiFile();
    verarbeiteteObjektanzahl++;
    aktualisiereFortschrittsbalken(startZeitpunkt);

    // Each line of the file is taken as an exact planet name; the HashSet drops duplicate lines,
    // and a missing file raises IOException.
    final Set<String> alleCustomKandidaten =
        new HashSet<>(FileUtils.readLines(MY_CANIDATES_FILE, "utf8"));
    verarbeiteteObjektanzahl++;
    aktualisiereFortschrittsbalken(startZeitpunkt);

    try {
      final Set<String> alleKandidaten = new HashSet<>();
      final Set<String> phtKandidaten = new HashSet<>();

      // This starts as a copy of all custom names, and each pass removes a name once its planet is
      // saved, so whatever remains at the end is logged as not imported.
      final List<String> nichtImportierteCustomKandidaten =
          new ArrayList<>(alleCustomKandidaten);

      // CTOI must run first because its pass sets toiImport to false and the TOI pass sets it to
      // true afterwards. Both passes share these collections, so the sets count a planet that
      // appears in both lists only once.
      importCtoiList(ctoiDatei, alleKandidaten, alleCustomKandidaten, phtKandidaten,
          nichtImportierteCustomKandidaten);

      importToiList(toiDatei, alleKandidaten, alleCustomKandidaten, phtKandidaten,
          nichtImportierteCustomKandidaten);

      // Example: with 10 custom names of which 3 were never saved, this logs "7/10".
      logger.info((alleCustomKandidaten.size() - nichtImportierteCustomKandidaten
          .size()) + "/" + alleCustomKandidaten.size()
          + " von meinen Kandidaten importiert");
      logger.info(
          "Kandidaten insgesamt: " + alleKandidaten.size() + " / PHT Kandidaten: "
              +
              phtKandidaten.size());
      logger.info("nicht importierte Kandidaten: "
          + nichtImportierteCustomKandidaten.toString());
    } catch (final SQLException e) {
      // Only SQLExceptions raised outside the per-row handling arrive here, because verarbeiteDto
      // catches row-level database errors itself.
      logger.error(e);
      return false;
    }

    return true;
  }

  /**
   * Importiert eine TOI-File.
   *
   * @param toiFile                          TOI-Datei
   * @param alleKandidaten              alle CSV-Kandidaten
   * @param alleCustomKandidaten        alle Kandidaten aus der
   *                                         my_candidates.txt-Datei
   * @param phtKandidaten               Kandidaten von ausgesuchten Entdeckern
   * @param nichtImportierteCustomKandidaten nicht importierte Kandidaten
   * @throws SQLException falls Datenbank-Fehler
   * @throws IOException  falls File nicht gelesen werden kann
   */
  private void importToiList(final File toiFile, final Set<String> alleKandidaten,
      final Set<String> alleCustomKandidaten,
      final Set<String> phtKandidaten,
      final List<String> nichtImportierteCustomKandidaten)
      throws SQLException, IOException {
    logger.info("start TOI csv import...");
    importDialog.appendOutput("starting TOI import...");

    // This must be set before any row is processed, since setzteSternRa and setzteSternDecl read
    // it to parse TOI coordinates as colon-separated text.
    toiImport = true;
    // The cache is refreshed at the start of each pass, so the TOI pass begins after the CTOI pass
    // has stored its objects.
    daoHighService.updateObjektnamenCache();

    // Unlike the CTOI converter, this one needs the catalog recognizer from the injection DTO.
    final ToiCsvZuDtoKonverter converter =
        new ToiCsvZuDtoKonverter(getInjectionDto().getKatalogerkenner());
    final List<CsvDto> dtos = converter.leseDtos(toiFile);

    // Both counters are reset to this list's size, so the progress bar restarts for each pass.
    gesamteObjektanzahl = dtos.size();
    verarbeiteteObjektanzahl = 0;
    final long startZeitpunkt = System.currentTimeMillis();
    for (final CsvDto dto : dtos) {

      // Breaking only leaves this loop; the method still logs completion, and importiereCsvDatei
      // still writes its summary.
      if (isInterrupted()) {
        logger.warn("import was interupted");
        break;
      }

      alleKandidaten.add(dto.getPlanetName());
      // A planet counts towards the PHT set if it is a custom candidate or if its CSV discoverers
      // already contain one of the two names checked here. The check runs before the extra names
      // below are appended.
      if (alleCustomKandidaten.contains(dto.getPlanetName())
          || dto.getPlanetEntdecker().contains("Eisner")
          || dto.getPlanetEntdecker().contains(
          EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase())) {
        phtKandidaten.add(dto.getPlanetName());
      }

      // Schummeln: PHT-Entdecker zufügen
      if (alleCustomKandidaten.contains(dto.getPlanetName())) {
        // Custom candidates get three discoverer names appended to the DTO's own set. The first
        // one triggers the SIMBAD lookup in setzteSternSptyp, and another is in
        // CtoiUserTrustableChecker's trusted list, so these candidates pass the trust check in
        // verarbeiteDto.
        dto.getPlanetEntdecker().add("Mustermann");
        dto.getPlanetEntdecker().add("Eisner");
        dto.getPlanetEntdecker().add(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase());
      }

      // remove on the List drops the first matching entry and does nothing for planets that are
      // not custom candidates.
      if (verarbeiteDto(dto)) {
        nichtImportierteCustomKandidaten.remove(dto.getPlanetName());
      }

      verarbeiteteObjektanzahl++;
      aktualisiereFortschrittsbalken(startZeitpunkt);
    }

    logger.info("TOI csv import done...");
    importDialog.appendOutput("TOI import done...");
  }

  /**
   * Importiert eine CTOI-File.
   *
   * @param ctoiDatei                           CTOI-Datei
   * @param alleKandidaten                 alle CSV-Kandidaten
   * @param alleCustomKandidaten           alle Kandidaten aus der
   *                                            my_candidates.txt-Datei
   * @param phtKandidaten                  Kandidaten von ausgesuchten Entdeckern
   * @param nichtImportierteCustomKandidaten nicht importierte Kandidaten
   * @throws IOException  falls File nicht gelesen werden kann
   * @throws SQLException falls Datenbank-Fehler
   */
  private void importCtoiList(final File ctoiDatei,
      final Set<String> alleKandidaten,
      final Set<String> alleCustomKandidaten,
      final Set<String> phtKandidaten,
      final List<String> nichtImportierteCustomKandidaten)
      throws IOException, SQLException {
    logger.info("start CTOI csv import...");
    importDialog.appendOutput("starting CTOI import...");

    // The flag is false before the rows, so this pass reads coordinates as decimal degrees.
    toiImport = false;

    daoHighService.updateObjektnamenCache();

    // This converter takes no catalog recognizer, unlike the TOI converter.
    final CtoiCsvZuDtoKonverter converter = new CtoiCsvZuDtoKonverter();
    final List<CsvDto> dtos = converter.leseDtos(ctoiDatei);

    gesamteObjektanzahl = dtos.size();
    verarbeiteteObjektanzahl = 0;
    final long startZeitpunkt = System.currentTimeMillis();
    for (final CsvDto dto : dtos) {

      if (isInterrupted()) {
        logger.warn("import was interupted");
        break;
      }

      alleKandidaten.add(dto.getPlanetName());
      if (alleCustomKandidaten.contains(dto.getPlanetName())
          || dto.getPlanetEntdecker().contains("Eisner")
          || dto.getPlanetEntdecker().contains(
          EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase())) {
        phtKandidaten.add(dto.getPlanetName());
      }

      // Schummeln: PHT-Entdecker zufügen
      if (alleCustomKandidaten.contains(dto.getPlanetName())) {
        dto.getPlanetEntdecker().add("Mustermann");
        dto.getPlanetEntdecker().add("Eisner");
        dto.getPlanetEntdecker().add(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase());
      }

      if (verarbeiteDto(dto)) {
        nichtImportierteCustomKandidaten.remove(dto.getPlanetName());
      }

      verarbeiteteObjektanzahl++;
      aktualisiereFortschrittsbalken(startZeitpunkt);
    }

    logger.info("CTOI csv import done...");
    importDialog.appendOutput("CTOI import done...");
  }

  @Override
  void setzteSternSptyp(final CsvDto dto, final ElrovanObjektPruefer speicherObjekt)
      throws SQLException {
    // Gilt nur für eigene Kandidaten
    if (dto.getPlanetEntdecker().contains("Mustermann")) {
      // SIMBAD is queried only when the spectral or luminosity class is unknown, using the star's
      // first stored object name; an empty result leaves the object unchanged.
      if (speicherObjekt.isSpektralklasseUnbekannt()
          || speicherObjekt.isLeuchtkraftklasseUnbekannt()) {

        final String sternName = speicherObjekt.getObjektNamen().get(0);
        final Optional<String> sptyp = simbadDownloader.getSptypFromSimbad(sternName);
        if (sptyp.isPresent()) {
          korrigiereSpektraltyp.speichereSptypCSVBeliebig(speicherObjekt, sptyp.get(), true);
        }
      }
    }
  }

  @Override
  void setzteSternRa(final CsvDto dto, final ElrovanObjektPruefer speicherObjekt)
      throws SQLException {
    if (CsvDto.istEigenschaftGesetzt(dto.getSternRa())) {

      // TOI gives RA as hours:minutes:seconds; for example, "12:30:36" gives 12 + 30/60 + 36/3600
      // = 12.51 hours.
      if (toiImport) {
        final String[] tempArray = dto.getSternRa().split(":");
        final double ra =
            Double.parseDouble(tempArray[0]) + Double.parseDouble(tempArray[1]) / 60
                + Double.parseDouble(tempArray[2]) / 3600;
        // A computed 0.0 counts as no value and is never stored; wertUebernehmen receives whether
        // the stored RA is still unknown.
        if (ra != 0.0 && wertUebernehmen(speicherObjekt.isRaUnbekannt())) {
          speicherObjekt.setRA(ra);
        }
      } else {
        // CTOI gives RA in decimal degrees; for example, 180.0 becomes 180 / 360 * 24 = 12 hours.
        final double ra = Double.parseDouble(dto.getSternRa());
        if (ra != 0.0 && wertUebernehmen(speicherObjekt.isRaUnbekannt())) {
          // Umrechnen von Grad in Stunden
          speicherObjekt.setRA(ra / 360.0 * 24);
        }
      }
    }
  }

  @Override
  void setzteSternDecl(final CsvDto dto,
      final ElrovanObjektPruefer speicherObjekt) throws SQLException {
    if (CsvDto.istEigenschaftGesetzt(dto.getSternDecl())) {

      // TOI declination is degrees:arcminutes:arcseconds, and the minute and second part always
      // takes the sign of the degree field.
      if (toiImport) {
        final String[] tempArray = dto.getSternDecl().split(":");
        final double declFirst = Double.parseDouble(tempArray[0]);
        final double declSecond =
            Double.parseDouble(tempArray[1]) / 60 + Double.parseDouble(tempArray[2]) / 3600;

        // Example: "-00:30:00" parses the degree field as -0.0, which passes >= 0, so only the
        // text check sends it to the negative branch: -0.0 - 0.5 = -0.5. "+12:30:00" gives 12.5.
        final double decl;
        // Vorzeichen aus dem Text, da "-00" als Grad-Wert nicht negativ ist
        if (declFirst >= 0 && !tempArray[0].trim().startsWith("-")) {
          decl = declFirst + declSecond;
        } else {
          decl = declFirst + -1 * declSecond;
        }

        // As with RA, exactly 0.0 is skipped, so a star at declination zero gets no value from
        // this row.
        if (decl != 0.0 && wertUebernehmen(speicherObjekt.isDeclUnbekannt())) {
          speicherObjekt.setDECL(decl);
        }
      } else {
        // CTOI declination is already in decimal degrees and is stored without conversion.
        final double decl = Double.parseDouble(dto.getSternDecl());
        if (decl != 0.0 && wertUebernehmen(speicherObjekt.isDeclUnbekannt())) {
          speicherObjekt.setDECL(decl);
        }
      }
    }
  }

  /**
   * Returns true only when the planet object was saved; every other path, including every caught
   * exception, ends at the final return false.
   */
  private boolean verarbeiteDto(final CsvDto dto) {
    try {
      final ExofopPlanetStatus exofopStatus = ExofopPlanetStatus.parse(dto.getPlanetExofopDisposition());

      final List<String> alleSternNamen = new ArrayList<>();
      alleSternNamen.add(dto.getSternName());
      alleSternNamen.addAll(dto.getWeitereSternnamen());
      // This is the count of these star names already in the name repository, and it is passed
      // both to creating the star object and to saving it.
      final int anzahlTreffer = objektnamenRepository.countNamen(alleSternNamen);

      /* Sternobjekt anlegen */
      final ElrovanObjektPruefer speicherObjekt =
          erzeugeElrovanObjektFuerStern(anzahlTreffer, alleSternNamen, "ExoFOP");
      setzteDatenFuerStern(dto, speicherObjekt);
      // An eclipsing-binary disposition only changes the star's object type; the planet decision
      // below still runs.
      if (exofopStatus.isEb()) {
        speicherObjekt.setObjekttyp(StarObjectType.ECLIPSING_BINARY.getTypeName());
      }

      // Gaia-Daten hinzufügen
      gaiaDataDownloader.downloadAndSetGaiaData(speicherObjekt);

      // Gaia data is added before this save so it is stored with the star. If the star is not
      // saved, no planet is attempted and both names are recorded as not inserted.
      final boolean speicherErgebnisStern = speichereObjekt(speicherObjekt, anzahlTreffer);
      if (!speicherErgebnisStern) {
        logger.debug("nicht gespeichert: " + speicherObjekt.toString());
        nichtEingefuegteObjekte.add(dto.getSternName());
        nichtEingefuegteObjekte.add(dto.getPlanetName());
        return false;
      }

      // A missing radius counts as not small. Example: a candidate of radius 1.2 with only TESS as
      // discoverer is imported, while one of radius 2.0 is not unless it is confirmed or known.
      final boolean smallRadius = dto.getPlanetRadius() != null &&
          dto.getPlanetRadius() <= 1.5;
      final boolean discovererComfirmed =
          exofopStatus.isConfirmedPlanet() || exofopStatus.isKnownPlanet();
      final boolean discovererTrustable =
          ctoiUserTrustableChecker.isDiscovererTrustable(dto.getPlanetEntdecker());

      /* keine Bestätigung, kleiner Planet, vertrauenswürdiger Kandidat -> import */
      if (exofopStatus.isPlanetCandidate() && smallRadius && discovererTrustable ||
          /* Bestätigte Planeten immer importieren */
          discovererComfirmed) {
        final List<String> alleNamen = new ArrayList<>();
        alleNamen.add(dto.getPlanetName());
        alleNamen.addAll(dto.getWeiterePlanetennamen());

        /* Planetenobjekt anlegen */
        final ElrovanObjektPruefer speicherObjektPlanet =
            erzeugeElrovanObjektPlanet(alleNamen, "ExoFOP", speicherObjekt, dto);
        // Daten setzen:
        setzteDatenFuerPlanet(dto, speicherObjektPlanet, speicherObjekt.getObjektNamen(),
            speicherObjektPlanet.getObjektNamen());

        // When the status is known planet, TESS is removed from the planet's discoverer map before
        // saving.
        if (speicherObjektPlanet.getEntdeckerMitNachnamenVornamen()
            .containsKey(EntdeckerWeltraumteleskope.TESS.getNameInDatabase())
            && exofopStatus.isKnownPlanet()) {
          final Map<String, String> entdecker =
              speicherObjektPlanet.getEntdeckerMitNachnamenVornamen();
          entdecker.remove(EntdeckerWeltraumteleskope.TESS.getNameInDatabase());
          speicherObjektPlanet.setEntdeckerMitNachnamenVornamen(entdecker);
        }

        /* Planetenobjekt persistieren */
        final boolean speicherErgebnisPlanet = speichereObjekt(speicherObjektPlanet,
            objektnamenRepository.countNamen(speicherObjektPlanet.getObjektNamen()));
        // A failed planet save leaves the already stored star in place.
        if (speicherErgebnisPlanet) {
          return true;
        } else {
          logger.debug("nicht gespeichert: " + speicherObjektPlanet.toString());
          nichtEingefuegteObjekte.add(dto.getPlanetName());
        }
      } else {
        /* keine Bestätigung und nicht vertrauenswürdig: löschen */
        nichtEingefuegteObjekte.add(dto.getPlanetName());
        // Rows that fail the test are treated as false positives, so an object stored under any of
        // the planet names is deleted even if an earlier import saved it.
        removeFalsePositivePlanetIfExists(dto.getPlanetName(), dto.getWeiterePlanetennamen());
      }
    } catch (final InvalidCatalogException e) {
      // Catalog and merge errors go to the inherited handlers. Any other runtime, IO or SQL error
      // records both the star and planet name as not inserted and is reported in the dialog.
      handleInvalidCatalogException(e, dto);
    } catch (final PsObjectMergeException e) {
      handleMergeException(e, dto);
    } catch (final RuntimeException | IOException | SQLException e) {
      final String errorString =
          "Objekte fehlerhaft: " + dto.getSternName() + "/" + dto.getPlanetName();
      logger.error(errorString, e);
      importDialog.appendOutput(errorString);
      nichtEingefuegteObjekte.add(dto.getSternName());
      nichtEingefuegteObjekte.add(dto.getPlanetName());
      if (logger.isDebugEnabled()) {
        logger.debug("wrong data: " + dto.toString());
      }
    }
    return false;
  }

  @Override
  void setzteDatenFuerPlanet(final CsvDto dto, final ElrovanObjektPruefer speicherObjektPlanet,
      final List<String> alleSternNamen, final List<String> alleNamen) throws SQLException {

    // Bereits gespeicherte, bestätigte Planeten: nur die Entdecker setzen
    if (speicherObjektPlanet.getDatenid() != null && speicherObjektPlanet.isEntdeckungBestaetigt()) {
      // An already stored planet with a confirmed discovery only has its discoverers updated, so
      // the ExoFOP row cannot overwrite its other data.
      setzeEntdecker(dto, speicherObjektPlanet, alleNamen);
    } else {
      super.setzteDatenFuerPlanet(dto, speicherObjektPlanet, alleSternNamen, alleNamen);
    }
  }

  private void removeFalsePositivePlanetIfExists(final String planetName,
      final Set<String> weiterePlanetennamen) throws SQLException {
    // Copying into a set means a planet name that is also among the further names is checked only
    // once. Because HashSet order is unspecified, which of several matching names is found first
    // is not fixed.
    final Set<String> hilfsMenge = new HashSet<>(weiterePlanetennamen);
    hilfsMenge.add(planetName);

    for (final String objektname : hilfsMenge) {
      final Integer id = objektnamenRepository.readDatenid(objektname);
      if (id != null) {
        logger.info("delete false-positive planet candidate '" + objektname + "'");
        elrovanObjektRepository.delete(id);
        // Es wird in jedem Fall immer nur 1 Datensatz entfernt
        return;
      }
    }
  }


}
