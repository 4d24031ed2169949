/*
 * Runs a fixed chain of database cleanup steps through four correction DAOs, showing a progress
 * percentage and a translated step text in a status window before each step. After each step it
 * logs the time elapsed since the start. run only calls dbAufraeumenStarten, which can also be
 * called directly and returns true when the chain completes or false when a RuntimeException or
 * SQLException stops it. Every step receives the same fehlerLoeschen flag, and stillesAufraeumen
 * affects only the final success dialog. The status window is created in the constructor and
 * disposed on both the success and the failure path.
 */
package de.elrovan.datenbank.reorganisieren;

import de.elrovan.datenbank.dbbereinigung.KorrigiereDatenTabelleDAO;
import de.elrovan.datenbank.dbbereinigung.KorrigiereEntdeckerTabelleDAO;
import de.elrovan.datenbank.dbbereinigung.KorrigiereNamenTabelleDAO;
import de.elrovan.datenbank.dbbereinigung.KorrigiereZTTabelleDAO;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.StatusGui;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Dieser Thread zeigt seinen Fortschritt im Statusfenster an und korrigiert die
 * Datenbank.
 * 
 */
public final class Aufraeumthread extends Thread {
    /**
     * Created per instance in the constructor, so each cleanup run owns its own status window and
     * disposes it at the end.
     */
    private final StatusGui statusgui;
    private final ISprachcontainer sprache;
    private final ILogging logging;
    private final boolean fehlerLoeschen;
    private final boolean stillesAufraeumen;
    /**
     * Passed only to the Entdecker DAO; the other three DAOs are constructed without it.
     */
    private final IDatenbankverbinder datenbankverbinder;

    /**
     * Konstruktor.
     * 
     * @param fehlerLoeschen true werden zu loeschende Eintraege wirklich geloescht.
     * @param stillesAufraeumen Wenn true, wird der Erfolg nicht gemeldet.
     * @param datenbankverbinder Connection zur Datenbank
     */
    public Aufraeumthread(final boolean fehlerLoeschen, final boolean stillesAufraeumen,
            final IDatenbankverbinder datenbankverbinder) {
        this.fehlerLoeschen = fehlerLoeschen;
        this.stillesAufraeumen = stillesAufraeumen;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        logging = LoggingFactory.getLoggerForClass(getClass());
        // The window title is set here, while progress and text are set only once the cleanup
        // starts.
        statusgui = new StatusGui();
        statusgui.setTitle(sprache.getString("db_menu_12"));
        this.datenbankverbinder = datenbankverbinder;
    }

    /** Thread starten. */
    @Override
    public void run() {
        dbAufraeumenStarten();
    }

    /**
     * Startet das reinigen der Daten
     * 
     * @return boolean, liefert true wenn sich update korrekt durchgelaufen ist.
     */
    public boolean dbAufraeumenStarten() {
        logging.info("DB Reorganisation gestartet");
        // The debug lines subtract this one start value, so the times are cumulative rather than
        // per step: a first step ending after 120 ms and a second after 300 ms log 120 and 300.
        final long start = System.currentTimeMillis();
        final KorrigiereNamenTabelleDAO namenDAO;
        final KorrigiereEntdeckerTabelleDAO entdeckerDAO;
        final KorrigiereZTTabelleDAO ztDAO;
        final KorrigiereDatenTabelleDAO datenDAO;

        // The steps run strictly in order, and an exception in one skips every later step as well
        // as the success dialog.
        try {
            statusgui.setFortschritt(0);
            statusgui.setLauftext(sprache.getString("db_m314"));
            namenDAO = new KorrigiereNamenTabelleDAO();
            entdeckerDAO = new KorrigiereEntdeckerTabelleDAO(datenbankverbinder);
            ztDAO = new KorrigiereZTTabelleDAO();
            datenDAO = new KorrigiereDatenTabelleDAO();

            // Progress moves through 0, 30, 40, 60, 70 and 80 only; the last correction runs
            // without a further update, and the window is disposed without showing 100.
            statusgui.setFortschritt(30);
            statusgui.setLauftext(sprache.getString("db_m435"));
            namenDAO.loescheNamenMitFehlerhafterDatenid(fehlerLoeschen);
            logging.debug("loescheNamenMitFehlerhafterDatenid: " + (System.currentTimeMillis() - start) + " ms");

            statusgui.setFortschritt(40);
            statusgui.setLauftext(sprache.getString("db_m436"));
            entdeckerDAO.findeUndLoescheUngenutzteEntdecker(fehlerLoeschen);
            logging.debug("loescheUngenutzteEntdecker: " + (System.currentTimeMillis() - start) + " ms");

            statusgui.setFortschritt(60);
            statusgui.setLauftext(sprache.getString("db_m437"));
            entdeckerDAO.findeUndLoescheEntdeckerMitFehlerhafterDatenid(fehlerLoeschen);
            logging.debug("loescheEntdeckerMitFehlerhafterDatenid: " + (System.currentTimeMillis() - start) + " ms");

            statusgui.setFortschritt(70);
            statusgui.setLauftext(sprache.getString("db_m438"));
            ztDAO.loescheZTEintragMitFehlerhaftenIDs(fehlerLoeschen);
            logging.debug("loescheZTEintragMitFehlerhaftenIDs: " + (System.currentTimeMillis() - start) + " ms");

            statusgui.setFortschritt(80);
            statusgui.setLauftext(sprache.getString("db_m439"));
            datenDAO.loescheDatenOhneNamen(fehlerLoeschen);
            logging.debug("loescheDatenOhneNamen: " + (System.currentTimeMillis() - start) + " ms");

            // Second pass on the Daten table, reusing the same DAO after the rows without names
            // have been handled.
            datenDAO.korrigiereDatenWelcheAufSichSelbstReferenzieren(fehlerLoeschen);
            logging.debug("loescheDatenWelcheAufSichSelbstReferenzieren: " + (System.currentTimeMillis() - start)
                    + " ms");

            logging.info("DB Reorganisation beendet");
            statusgui.dispose();
            // In silent mode the run ends with only the log entry and the true result.
            if (!stillesAufraeumen) {
                JOptionPane.showMessageDialog(null, sprache.getString("db_m432"), sprache.getString("db_m432_titel"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
            return true;
        } catch (RuntimeException | SQLException e) {
            logging.info("DB Reorganisation abgebrochen");
            statusgui.dispose();
            logging.error(e);
            return false;
        }
    }
}
