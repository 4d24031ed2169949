package de.elrovan.datenbank.importierer.csv;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.exportierer.guis.ExportDialog;
import de.elrovan.datenbank.exportierer.threads.ExportthreadXML;
import de.elrovan.datenbank.importierer.api.FileImporter;
import de.elrovan.datenbank.importierer.api.IImportDialog;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.nasa.ExofopPlanetStatus;
import de.elrovan.datenbank.importierer.helfer.KorrigiereNamen;
import de.elrovan.datenbank.importierer.helfer.KorrigiereSpektraltyp;
import de.elrovan.datenbank.importierer.merge.CheckAndMerge;
import de.elrovan.datenbank.importierer.merge.ExoplanetMatcher;
import de.elrovan.datenbank.importierer.merge.PsObjectMergeException;
import de.elrovan.datenbank.importierer.validator.CatalogNamesValidator;
import de.elrovan.datenbank.importierer.validator.InvalidCatalogException;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

/**
 * Importiert CSV-Dateien in die Datenbank oder
 * in eine XML-Datei, um das Ergebnis dann später zu importieren.
 */
public abstract class AbstractCsvImportierer extends Thread implements FileImporter {
  final ILogging logger;
  final ISprachcontainer i18n;
  final File csvDatei, xmlDatei;
  final IImportDialog importDialog;
  final ParameterDto parameter;
  final IElrovanObjektRepository elrovanObjektRepository;
  final IObjektnamenRepository objektnamenRepository;
  final ElrovanObjektPrueferDAO dao;
  final List<String> erfolgreichGespeicherteObjekte, nichtEingefuegteObjekte;
  final List<IElrovanObjekt> psobjekteFuerXMLDatei;
  int gesamteObjektanzahl, verarbeiteteObjektanzahl; // fuer den Fortschrittsbalken
  final KorrigiereNamen fixNames;
  final KorrigiereSpektraltyp korrigiereSpektraltyp;
  private InjectionDto injectionDto; // Injectionen, die uebergeben wurden
  final CheckAndMerge merger; // merge von Objekten
  private CatalogNamesValidator catalogNamesValidator;
  private final ExoplanetDiscovererFinder discovererFinder;
  private final File invalidCatalogLog = new File("logs/invalid_catalog.log");
  private final File mergeErrorLog = new File("logs/merge_error.log");
  private final KonfigurationDTO globaleKonfig;

  /**
   * Erzeugt den Importer.
   */
  public AbstractCsvImportierer(File csvDatei, File xmlDatei, // NOSONAR
    IImportDialog importDialog, ParameterDto parameter, InjectionDto injectionDto,
    Katalogerkenner katalogerkenner, KonfigurationDTO globaleKonfig) throws IOException {
    if (importDialog == null || csvDatei == null) {
      throw new IllegalArgumentException("fehlende Aufrufparameter");
    }
    this.logger = LoggingFactory.getLoggerForClass(AbstractCsvImportierer.class);
    this.csvDatei = csvDatei;
    this.xmlDatei = xmlDatei;
    this.importDialog = importDialog;
    this.parameter = parameter;
    this.elrovanObjektRepository = injectionDto.getElrovanObjektRepository();
    this.objektnamenRepository = injectionDto.getObjektnamenRepository();
    this.dao = injectionDto.getDao();
    this.injectionDto = injectionDto;
    this.globaleKonfig = globaleKonfig;
    this.discovererFinder = new ExoplanetDiscovererFinder(injectionDto.getEntdeckerRepository());
    i18n = SprachcontainerFabrik.getSprachcontainer();

    erfolgreichGespeicherteObjekte = new ArrayList<>(2000);
    nichtEingefuegteObjekte = new ArrayList<>(10);
    psobjekteFuerXMLDatei = new ArrayList<>();
    // Namen korrigieren und mergen
    this.fixNames = new KorrigiereNamen(dao, katalogerkenner);
    this.korrigiereSpektraltyp = new KorrigiereSpektraltyp(this.importDialog, dao);
    this.catalogNamesValidator = new CatalogNamesValidator(katalogerkenner);
    this.merger = new CheckAndMerge(elrovanObjektRepository, dao, catalogNamesValidator,
      injectionDto.getKatalogerkenner());

    try {
      // erstelle die Logdateien oder überschreibe sie mit einem Zeitstempel
      String zeitstempel = Instant.now().toString() + "\n";
      FileUtils.write(this.invalidCatalogLog, zeitstempel, "utf8", false);
      FileUtils.write(this.mergeErrorLog, zeitstempel, "utf8", false);
    } catch (IOException ex) {
      logger.error(ex);
    }
  }

  public IImportDialog getImportDialog() {
    return importDialog;
  }

  public ILogging getLogging() {
    return logger;
  }

  /**
   * Liefert die Namen der nicht erfolgreich importierten Objekte.
   */
  public List<String> getNichtEingefuegteObjekte() {
    return nichtEingefuegteObjekte;
  }

  /**
   * Gibt Injektions-Objekt zurueck.
   */
  public InjectionDto getInjectionDto() {
    return injectionDto;
  }

  @Override
  public boolean speichereZwischenstand() {
    return false;
  }

  @Override
  public void run() {
    try {
      importDialog.appendOutput(i18n.getString("db_m165_1") + " '" + csvDatei.getName() + "' "
        + i18n.getString("db_m165_2"));
      importDialog.setStatus(0);
      importDialog.setRestzeit(0L);
      importDialog.setStartButtonEnabled(false);
      importDialog.setCursurWait(true);
      if (importiereCsvDatei()) {
        importDialog.appendOutput(i18n.getString("db_m170"));
        importDialog.setStatus(100);
        if (!parameter.isQuiet()) {
          JOptionPane.showMessageDialog(importDialog.getDialog(),
            i18n.getString("db_m176"),
            i18n.getString("db_m171_titel"),
            JOptionPane.INFORMATION_MESSAGE);
        }
      } else {
        importDialog.appendOutput(i18n.getString("db_m172"));
        JOptionPane.showMessageDialog(importDialog.getDialog(), i18n.getString("db_f36"),
          i18n.getString("db_f34_titel"), JOptionPane.ERROR_MESSAGE);
      }
      if (!parameter.isQuiet()) {
        System.out.println("erfolgreich importierte Objekte: " + erfolgreichGespeicherteObjekte.size());
        System.out.println("fehlerhafte Objekte: " + nichtEingefuegteObjekte.size() + "\n" + nichtEingefuegteObjekte);
      }
    } catch (IOException | RuntimeException e) {
      importDialog.appendOutput(i18n.getString("db_f34_titel") + "...");
      logger.error(e);
    }
    importDialog.setCursurWait(false);
    importDialog.setStartButtonEnabled(true);
  }

  void handleInvalidCatalogException(InvalidCatalogException e, CsvDto dto) {
    logger.warn(e.getMessage(), e);
    importDialog.appendOutput(e.getMessage());
    nichtEingefuegteObjekte.add(dto.getSternName());
    nichtEingefuegteObjekte.add(dto.getPlanetName());
    try {
      FileUtils.write(this.invalidCatalogLog, e.getMessage() + "\n"
        + dto.toString() + "\n\n", "utf8", true);
    } catch (IOException ex) {
      logger.error(ex);
    }
  }

  void handleMergeException(PsObjectMergeException e, CsvDto dto) {
    logger.warn(e.getMessage(), e);
    importDialog.appendOutput(e.getMessage());
    nichtEingefuegteObjekte.add(dto.getSternName());
    nichtEingefuegteObjekte.add(dto.getPlanetName());
    try {
      FileUtils.write(this.mergeErrorLog, e.getMessage() + "\n"
        + dto.toString() + "\n\n", "utf8", true);
    } catch (IOException ex) {
      logger.error(ex);
    }
  }

  /**
   * Diese Methode muss von konkreten Importern implementiert werden.
   * Sie liest den Inhalt der CSV-Datei ein.
   *
   * @return true, wenn das Einlesen ohne schwere Fehler abgeschlossen wurde,
   *     ansonsten false.
   * @throws IOException, wenn die Datei nicht gelesen werden konnte.
   */
  @Override
  public abstract boolean importiereCsvDatei() throws IOException;

  abstract void setzteSternSptyp(CsvDto dto, ElrovanObjektPruefer pruefer) throws SQLException;
  abstract void setzteSternRa(CsvDto dto, ElrovanObjektPruefer pruefer) throws SQLException;
  abstract void setzteSternDecl(CsvDto dto, ElrovanObjektPruefer pruefer) throws SQLException;

  /**
   * Aktualisiere Fortschrittsbalken und die geschaetzte Wartezeit.
   */
  void aktualisiereFortschrittsbalken(long startzeit) {
    // Integer percentage; for example, 50 of 200 processed objects gives 50 * 100 / 200 = 25.
    importDialog.setStatus(verarbeiteteObjektanzahl * 100 / gesamteObjektanzahl);
    // The remaining time is the average milliseconds per object times the objects still left, in
    // whole seconds. The +1 counts the current object as done. For example, 10000 ms elapsed with
    // 50 done of 200 gives 10000 / 51 = 196, then 196 * 149 / 1000 = 29 seconds. All steps use
    // integer division, so they truncate.
    long restzeit = ((System.currentTimeMillis() - startzeit) /
      (verarbeiteteObjektanzahl + 1)) * (gesamteObjektanzahl -
        (verarbeiteteObjektanzahl + 1)) / 1000;
    importDialog.setRestzeit(restzeit);
  }

  /**
   * Legt einen kompletten XML-Datei Export vor, welche dann spaeter importiert werden kann.
   *
   * @param objekts Array mit allen Objekten, die in der XML-Datei gespeichert werden sollen.
   */
  void oeffneExportDialog(IElrovanObjekt[] objekts) {
    ExportDialog dialog = new ExportDialog(parameter, injectionDto, globaleKonfig);
    dialog.setVisible(false);
    dialog.setUmgeleitetVonImport(objekts);
    ExportthreadXML xml = new ExportthreadXML(xmlDatei, dialog, parameter, injectionDto, globaleKonfig);
    dialog.setVisible(true);
    xml.start();
  }

  /**
   * Speichert das anzufuegende Objekt in die Datenbank.
   *
   * @param pruefer dto zum speichern
   * @param anzahlExistierenderObjektnamen anzahl existierender objektnamen
   *
   * @return true, wenn das Speichern des Objektes erfolgreich war
   * @throws SQLException kann bei Anfrage an die Datenbank auftreten
   * @throws IOException  kann beim Umschreiben des Logfiles auftreten
   */
  boolean speichereObjekt(ElrovanObjektPruefer pruefer, int anzahlExistierenderObjektnamen) throws SQLException, IOException {
    // Bei Exoplaneten, die vor 2018 entdeckt wurden
    // oder nicht mit der Transitmethode gefunden wurden,
    // wird der Entdecker TESS gestrichen
    if (pruefer.getEntdeckerMitNachnamenVornamen().containsKey(EntdeckerWeltraumteleskope.TESS.getNameInDatabase())
      && (pruefer.getEntdeckungsjahr() != 0 && pruefer.getEntdeckungsjahr() < 2018
        || !"Transit-Suchmethode".equals(pruefer.getEntdeckungsmethode()))) {
      // TESS is dropped when the discovery year is known (non-zero) and before 2018, or when the
      // method is anything other than the transit method. A year of 0 counts as unknown and never
      // triggers removal on its own.
      Map map = pruefer.getEntdeckerMitNachnamenVornamen();
      map.remove(EntdeckerWeltraumteleskope.TESS.getNameInDatabase());
      pruefer.setEntdeckerMitNachnamenVornamen(map);
    }
    // XML-Export / Datenbankimport
    if (importDialog.umleitungInXML()) {
      pruefer.setStamp(new java.sql.Timestamp(System.currentTimeMillis()));
      psobjekteFuerXMLDatei.add(pruefer);
      return true;
    } else if (importDialog.test() || !saveStarOrPlanet(pruefer, anzahlExistierenderObjektnamen)) {
      nichtEingefuegteObjekte.add(pruefer.getObjektNamen().get(0));
      return false;
    }
    erfolgreichGespeicherteObjekte.add(pruefer.getObjektNamen().get(0));
    return true;
  }

  /**
   * Speichert das Objekt erfolgreich oder nicht.
   *
   * @param pruefer DTO
   * @param anzahlExistierenderObjektnamen anzahl existierender objektnamen
   *
   * @return true bei erfolg, false falls fehler oder nicht korrekt
   * @throws SQLException bei sql-fehler
   * @throws IOException bei schreibfehler
   */
  private boolean saveStarOrPlanet(ElrovanObjektPruefer pruefer, int anzahlExistierenderObjektnamen)
      throws SQLException, IOException {
    // Whether all names of the object resolve to a single data id decides between a plain save and
    // the merge path.
    boolean gehoertZuEinerDatenid = objektnamenRepository.gehoertZuEinerDatenid(pruefer.getObjektNamen());
    try {
      if (gehoertZuEinerDatenid) {
        // The object already exists. It is written only if the checker changed it and the dialog
        // allows replacing, updating or supplementing. Otherwise it is left untouched but still
        // reported as success.
        if (anzahlExistierenderObjektnamen > 0) {
          // Wenn objekt zu aktualisieren und das DTO verändert wurde
          boolean zuAktualisieren
              = pruefer.isGeaendert() && (importDialog.objekteErsetzen()
          || importDialog.objekteUpdaten()
          || importDialog.objekteErgaenzen());
          if (zuAktualisieren) {
            pruefer.setStamp(new java.sql.Timestamp(System.currentTimeMillis()));
            elrovanObjektRepository.update(pruefer, true, injectionDto.getKatalogerkenner());
          }
          return true;
        } else if (importDialog.objekteHinzufuegen() || importDialog.objekteErsetzen()) {
          elrovanObjektRepository.create(pruefer, true, injectionDto.getKatalogerkenner());
          return true;
        } else {
          logger.info("objekt " + pruefer.getObjektNamen()
            + " wird nicht gespeichert weil nicht existiert und nicht angelegt werden soll");
        }
      } else if (mergeObjekte(pruefer)) {
        return true;
      } else {
        logger.info("objekt " + pruefer.getObjektNamen()
          + " wird nicht gespeichert da der merge mit einem anderen objekt fehl schlug");
      }
    } catch (IllegalArgumentException e) {
      if (e.getMessage().contains("kann nicht erneut eingefuegt werden")) {
        logger.debug(pruefer.getObjektNamen() + ": gehoertZuEinerDatenid? " + gehoertZuEinerDatenid
          + ", anzahlExistierenderObjektnamen? " + anzahlExistierenderObjektnamen);
      }
      throw e;
    }
    logger.warn("objekt nicht gespeichert: " + pruefer.toString());
    return false;
  }

  /**
   * Objekte mergen.
   *
   * @param pruefer das zu mergende Objekt
   *
   * @return true bei erfolg, false bei fehler
   */
  boolean mergeObjekte(ElrovanObjektPruefer pruefer) {
    logger.warn("Objekt '" + pruefer.getObjektNamen().toString() + "' kann nicht als 1 Objekt importiert werden, da es in der DB mehrere Objekte sind.");
    return false;
  }

  /**
   * Prueft, ob eine Eigenschaft uebernommen werden darf.
   *
   * @param wert der zuuebernehmende Wert
   * @param unbekannt Unbekannte werte ueberschreiben, sonst werden gesetzte Werte ersetzt
   *
   * @return ja/nein
   */
  boolean eigenschaftUebernehmen(Double wert, boolean unbekannt) {
    // An unset CSV value is never taken over, whatever the dialog mode.
    if (CsvDto.istEigenschaftGesetzt(wert)) {
      return wertUebernehmen(unbekannt);
    }
    return false;
  }

  /**
   * Stellt fest ob ein Wert uebernommen werden darf.
   *
   * @param unbekannt true, wenn der alte Wert unbekannt ist
   *
   * @return true, wenn der Wert uebernommen werden sollte.
   */
  boolean wertUebernehmen(boolean unbekannt) {
    boolean erg = false;
    // Outside supplement mode every set value overwrites the stored one. In supplement mode only
    // values that are still unknown are filled in.
    if ((importDialog.objekteErgaenzen() && unbekannt) || !importDialog.objekteErgaenzen()) {
      erg = true;
    }
    return erg;
  }

  /**
   * Erzeuge einen Prüfer für das Sternobjekt.
   *
   * @param anzahlExistierenderObjektnamen anzahl existierender objektnamen
   * @param validierteNamen Namen des Sternes
   * @param autor Autor des neuen Objektes
   *
   * @return Prüfer für den Stern
   * @throws java.sql.SQLException bei datenbankfehlern
   * @throws InvalidCatalogException wenn im namen ein ungueltiger katalog enthalten ist
   */
  ElrovanObjektPruefer erzeugeElrovanObjektFuerStern(int anzahlExistierenderObjektnamen,
                                                                 List<String> validierteNamen,
                                                                 String autor)
      throws SQLException, InvalidCatalogException, PsObjectMergeException {
    // Katalogbezeichnungen prüfen
    Set<String> namen = this.catalogNamesValidator.validate(validierteNamen, ObjektKategorie.STERNE);
    ElrovanObjektPruefer pruefer = new ElrovanObjektPruefer(dao);
    // Wenn es das Objekt schon gibt...
    if (anzahlExistierenderObjektnamen > 0 && !importDialog.umleitungInXML()) {
      List<Integer> idsFuerNamen = objektnamenRepository.getIdsFuerNamen(namen);
      // Und wenn die namen alle zur selben datenId gehören, gibt es das objekt wirklich genau 1x ...
      if (idsFuerNamen.size() == 1) {
        IElrovanObjekt dto = elrovanObjektRepository.read(idsFuerNamen.get(0));
        // Dann bestehe darauf, dass in diesem ElrovanObjekt auch alle validierten Namen drin stehen
        List<String> erweiterteNamen = new ArrayList<>();
        erweiterteNamen.addAll(dto.getObjektNamen());
        erweiterteNamen.addAll(namen);
        Set<String> gesamteNamen = catalogNamesValidator.validate(erweiterteNamen, ObjektKategorie.STERNE);
        pruefer.setDatenVonDto(dto);
        pruefer.setObjektNamen(gesamteNamen);
      } else if (idsFuerNamen.isEmpty()) {
        // es kann namen geben, die noch nicht verwendet werden
        // dieser Fall wurde dennoch als anzahlExistierenderObjektnamen > 0 erkannt
        if (logger.isDebugEnabled()) {
          logger.debug("neues objekt erstellen für " + Arrays.toString(namen.toArray()));
        }
        pruefer.setKategorie(ObjektKategorie.STERNE.getKategorienName());
        pruefer.setObjekttyp(StarObjectType.SINGLE_STAR.getTypeName());
        pruefer.setAutor(autor);
      } else {
        // Wenn die Namen zu verschiedenen datenIds gehören, müssen diese korrigiert werden
        if (logger.isDebugEnabled()) {
          String meldung = "es gibt " + idsFuerNamen.size() + " datenIds für " + Arrays.toString(namen.toArray());
          logger.debug(meldung);
        }
        // Several data ids for one star are merged first, and the merged object becomes the
        // checker's base data.
        pruefer.setDatenVonDto(this.merger.checkAndMerge(idsFuerNamen));
      }
      // jetzt müssen noch die Namen aus dem Prüfer und aus namen zusammengemischt werden
      Set<String> neueNamen = new HashSet<>();
      neueNamen.addAll(pruefer.getObjektNamen());
      neueNamen.addAll(namen);
      pruefer.setObjektNamen(neueNamen);
    } else {
      // A new star defaults to the single star type, and the given author is recorded.
      pruefer.setKategorie(ObjektKategorie.STERNE.getKategorienName());
      pruefer.setObjekttyp(StarObjectType.SINGLE_STAR.getTypeName());
      pruefer.setObjektNamen(new HashSet<>(namen));
      pruefer.setAutor(autor);
    }
    return pruefer;
  }

  /**
   * Erzeuge einen Prüfer für den Planeten.
   *
   * @param validierteNamen Namen des Planeten
   * @param autor Autor des neuen Objektes
   * @param sternPruefer Stern, den der Planet umkreist
   * @param dto Ergebnis des CSV-Einlesen
   *
   * @return Prüfer für den Planeten
   * @throws SQLException bei datenbankfehlern
   * @throws InvalidCatalogException wenn im namen ein ungueltiger katalog enthalten ist
   */
  ElrovanObjektPruefer erzeugeElrovanObjektPlanet(List<String> validierteNamen,
                                                              String autor,
                                                              IElrovanObjekt sternPruefer,
                                                              CsvDto dto)
      throws SQLException, InvalidCatalogException, PsObjectMergeException {
    // holen oder anlegen und mergen-nötige planeten möglichst sofort mergen...
    IElrovanObjekt planet = findExistingAndMergeIfNecessary(validierteNamen, dto, sternPruefer, autor);
    ExoplanetMatcher exoplanetMatcher = new ExoplanetMatcher();
    Set<Integer> wirdUmkreistVonIDs = sternPruefer.getWirdUmkreistVonIDs();
    // The planet itself is removed from the candidate list so that it is not matched against
    // itself.
    if (planet.getDatenid() != null) {
      wirdUmkreistVonIDs.remove(planet.getDatenid());
    }
    List<String> erweiterteNamen = new ArrayList<>(validierteNamen);
    if (planet.getDatenid() != null) {
      erweiterteNamen.addAll(planet.getObjektNamen());
    }
    // ersten passenden anderen Planeten des Sternes suchen und mergen
    for (Integer id : wirdUmkreistVonIDs) {
      try {
        IElrovanObjekt anderesPlanet = elrovanObjektRepository.read(id);
        if (!exoplanetMatcher.isTheSame(planet, anderesPlanet)) {
          continue;
        }
        logger.info("planet " + anderesPlanet.getObjektNamen() + " match with " + validierteNamen + " and will be merged");
        // nur bereits gespeicherte Planeten (mit ID) können gemerged werden
        if (planet.getDatenid() != null) {
          planet = this.merger.checkAndMerge(List.of(planet.getDatenid(), anderesPlanet.getDatenid()));
        }
        erweiterteNamen.addAll(anderesPlanet.getObjektNamen());
      } catch (IllegalArgumentException e) {
        logger.warn("sollte nicht vorkommen", e);
        continue;
      }
      break;
    }
    // Validiere die gesamten Namen auf korrekte Katalogbezeichnungen
    Set<String> namen = this.catalogNamesValidator.validate(erweiterteNamen, ObjektKategorie.PLANETEN);
    ElrovanObjektPruefer pruefer = new ElrovanObjektPruefer(dao);

    // A stored planet keeps its data. A new one gets the planet category and type and the given
    // author.
    if (planet.getDatenid() != null) {
      pruefer.setDatenVonDto(planet);
      pruefer.setObjektNamen(namen);
    } else {
      pruefer.setCategory(ObjektKategorie.PLANETEN);
      pruefer.setObjekttyp("Planet");
      pruefer.setObjektNamen(namen);
      pruefer.setAutor(autor);
    }
    return pruefer;
  }

  private IElrovanObjekt findExistingAndMergeIfNecessary(List<String> validierteNamen,
                                                               CsvDto dto,
                                                               IElrovanObjekt sternPruefer,
                                                               String autor)
      throws SQLException, PsObjectMergeException, InvalidCatalogException {
    Map<Integer, IElrovanObjekt> gefundeneObjekte = new HashMap<>();
    List<String> gefundeneNamen = new ArrayList<>();
    for (String name : validierteNamen) {
      try {
        IElrovanObjekt gefunden = elrovanObjektRepository.read(name);
        // Several names may resolve to the same stored planet. Each data id is kept only once, so
        // duplicates do not trigger a merge.
        if (gefunden != null && gefundeneObjekte.get(gefunden.getDatenid()) == null) {
          gefundeneObjekte.put(gefunden.getDatenid(), gefunden);
          gefundeneNamen.addAll(gefunden.getObjektNamen());
        }
      } catch (IllegalArgumentException e) {
        // kommt vor, wenn kein Namen zum Planeten gefunden wird ...
      }
    }
    IElrovanObjekt planet;
    if (gefundeneObjekte.size() == 1) {
      // genau ein planet gefunden, nutze diesen
      planet = gefundeneObjekte.values().iterator().next();
    } else if (gefundeneObjekte.size() > 1) {
      // mehr als ein planet gefunden: merge diese
      logger.info("existing planets matched by names and will be merged: " + gefundeneNamen);
      // The found planets are merged into one. The star's orbit list then swaps the old ids for
      // the merged id, so the later sibling search sees the current state.
      planet = this.merger.checkAndMerge(gefundeneObjekte.keySet());
      // ID's aus Liste umkreisender Planeten streichen und neue dazufügen
      Set<Integer> umkreisendeIds = new HashSet<>(sternPruefer.getWirdUmkreistVonIDs());
      umkreisendeIds.removeAll(gefundeneObjekte.keySet());
      umkreisendeIds.add(planet.getDatenid());
      sternPruefer.setWirdUmkreistVonIDs(umkreisendeIds);
    } else {
      // planet nicht gefunden: präpariere neuen planet
      planet = new ElrovanObjekt();
      planet.setCategory(ObjektKategorie.PLANETEN);
      if (dto.getPlanetUmlaufszeit() != null) {
        planet.setUmlaufszeit(dto.getPlanetUmlaufszeit());
      }
      // der neue Planet umkreist den Stern
      planet.setUmkreistDatenId(sternPruefer.getDatenid());
      planet.setUmkreistObjekt(sternPruefer.getObjektNamen().get(0));
      planet.setAutor(autor);
    }
    return planet;
  }

  /**
   * Setzte die CSV-Daten des Sternes in den Prüfer.
   *
   * @param dto           Ergebnis des CSV-Einlesen
   * @param pruefer Ausgangsobjekt
   *
   * @throws SQLException bei Fehlern aus der Datenbank
   */
  void setzteDatenFuerStern(CsvDto dto, ElrovanObjektPruefer pruefer) throws SQLException {
    // Spectral type and coordinates are handled by the concrete importer before the shared
    // properties.
    setzteSternSptyp(dto, pruefer);
    setzteSternRa(dto, pruefer);
    setzteSternDecl(dto, pruefer);

    // Entfernung
    if (eigenschaftUebernehmen(dto.getSternEntfernungInPc(), pruefer.isEntfernungUnbekannt())) {
      // The distance from the CSV in parsec is stored multiplied by 3.2616, so 10 pc becomes
      // 32.616.
      pruefer.setEntfernung(dto.getSternEntfernungInPc() * Konstanten.PC_IN_LY);
    }
    // Masse
    if (eigenschaftUebernehmen(dto.getSternMasse(), pruefer.isMasseUnbekannt())) {
      // Braune Zwerge: Masse wird umgerechnet
      if (ObjektKategorie.BR_ZWERGE.getKategorienName().equals(pruefer.getKategorie())) {
        pruefer.setMasse(dto.getSternMasse() * 1053.997);
      } else {
        pruefer.setMasse(dto.getSternMasse());
      }
    }
    // Metallizitaet
    if (eigenschaftUebernehmen(dto.getSternMetallizitaet(), pruefer.isMetallizitaetUnbekannt())) {
      pruefer.setMetallizitaet(dto.getSternMetallizitaet());
    }

    // Temperatur
    if (eigenschaftUebernehmen(dto.getSternTemperatur(), pruefer.isTemperaturUnbekannt())) {
      pruefer.setTemperatur(dto.getSternTemperatur());
    }
    // Alter
    if (eigenschaftUebernehmen(dto.getSternAlter(), pruefer.isAlterInMrdJahreUnbekannt())) {
      pruefer.setAlterInMrdJahre(dto.getSternAlter());
    }
    // Geschwindigkeit
    if (eigenschaftUebernehmen(dto.getSternRadialgeschwindigkeit(), pruefer.isGeschwindigkeitUnbekannt())) {
      pruefer.setGeschwindigkeit(dto.getSternRadialgeschwindigkeit());
    }
    // BV
    if (eigenschaftUebernehmen(dto.getSternBv(), pruefer.isBVUnbekannt())) {
      pruefer.setBV(dto.getSternBv());
    }
    // Scheinbare Helligkeit
    if (eigenschaftUebernehmen(dto.getSternSh(), pruefer.isScheinbareHelligkeitUnbekannt())) {
      pruefer.setScheinbareHelligkeit(dto.getSternSh());
    }
    // Durchmesser
    if (eigenschaftUebernehmen(dto.getSternRadius(), pruefer.isDurchmesserUnbekannt())) {
      // Braune Zwerge: Radius wird umgerechnet
      if (ObjektKategorie.BR_ZWERGE.getKategorienName().equals(pruefer.getKategorie())) {
        // For brown dwarfs the radius is scaled by 9.74014; 0.1 becomes about 0.974.
        pruefer.setDurchmesser(dto.getSternRadius() * 9.74014);
      } else {
        pruefer.setDurchmesser(dto.getSternRadius());
      }
    }
  }

  /**
   * Setze den aktuellen Planeten in den Prüfer.
   *
   * @param dto           Ergebnis des CSV-Einlesen
   * @param pruefer Ausgangsobjekt
   * @param sternNamen Namen des Sternes, um den der Planet kreist
   * @param planetenNamen Namenliste des Planeten
   *
   * @throws SQLException bei Datenbank-Fehlern
   */
  void setzteDatenFuerPlanet(CsvDto dto, ElrovanObjektPruefer pruefer,
                             List<String> sternNamen, List<String> planetenNamen)
    throws SQLException {
    // ersten gültigen Sternnamen als umkreistes Objekt setzen
    for (String sternName : sternNamen) {
      if (pruefer.setUmkreistObjekt(sternName)) {
        break;
      }
    }

    // If every star name was rejected, the planet cannot be stored, and processing stops with an
    // exception.
    if (Check.isEmpty(pruefer.getUmkreistObjekt())) {
      throw new IllegalStateException(planetenNamen + " umkreist "
        + sternNamen + " aber Sternbezeichnungen alle invalide!");
    }

    // Temperatur
    if (eigenschaftUebernehmen(dto.getPlanetTemperatur(), pruefer.isTemperaturUnbekannt())) {
      pruefer.setTemperatur(dto.getPlanetTemperatur());
    }

    // Masse
    if (eigenschaftUebernehmen(dto.getPlanetMasse(), pruefer.isMasseUnbekannt())) {
      pruefer.setMasse(dto.getPlanetMasse());
      // A changed mass can move the object between planet and brown dwarf, so the type is checked
      // again right after setting it.
      korrigierteObjekttypAnhandMasse(pruefer);
    }

    // Radius
    if (eigenschaftUebernehmen(dto.getPlanetRadius(), pruefer.isDurchmesserUnbekannt())) {
      pruefer.setDurchmesser(dto.getPlanetRadius());
    }

    // Umlaufszeit
    if (eigenschaftUebernehmen(dto.getPlanetUmlaufszeit(), pruefer.isUmlaufszeitUnbekannt())) {
      pruefer.setUmlaufszeit(dto.getPlanetUmlaufszeit());
    }

    // große Halbachse
    if (eigenschaftUebernehmen(dto.getPlanetGrosseHalbachse(), pruefer.isEntfernungUnbekannt())) {
      pruefer.setEntfernung(dto.getPlanetGrosseHalbachse());
    }

    // Exzentrizitaet
    if (eigenschaftUebernehmen(dto.getPlanetExzentrizitaet(), pruefer.isExzentritaetUnbekannt())) {
      pruefer.setExzentritaet(dto.getPlanetExzentrizitaet());
    }

    // Entdeckungsdatum
    if (CsvDto.istEigenschaftGesetzt(dto.getPlanetEntdeckungsjahr())) {
      // The discovery year only fills an unknown date, even in replace mode. The day and month are
      // written as 00.
      if (pruefer.isEntdeckungsdatumUnbekannt()) {
        pruefer.setEntdeckungsdatum("00.00." + dto.getPlanetEntdeckungsjahr());
      }
    }
    // Entdeckungsmethode
    if (CsvDto.istEigenschaftGesetzt(dto.getPlanetEntdeckungsmethode())) {
      if (wertUebernehmen(pruefer.isEntdeckungsmethodeUnbekannt())) {
        pruefer.setEntdeckungsmethode(dto.getPlanetEntdeckungsmethode());
      }
    }

    // Entdeckungsstatus
    if (dto.isPlanetEntdeckungBestaetigt() != null) {
      pruefer.setEntdeckungBestaetigt(dto.isPlanetEntdeckungBestaetigt());
    }

    // Entdecker
    setzeEntdecker(dto, pruefer, planetenNamen);

    // Zusaetzliche Notizen
    if (Check.isFilled(dto.getNotiz())) {
      pruefer.setNotiz(dto.getNotiz());
    }
  }

  /**
   * Entdecker-Namen zum DTO hinzufügen.
   *
   * @param dto      DTO mit allen auszulesenden Werten
   * @param pruefer DTO, an welches hier die Entdecker angefuegt werden
   * @param namen Planeten-Namen (fuer Debugging)
   *
   * @throws SQLException bei Fehlern aus der Datenbank
   */
  void setzeEntdecker(CsvDto dto, ElrovanObjektPruefer pruefer, List<String> namen) throws SQLException {
    // Entdecker
    Map entdecker = pruefer.getEntdeckerMitNachnamenVornamen();
    // The finder fills the checker's discoverer map with entries found for the CSV row.
    discovererFinder.sucheUndSetzeEntdecker(dto, entdecker, namen);
    // Entdecker TESS, wenn zutreffend entfernen
    if (dto.getPlanetExofopDisposition() != null) {
      if (ExofopPlanetStatus.parse(dto.getPlanetExofopDisposition()).isKnownPlanet()) {
        logger.debug("remove discoverer TESS from known exoplanet " + dto.getPlanetName());
        entdecker.remove(EntdeckerWeltraumteleskope.TESS.getNameInDatabase());
      }
    } else if (pruefer.getEntdeckungsjahr() != 0 && pruefer.getEntdeckungsjahr() < 2018) {
      logger.debug("remove discoverer TESS from exoplanet " + dto.getPlanetName()
        + " discovered in " + pruefer.getEntdeckungsjahr());
      entdecker.remove(EntdeckerWeltraumteleskope.TESS.getNameInDatabase());
    }

    // The edited map is set back explicitly, and an empty result is only logged, never rejected.
    pruefer.setEntdeckerMitNachnamenVornamen(entdecker);
    if (pruefer.getEntdeckerMitNachnamenVornamen().isEmpty()) {
      logger.warn("no discoverer found for " + (pruefer.isEntdeckungBestaetigt() ? "confirmed" : "unconfirmed")
        + " exoplanet " + dto.getPlanetName());
    }
  }

  /**
   * Korrigiert die Kategorie eines Planeten anhand seiner Masse.
   * Wenn die Masse zwischen Braunen Zwergen und normalen Planeten liegt,
   * wird der Planet-Typ auf das Objekt angepasst
   *
   * @param pruefer Datensatz, der veraendert werden soll
   *
   * @throws SQLException bei Datenbankfehlern
   */
  private void korrigierteObjekttypAnhandMasse(ElrovanObjektPruefer pruefer) throws SQLException {
    // Wenn die Masse eines Planeten > 13 Mjup ist
    // liegt er an der Grenze zu den Braunen Zwergen
    // und sollte darum nicht als "Planet", sondern
    // als "Brauner Zwerg" gespeichert werden !
    if (pruefer.getMasse() > 13 && "Planeten".equals(pruefer.getKategorie())) {
      pruefer.setKategorie("Braune Zwerge");
      pruefer.setObjekttyp("Brauner Zwerg");
      if (!parameter.isQuiet()) {
        importDialog.appendOutput("Der Planet ist " + pruefer.getMasse()
          + " Mjup schwer und wurde darum in einen Braunen Zwerg geaendert!");
      }
    }

    // Braune Zwerge mit hoechstens 13 Mjup werden zu Planeten
    if (pruefer.getMasse() <= 13 && "Braune Zwerge".equals(pruefer.getKategorie())) {
      pruefer.setKategorie("Planeten");
      pruefer.setObjekttyp("Gasriese");
      if (!parameter.isQuiet()) {
        importDialog.appendOutput("Der Br. Zwerg ist " + pruefer.getMasse()
          + " Mjup schwer und wurde darum in einen Planeten geaendert!");
      }
    }
  }

  public CatalogNamesValidator getCatalogNamesValidator(){
    return this.catalogNamesValidator;
  }
}
