/*
 * Runs program start-up and the main window's behaviour. start() checks whether the global
 * configuration file exists. If it does not, installation begins, and the IHauptprogramm callbacks
 * setzteInstallationFort and ersteKonfigGespeichertNachInstallation later lead back into the
 * normal start. The normal start reads the configuration and then takes one of two paths. If an
 * updater.new or elrovan.new file is present, it resumes the update by launching updater.jar and
 * exits. Otherwise it sets up logging, statistics, the module loader and the voting service, wires
 * menus and F-keys, and fills the astronomy labels. The globalConfig field is the shared state
 * these steps depend on, so every display and help method must run only after it has been read.
 */
package de.elrovan.hauptprogramm;

import de.elrovan.core.JavaVersionHelperUtil;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.popups.PopupDialogService;
import de.elrovan.guidesigner.popups.SwingPopupDialogService;
import de.elrovan.hauptprogramm.api.IHauptprogramm;
import de.elrovan.hauptprogramm.comet.CometFinder;
import de.elrovan.hauptprogramm.eclipse.SunEclipseType;
import de.elrovan.hauptprogramm.eclipse.VisibleEclipseCalculator;
import de.elrovan.hauptprogramm.install.BetriebssystemerkennungDialog;
import de.elrovan.hauptprogramm.install.InstallationCountService;
import de.elrovan.hauptprogramm.konfiguration.KonfigurationsdialogControler;
import de.elrovan.hauptprogramm.meteor.MeteorTracker;
import de.elrovan.hauptprogramm.moon.CurrentMoonPhaseCalculator;
import de.elrovan.hauptprogramm.moon.NextMoonPhaseCalculator;
import de.elrovan.hauptprogramm.update.UpdateFileHandler;
import de.elrovan.hauptprogramm.update.UpdateScriptWriter;
import de.elrovan.hauptprogramm.voting.LastVotingLabelClickHandler;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.web.connector.voting.RemoteVotingService;
import de.elrovan.web.connector.voting.VotingService;

import java.awt.Desktop;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Executors;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.tuple.Pair;
import org.shredzone.commons.suncalc.SunTimes;

/**
 * Passes itself as the IHauptprogramm to the dialogs it creates, so the installation and
 * configuration dialogs can call back into start-up and shutdown.
 */
public class StartDialogController implements IHauptprogramm {
    private final ILogging logger = LoggingFactory.getLoggerForClass(StartDialogController.class);

    /**
     * Used only to delegate programmSchliessen; the controller itself never ends the JVM.
     */
    private final StartElrovan startElrovan; // Assoziation
    private final StartDialog startDialog; // Assoziation
    private final PopupDialogService popupDialogService;
    /**
     * Stays null until the normal branch of starteNormal runs, and the menu and key handlers
     * dereference it.
     */
    private ElrovanModulLoader elrovanModulLoader;

    /**
     * Null until starteNormal or updateFortsetzen reads the configuration; every zeige method and
     * starteHilfe read it without a null check.
     */
    private KonfigurationDTO globalConfig;
    /**
     * Assigned only in the normal start branch, before the voting label handler captures it.
     */
    private VotingService votingService;

    /**
     * The dialog is created here with this controller as its owner, but it is only initialised and
     * shown later in starteNormal.
     */
    public StartDialogController(StartElrovan startElrovan) {
        this.startElrovan = startElrovan;
        popupDialogService = new SwingPopupDialogService();
        startDialog = new StartDialog(this);
    }


    /**
     * The presence of the global configuration file is the only test separating an installed
     * program from a first run. The installation dialog is made visible before the language choice
     * is shown in it.
     */
    public void start() {
        if (new File(KonfiguratorFabrik.KONFIG_DATEI_GLOBAL).exists()) {
            logger.info("normaler Start mit updates");
            starteNormalUndPruefeAufUpdates();
        } else {
            logger.info("starte Installation...");
            BetriebssystemerkennungDialog oDialog = new BetriebssystemerkennungDialog(this);
            oDialog.setVisible(true);
            oDialog.zeigeSprachauswahl();
        }
    }


    /**
     * Only the existence of either file is checked here; their contents are processed later by
     * UpdateFileHandler and the configuration migration.
     */
    private void starteNormalUndPruefeAufUpdates() {
        File updaterNew = new File("updater.new");
        File elrovanNew = new File("elrovan.new");

        starteNormal(updaterNew.exists() || elrovanNew.exists());
    }

    //Alles was im Normalmodus laufen muss, wenn... das Konfigurationsfile da ist. Jedenfalls ncith bei der Installation ;)
    private void starteNormal(boolean updateGefunden) {
        // If reading fails, the user is warned in two languages and defaults are used, so start-up
        // continues rather than aborting.
        IKonfigurator konfigurator = KonfiguratorFabrik.getKonfigurator();
        try {
            globalConfig = konfigurator.read();
        } catch (IOException e) {
            logger.error(e);
            JOptionPane.showMessageDialog(startDialog, "Da die Programmeinstellungen nicht richtig geladen werden konnten,\n " +
                            "wird das Programm ggf. nicht richtig funktionieren!\n" +
                            "The program settings can't read completly! Likely in the next time more errors occours...\n" + e.toString(),
                    "Fehler beim Einlesen der Einstellungen / can't read the program settings",
                    JOptionPane.ERROR_MESSAGE);
            globalConfig = konfigurator.getDefault();
        }

        // The update branch builds no GUI at all, because updateFortsetzen ends by closing the
        // program.
        if (updateGefunden) {
            updateFortsetzen(konfigurator);
        } else {
            //kein Update. Also ganz normaler Programmablauf.

            loggingZumStart();

            var installationCountService = new InstallationCountService();
            // Called on the start-up thread, so any work it does happens before the main window is
            // shown.
            installationCountService.sendInstallationCountIfNecessary();

            BenutzerStatistikUpdater userStatisticsUpdater = new BenutzerStatistikUpdater(globalConfig);
            // Runs on its own single-thread executor so the statistics update does not delay
            // opening the main window.
            Executors.newSingleThreadExecutor().execute(userStatisticsUpdater);

            elrovanModulLoader = new ElrovanModulLoader(startDialog, globalConfig);

            char[] defaultAPIKey = "API_KEY_PLACEHOLDER".toCharArray();
            String homepageHostname = globalConfig.getHomepageHostname();
            // The voting service takes its host and port from the loaded configuration.
            votingService = new RemoteVotingService(defaultAPIKey, homepageHostname, globalConfig.getPort());
            startDialog.init(globalConfig, votingService);
            // elrovanModulLoader and votingService must already be set at this point. The
            // handlers capture votingService directly and call methods on the loader.
            addActionListenerToGui();

            // Runs after init, with globalConfig already read, because every label text is derived
            // from it.
            fillGuiWithCalculatedValues();

            startDialog.starteNormal();

            // When latitude, longitude or time zone is missing, the settings dialog opens right
            // after the main window. The labels depending on those values already show their error
            // texts at this point.
            if (globalConfig.getBeobachtungsortBreitengrad() == null ||
                    globalConfig.getBeobachtungsortLaengengrad() == null ||
                    globalConfig.getZoneId() == null) {
                oeffneEinstellungen();
            }
        }
    }

    /**
     * Steps run in a fixed order: apply the update file, migrate the configuration, re-read it,
     * rewrite the batch files for the new version and heap size, then start the updater and exit.
     * If the configuration cannot be re-read, the program closes with status -1 before anything is
     * launched.
     */
    private void updateFortsetzen(IKonfigurator konfigurator) throws RuntimeException {
        new UpdateFileHandler().verarbeiteUpdateDatei();

        pruefeAufElrovanNew(konfigurator);

        try {
            // Read again because the migration in pruefeAufElrovanNew may have rewritten the
            // configuration files.
            globalConfig = konfigurator.read();
        } catch (IOException e) {
            logger.error(e);
            programmSchliessen(startDialog, -1);
            return;
        }

        new UpdateScriptWriter().aktualisiereBatchDateien(globalConfig.getVersion(), globalConfig.getXmxInMB());

        try {
            logger.info("setzte nach Update des Updaters Update-Prozess fort...");
            // The command is passed as separate arguments, so a Java path containing spaces is
            // not split. The heap size comes from the
            // configuration in megabytes, for example 512 gives -Xmx512m.
            Runtime.getRuntime().exec(new String[]{String.valueOf(JavaVersionHelperUtil.getCurrentJavaPath()),
                    "-Xmx" + globalConfig.getXmxInMB() + "m", "-XX:+UseStringDeduplication",
                    "-jar", "updater.jar", String.valueOf(globalConfig.getVersion()), "-update"});
            // Exits with status 0 right after launching, so only the updater process stays
            // running.
            programmSchliessen(startDialog, 0);
        } catch (IOException e) {
            // A failed launch leaves the program open, and the exception propagates out of
            // start().
            throw new RuntimeException(e);
        }
    }

    /**
     * The size and level come from the configuration and are applied before the first info
     * message, so even these messages obey the configured level.
     */
    private void loggingZumStart() {
        logger.setLogdateigroesseInKB(globalConfig.getLogFileInKb());
        logger.setLevel(globalConfig.getLogLevel());

        logger.info("Elrovan gestartet...");
        logger.info("Elrovan-Version " + globalConfig.getVersion());

        logger.debug("debug Modus enabled");
        // The guard skips the JRE queries entirely when debug logging is off; a failing query is
        // logged and start-up goes on.
        if (logger.isDebugEnabled()) {
            try {
                logger.debug("wird lokale jre verwendet? " + JavaVersionHelperUtil.isLocalJreAvailable());
                logger.debug("aktueller jre pfad? " + JavaVersionHelperUtil.getCurrentJavaPath());
                logger.debug("installierte jre version? " + JavaVersionHelperUtil.getInstalledJavaVersion());
            } catch (IOException e) {
                logger.error(e);
            }
        }
    }

    /**
     * The success dialog appears only when the migration returns true. A FileNotFoundException
     * means there is nothing to migrate and is only logged, while any other failure is also shown
     * to the user.
     */
    private void pruefeAufElrovanNew(IKonfigurator konfigurator) {
        try {
            if (konfigurator.updateConfigurationFromOldConfFile()) {
                logger.info("Update der elrovan.conf und globalConfig.xml auf " + globalConfig.getVersion() + " erfolgreich!");
                JOptionPane.showMessageDialog(startDialog,
                        "Elrovan auf neuste Version aktualisiert!\nElrovan was successfuly updated!",
                        "Update abgeschlossen / Update successful",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (FileNotFoundException e) {
            logger.info("keine elrovan.new gefunden...");
        } catch (Exception e) {
            logger.error(e);
            JOptionPane.showMessageDialog(startDialog,
                    "Fehler beim Installieren des neuen Updates!\nElrovan wasn't update successfuly!",
                    "Update abgebrochen / Update canceled",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Installation callback: writes the default configuration through the same migration method
     * used for updates, then opens the configuration dialog with this controller as the callback
     * owner.
     */
    @Override
    public void setzteInstallationFort() {
        logger.info("erzeuge Standardkonfiguration...");
        //So, als erstes wird das Konfigurationsfile angelegt/mit Defaultwerten befüllt
        IKonfigurator ocKonfigurator = KonfiguratorFabrik.getKonfigurator();
        try {
            ocKonfigurator.updateConfigurationFromOldConfFile(); //Default-Werte werden gespeichert.
            setzteInstallationFortEnde();
        } catch (IOException e) {
            // On failure the error is only logged; the configuration dialog is not opened and the
            // program does not continue.
            logger.error(e);
        }
    }

    private void setzteInstallationFortEnde() {
        IDatenbankService datenbankService = BeanFactory.getInjector().getInstance(IDatenbankService.class);
        new KonfigurationsdialogControler(this, datenbankService, popupDialogService).showDialog();
    }

    /**
     * Re-enters through the update check, so the newly written configuration is read from disk and
     * a pending update would still be honoured.
     */
    @Override
    public void ersteKonfigGespeichertNachInstallation() {
        starteNormalUndPruefeAufUpdates();
    }


    @Override
    public void programmSchliessen(JFrame frame, int exitStatus) {
        startElrovan.programmSchliessen(frame, exitStatus);
    }

    /**
     * The voting label handler gets both the voting service and the module loader, which is why
     * both fields must be set before this method runs.
     */
    private void addActionListenerToGui() {
        var votingClickHandler = new LastVotingLabelClickHandler(startDialog, startDialog.getLastVotingLabel(), votingService, elrovanModulLoader);
        startDialog.getLastVotingLabel().addMouseListener(votingClickHandler);

        //Elrovan Module
        startDialog.getEinstellung().addActionListener(e -> this.oeffneEinstellungen());
        startDialog.getUmrechner().addActionListener(e -> elrovanModulLoader.starteUmrechner());
        startDialog.getSimulationen().addActionListener(e -> elrovanModulLoader.starteSimulation());
        startDialog.getFormeln().addActionListener(e -> elrovanModulLoader.starteFormelsammlung());
        startDialog.getLeben().addActionListener(e -> elrovanModulLoader.starteLeben());
        startDialog.getDatenbank().addActionListener(e -> elrovanModulLoader.starteDatenbank());
        startDialog.getQuiz().addActionListener(e -> elrovanModulLoader.starteQuiz());
        startDialog.getMenuStarMap().addActionListener(e -> elrovanModulLoader.starteSternenkarte());

        //Hilfe/Ueber
        startDialog.getHilfe().addActionListener(e -> starteHilfe());
        startDialog.getInfo().addActionListener(e -> zeigeProgramminfo());

        // Tastenkuerzel F1 bis F8
        startDialog.addKeyListener(new KeyListener()
        {
            @Override
            public void keyTyped(KeyEvent evt) { // Zeichen getippt
            }

            @Override
            public void keyPressed(KeyEvent evt) { // Taste gedrückt
                var keyCode = evt.getKeyCode();
                if (keyCode == KeyEvent.VK_F1) {
                    starteHilfe();
                } else if (keyCode == KeyEvent.VK_F2) {
                    zeigeProgramminfo();
                } else if (keyCode == KeyEvent.VK_F3) {
                    elrovanModulLoader.starteLeben();
                } else if (keyCode == KeyEvent.VK_F4) {
                    elrovanModulLoader.starteFormelsammlung();
                } else if (keyCode == KeyEvent.VK_F5) {
                    elrovanModulLoader.starteSimulation();
                } else if (keyCode == KeyEvent.VK_F6) {
                    elrovanModulLoader.starteDatenbank();
                } else if (keyCode == KeyEvent.VK_F7) {
                    elrovanModulLoader.starteUmrechner();
                } else if (keyCode == KeyEvent.VK_F8) {
                    elrovanModulLoader.starteQuiz();
                }
            }

            @Override
            public void keyReleased(KeyEvent evt) {
            } // Taste losgelassen
        });
    }

    /**
     * Queued on the Swing event thread. Unlike the installation path, this dialog is built without
     * this controller, so saving settings here does not call back into the start sequence.
     */
    private void oeffneEinstellungen() {
        SwingUtilities.invokeLater(() ->
                new KonfigurationsdialogControler(
                        BeanFactory.getInjector().getInstance(IDatenbankService.class),
                        popupDialogService).showDialog());
    }

    private void zeigeProgramminfo() {
        ProgramminfoController oProgramminfo = new ProgramminfoController(globalConfig);
        oProgramminfo.showDialog();
    }

    /*
        Zeigt die Hilfe im Standard-Browser oder im konfigurierten Browser an
         */
    private void starteHilfe() { //NOSONAR wird über den Listener abgerufen ;)
        // The manual's path comes from the localisation, so each language can point to its own
        // file.
        var i18n = startDialog.getI18n();

        try {
            var f = new File(i18n.getLinkZumHandbuch());

            // There are three outcomes. With the standard browser chosen and Desktop supported,
            // the file opens in the system's default application. With a configured browser, that
            // executable is started with the absolute file path. With the standard browser chosen
            // but no Desktop support, nothing happens and no message is shown.
            if (globalConfig.isStandardBrowser() && Desktop.isDesktopSupported()) {
                Desktop.getDesktop().open(f);
            } else if (!globalConfig.isStandardBrowser()) {
                Runtime.getRuntime().exec(new String[]{globalConfig.getBrowserpfad(), f.getAbsolutePath()});
            }
        } catch (IOException ex) {
            logger.error(ex);
            JOptionPane.showMessageDialog(startDialog,
                    i18n.getString("start_hilfe-starten_ioException")
                            + "\n" + ex.toString(),
                    i18n.getString("start_hilfe-starten_error_titel"),
                    JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            logger.error(ex);
            JOptionPane.showMessageDialog(startDialog,
                    i18n.getString("start_hilfe-starten_error")
                            + "\n" + ex.toString(),
                    i18n.getString("start_hilfe-starten_error_titel"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Each method checks its own required settings and writes an error text into its labels when
     * they are missing. A missing value therefore affects only the labels that need it, and the
     * calls can run in any order.
     */
    private void fillGuiWithCalculatedValues() {
        zeigeFinsternisse();
        zeigeMeteorStrom();
        zeigeSonnendaten();
        zeigeMondphasen();
        zeigeKomet();
    }

    private void zeigeFinsternisse() {
        var i18n = startDialog.getI18n();

        // Both eclipse searches need latitude and longitude, so either one missing sets the error
        // text on both labels.
        if (globalConfig.getBeobachtungsortBreitengrad() == null || globalConfig.getBeobachtungsortLaengengrad() == null) {
            startDialog.getMondfinsternis().setText(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
            startDialog.getSonnenfinsternis().setText(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
            return;
        }

        //jetzt noch die nächste Mondfinsternis
        VisibleEclipseCalculator eclipseCalculator = new VisibleEclipseCalculator();
        // The search starts from the current instant, and the label shows only the localised date
        // and time of the eclipse.
        ZonedDateTime nextMoon = eclipseCalculator.findNextTotalMoonEclipse(
                globalConfig.getBeobachtungsortBreitengrad().toDecimal(),
                globalConfig.getBeobachtungsortLaengengrad().toDecimal(),
                ZonedDateTime.now());
        startDialog.getMondfinsternis().setText(i18n.toLocalisedDateTime(nextMoon));

        //noch die nächste Sonnenfinsternis
        Pair<SunEclipseType, ZonedDateTime> next = eclipseCalculator.findNextSolarEclipse(
                globalConfig.getBeobachtungsortBreitengrad().toDecimal(),
                globalConfig.getBeobachtungsortLaengengrad().toDecimal(),
                ZonedDateTime.now());
        // The resource key is built by appending the lower-cased enum constant name to
        // finsternis_sonne_. Each SunEclipseType constant therefore needs a matching entry in the
        // localisation.
        String typ = i18n.getString("finsternis_sonne_" + next.getLeft().name().toLowerCase());
        startDialog.getSonnenfinsternis().setText(i18n.toLocalisedDateTime(next.getValue()) + " (" + typ + ")");

    }

    /**
     * An empty result shows the literal text error. Otherwise the label shows the date followed by
     * the comet's id and name joined with a slash.
     */
    private void zeigeKomet() {
        var cometFinder = new CometFinder();
        var maybeNextComet = cometFinder.findNextUpcomingComet();
        if (maybeNextComet.isEmpty()) {
            startDialog.getKomet().setText("error");
            return;
        }
        var i18n = startDialog.getI18n();
        var nextComet = maybeNextComet.get();
        startDialog.getKomet().setText(i18n.toLocalisedDate(nextComet.actualDate()) + " " + nextComet.comet().id() + "/" + nextComet.comet().name());
    }

    private void zeigeMeteorStrom() {
        var i18n = startDialog.getI18n();

        // Only latitude is checked because the tracker receives nothing else about the location.
        if (globalConfig.getBeobachtungsortBreitengrad() == null) {
            startDialog.getMeteorshower().setText(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
            return;
        }

        var tracker = new MeteorTracker();
        var nextShower = tracker.findNextShower(LocalDate.now(), globalConfig.getBeobachtungsortBreitengrad().toDecimal());
        // A null result from the tracker shows the literal text error instead of shower details.
        if (nextShower == null) {
            startDialog.getMeteorshower().setText("error");
            return;
        }
        // The name and constellation fields are resource keys, not display text; the hourly rate
        // is passed as an argument to the localised zhr pattern.
        startDialog.getMeteorshower().setText(i18n.getString(nextShower.name) + " (" + i18n.getString(nextShower.constellation) + "): " +
                i18n.toLocalisedDate(nextShower.start) + " - " + i18n.toLocalisedDate(nextShower.end) +
                " (" + i18n.getString("h_meteorstrom_max") + " " + i18n.toLocalisedDate(nextShower.peak) + ");"
                + " " + i18n.getString("h_meteorstrom_zhr", nextShower.zhr));
    }

    private void zeigeSonnendaten() {
        var i18n = startDialog.getI18n();

        if (globalConfig.getBeobachtungsortBreitengrad() == null || globalConfig.getBeobachtungsortLaengengrad() == null) {
            startDialog.getSonnenaufgang().setText(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
            startDialog.getSonnenuntergang().setText(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
            return;
        }

        // The time zone is checked separately from the coordinates because the rise and set times
        // are computed and shown in that zone.
        if (globalConfig.getZoneId() == null) {
            startDialog.getSonnenaufgang().setText(i18n.getString("error_zoneid_nicht_konfiguriert"));
            startDialog.getSonnenuntergang().setText(i18n.getString("error_zoneid_nicht_konfiguriert"));
            return;
        }

        double obsLat = globalConfig.getBeobachtungsortBreitengrad().toDecimal();
        double obsLong = globalConfig.getBeobachtungsortLaengengrad().toDecimal();

        ZoneId zoneId = globalConfig.getZoneId();
        SunTimes times = SunTimes.compute()
                .on(LocalDate.now())
                .at(obsLat, obsLong)
                .timezone(zoneId)
                .execute();
        // On days with no sunrise or sunset, as in polar regions, these are null and the label
        // shows the literal text error.
        ZonedDateTime sonnenaufgang = times.getRise();
        ZonedDateTime sonnenuntergang = times.getSet();
        // Uses a 24-hour clock with leading zeros, so a rise at 6:05 in the morning reads 06:05,
        // followed by the localised suffix.
        DateTimeFormatter uhrzeitformat = DateTimeFormatter.ofPattern("HH:mm");
        startDialog.getSonnenaufgang().setText(sonnenaufgang == null ? "error" : sonnenaufgang.format(uhrzeitformat) + " " + i18n.getString("h_sonne_uhrzeit"));
        startDialog.getSonnenuntergang().setText(sonnenuntergang == null ? "error" : sonnenuntergang.format(uhrzeitformat) + " " + i18n.getString("h_sonne_uhrzeit"));
    }

    private void zeigeMondphasen() {
        var i18n = startDialog.getI18n();

        // Only the time zone is required here, since the moon phase calculators receive a time and
        // no location.
        if (globalConfig.getZoneId() == null) {
            startDialog.getMondphase().setText(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
            startDialog.getNaechsterVollmond().setText(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
            startDialog.getNaechsterNeumond().setText(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
            return;
        }

        // Taken in the configured zone, so the next full and new moon are computed and displayed
        // in that zone.
        var now = ZonedDateTime.now(globalConfig.getZoneId());

        //start: aktuelle Mondphase.
        CurrentMoonPhaseCalculator moonPhaseCalculator = new CurrentMoonPhaseCalculator();
        // The left value is a resource key for the phase name and the right value is the icon
        // text, which is placed before the translated name.
        Pair<String, String> pair = moonPhaseCalculator.getMoonPhaseNameAndIcon(now);
        startDialog.getMondphase().setText(pair.getRight() + " " + i18n.getString(pair.getLeft()));

        // next moonPhase
        NextMoonPhaseCalculator nextMoonPhaseCalculator = new NextMoonPhaseCalculator();
        ZonedDateTime nextFullMoon = nextMoonPhaseCalculator.findNextFullMoon(now);
        ZonedDateTime nextNewMoon = nextMoonPhaseCalculator.findNextNewMoon(now);

        startDialog.getNaechsterVollmond().setText(i18n.toLocalisedDateTime(nextFullMoon));
        startDialog.getNaechsterNeumond().setText(i18n.toLocalisedDateTime(nextNewMoon));
    }
} // StartDialogController
