/*
 * Background worker that first creates the database through the high service and then loads the
 * script database/dbmain.sql, writing each result as a text line to a ReparaturDialog and to the
 * log. The overall outcome is kept in the dialog's erfolgreich flag: it is set from the creation
 * result, the script is only loaded when creation succeeded, and a failed load clears the flag
 * again. After these steps the worker notifies its owner, either the main dialog through
 * updateEnde or the start class through exitApp, depending on which constructor built it. It
 * finishes with a success message that also closes the dialog, or with an error message that
 * leaves the dialog open.
 */
package de.elrovan.datenbank.reparatur;

import de.elrovan.datenbank.api.IDatenbankDialog;
import de.elrovan.datenbank.api.IStart;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.ISQLScript;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * The two constructors differ only in the owner they store: one sets datenbank and leaves start
 * null, the other does the reverse, and run picks the notification by checking datenbank.
 */
public final class Repairthread extends Thread {
    // ------------------------------------------------------------------------------------------------------------
    // Deklarationen
    // ------------------------------------------------------------------------------------------------------------
    private final ReparaturDialog repairgui;
    private final ISprachcontainer sprache;
    private final ILogging logging;
    private final IDatenbankDialog datenbank;
    /**
     * Null when the thread was built with the main-dialog constructor.
     */
    private final IStart start;
    private final IDAOhighService daoHighService;
    private final ISQLScript sqlScriptService;

    // ------------------------------------------------------------------------------------------------------------
    // Konstruktor
    // ------------------------------------------------------------------------------------------------------------
    /**
     * Konstruktor fuer den Reparaturthread.
     * 
     * @param thisgui
     *            Statusgui
     * @param datenbank
     *            referenz auf die hauptgui
     * @param dto
     *            Parameter, liefert die Sprache.
     * @param daoHighService
     *            HighVerbinder - verbindet zur Datenbank.
     * @param sqlScriptService
     *            laedt das SQL-Script.
     */
    public Repairthread(final ReparaturDialog thisgui, final IDatenbankDialog datenbank, final ParameterDto dto,
            final IDAOhighService daoHighService, final ISQLScript sqlScriptService) {
        repairgui = thisgui;
        sprache = dto.getSprache();
        this.datenbank = datenbank;
        // Leaving start null here makes run choose updateEnde on datenbank instead of exitApp.
        start = null;
        logging = LoggingFactory.getLoggerForClass(this.getClass());

        this.daoHighService = daoHighService;
        this.sqlScriptService = sqlScriptService;
    }

    /**
     * Konstruktor fuer den Reparaturthread.
     * 
     * @param thisgui
     *            Statusgui
     * @param start
     *            referenz auf start-klasse
     * @param dto
     *            Parameter, liefert die Sprache.
     * @param daoHighService
     *            HighVerbinder - verbindet zur Datenbank.
     * @param sqlScriptService
     *            laedt das SQL-Script.
     */
    public Repairthread(final ReparaturDialog thisgui, final IStart start, final ParameterDto dto,
            final IDAOhighService daoHighService, final ISQLScript sqlScriptService) {
        repairgui = thisgui;
        sprache = dto.getSprache();
        datenbank = null;
        this.start = start;
        logging = LoggingFactory.getLoggerForClass(this.getClass());

        this.daoHighService = daoHighService;
        this.sqlScriptService = sqlScriptService;
    }

    // ------------------------------------------------------------------------------------------------------------
    // Thread
    // ------------------------------------------------------------------------------------------------------------

    @Override
    public void run() {
        try {
            // Variablen anlegen
            int zaehler = 0;
            boolean createDB;

            // Dummy - wird spaeter weiter verwendet
            boolean scriptGeladen = false;

            // ------------------------------------------------------------------------------

            // Erstelle Datenbank
            createDB = daoHighService.createDB(repairgui);
            // Equivalent to copying createDB into the flag, which the later steps read instead of
            // the local variable.
            if (createDB) {
                repairgui.setErfolgreich(true);
            } else {
                repairgui.setErfolgreich(false);
            }

            repairgui.setText(sprache.getString("db_m156") + " " + Boolean.toString(createDB));
            logging.info(sprache.getString("db_m156") + " " + Boolean.toString(createDB));

            // ------------------------------------------------------------------------------

            // Lade Script
            if (repairgui.isErfolgreich()) {
                // Relative path, resolved against the working directory of the process.
                final File file = new File("database" + File.separator + "dbmain.sql");
                scriptGeladen = sqlScriptService.loadSQLScript(file, repairgui, null);

                // Auswertung
                if (scriptGeladen && repairgui.isErfolgreich()) {
                    repairgui.setErfolgreich(true);
                } else {
                    repairgui.setErfolgreich(false);
                }
            }
            // Progress jumps straight to 98, 99 and 100 here, whatever the services reported
            // before.
            repairgui.setFortschritt(98);

            repairgui.setText(sprache.getString("db_m157") + " " + Boolean.toString(scriptGeladen));
            logging.info(sprache.getString("db_m157") + " " + Boolean.toString(scriptGeladen));
            repairgui.setFortschritt(99);

            repairgui.setText(sprache.getString("db_m158") + " " + Boolean.toString(scriptGeladen));
            logging.info(sprache.getString("db_m158") + " " + Boolean.toString(scriptGeladen));
            // ------------------------------------------------------------------------------
            // parent updaten, wenn moeglich
            if (datenbank != null) {
                datenbank.updateEnde();
            } else {
                // Reached only for a thread built with the IStart constructor.
                start.exitApp();
            }
            repairgui.setFortschritt(100);
            // ------------------------------------------------------------------------------

            repairgui.setText(sprache.getString("db_m159") + " " + Boolean.toString(repairgui.isErfolgreich()));
            logging.info(sprache.getString("db_m159") + " " + Boolean.toString(repairgui.isErfolgreich()));
            // The final decision uses the dialog flag, which is true only when both creation and
            // script loading succeeded.
            if (repairgui.isErfolgreich()) {

                // Erfolg melden und Dialog schliessen
                JOptionPane.showMessageDialog(repairgui, sprache.getString("db_m160"), sprache.getString("db_m160_titel"),
                        JOptionPane.INFORMATION_MESSAGE);
                repairgui.dispose();
                // Sets the interrupt flag of this thread; run returns right after in any case.
                interrupt();
            } else {
                // On failure the dialog is left open, so the text lines written above stay
                // readable.
                JOptionPane.showMessageDialog(repairgui, sprache.getString("db_f33"), sprache.getString("db_f33_titel"),
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (final Exception e) {
            // Any exception from the services, the owner or the dialog is only logged, so no
            // message is shown and the dialog stays open with whatever progress it reached.
            logging.error(e);
        }

    }
}
