/*
 * Bootstraps the program. main creates the static logger, loads the default configuration,
 * registers the bug report dialog, checks for JavaFX and checks the heap size, which may relaunch
 * the JVM for argument starts. It then branches. A start without arguments takes the
 * single-instance mutex and hands over to the StartDialogController. A start with arguments opens
 * the database in the background and passes the arguments to the database module's Start.main,
 * except "check", which only prints "ok". processBlocker is set in initHauptprogramm and later
 * released by programmSchliessen. Most exits go through exit, which queues System.exit on the
 * Swing event thread.
 */
package de.elrovan.hauptprogramm;

import de.elrovan.bugreport.main.BugreportDialog;
import de.elrovan.core.JavaVersionHelperUtil;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.dateihelfer.ScriptWriter;
import de.elrovan.datenbank.Start;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.impl.intern.DatabaseInitialisationException;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LogLevel;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.errorlogger.api.Modulnummer;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.mutex.IMutex;
import de.elrovan.mutex.Mutex;
import de.elrovan.mutex.ProcessTypes;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 *
 * This class is used to bootstrap the program (but not launch JavaFX).
 *
 */
public final class StartElrovan {
    /**
     * Static and shared by every method. It stays null until main runs createLogger, which is why
     * updateKonfigToHigherXmx checks it before use.
     */
    private static ILogging logger;

    /**
     * Assigned only in initHauptprogramm, so programmSchliessen needs that method to have run
     * first.
     */
    private IMutex processBlocker;
    /**
     * Runs the shutdown work in programmSchliessen, which also hides this executor's waiting
     * dialog.
     */
    private final AsyncLoadingScreenCallbackExecutor asyncLoadingScreenCallbackExecutor;
    private final StartDialogController startDialogController;

    public StartElrovan() {
        this.startDialogController = new StartDialogController(this);
        this.asyncLoadingScreenCallbackExecutor = new AsyncLoadingScreenCallbackExecutor();
    }

    /**
     * Enforces a single running main program. If the mutex reports another instance or is not
     * ready, the user is asked what to do. Only "Yes" clears the recorded processes and continues.
     * "No", "Cancel" or closing the dialog (CLOSED_OPTION is not YES_OPTION) exits at once with
     * status 1.
     */
    private void initHauptprogramm() throws IOException {
        this.processBlocker = new Mutex(ProcessTypes.HAUPTPROGRAMM);
        if (this.processBlocker.istBereitsGestartet() || !this.processBlocker.isBereit()) {
            logger.warn("Elrovan-Modul bereits gestartet...");
            int result = JOptionPane.showConfirmDialog(
                    null,
                    "Das Modul wurde bereits gestartet und kann nicht nochmals gestartet werden! (siehe Handbuch)\n" +
                            "The program is already running and can't run in more as one instance! (see user guide - " +
                            "folder handbuch)\n\n" +
                            """
                                    Falls Elrovan vorher abgestürzt war und Sie sich sicher sind, dass es nicht mehr läuft, bestätigen Sie \
                                    bitte den Start mit ja.
                                    If Elrovan crashed before and you are sure that the program did not run \
                                    currently, then please confirm the startup with yes.""",
                    "Modul laeuft bereits / Modul is already running",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                this.processBlocker.alleProzesseBeenden();
            } else {
                System.exit(1);
            }
        }
        // Reached both on the clean path and after a confirmed override, so the process is
        // registered in both cases before the controller starts.
        this.processBlocker.prozessGestartet();
        this.startDialogController.start();
    }

    /**
     * Shutdown sequence: close the database, clear the process entry, hide the waiting dialog,
     * then exit with statuscode. Each cleanup failure is only logged, so the later steps still
     * run.
     */
    public void programmSchliessen(final JFrame globalJFrame, final int statuscode) {
        this.asyncLoadingScreenCallbackExecutor.execute(
                globalJFrame,
                () -> {
                    try {
                        // Db schliessen
                        Datenbanksteuerer.schliessen();
                    } catch (final SQLException e) {
                        logger.error(e);
                    }

                    logger.debug("prozess log bereinigen...");
                    try {
                        // prozesslog bereinigen
                        this.processBlocker.prozessBeendet();
                    } catch (final IOException e) {
                        logger.error(e);
                    }

                    // The dialog is hidden only after both cleanup steps have been attempted.
                    this.asyncLoadingScreenCallbackExecutor.disableWaitingDialog();

                    logger.debug("fertig; system.exit aufrufen...");
                    logger.info("-----------------------------------------");
                    // Goes through exit, so System.exit is queued on the event thread rather than
                    // called from this worker.
                    exit(statuscode);
                });
    }

    /**
     * observer.finished runs only after the database opened and the language was set; on any
     * failure it is never called: an argument start (no frame) then exits with status 1, the main
     * window stays open.
     */
    protected static void initDatenbankService(final JFrame globalJFrame,
                                               final SternbildSprache sternbildSprache,
                                               final String dbName,
                                               final Observer observer) {
        // A fresh executor is created because this method is static and has no instance executor.
        new AsyncLoadingScreenCallbackExecutor().execute(
                globalJFrame,
                () -> {
                    try {
                        // Built from the working directory. For example, working directory
                        // /opt/app and dbName "a.db" give /opt/app/database/a.db.
                        final var db = new File("").getAbsolutePath() + "/database" + File.separator + dbName;
                        logger.debug("öffne Datenbank " + db);
                        Datenbanksteuerer.oeffnen(true, db);
                        // The language is set on the service after the database opens; the
                        // observer is notified only after both steps succeed.
                        BeanFactory.getInjector()
                                   .getInstance(IDatenbankService.class)
                                   .setSternbildsprache(sternbildSprache);
                        logger.debug("Datenbank mit '" + dbName + "' hochgefahren...");
                        observer.finished();
                    } catch (DatabaseInitialisationException | IOException | SQLException | ClassNotFoundException e) {
                        logger.error(e);
                        // A null frame marks an argument start, which has nothing to return to;
                        // with a frame the error is only logged.
                        if (null == globalJFrame) {
                            exit(1);
                        }
                    }
                });
    }

    /**
     * The order matters. The logger comes first because every later step logs, and the
     * configuration is needed by the bug report dialog. For argument starts,
     * updateKonfigToHigherXmx may run a child JVM and exit with its status, so the branch below
     * runs in this process only if no relaunch happened.
     */
    public static void main(final String[] args) {
        try {
            // --------------------
            // logger erstellen
            // --------------------
            createLogger();
            // --------------------
            // Konfigurator erstellen
            // --------------------
            final KonfigurationDTO konfig = KonfiguratorFabrik.getKonfigurator().getDefault();
            // bugreporter
            LoggingFactory.addBugreport(new BugreportDialog(konfig));
            // --------------------
            // Standard-Loglevel setzen
            // --------------------
            logger.setLevel(LogLevel.INFO);
            // --------------------
            // Fehler wenn javafx nicht installiert
            // --------------------
            checkJavaFxAvailable();
            // --------------------
            // GUI-Designer initialisieren
            // --------------------
            GuiDesignerFabrik.init(12);
            // --------------------
            // Heap-Groesse pruefen und ggf. erhoehen
            // --------------------
            StartElrovan.updateKonfigToHigherXmx(args);

            // --------------------
            // alle Argumente an das Datenbank-Modul übergeben
            // --------------------
            if (null == args || 0 == args.length) {
                // Both a null array and an empty array count as a start without arguments.
                logger.info("Elrovan ohne Argumente gestartet...");
                StartElrovan.runWithoutArguments();
            } else {
                final String startMessage = "Elrovan mit Argumenten '" + Arrays.toString(args) + "' gestartet...";
                logger.info(startMessage);
                System.out.println(startMessage);
                StartElrovan.runWithArguments(args, konfig);
            }
        } catch (final IllegalArgumentException | IOException e) {
            // Either caught type is logged, then the start ends with status 1.
            logger.error(e);
            exit(1);
        }
    }

    /**
     * main guarantees at least one argument here. "check" prints "ok" and never opens the
     * database. Any other first argument opens the configured database with no frame and then
     * passes the whole args array to Start.main.
     */
    private static void runWithArguments(final String[] args, final KonfigurationDTO konfig) {
        if ("check".equals(args[0])) {
            System.out.println("ok");
        } else {
            new AsyncLoadingScreenCallbackExecutor().execute(
                    null,
                    () -> {
                        // The configured log level replaces the INFO default only on this argument
                        // path.
                        logger.setLevel(konfig.getLogLevel());
                        logger.debug("init DB...");
                        StartElrovan.initDatenbankService(
                                null,
                                konfig.getSternbildSprache(),
                                konfig.getDatenbankName(),
                                () -> {
                                    try {
                                        logger.debug("call Datenbank Modul main mit args: " + Arrays.toString(args));
                                        // Runs only from observer.finished, that is, only after
                                        // the database opened successfully.
                                        Start.main(args);
                                    } catch (final IOException e) {
                                        logger.error(e);
                                        exit(1);
                                    }
                                });
                    });
        }
    }

    /**
     * The constructor creates the controller and the executor; initHauptprogramm then runs the
     * single-instance check.
     */
    private static void runWithoutArguments() throws IOException {
        new StartElrovan().initHauptprogramm();
    }

    /**
     * Probes for JavaFX by loading JFXPanel by name. If the class is missing, an error dialog is
     * shown and exit(1) is requested.
     */
    private static void checkJavaFxAvailable() throws HeadlessException {
        try {
            Class.forName("javafx.embed.swing.JFXPanel");
        } catch (final ClassNotFoundException e) {
            JOptionPane.showMessageDialog(
                    null,
                    """
                            Kein JavaFX verfügbar! Bitte installieren Sie das Oracle Java mit JavaFX.
                            No JavaFX available! Please install a Orcale Java with JavaFX.""",
                    "Schwerer Fehler / Fatal Error",
                    JOptionPane.ERROR_MESSAGE);
            exit(1);
        }
    }

    /**
     * Gets the HAUPTLOG logger. If it is not ready, the user sees an error dialog and exit(1) is
     * requested.
     */
    private static void createLogger() throws HeadlessException {
        logger = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
        if (!logger.isBereit()) {
            JOptionPane.showMessageDialog(
                    null,
                    """
                            Fehler beim Erstellen der Logdatei 'elrovan.log'!
                            Can't create the logfile 'elrovan.log'!""",
                    "Schwerer Fehler / Fatal Error",
                    JOptionPane.ERROR_MESSAGE);
            exit(1);
        }
    }

    // NOTE: This method SHOULD NOT be called during the tests, because it shuts down the JVM
    static void updateKonfigToHigherXmx(final String[] args) {
        // Compares two values with 2560 MB: the running JVM's max heap and the stored XmxInMB. If
        // both are large enough, nothing happens. A stored value that is too low is rewritten and
        // the scripts are regenerated. Argument starts are then relaunched with -Xmx2560m.
        // Example: running heap 1024 MB and stored value 4096 MB leaves the configuration
        // unchanged but still relaunches an argument start.
        try {
            // --------------------
            // pruefen, ob die Heap-Groesse mindestens 2.5 GB betraegt...
            // --------------------
            final int minXMX = 2560;
            // Integer division by 1024 twice converts bytes to MB. For example, 2684354560 bytes
            // give 2560. Math.round turns the long into an int by way of float.
            final int usedSizeInMb = Math.round(Runtime.getRuntime().maxMemory() / 1024L / 1024L);
            System.out.println("current process will not use more then " + usedSizeInMb + " MB");
            final IKonfigurator checkKonfigurator = KonfiguratorFabrik.getKonfigurator();
            final KonfigurationDTO gespeichertKonfigCheck = checkKonfigurator.read();
            final var currentMaxHeap = gespeichertKonfigCheck.getXmxInMB();
            final var isValidStoredHeapSize = currentMaxHeap >= minXMX;
            final var isValidHeap = usedSizeInMb >= minXMX;
            if (isValidStoredHeapSize && isValidHeap) {
                return;
            }
            // The stored value is repaired even when the running heap is already large enough.
            if (!isValidStoredHeapSize) {
                System.out.println("zu wenig Speicher, erhöhe auf 2,5 GB / not enough memory, increase to 2.5 GB");
                if (null != logger) {
                    logger.info("zu wenig Speicher, erhöhe auf 2,5 GB / not enough memory, increase to 2.5 GB");
                }
                gespeichertKonfigCheck.setXmxInMB(minXMX);
                checkKonfigurator.write(gespeichertKonfigCheck);
                final var scriptWr = new ScriptWriter();
                scriptWr.writeScripts(minXMX, null);
            }

            // No-argument starts return here, so the new value is written but not applied to this
            // process.
            if (null == args || 0 == args.length) {
                return;
            }

            if (null == logger) {
                throw new IllegalStateException("logger ist unerwartet null, wird aber ab hier benötigt");
            }

            final var path = JavaVersionHelperUtil.getCurrentJavaPath();
            // This string is only logged and printed. The process itself is started from cmdArray,
            // so arguments containing spaces stay whole.
            final String cmd = path + " -Xmx" +
                    minXMX +
                    "m -XX:+UseStringDeduplication -jar elrovan.jar " +
                    args[0] +
                    (args.length > 1 ? " " + args[1] : "");
            final String message = "starte neue Instanz mit mehr heap size: " + cmd;
            logger.info(message);
            System.out.println(message);
            // wichtig ist: oeffne das Elrovan in einer neuen Sitzung und
            // beende den Prozess
            // wenn diese Linie ausgefuehrt wurde!
            final String[] cmdArray = args.length > 1
                    ? new String[] {String.valueOf(path), "-Xmx" + minXMX + "m", "-XX:+UseStringDeduplication",
                            "-jar", "elrovan.jar", args[0], args[1]}
                    : new String[] {String.valueOf(path), "-Xmx" + minXMX + "m", "-XX:+UseStringDeduplication",
                            "-jar", "elrovan.jar", args[0]};
            // Only the first one or two arguments are passed on. For example, args {"a","b","c"}
            // launch the child with a b.
            final Process p = Runtime.getRuntime().exec(cmdArray);
            // Both output streams are drained before waitFor. The call returns only after both
            // readers reach end of stream.
            StartElrovan.readProcessOutputInExtraThreads(p);
            // Blocks until the child ends, then this instance exits with the child's status.
            final int waitFor = p.waitFor();
            logger.info("neue Instanz beendet mit Status " + waitFor + ", beende Prozess...");
            // Exits directly rather than through exit, so this process ends with the child's
            // status.
            System.exit(waitFor);
        } catch (final FileNotFoundException e) {
            // es ist keine Konfig-Datei vorhanden...
            // deshalb die Exception ignorieren...
            LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG).debug(e);
        } catch (final IOException | RuntimeException | InterruptedException e) {
            // Uses a fresh HAUPTLOG logger because the static one may still be null. Every other
            // failure, including interruption, ends with status 1.
            LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG)
                    .error("Fehler beim erhöhen des benötigen Speichers", e);
            System.exit(1);
        }
    }

    /**
     * Two tasks copy the child's stdout to System.out and its stderr to System.err. Each runs on
     * its own pool thread, so one full stream cannot block the other. invokeAll blocks until both
     * tasks finish.
     */
    private static void readProcessOutputInExtraThreads(final Process p) throws InterruptedException {
        final Callable<Void> c = () -> {
            final var reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            try (reader) {
                String line;
                while (null != (line = reader.readLine())) {
                    System.out.println(line);
                }
            }
            return null;
        };
        final Callable<Void> c2 = () -> {
            final var reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            try (reader) {
                String line;
                while (null != (line = reader.readLine())) {
                    System.err.println(line);
                }
            }
            return null;
        };
        final var e = Executors.newFixedThreadPool(2);
        e.invokeAll(List.of(c, c2));
    }

    /**
     * invokeLater returns at once, so the caller keeps running until the event thread reaches the
     * queued System.exit.
     */
    private static void exit(final int status) {
        SwingUtilities.invokeLater(() -> System.exit(status));
    }
}
