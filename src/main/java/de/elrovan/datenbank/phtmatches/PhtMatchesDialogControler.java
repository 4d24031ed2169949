/*
 * Runs the PHT transit-match dialogs. It builds the importer, result dialog, mapper and event bus
 * from the given repositories, wires the buttons and the result-table clicks, and receives scan
 * progress by implementing IScanProgress. A scan runs on its own single-thread executor: the
 * importer first updates the planet data, then the transit finder scans for the entered PHT user
 * and calls back into the print and update methods below. Results are read from the transit
 * repository, mapped to DTOs and shown in the result dialog. This happens on a button click, on
 * the menu refresh, or when a REFRESH event arrives on the bus that is also handed to the edit
 * controller.
 */
package de.elrovan.datenbank.phtmatches;

import de.elrovan.core.Check;
import de.elrovan.datenbank.DatenbankDialog;
import de.elrovan.datenbank.PlanetTypeDetectorService;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbank.phtmatches.service.IPhtTransitMatchFinder;
import de.elrovan.datenbank.phtmatches.service.PhtTransitImporter;
import de.elrovan.datenbankkern.api.kategorien.IPlanetenRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IPhtTransitMatchesRepository;
import de.elrovan.datenbankkern.querydsl5.PhtTransitMatches;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.eventbus.EventBus;
import de.elrovan.guidesigner.eventbus.Subscriber;
import de.elrovan.guidesigner.eventbus.Topics;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executors;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class PhtMatchesDialogControler implements IScanProgress {
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    private final PhtMatchesDialog dialog;
    private final PhtMatchesResultDialog resultDialog;
    private final IPhtTransitMatchFinder transitFinder;
    private final PhtTransitImporter importer;
    private final IPhtTransitMatchesRepository transitRepo;
    private final PhtMatchesStatisticService statisticService;
    private final DatenbankDialog datenbankDialog;
    private final PhtScanResultMapper mapper;
    private final EventBus<Topics> eventBus;
    /**
     * Identifies this controller's subscriber on the event bus; it is taken from the current time
     * in milliseconds when the controller is built.
     */
    private final long subscriberId;

    public PhtMatchesDialogControler(IPhtTransitMatchFinder transitFinder,
                                     IPhtTransitMatchesRepository transitRepo,
                                     IPlanetenRepository planetenRepository,
                                     IObjektnamenRepository objektnamenRepository,
                                     Katalogerkenner katalogerkenner,
                                     IElrovanObjektRepository elrovanObjektRepository,
                                     PlanetTypeDetectorService service,
                                     DatenbankDialog datenbankDialog) {
        this.transitFinder = transitFinder;
        this.transitRepo = transitRepo;
        this.datenbankDialog = datenbankDialog;

        // This controller creates and owns the bus, and the Edit Entry menu hands the same bus to
        // each edit controller, so a REFRESH published on it reloads the result list.
        eventBus = new EventBus<>();
        subscriberId = System.currentTimeMillis();

        importer = new PhtTransitImporter(transitRepo, katalogerkenner);

        dialog = new PhtMatchesDialog();
        resultDialog = new PhtMatchesResultDialog();
        // The statistic service takes the dialog and its language container, so the dialog has to
        // be created first.
        statisticService = new PhtMatchesStatisticService(transitRepo, planetenRepository,
                objektnamenRepository, dialog.getSprachcontainer(), dialog);

        mapper = new PhtScanResultMapper(elrovanObjektRepository, service);

        // Listeners and the stored user name are set only after every dialog and service field is
        // assigned, because the listeners use those fields.
        addActionListener();
        setPhtUsernameOnGui();

        eventBus.subscribe(Topics.REFRESH, createSubscriber());
    }

    private Subscriber<Topics> createSubscriber() {
        return new Subscriber<>() {

            @Override
            public void onEvent(Topics event, Object payload) {
                // Only REFRESH triggers a reload; the payload is ignored.
                if (event == Topics.REFRESH) {
                    loadAndRefreshResultList();
                }
            }

            @Override
            public long getSubscriberId() {
                return subscriberId;
            }
        };
    }

    private void setPhtUsernameOnGui() {
        try {
            // Reads the PHT user name from the stored configuration. An empty name leaves the
            // field unchanged, and a read failure is only logged, so construction still completes.
            String phtUsername = KonfiguratorFabrik.getKonfigurator().read().getPhtUsername();
            if (Check.isFilled(phtUsername)) {
                dialog.setPhtUsername(phtUsername);
            }
        } catch (IOException e) {
            logger.error(e);
        }
    }

    private void addActionListener() {
        // The controller is handed to the importer and to the finder as their progress callback.
        PhtMatchesDialogControler dialogControler = this;
        // Loads the C/TOI lists into the candidate list, then scans it for the user's transit marks.
        dialog.getStartOrResumeScanButton().addActionListener(event -> {
            // Both buttons are disabled and the wait cursor is shown while the work runs, so a
            // second scan or a reset cannot be started meanwhile. The stop, error and no-transit
            // callbacks enable them again.
            dialog.getStartOrResumeScanButton().setEnabled(false);
            dialog.getResetResultsButton().setEnabled(false);
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // A new single-thread executor per click keeps the long import and scan off the event
            // thread.
            Executors.newSingleThreadExecutor().submit(() -> {
                try {
                    // The import runs before the scan; if it throws, the scan is skipped and the
                    // error message is printed.
                    importer.insertOrUpdatePlanets(dialogControler);
                    transitFinder.startScan(dialog.getPhtUserName(), dialogControler);
                } catch (UnknownHostException | RuntimeException e) {
                    logger.error(e);
                    dialogControler.printTextScanStoppedError();
                }
                // A finished scan makes the buttons usable again, as the stop and error messages do.
                dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                dialog.getStartOrResumeScanButton().setEnabled(true);
                dialog.getResetResultsButton().setEnabled(true);
                return null;
            });
        });


        dialog.getPauseScanButton().addActionListener(action -> {
            // Only asks the finder to stop, on a separate thread; nothing here waits for the
            // running scan to end.
            Executors.newSingleThreadExecutor().submit(() -> {
                transitFinder.stopScan();
                return null;
            });
        });

        dialog.getShowResultsButton().addActionListener(action -> {
            loadAndRefreshResultList();
        });

        dialog.getResetResultsButton().addActionListener(action -> {
            // The reset runs only when the user answers Yes; No or closing the question does
            // nothing.
            if (JOptionPane.showConfirmDialog(dialog,
                                              dialog.getSprachcontainer().getString("db_m473"),
                                              dialog.getSprachcontainer().getString("db_m473_titel"),
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                dialog.getStartOrResumeScanButton().setEnabled(false);
                dialog.getResetResultsButton().setEnabled(false);
                dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                Executors.newSingleThreadExecutor().submit(() -> {
                    try {
                        transitFinder.resetScan();
                    } catch (RuntimeException e) {
                        logger.error(e);
                    }
                    // These Swing calls run on the executor thread, not the event thread. If
                    // resetScan throws a runtime exception, it is logged and the buttons are
                    // enabled again.
                    dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    dialog.getStartOrResumeScanButton().setEnabled(true);
                    dialog.getResetResultsButton().setEnabled(true);
                    return null;
                });
            }
        });

        resultDialog.getResultsTable().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                try {
                    // Uses the selection made by the click; -1 means no row is selected, so the
                    // click is ignored.
                    int row = resultDialog.getResultsTable().getSelectedRow();
                    if (row == -1) {
                        return; // no set selected
                    }

                    // The selected column is a view index. Dragging is disabled and only the two
                    // trailing link columns are hidden, so view indices 0 to 10 equal model
                    // indices.
                    int col = resultDialog.getResultsTable().getSelectedColumn();
                    if ((col == 8 || col == 9)) {
                        // Open URL in default Browser
                        Object entry = resultDialog.getResultsTable().getModel().getValueAt(row, col + 3);
                        URI uri = new URI(entry.toString());
                        Desktop.getDesktop().browse(uri);
                    }

                    if (col == 10) {
                        // show details
                        if (Check.isEmpty(resultDialog.getResultsTable().getModel().getValueAt(row, 5).toString())) {
                            ISprachcontainer sprachcontainer = dialog.getSprachcontainer();
                            JOptionPane.showMessageDialog(resultDialog,
                                                          sprachcontainer.getString("db_f123"),
                                                          sprachcontainer.getString("db_f123_title"),
                                                          JOptionPane.WARNING_MESSAGE);
                        } else {
                            // The planet name from column 0 is passed to the database dialog, and
                            // then both PHT dialogs are minimised.
                            final String PLANET_NAME = resultDialog.getResultsTable().getModel().getValueAt(row, 0).toString();
                            if (Check.isFilled(PLANET_NAME)) {
                                datenbankDialog.zeigeInfos(PLANET_NAME);
                                resultDialog.setState(JFrame.ICONIFIED);
                                dialog.setState(JFrame.ICONIFIED);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure, such as a malformed URI or a desktop without browse support, is
                    // logged and the click has no other effect.
                    logger.error("error on open link in PHT result table", ex);
                }
            }
        });

        resultDialog.getMenuEditEntry().addActionListener(action -> {
            // Each click builds a new edit controller that shares this controller's repository and
            // event bus.
            EditExoplanetDiscoveryController controller = new EditExoplanetDiscoveryController(transitRepo, eventBus);
            controller.showDialog();
        });

        resultDialog.getMenuRefresh().addActionListener(action -> {
            loadAndRefreshResultList();
        });
    }

    private void loadAndRefreshResultList() {
        // The loading screen is shown over the result dialog while the query and mapping run.
        // Showing and filling the dialog is then queued on the event thread. A runtime failure is
        // only logged, and the table keeps its previous content.
        new AsyncLoadingScreenCallbackExecutor().execute(resultDialog, () -> {
            try {
                List<PhtTransitMatches> scanResult = transitRepo.findScanResults();
                List<PhtScanResultDto> mapped = mapper.convertTo(scanResult);
                EventQueue.invokeLater(() -> {
                    resultDialog.setVisible(true);
                    resultDialog.showData(mapped);
                });
            } catch (RuntimeException e) {
                logger.error(e);
            }
        });
    }

    public void showDialog() {
        // Showing is queued on the event thread, so callers may be on any thread.
        EventQueue.invokeLater(() -> {
            dialog.setVisible(true);
        });
    }

    @Override
    public void updateProgress(int currentStep, int goal) {
        // Example: step 7 of goal 30 gives 23.33, which rounds to 23. With goal 0, 0/0 is NaN and
        // shows 0, while a positive step gives Infinity, which the casts clamp to
        // Integer.MAX_VALUE.
        double percent = currentStep * 100d / goal;
        percent = Math.round(percent);

        dialog.setStatus((int) percent);
    }

    @Override
    public void printTextDownloadData() {
        dialog.appendAusgabe(dialog.getSprachcontainer().getString("db_m468"));
    }

    @Override
    public void printTextScanPlanetCandidateList() {
        dialog.appendAusgabe(dialog.getSprachcontainer().getString("db_m469"));
    }

    @Override
    public void printMsg(String msg) {
        dialog.appendAusgabe(msg);
    }

    @Override
    public void printTextScanStoppedUser() {
        // Ends a scan stopped by the user. It restores the cursor and the buttons that the start
        // action disabled, as the error and no-transit messages also do.
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        dialog.appendAusgabe(dialog.getSprachcontainer().getString("db_m470"));
        dialog.getStartOrResumeScanButton().setEnabled(true);
        dialog.getResetResultsButton().setEnabled(true);
    }

    @Override
    public void printTextScanStoppedError() {
        // Also called from the start action's catch block, which then enables the buttons once
        // more; a second enable has no further effect.
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        dialog.appendAusgabe(dialog.getSprachcontainer().getString("db_m471"));
        dialog.getStartOrResumeScanButton().setEnabled(true);
        dialog.getResetResultsButton().setEnabled(true);
    }

    @Override
    public void printScanCurrentlyPcName(String ticname, Optional<String> planetName) {
        // Shows the TIC name being scanned, together with the planet name when one is present.
        dialog.setScanPc(ticname, planetName);
    }

    @Override
    public void printTextUserHasNoTransits() {
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        dialog.appendAusgabe(dialog.getSprachcontainer().getString("db_m472"));
        dialog.getStartOrResumeScanButton().setEnabled(true);
        dialog.getResetResultsButton().setEnabled(true);
    }

    @Override
    public void printTextUserTransitCount(int userTransitCount) {
        // The message is filled with the user name currently in the dialog and the count.
        dialog.appendAusgabe(dialog.getSprachcontainer().getString("db_m476", dialog.getPhtUserName(), userTransitCount));
    }
}
