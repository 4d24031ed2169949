/*
 * Imports objects from an XML file into the database. importXML loads the schema, validates the
 * file, reads every element through SaxHelfer, rejects repeated object names and groups the
 * elements, and importAllElements then processes the groups one after another. Within a group the
 * elements are transformed in parallel, and each result is saved on the calling thread by
 * savePsObjectXML, which creates, updates, merges or skips the object. Three name lists collect
 * the saved, skipped and failed objects for the final summary and for callers. With an import
 * dialog the user answers confirm dialogs and sees progress in it; without one the run is an
 * automatic update that writes to the console and ends the application through IStart.
 */
package de.elrovan.datenbank.importierer.xml;

import com.querydsl.core.QueryException;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.api.IStart;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.api.FileImporter;
import de.elrovan.datenbank.importierer.api.IImportDialog;
import de.elrovan.datenbank.importierer.api.InvalidImportFileException;
import de.elrovan.datenbank.importierer.merge.CheckAndMerge;
import de.elrovan.datenbank.importierer.merge.PsObjectMergeException;
import de.elrovan.datenbank.importierer.threads.AbstractBasisImport;
import de.elrovan.datenbank.importierer.threads.ImportListener;
import de.elrovan.datenbank.importierer.validator.CatalogNamesValidator;
import de.elrovan.datenbank.importierer.validator.InvalidCatalogException;
import de.elrovan.datenbank.importierer.xml.elemente.ElementCommandLocator;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbank.reorganisieren.Aufraeumthread;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.jdom2.Element;
import org.xml.sax.SAXException;

/**
 * hier wird der Import-Thread für den XML-Import erzeugt. Hier wird der
 * {@link SaxHelfer} aufgerufen.
 */
public final class ImportthreadXML extends AbstractBasisImport implements FileImporter {
  /**
   * When null, every method takes the headless automatic-update path: console output instead of
   * dialog output, and an exit of the application on abort or completion.
   */
  private final IImportDialog importDialog;
  private final ISprachcontainer i18n;
  private final IStart start;
  private final DateiValidator dateiValidator;
  private final SaxHelfer saxHelfer;
  /**
   * Optional; is told about exceptions, and in headless mode afterImport replaces the database
   * cleanup and application exit at the end of importAllElements.
   */
  private ImportListener listener;

  /**
   * Whether discoverers listed in the file are added to objects and created in the repository; set
   * by a confirm dialog or forced true by importAutoUpdate.
   */
  private boolean entdeckerEinfuegen;
  private boolean entdeckungsmethodenEinfuegen;
  /**
   * Complement mode, read from the dialog once in the constructor and false without a dialog; it
   * decides whether existing discoverers and images are kept or replaced.
   */
  private boolean ergaenzen;
  /** diese Liste mit Sternnamen enthält alle erfolgreich importierten Objekte */
  private final CopyOnWriteArrayList<String> erfolgreichGespeicherteObjekte;
  /** diese Liste mit Sternnamen enthält alle nicht korrekt importierten Objekte */
  private final CopyOnWriteArrayList<String> nichtEingefuegteObjekte;
  /**
   * Plain list, which is enough because savePsObjectXML is only called from the importing thread,
   * one result at a time.
   */
  private final List<String> uebersprungeneObjekte;
  /** gibt bei einem automatischen Update den Fortschritt aus */
  private boolean zeigeFortschritt = true;

  private final ITimestampDAO timestampDAO;
  private final IDAOhighService daoHighService;
  private final IElrovanObjektRepository elrovanObjektRepository;
  private final ElrovanObjektPrueferDAO daoHigh;
  private final IEntdeckerRepository entdeckerRepository;
  private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;
  private final IObjektnamenRepository objektnamenRepository;
  private final Katalogerkenner katalogerkenner;
  /**
   * Used only when the names of an imported object point to several database objects, to merge
   * those objects.
   */
  private final CheckAndMerge merger;
  private final IDatenbankverbinder datenbankverbinder;

  /**
   * Dependencies are taken from the InjectionDto, and the merger shares the same Katalogerkenner
   * as the catalog name validator it is built with.
   */
  public ImportthreadXML(final File datei, final IImportDialog dialog,
                         final ParameterDto startparameter, final IStart start,
                         InjectionDto injectionDto, IDatenbankverbinder datenbankverbinder) {
    super();
    setDatei(datei);
    importDialog = dialog;
    i18n = startparameter.getSprache();
    this.start = start;
    timestampDAO = injectionDto.getTimestampDAO();
    daoHighService = injectionDto.getDaoHighService();
    elrovanObjektRepository = injectionDto.getElrovanObjektRepository();
    daoHigh = injectionDto.getDao();
    entdeckerRepository = injectionDto.getEntdeckerRepository();
    entdeckungsmethodenRepository = injectionDto.getEntdeckungsmethodenRepository();
    objektnamenRepository = injectionDto.getObjektnamenRepository();
    this.datenbankverbinder = datenbankverbinder;
    katalogerkenner = injectionDto.getKatalogerkenner();
    CatalogNamesValidator catalogNamesValidator = new CatalogNamesValidator(katalogerkenner);
    merger = new CheckAndMerge(elrovanObjektRepository, daoHigh, catalogNamesValidator, katalogerkenner);
    // Without a dialog the complement flag stays false, so the automatic update always replaces
    // discoverers and images.
    if (importDialog != null) {
      ergaenzen = dialog.objekteErgaenzen();
    }
    dateiValidator = new DateiValidator();
    saxHelfer = new SaxHelfer();
    // Copy-on-write lists, so callers reading them through the getters see a stable snapshot while
    // the import is still appending.
    erfolgreichGespeicherteObjekte = new CopyOnWriteArrayList();
    nichtEingefuegteObjekte = new CopyOnWriteArrayList();
    uebersprungeneObjekte = new ArrayList<>(100);
  }

	public void registerListener(ImportListener listener) {
  	this.listener = listener;
  }
  
	public void setZeigeFortschritt(boolean zeigeFortschritt) {
		this.zeigeFortschritt = zeigeFortschritt;
	}
  
  /**
   * Skipped objects and reference errors do not count as failures; only entries in
   * nichtEingefuegteObjekte do.
   */
  public boolean warImportFehlerfrei() {
    return nichtEingefuegteObjekte.isEmpty();
  }

  public List<String> getUebersprungeneObjekte() {
    return uebersprungeneObjekte;
  }

  public CopyOnWriteArrayList<String> getErfolgreichGespeicherteObjekte() {
    return erfolgreichGespeicherteObjekte;
  }

  @Override
  public void run() {
    executeSync();
  }

  /**
   * Returns true only when importXML succeeds; a missing file, or a failed or aborted import,
   * yields false.
   */
  public boolean executeSync() throws HeadlessException {
		// Headless case: both insert flags are forced on without asking.
		if (importDialog == null) {
			return importAutoUpdate();
		}
    if (getDatei() != null) {
      importDialog.appendOutput(
        i18n.getString("db_m165_1") + " '" + getDatei().getName() + "' " + i18n.getString("db_m165_2"));
      importDialog.setStatus(0);

      // The two answers only ever switch the flags on; a No leaves whatever value the field
      // already had, which is false on a new instance.
      int k = JOptionPane.showConfirmDialog((JFrame) importDialog,
        i18n.getString("db_m173"), i18n.getString("db_m173_titel"), JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
      if (k == JOptionPane.YES_OPTION) {
        entdeckerEinfuegen = true;
      }
      k = JOptionPane.showConfirmDialog((JFrame) importDialog,
        i18n.getString("db_m174"), i18n.getString("db_m174_titel"), JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
      if (k == JOptionPane.YES_OPTION) {
        entdeckungsmethodenEinfuegen = true;
      }

      boolean okay = importXML();
      if (okay) {
        importDialog.appendOutput(i18n.getString("db_m170"));
        importDialog.setStatus(100);
        JOptionPane.showMessageDialog((JFrame) importDialog,
          i18n.getString("db_m175"), i18n.getString("db_m174_titel"), JOptionPane.INFORMATION_MESSAGE);
        return true;
      } else {
        importDialog.appendOutput(i18n.getString("db_m172"));
        importDialog.setStatus(0);
        JOptionPane.showMessageDialog((JFrame) importDialog, i18n.getString("db_f35"), 
          i18n.getString("db_f34_titel"), JOptionPane.ERROR_MESSAGE);
      }
    } else {
      logger.warn("Fehler wegen leeren Aufrufparametern!");
    }
    return false;
  }
  
  /**
   * Automatic update: discoverers and discovery methods are always inserted.
   */
  boolean importAutoUpdate() {
		entdeckerEinfuegen = true;
		entdeckungsmethodenEinfuegen = true;
		return importXML();
  }

  @Override
  public boolean importiereCsvDatei() throws IOException {
  	throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Percentage and remaining time come from the average time per processed object so far; for
   * aktuell 50 of gesamt 200 after 10200 ms the bar shows 25 and the rest is 10200 / 51 * 149 /
   * 1000 = 29 seconds, all in integer arithmetic. gesamt is never zero because importAllElements
   * throws before progress starts.
   */
  private void aktualisiereFortschrittsbalken(final int aktuell, final int gesamt, final long startZeit) {
    importDialog.setStatus(aktuell * 100 / gesamt);
    long millis = System.currentTimeMillis();
    long restZeitSeconds = (millis - startZeit) / (aktuell + 1) * (gesamt - (aktuell + 1)) / 1000;
    importDialog.setRestzeit(restZeitSeconds);
  }

  /**
   * Order matters: the schema must load, the document must pass validation (or the user must
   * accept it), and only then are the elements read, checked for repeated names, grouped and
   * imported.
   */
  private boolean importXML() {
    if (importDialog != null) {
      // The start button and wait cursor are restored by the error paths and at the end of
      // importAllElements.
      importDialog.setStartButtonEnabled(false);
      importDialog.setCursurWait(true);
    }
    final StreamSource source = new StreamSource(getDatei());
    // A W3C XML Schema factory; the schema file is looked up under database in the process working
    // directory, not next to the import file.
    final SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
    StreamSource schemaQuelle = new StreamSource(
      new File(
        new File("").getAbsolutePath() + File.separator + "database" + File.separator + "elrovan_schema.xsd"));
    Schema schema;
    try {
      schema = factory.newSchema(schemaQuelle);
    } catch (final SAXException e) {
      logger.error(e);
      if (listener != null) {
        listener.exceptionOccured(e);
      }
      return false;
    }
    // Runs on the file before schema validation; its return value is not used here.
    dateiValidator.checkXMLVersion(getDatei());
    final boolean abbruchWegenFehlerhaftemDokument = abbruchWegenFehlerhaftemDokument(schema, source);
    logger.debug("abbruchWegenFehlerhaftemDokument? " + abbruchWegenFehlerhaftemDokument);
    if (abbruchWegenFehlerhaftemDokument) {
      logger.warn("cancel xml import because of invalid document");
      // Headless runs end the application here; false is still returned if exitApp comes back.
      if (importDialog == null) {
        System.out.println("cancel xml import because of invalid document");
        start.exitApp();
      }
      return false;
    }

    try {
      // All elements are held in memory at once; the duplicate check and the grouping both need
      // the complete list.
      List<Element> elements = saxHelfer.getAllElementsFromXmlFile(getDatei(), listener);
      String message = i18n.getString("db_m505", elements.size());
      logger.info(message);
      if (importDialog == null) {
        System.out.println(message);
      }
      // This local start shadows the IStart field only inside the try block, so the catch below
      // reaches the field again.
      long start = System.currentTimeMillis();
      // Throws InvalidImportFileException on the first repeated name, which lands in the catch
      // below and aborts before anything is written.
      pruefeAufDoppelteObjektnamen(elements);
      long dauer = System.currentTimeMillis() - start;
      logger.debug("auf doppelte objektnamen prüfen dauerte " + dauer + " ms");
      long start2 = System.currentTimeMillis();
      PsObjektListenGruppierer gruppierer = new PsObjektListenGruppierer();
      // Each inner list is imported as one batch, and the batches in the order of this outer list.
      List<List<Element>> gruppierteObjekteMap2 = gruppierer.teileListeNachImportReihenfolge(elements);
      long dauer2 = System.currentTimeMillis() - start2;
      logger.debug("objekte gruppieren dauerte " + dauer2 + " ms");
      importAllElements(gruppierteObjekteMap2);
    } catch (Exception ex) {

      logger.error("Allgemeiner Fehler", ex);

      // With a dialog the controls are given back so the user can start again; headless runs
      // notify the listener and exit the application.
      if (importDialog != null) {
        importDialog.appendOutput(i18n.getString("db_f34_titel") + "...");
        importDialog.appendOutput(ex.toString());
        importDialog.setStartButtonEnabled(true);
        importDialog.setCursurWait(false);
      } else {
        System.out.println(i18n.getString("db_f34_titel") + "...");
        if (listener != null) {
          listener.exceptionOccured(ex);
        }
        start.exitApp();
      }
      return false;
    }
    return true;
  }

  /**
   * Processes one group at a time: transform all its elements, then save the results in list order
   * before the next group starts, so objects of an earlier group are in the database before a
   * later group is transformed.
   */
  private void importAllElements(List<List<Element>> gruppierteObjekteMap2)
    throws SQLException, InterruptedException {
    int anzahlZeilen = count(gruppierteObjekteMap2);
    logger.debug("number of objects after group by: " + anzahlZeilen);
    // Zero objects is treated as an error; it also keeps the divisions in the progress and summary
    // code away from zero.
    if (anzahlZeilen == 0) {
      throw new IllegalStateException("no objects available for XML import");
    }
    setGesamteZeilenanzahl(anzahlZeilen);
    String message = i18n.getString("db_m443") + " " + anzahlZeilen + " " + i18n.getString("db_m443_rest");
    logger.info(message);
    if (importDialog == null) {
      System.out.println(message);
    } else {
      importDialog.appendOutput(message);
    }

    ElementCommandLocator commandLocator = new ElementCommandLocator(ergaenzen);
    PsObjektTransformer transformer = new PsObjektTransformer(commandLocator, daoHigh, objektnamenRepository,
      elrovanObjektRepository, entdeckungsmethodenRepository, timestampDAO, daoHighService);

    long start = System.currentTimeMillis();
    AtomicInteger verarbeiteteObjekte = new AtomicInteger();
    for (List<Element> gleichesObjektListe : gruppierteObjekteMap2) {
      // Interruption is only checked between groups; a group that has started is always finished.
      if (isInterrupted()) {
        break;
      }
      List<Callable<PsObjektInputDto>> callables = new ArrayList();
      for (Element element : gleichesObjektListe) {
        // Each callable captures its own element; an exception is logged here and rethrown, so
        // invokeAll wraps it in an ExecutionException for the save loop.
        callables.add(() -> {
          try {
            return transformer.transformPsObjekt(element, ergaenzen, entdeckungsmethodenEinfuegen);
          } catch (Exception ex) {
            logger.error("Fehler im Transformer", ex);
            throw ex;
          }
        });
      }

      ExecutorService pool;
      // Only groups of at least 1000 elements run in parallel, with one thread fewer than the
      // available processors but at least one; for 8 processors that is 7 threads. Smaller groups
      // use a single worker thread.
      if (gleichesObjektListe.size() >= 1000) {
        final int anzahlThreads = Math.max(1, Runtime.getRuntime().availableProcessors() - 1);
        pool = Executors.newFixedThreadPool(anzahlThreads);
      } else {
        pool = Executors.newSingleThreadExecutor();
      }
      // invokeAll blocks until every callable has finished and returns the futures in the same
      // order as the callables, which the error handling relies on.
      List<Future<PsObjektInputDto>> resultate = pool.invokeAll(callables);
      pool.shutdown();
      AtomicInteger letzteAusgabe = new AtomicInteger(0);
      // The stream is sequential, so saving and the shared lists are touched by this thread only.
      resultate.stream().forEach(f -> {
        PsObjektInputDto result = null;
        try {
          // A transformer exception arrives here wrapped in ExecutionException and is logged and
          // recorded as a failed object; result stays null, so the row is counted but no progress
          // is shown for it.
          result = f.get();
          if (!result.isReferenzFehler()) {
            savePsObjectXML(result.getPsObjekt(), result.getNamen(), result.getEntdecker(),
              result.getBilder(), result.getTs());
          } else {
            // A reference error is only reported, with its first name and the parent name; the
            // object is neither saved nor added to any of the three lists.
            String objektname = result.getNamen().get(0);
            if (importDialog != null) {
              // The first closing html tag is removed from the leading text so that the object
              // name and parent name still fall inside the html markup, which is closed again at
              // the end.
              String string = i18n.getString("db_f39_1").replaceFirst("</html>", "") + objektname + i18n.getString("db_f39_2")
                + result.getElternObjektName() + "'.</html>";
              importDialog.appendOutput(string);
            } else {
              String string = i18n.getString("db_f39_1") + objektname + i18n.getString("db_f39_2")
                + result.getElternObjektName() + "'.";
              logger.info(string);
            }
          }
        } catch (InterruptedException e) {
          // Restores the interrupt flag so the loop stops before the next group.
          interrupt();
        } catch (ExecutionException | QueryException ex) {
          logger.error(ex);
          // Because the futures are in callable order, the index of the future is also the index
          // of its element; the element's name child is used when no result exists.
          Element element = gleichesObjektListe.get(resultate.indexOf(f));
          nichtEingefuegteObjekte.add(result != null ? result.getNamen().get(0)
            : element.getChildText("name", element.getNamespace()));
        }
        // Every row counts towards the total, including failures and reference errors.
        incrementAktuelleZeile();

        // Progress is only shown for rows that produced a result, so verarbeiteteObjekte can stay
        // below anzahlZeilen.
        if (result != null) {
          int prozent = showImportProgressAndReturnPercentageDone(verarbeiteteObjekte.incrementAndGet(), anzahlZeilen,
            letzteAusgabe.get(), start, result.getPsObjekt(), result.getNamen().get(0));
          if (prozent != letzteAusgabe.get()) {
            letzteAusgabe.set(prozent);
          }
        }
      });
      // The pool is already shut down and idle after invokeAll; this only ensures nothing is left
      // running.
      pool.shutdownNow();
    }
    long dauere = System.currentTimeMillis() - start;
    loggeUndZeigeZusammenfassung(dauere, anzahlZeilen);

    // End of the import: a dialog gets its controls back, a listener takes over, and otherwise a
    // headless run cleans up the database and exits the application.
    if (importDialog != null) {
      importDialog.setStartButtonEnabled(true);
      importDialog.setCursurWait(false);
    } else if (listener != null) {
        listener.afterImport();
    } else {
        // Database cleanup runs only in headless mode without a listener; its result is only
        // logged, and the application exits either way.
        Aufraeumthread aufraeumthread = new Aufraeumthread(true, true, datenbankverbinder);
        boolean ok = aufraeumthread.dbAufraeumenStarten();
        if (ok) {
            logger.info("ok!");
        } else {
            logger.info(i18n.getString("db_f4_titel") + "!");
        }
        this.start.exitApp();
    }
  }

  /**
   * anzahl is never zero here because importAllElements rejects an empty import; 5000 ms for 3
   * objects gives round(1666.67) = 1667 ms per object.
   */
  private void loggeUndZeigeZusammenfassung(long dauere, int anzahl) throws SQLException {
    long dauerProObjektInMs = Math.round((dauere * 1.0) / anzahl);
    loggeUndZeigeText("Import-Dauer: " + dauere + " ms für " + anzahl + " Objekte (" 
      + dauerProObjektInMs + " ms pro Objekt)");
    // More than 20 names would flood the output, so only the count is shown; up to 20 the names
    // are listed too.
    if (erfolgreichGespeicherteObjekte.size() > 20) {
      loggeUndZeigeText("erfolgreich importierte Objekte: " + erfolgreichGespeicherteObjekte.size());
    } else {
      loggeUndZeigeText("erfolgreich importierte Objekte: " + erfolgreichGespeicherteObjekte.size() 
        + " " + erfolgreichGespeicherteObjekte);
    }
    if (uebersprungeneObjekte.size() > 20) {
      loggeUndZeigeText("uebersprungene Objekte: " + uebersprungeneObjekte.size());
    } else {
      loggeUndZeigeText("uebersprungene Objekte: " + uebersprungeneObjekte.size() + " " 
        + uebersprungeneObjekte);
    }
    loggeUndZeigeText("fehlerhafte Objekte: " + nichtEingefuegteObjekte.size() + " " + nichtEingefuegteObjekte);
    loggeUndZeigeText(nichtEingefuegteObjekte.toString());
    // The totals are read from the database after the import, so they include objects that were
    // there before.
    long anzahlSternenObjekte = daoHighService.countKategorie(ObjektKategorie.STERNE.getKategorienName());
    loggeUndZeigeText("Sterne insgesamt in DB: " + anzahlSternenObjekte);
    long anzahlNamenInDb = objektnamenRepository.countNames();
    loggeUndZeigeText("Namen insgesamt in DB: " + anzahlNamenInDb);
  }

  /**
   * Returns the whole percentage done in headless mode with progress enabled and 0 otherwise; the
   * caller stores it so the console only prints when the percentage grows.
   */
  private int showImportProgressAndReturnPercentageDone(final int zeile, final int anzahlZeilen,
                                                        final int letzteAusgabe, final long start,
                                                        ElrovanObjektPruefer psObjekt, String objektname) {
    if (importDialog != null) {
      aktualisiereFortschrittsbalken(zeile, anzahlZeilen, start);
    } else if (zeigeFortschritt) {
      // Two decimal places for the log: row 1 of 3 gives round(10000 / 3) / 100 = 33.33, while the
      // integer percentage below is 33.
      double prozent = Math.round((zeile * 10000.0) / anzahlZeilen) / 100.0;
      // The log prefers the object's own first name and falls back to the name passed in when the
      // object has none.
      if (psObjekt.getObjektNamen().isEmpty()) {
        String message = " " + i18n.getString("db_m181") + " (" + objektname + ")";
        logger.info(prozent + message);
      } else {
        String message = " " + i18n.getString("db_m181") + " (" + psObjekt.getObjektNamen().get(0) + ")";
        logger.info(prozent + message);
      }
      int prozentZahl = zeile * 100 / anzahlZeilen;
      // Console output only when the whole percentage passes the last printed value, so at most
      // about one line per percent is printed.
      if (letzteAusgabe < prozentZahl) {
        System.out.println(prozentZahl + " " + i18n.getString("db_m181"));
      }
      return prozentZahl;
    }
    return 0;
  }

  /**
   * Collects the text of every direct child named name across all elements; the first value
   * already seen, even a second name of the same element, aborts with InvalidImportFileException.
   */
  private void pruefeAufDoppelteObjektnamen(List<Element> elements) {
    logger.debug(i18n.getString("db_m441"));
    if (importDialog == null) {
      logger.info(i18n.getString("db_m441"));
    } else {
      importDialog.appendOutput(i18n.getString("db_m441"));
    }
    // Sized at twice the element count, assuming roughly up to two names per element before
    // rehashing.
    Set<String> alleNamen = new HashSet<>(elements.size() * 2);
    for (Element element : elements) {
      List<Element> list = element.getChildren();
      for (Element obj : list) {
        if ("name".equals(obj.getName())) {
          if (!alleNamen.contains(obj.getValue())) {
            alleNamen.add(obj.getValue());
          } else {
            logger.warn("Objektname '" + obj.getValue() + "' ist doppelt!");
            throw new InvalidImportFileException(i18n.getString("db_f116") + " (" + obj.getValue() + ")");
          }
        }
      }
    }
    String message = "XML-" + i18n.getString("db_m442");
    logger.debug(message);
    if (importDialog == null) {
      logger.info(message);
    } else {
      importDialog.appendOutput(message);
    }
  }

  /**
   * Returns true when the import must stop. Headless runs always stop on a read or validation
   * error; with a dialog the user decides whether to continue.
   */
  private boolean abbruchWegenFehlerhaftemDokument(final Schema schema, final Source source) {

    int k;
    try {
      final Validator validator = schema.newValidator();
      // Secure processing limits what the validator may resolve and process while validating.
      validator.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, Boolean.TRUE);
      if (importDialog != null) {
        importDialog.appendOutput(i18n.getString("db_m178"));
      } else {
        System.out.println(i18n.getString("db_m178"));
      }
      try {
        // Schema violations are thrown as SAXException and handled by the outer catch; the inner
        // catch only sees read errors.
        validator.validate(source);
        if (importDialog != null) {
          importDialog.appendOutput(i18n.getString("db_m179"));
          importDialog.appendOutput("");
        } else {
          System.out.println(i18n.getString("db_m179"));
        }
        return false;
      } catch (IOException e) {
        logger.error(e);
        if (importDialog != null) {
          importDialog.appendOutput(i18n.getString("db_f37"));
          importDialog.appendOutput("");
          importDialog.appendOutput(e.toString());
          importDialog.appendOutput("");
          // On a read error the controls are given back before the question, because a No ends the
          // import here.
          importDialog.setStartButtonEnabled(true);
          importDialog.setCursurWait(false);

          k = JOptionPane.showConfirmDialog((JFrame) importDialog, i18n.getString("db_m180"),
            i18n.getString("db_m180_titel"), JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
          // Only answering Yes continues despite the invalid document; No or closing the dialog
          // aborts the import.
          if (k != JOptionPane.YES_OPTION) {
            return true;
          } else {
            return false;
          }
        } else {
          System.out.println(i18n.getString("db_f37"));
          System.out.println(e.toString());
          return true;
        }
      }
    } catch (final SAXException e) {
      logger.error(e);
      if (importDialog != null) {
        importDialog.appendOutput(i18n.getString("db_f38"));
        importDialog.appendOutput("");
        importDialog.appendOutput(e.toString());
        importDialog.appendOutput("");

        k = JOptionPane.showConfirmDialog((JFrame) importDialog, i18n.getString("db_m180"),
            i18n.getString("db_m180_titel"), JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
        // Only Yes continues despite the invalid document; No or closing the dialog aborts.
        if (k != JOptionPane.YES_OPTION) {
          return true;
        } else {
          return false;
        }
      } else {
        System.out.println(i18n.getString("db_f38"));
        System.out.println(e.toString());
        return true;
      }
    }
  }

  /**
   * Every message is logged, and shown either in the dialog or on the console.
   */
  private void loggeUndZeigeText(String string) {
    if (importDialog != null) {
      importDialog.appendOutput(string);
    } else {
      System.out.println(string);
    }
    logger.info(string);
  }

  /**
   * Wenn ElrovanObjekte gespeichert werden sollen, wird diese Methode
   * aufgerufen. Sie bereitet die Objekte so auf, dass diese dann hinzugefügt
   * oder upgedatet werden können.
   *
   * @param psObjekt - das zu importierende Objekt
   * @param namen - alle Namen zum Objekt
   * @param entdecker - Entdecker-Liste
   * @param bilder - Bilder-Namen
   * @param ts - Timestamp dieses Objekts
   */
  private void savePsObjectXML(final ElrovanObjektPruefer psObjekt, List<String> namen, List<String> entdecker,
                               final Set<String> bilder, Timestamp ts) throws InterruptedException {
    try {
      // The object is processed when it has no timestamp, in headless runs, or when its timestamp
      // is before the object's stamp; otherwise it is recorded as skipped.
      if (ts == null || importDialog == null || ts.before(psObjekt.getStamp())) {
        // The names from the file are added to the object's own names and deduplicated through a
        // set before being set back on the object.
        namen.addAll(psObjekt.getObjektNamen());
        final Set<String> namenSet = new HashSet<>(namen.size());
        namenSet.addAll(namen);
        psObjekt.setObjektNamen(namenSet);

        // Equivalent to: not in complement mode, or the object has no discoverers yet. Complement
        // mode never touches existing discoverers.
        if ((ergaenzen && psObjekt.getEntdeckerMitNachnamenVornamen().isEmpty()) || !ergaenzen) {
          final Map<String, String> entdeckerMap = psObjekt.getEntdeckerMitNachnamenVornamen();
          if (entdeckerEinfuegen) {
            for (String beob : entdecker) {
              // Each entry is split at its first semicolon into first name and last name, both
              // trimmed; an entry without a semicolon is ignored.
              final int sepPos = beob.indexOf(';');
              if (sepPos > -1) {
                String vorname = beob.substring(0, sepPos).trim();
                String nachname = beob.substring(sepPos + 1, beob.length()).trim();
                entdeckerMap.put(nachname, vorname);
                // A discoverer is created in the repository only when the last and first name pair
                // has no id yet; the map is keyed by last name, so a second discoverer with the
                // same last name replaces the first.
                Integer entdeckerId = entdeckerRepository.getId(nachname, vorname);
                if (entdeckerId == null) {
                  String location = "";
                  entdeckerRepository.save(vorname, vorname, nachname, location, EntdeckerTyp.PERSON);
                }
              }
            }
          }
          psObjekt.setEntdeckerMitNachnamenVornamen(entdeckerMap);
        }
        // Complement mode adds the file's images to the existing ones; otherwise the file's images
        // replace them.
        if (ergaenzen) {
          psObjekt.getBilder().addAll(bilder);
        } else if (!ergaenzen) {
          psObjekt.setBilder(bilder);
        }
        List<Integer> datenids = objektnamenRepository.getIdsFuerNamen(namenSet);
        // Some names already exist in the database, so this is an update or a merge rather than a
        // new object.
        if (Check.isFilled(datenids)) {
          // When all names belong to one database object, that object is updated.
          boolean gehoeren = objektnamenRepository.gehoertZuEinerDatenid(psObjekt.getObjektNamen());
          if (gehoeren) {
            if (importDialog != null) {
              // With a dialog the update needs replace, update or complement mode and is skipped
              // in test mode; the name is added to the saved list after this check in every case.
              if (importDialog.objekteErsetzen() || importDialog.objekteUpdaten()
                || importDialog.objekteErgaenzen()) {
                if (!importDialog.test()) {
                  this.elrovanObjektRepository.update(psObjekt, true, katalogerkenner);
                }
              }
            } else {
              this.elrovanObjektRepository.update(psObjekt, false, katalogerkenner);
            }
            erfolgreichGespeicherteObjekte.add(psObjekt.getObjektNamen().get(0));
          } else {  // Objektnamen verweisen auf unterschiedliche Objekte in der DB
            // Names spread over several objects are merged in headless runs or in replace mode;
            // the merged object's first name is recorded, and psObjekt itself is not written on
            // this branch.
            if (importDialog == null || importDialog.objekteErsetzen()) {
              logger.info("Objektnamen verweisen auf verschiedene Objekte und werden gemerged: "
                + namenSet.toString());
              // Reads the ids again for the merge; the set of names has not changed since the
              // lookup above.
              List<Integer> dateIds = objektnamenRepository.getIdsFuerNamen(namenSet);
              IElrovanObjekt mergedObject = merger.checkAndMerge(dateIds);
              erfolgreichGespeicherteObjekte.add(mergedObject.getObjektNamen().get(0));
            } else {
              String objektname = psObjekt.getObjektNamen().get(0);
              logger.warn("Die Namen '" + objektname + "' (" + psObjekt.getObjektNamen().size() 
                + ") verweisen auf verschiedene Objekte!");
              nichtEingefuegteObjekte.add(objektname);
            }
          }
        } else {
          // New object: it is created with checking enabled.
          final boolean pruefen = true;
          if (importDialog != null) {
            // With a dialog a new object is only created in add mode and never in test mode.
            if (importDialog.objekteHinzufuegen()) {
              if (!importDialog.test()) {
                elrovanObjektRepository.create(psObjekt, pruefen, katalogerkenner);
              }
            } else {
              // without "hinzufügen" a new object is not created but skipped
              uebersprungeneObjekte.add(namen.get(0));
              return;
            }
          } else {
            elrovanObjektRepository.create(psObjekt, pruefen, katalogerkenner);
          }
          erfolgreichGespeicherteObjekte.add(psObjekt.getObjektNamen().get(0));
        }
      } else {
        // Timestamp not earlier than the object's stamp: nothing is written and the first name
        // from the file is recorded as skipped.
        uebersprungeneObjekte.add(namen.get(0));
      }
    } catch (IOException | SQLException | IllegalArgumentException | InvalidCatalogException 
      | PsObjectMergeException ex) {
      // Any of these failures marks only this object as failed; the import goes on with the next
      // result.
      logger.error(ex);
      nichtEingefuegteObjekte.add(psObjekt.getObjektNamen().get(0));
    }
  }

  /**
   * Total number of elements over all groups, which is the row count for progress and the summary.
   */
  private int count(List<List<Element>> list) {
    int count = 0;
    for (List<Element> elementList: list) {
      count += elementList.size();
    }
    return count;
  }
}
