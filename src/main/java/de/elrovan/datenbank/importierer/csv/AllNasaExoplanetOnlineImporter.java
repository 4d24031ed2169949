/*
 * Decides when to refresh the database from NASA online data and then runs the refresh. It
 * downloads the CSV files under a loading screen and hands them to the import dialog in replace
 * mode. An AtomicBoolean marks a refresh as running, so a second request during an active one only
 * shows a notice. The automatic path runs only when no planet was inserted in the last two months,
 * and it asks the user first.
 */
package de.elrovan.datenbank.importierer.csv;

import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.importierer.api.IAllNasaExoplanetOnlineImporter;
import de.elrovan.datenbank.importierer.api.ImportController;
import de.elrovan.datenbank.importierer.csv.nasa.NasaCsvDownloader;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class AllNasaExoplanetOnlineImporter implements IAllNasaExoplanetOnlineImporter {
    
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final ITimestampDAO timestampDAO;
    private final JFrame datenbankDialog;
    private final ImportController importDialogController;
    private final ISprachcontainer sprachcontainer;
    private final NasaCsvDownloader nasaCsvDownloader;
    private final AtomicBoolean importIsRunning;
    
    
    public AllNasaExoplanetOnlineImporter(JFrame datenbankDialog, ImportController importDialogController,
            ITimestampDAO timestampDAO) {
        this.datenbankDialog = datenbankDialog;
        this.importDialogController = importDialogController;
        this.timestampDAO = timestampDAO;
        sprachcontainer = SprachcontainerFabrik.getSprachcontainer();
        // The downloader and runImport both use the path "temp", so the import reads what was just
        // downloaded.
        nasaCsvDownloader = new NasaCsvDownloader("temp", datenbankDialog);
        importIsRunning = new AtomicBoolean(false);
    }
    
    @Override
    public void updateDatabaseIfNeeded() {
        // The cutoff is now minus two months in the system time zone, e.g. a planet inserted seven
        // weeks ago counts and skips the update, one from ten weeks ago does not.
        Instant instant = LocalDateTime.now().minusMonths(2).atZone(ZoneId.systemDefault()).toInstant();
        long exoplanetsSinceDate = timestampDAO.countInsertedExoplanetIdsAfterDate(instant);
        logger.debug("found " + exoplanetsSinceDate + " new (exo)planets since 2 months");
        if (exoplanetsSinceDate > 0) {
            return;
        }
        String message = sprachcontainer.getString("db_m462");
        String title = sprachcontainer.getString("db_m462_titel");
        // Only an explicit Yes proceeds; No or closing the dialog returns without updating.
        if (JOptionPane.showConfirmDialog(datenbankDialog, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        updateDatabaseImmediately();
    }
    
    @Override
    public void updateDatabaseImmediately() {
        logger.debug("start online import...");
        // A refresh is already in progress, so show a notice instead of starting a second
        // download.
        if (importIsRunning.get()) {
            JOptionPane.showMessageDialog(datenbankDialog, sprachcontainer.getString("db_m465"),
                    sprachcontainer.getString("db_m462_titel"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        importIsRunning.set(true);
        AsyncLoadingScreenCallbackExecutor executor = new AsyncLoadingScreenCallbackExecutor();
        executor.execute(datenbankDialog, () -> {
            try {
                boolean downloadSuccess = nasaCsvDownloader.downloadFiles(executor);
                logger.debug("downloadSuccess? " + downloadSuccess);
                // Close the loading screen before the import dialog or the error message appears.
                executor.disableWaitingDialog();
                if (downloadSuccess) {
                    runImport();
                } else {
                    JOptionPane.showMessageDialog(datenbankDialog, sprachcontainer.getString("db_m463"),
                            sprachcontainer.getString("db_m462_titel"), JOptionPane.ERROR_MESSAGE);
                }
            } catch (IOException | SQLException e) {
                logger.error(e);
            }
            // Cleared once the download and import handoff has finished or failed with an IO or
            // SQL error, which allows the next refresh.
            importIsRunning.set(false);
        });
    }
    
    private void runImport() throws IOException, SQLException {
        importDialogController.showDialog();
        String importType = sprachcontainer.getString("db_m461");
        // Replace mode and the import type are set before the import thread is created, so the run
        // uses them.
        importDialogController.setObjekteErsetzen(true);
        importDialogController.setImportType(importType);
        File file = new File("temp");
        importDialogController.createAndRunImportThread(file, importType);
    }
    
}
