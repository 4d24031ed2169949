/*
 * Start is the launcher of the database module. main reads the first program argument into one of
 * several static mode flags, with an optional limit or file path, loads the default configuration
 * and calls showDialog. showDialog reads the coordinate format and constellation language. Then,
 * behind the loading screen, it fetches the Guice injector and calls detectStartModeAndShowDialog.
 * That method tests the flags in a fixed else-if order, so one branch runs: one batch job
 * (restore, SQL export, duplicate check, schema generation, imports, website generation, online
 * downloads) or, with no flag set, the interactive dialog. Batch branches end by calling exitApp;
 * the XML import branch does not.
 */
package de.elrovan.datenbank;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbank.api.IStart;
import de.elrovan.datenbank.dbbereinigung.Mehrfacheintraege;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.ISQLScript;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.InjectionDtoFactory;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.csv.CtoiToiCsvImportierer;
import de.elrovan.datenbank.importierer.gaia.GaiaDataOnlineImportService;
import de.elrovan.datenbank.importierer.xml.ImportthreadXML;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbank.phtebs.PhtEbCandidateAnalyzer;
import de.elrovan.datenbank.reorganisieren.Aufraeumthread;
import de.elrovan.datenbank.webseite.CandidateExoplanetsWebsiteGenerator;
import de.elrovan.datenbank.webseite.ConfirmedExoplanetsWebsiteGenerator;
import de.elrovan.datenbank.webseite.ExoplanetenJagdtWebseitengenerator;
import de.elrovan.datenbank.xmlschema.XmlSchemaService;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.impl.Datenbankmigrator;
import de.elrovan.datenbankkern.impl.repos.KategorienRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.errorlogger.api.Modulnummer;
import de.elrovan.guidesigner.IElrovanModul;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;

import javax.swing.JOptionPane;

/**
 * Starter der Dateibank der Elrovan.
 *
 */
public final class Start implements IStart, IElrovanModul {

    /**
     * Logger of the HAUPTLOG module; every branch reports errors and progress through it.
     */
    private final ILogging logger;
    private final ISprachcontainer i18n;
    /**
     * One executor per instance; showDialog, the interactive branch and exitApp all queue work on
     * it.
     */
    private final AsyncLoadingScreenCallbackExecutor asyncLoadingScreenCallbackExecutor;
    /**
     * Null until detectStartModeAndShowDialog builds it; it is then handed to the CSV importer,
     * the XML import, EntferneObjekte and the dialog controller.
     */
    private ParameterDto parameter;
    /**
     * Created only in the interactive branch. While it is null, showDialog starts the mode
     * detection, springeZuObjekt does nothing and exitApp passes a null dialog.
     */
    private DatenbankDialogControler datenbankDialogControler;
    private SternbildSprache sternbildSprache;
    private KoordinatenFormat koordinatenFormat;
    /**
     * These are static, so the flags main sets are read by the instance main creates. main sets
     * one mode per run, except -doppelte, which can also set eintraegeLoeschen. If Start is built
     * without main, all flags stay false and the interactive dialog opens.
     */
    private static boolean sqlExport = false, backupWiderHerstellen = false, neuesXmlSchemaErstellen = false,
            eintraegeAnalysieren = false, eintraegeLoeschen = false, importiereBilder = false, importCtoi = false, exportCtoi = false,
            exportConfirmed = false, exportWebsite = false, gaiaDataDownload = false;
    /**
     * The three limits only matter together with their flag. main sets them from the second
     * argument or from defaults: 10 for Gaia, 1 for PHT EB and 10 for the star update.
     */
    private static int gaiaDataDownloadLimit;
    private static boolean phtEbAnalysis = false;
    private static int phtEbAnalysisLimit;
    private static boolean starUpdate = false;
    private static int starUpdateLimit;
    /**
     * Holds an absolute path, and only after main has checked that the file exists; importSqlFile
     * below follows the same rule.
     */
    private static String importFile = null;
    private static String importSqlFile = null;
    /**
     * Gives showDialog the coordinate format and constellation language and is passed on to the
     * schema service, the CSV importer and the dialog controller.
     */
    private final KonfigurationDTO konfigurationDTO;

    /**
     * Standardkonstruktor um das Objekt anzulegen.
     *
     */
    public Start(final KonfigurationDTO konfigurationDTO) {
        this.konfigurationDTO = konfigurationDTO;
        logger = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
        i18n = SprachcontainerFabrik.getSprachcontainer();
        asyncLoadingScreenCallbackExecutor = new AsyncLoadingScreenCallbackExecutor();
    }

    /**
     * Liefert das Koordinaten Format zurueck
     *
     * @return das Koordinatenformat
     */
    public KoordinatenFormat getKoordinatenFormat() {
        return koordinatenFormat;
    }

    /**
     * beendet das Programm.
     */
    @Override
    public void exitApp() {
        // Only these modes shut the database down and end the JVM; sqlExport is not in the list,
        // so for it and in the interactive mode exitApp returns without doing anything.
        if (importFile != null || importiereBilder || importSqlFile != null || importCtoi || gaiaDataDownload || phtEbAnalysis || starUpdate
                || exportCtoi || exportWebsite || eintraegeAnalysieren || neuesXmlSchemaErstellen || backupWiderHerstellen
                || exportConfirmed) {
            // In batch modes no controller exists, so the executor receives null as dialog.
            DatenbankDialog dialog = null;
            if (datenbankDialogControler != null) {
                dialog = datenbankDialogControler.getDatenbankDialog();
            }

            asyncLoadingScreenCallbackExecutor.execute(dialog, () -> {
                try {
                    // A failed close is only logged; the JVM still exits with status 0 after the
                    // info message.
                    Datenbanksteuerer.schliessen();
                } catch (SQLException e) {
                    logger.error(e);
                }
                logger.info("Database shutdown war erfolgreich");
                System.exit(0);
            });
        }
    }

    @Override
    public SternbildSprache getSternbildSprache() {
        return sternbildSprache;
    }

    public ISprachcontainer getSprachklasse() {
        return i18n;
    }

    @Override
    public void setSternbildSprache(final SternbildSprache sternbildSprache) {
        this.sternbildSprache = sternbildSprache;
        // The language is stored locally and also pushed into the core BeanFactory singleton, so
        // both places report the same value.
        BeanFactory.getInstance().setSternbildsprache(this.sternbildSprache);
    }

    /**
     * nachricht and titel must not be null because isEmpty is called on them; an empty string
     * skips that log entry. Example: error(e, "", "X", false) logs "X" as a warning and then e as
     * an error. The dialog, when requested, appears even with an empty message.
     */
    public void error(final Exception e, final String nachricht, final String titel, final boolean anzeigen) {
        if (e != null && !titel.isEmpty()) {
            logger.warn(titel);
        } else if (e == null && !titel.isEmpty()) {
            logger.info(titel);
        }

        if (e != null && nachricht.isEmpty()) {
            logger.error(e);
        } else if (e != null && !nachricht.isEmpty()) {
            logger.error(nachricht, e);
        } else if (e == null && !nachricht.isEmpty()) {
            logger.info(nachricht);
        }

        if (anzeigen) {
            JOptionPane.showMessageDialog(null, nachricht, titel, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * liest die Parameter aus.
     *
     * @param args
     *            Programmparameter
     * @throws IOException
     *             ein IO Fehler gelesen.
     */
    public static void main(final String[] args) throws IOException {
        // args[0] is read without a length check, so at least one argument is required. Otherwise
        // an ArrayIndexOutOfBoundsException is thrown.
        if ("-sqlexport".equals(args[0])) {
            sqlExport = true;

        } else if ("-doppelte".equals(args[0])) {
            eintraegeAnalysieren = true;
            if (args.length > 1) {
                // parseBoolean yields true only for "true" in any letter case; every other value
                // gives false.
                eintraegeLoeschen = Boolean.parseBoolean(args[1]);
            }

        } else if ("-backup".equals(args[0])) {
            backupWiderHerstellen = true;

        } else if ("-import".equals(args[0]) && args.length == 2) {
            final File file = new File(args[1]);
            if (!file.exists()) {
                throw new IllegalArgumentException("Die Datei " + file.getAbsolutePath() + " existiert nicht!");
            }
            importFile = file.getAbsolutePath();

        } else if ("-s".equals(args[0])) {
            neuesXmlSchemaErstellen = true;

        } else if ("-importpics".equals(args[0])) {
            importiereBilder = true;

        } else if ("-sql".equals(args[0])) {
            // The second argument is read without a length check, so "-sql" alone throws
            // ArrayIndexOutOfBoundsException.
            final File file = new File(args[1]);
            if (!file.exists()) {
                System.out.println("Die Datei '" + args[1] + "' existiert nicht!");
                System.out.println("File '" + args[1] + "' not exists!");
                throw new IllegalArgumentException();
            }
            importSqlFile = file.getAbsolutePath();

        } else if ("-webseite".equals(args[0])) {
            exportWebsite = true;

        } else if ("-import_ctoi".equals(args[0])) {
            importCtoi = true;
        } else if ("-webseite_ctoi".equals(args[0])) {
            exportCtoi = true;
        } else if ("-webseite_confirmed".equals(args[0])) {
            exportConfirmed = true;
        } else if ("-gaia_download".equals(args[0])) {
            gaiaDataDownload = true;
            // Only exactly two arguments set the limit. For example, "-gaia_download 50" gives 50,
            // while "-gaia_download" or three arguments give 10. A non-numeric value throws
            // NumberFormatException.
            if (args.length == 2) {
                gaiaDataDownloadLimit = Integer.parseInt(args[1]);
            } else {
                // 10 als Vorgabewert
                gaiaDataDownloadLimit = 10;
            }
        } else if ("-pht_eb_analysis".equals(args[0])) {
            phtEbAnalysis = true;
            if (args.length == 2) {
                phtEbAnalysisLimit = Integer.parseInt(args[1]);
            } else {
                // 1 als Vorgabewert
                phtEbAnalysisLimit = 1;
            }
        } else if ("-star_update".equals(args[0])) {
            starUpdate = true;
            if (args.length == 2) {
                starUpdateLimit = Integer.parseInt(args[1]);
            } else {
                // 10 als Vorgabewert
                starUpdateLimit = 10;
            }
        } else {
            throw new IllegalArgumentException("unbekannter Parameter: " + Arrays.toString(args));
        }

        // Runs only after a flag was set, because every unknown first argument has already thrown.
        final KonfigurationDTO konfigurationDTO = KonfiguratorFabrik.getKonfigurator().getDefault();
        new Start(konfigurationDTO).showDialog();
    }

    /**
     * Startet und zeigt den Dialog an.
     */
    @Override
    public void showDialog() {
        // A second call with an existing controller only shows the same dialog again; settings and
        // mode are not read again.
        if (datenbankDialogControler != null) {
            datenbankDialogControler.showDialog();
        } else {
            logger.info("Datenbank gestartet");
            logger.info("Einstellungen laden...");

            // The settings are read before the async task, so detectStartModeAndShowDialog and the
            // dialog controller can use them.
            koordinatenFormat = konfigurationDTO.getKoordinatenFormat();
            sternbildSprache = konfigurationDTO.getSternbildSprache();

            asyncLoadingScreenCallbackExecutor.execute(null, () -> {
                // The injector is fetched inside the executor task, behind the loading screen. The
                // waiting dialog is switched off before the chosen mode runs.
                final Injector injector = de.elrovan.datenbank.dbmodel.BeanFactory.getInjector();
                asyncLoadingScreenCallbackExecutor.disableWaitingDialog();
                detectStartModeAndShowDialog(injector);
            });
        }
    }

    private void detectStartModeAndShowDialog(final Injector injector) {
        // Built first because the CSV import, the XML import and the interactive dialog need it.
        parameter = new ParameterDto(i18n, sternbildSprache, injector.getInstance(KategorienRepository.class));
        // The restore from database/dbmain.sql runs without a window; the process then ends.
        if (backupWiderHerstellen) {
            // The SQL script is only loaded when createDB returns true; exitApp runs either way.
            if (injector.getInstance(IDAOhighService.class).createDB(null)) {
                injector.getInstance(ISQLScript.class).loadSQLScript(new File("database" + File.separator + "dbmain.sql"), null, null);
            }
            exitApp();

        } else if (sqlExport) {
            runDbSqlExport(injector);
            exitApp();

        } else if (eintraegeAnalysieren) {
            // Doppelte suchen
            final Mehrfacheintraege mehrfacheintraege = new Mehrfacheintraege(
                    injector.getInstance(IObjektnamenRepository.class));
            // The deep-sky, coordinate and planet checks run one after another on the same names
            // repository.
            mehrfacheintraege.pruefeDeepSky();
            mehrfacheintraege.pruefeKoordinaten();
            mehrfacheintraege.pruefePlaneten();

            exitApp();

        } else if (neuesXmlSchemaErstellen) {
            final Injector lokalerInjector = injector;
            final Datenbankmigrator migrator = lokalerInjector.getInstance(Datenbankmigrator.class);
            try {
                // The current schema version is logged before generation. If reading it throws,
                // the error is logged and exitApp is called.
                logger.info("aktuelle DB Schema Version: " + migrator.getDatenbankVersion());
            } catch (final SQLException e) {
                logger.error(e);
                exitApp();
            }
            new XmlSchemaService(lokalerInjector.getInstance(IEntdeckungsmethodenRepository.class),
                    lokalerInjector.getInstance(IKategorienRepository.class), konfigurationDTO).generiereXMLSchema();
            exitApp();

        } else if (importiereBilder) {
            SternbildBildImportierer.importiereDatei(injector.getInstance(IZwischentabellenRepository.class));
            exitApp();
        } else if (importCtoi) {
            // The InjectionDto is built from the injector of the dbmodel BeanFactory, and the
            // catalog recognizer is taken from it.
            final InjectionDto dto = InjectionDtoFactory
                    .createInjectionDto(de.elrovan.datenbank.dbmodel.BeanFactory.getInjector());
            final Katalogerkenner katalogerkenner = dto.getKatalogerkenner();
            try {
                // An IOException during the CSV import is only logged; exitApp is called
                // afterwards in either case.
                new CtoiToiCsvImportierer(parameter, dto, katalogerkenner, null, "temp", konfigurationDTO, true)
                        .importiereCsvDatei();
            } catch (final IOException e) {
                logger.error(e);
            }
            exitApp();

        } else if (exportCtoi) {
            // The three website generators are created without the injector and run one generation
            // call each.
            new CandidateExoplanetsWebsiteGenerator().generiereKandidatenWebseite();
            exitApp();

        } else if (exportConfirmed) {
            new ConfirmedExoplanetsWebsiteGenerator().generiereKandidatenWebseite();
            exitApp();

        } else if (exportWebsite) {
            new ExoplanetenJagdtWebseitengenerator().generiereExoplanetenJagdtWebseite();
            exitApp();
        } else if (gaiaDataDownload) {
            // The limit comes from main: the second argument or the default.
            new GaiaDataOnlineImportService(injector).downloadAndSave(gaiaDataDownloadLimit);
            exitApp();
        } else if (phtEbAnalysis) {
            new PhtEbCandidateAnalyzer(injector).analyze(phtEbAnalysisLimit);
            exitApp();
        } else if (starUpdate) {
            new StarDataOnlineUpdater(injector).downloadAndSave(starUpdateLimit);
            exitApp();
        } else if (importFile != null) {
            // This branch does not call exitApp. An SQLException from importXmlDatei, for example
            // while reading the schema version, is logged, and the import is then not started.
            try {
                importXmlDatei();
            } catch (SQLException e) {
                logger.error(e);
            }
        } else if (importSqlFile != null) {
            // The SQL script is loaded first, then the cleanup runs on the database connection,
            // and only then is exitApp called.
            injector.getInstance(ISQLScript.class).loadSQLScript(new File(importSqlFile), null, null);

            final Aufraeumthread aufraeumthread = new Aufraeumthread(true, true, injector.getInstance(IDatenbankverbinder.class));
            aufraeumthread.dbAufraeumenStarten();

            exitApp();

        } else {
            // The controller is built in a further executor task. backupWiderHerstellen is always
            // false here, since the restore branch would have been taken otherwise. An IOException
            // is logged and no dialog is shown.
            asyncLoadingScreenCallbackExecutor.execute(null, () -> {
                try {
                    datenbankDialogControler = new DatenbankDialogControler(backupWiderHerstellen, this, parameter,
                            konfigurationDTO, koordinatenFormat, injector);
                    datenbankDialogControler.showDialog();
                } catch (final IOException e) {
                    logger.error(e);
                }
            });
        }
    }

    /**
     * Erzeugt einen SQL Export der Datenbank.
     *
     */
    private void runDbSqlExport(final Injector injector) {
        // The connection comes from the same injector the mode detection received.
        final IDatenbankverbinder verbinder = injector.getInstance(IDatenbankverbinder.class);
        try {
            logger.debug("start sql export");
            // Sends the SCRIPT statement through the connection so the database writes the export
            // file itself under database/db-sql-export.sql, relative to the working directory;
            // SCRIPT refuses an existing file, so an earlier export is removed first.
            new File("database" + File.separator + "db-sql-export.sql").delete();
            verbinder.query("SCRIPT " + //
                    "'database" + File.separator + "db-sql-export.sql'");
            logger.debug("sql export erfolgreich beendet");
        } catch (SQLException | IllegalArgumentException e) {
            // Errors are logged and the method returns normally, so exitApp is still called by the
            // caller.
            logger.error("create sql backup failed", e);
        }
    }

    /**
     * importiert die uebergebene XML Datei.
     *
     * @throws SQLException
     */
    public void importXmlDatei() throws SQLException {
        // alt.xml and neu.xml are looked up in the working directory; the removal step runs only
        // if both exist.
        final File file = new File("alt.xml");
        final File file1 = new File("neu.xml");
        if (file.exists() && file1.exists()) {
            final EntferneObjekte updateEntferne = new EntferneObjekte(parameter, file, file1,
                    de.elrovan.datenbank.dbmodel.BeanFactory.getInjector()
                            .getInstance(IElrovanObjektRepository.class),
                    de.elrovan.datenbank.dbmodel.BeanFactory.getInjector()
                            .getInstance(IObjektnamenRepository.class));
            // The files are deleted only when EntferneObjekte.start returns true. Because of &&,
            // neu.xml is not deleted if deleting alt.xml fails.
            if (updateEntferne.start()) {
                if (file.delete() && file1.delete()) {
                    logger.info("alt.xml und neu.xml geloescht!");
                }
            }
        }
        // If updateZusatz.xml cannot be deleted now, it is scheduled for deletion at JVM exit
        // instead.
        final File file2 = new File("updateZusatz.xml");
        if (file2.exists()) {
            if (!file2.delete()) {
                file2.deleteOnExit();
            }
        }

        final Injector injector = de.elrovan.datenbank.dbmodel.BeanFactory.getInjector();

        final InjectionDto dto = InjectionDtoFactory.createInjectionDto(injector);
        final Datenbankmigrator migrator = injector.getInstance(Datenbankmigrator.class);
        // An SQLException here leaves the method before the import starts.
        logger.info("aktuelle DB Schema Version: " + migrator.getDatenbankVersion());

        // importFile must be set: detectStartModeAndShowDialog calls this method only in that
        // case, and new File(null) would throw.
        final ImportthreadXML xml = new ImportthreadXML(new File(importFile), null, parameter, this, dto,
                injector.getInstance(IDatenbankverbinder.class));
        logger.info("starte Updateprozess mit " + importFile + "...");
        // The method returns right after start; it does not call exitApp itself.
        xml.start();
    }

    @Override
    public void springeZuObjekt(final String objektname) throws SQLException {
        // In batch modes the controller is null, so the jump request is ignored.
        if (datenbankDialogControler != null) {
            datenbankDialogControler.springeZuObjekt(objektname);
        }
    }
}
