/*
 * Runs an object search from the dialog's search field and shows the result in the dialog.
 * sucheobjekt validates the term on the calling thread, then hands searchForUserInput and
 * zeigeGefundeneSuchobjekte to the loading-screen executor as one task. The search chooses a
 * database search, a notes search or parallel web lookups by comparing the selected combo item
 * with localized strings. The display step queues its UI changes onto the Swing event thread. The
 * internetOffline field is written by the search and read by the display step, so it carries the
 * outcome of the latest web search across that hand-off.
 */
package de.elrovan.datenbank;

import com.google.inject.Injector;

import de.elrovan.datenbank.dbmodel.api.IObjektsucheDAO;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Klasse, die sich um die Suche nach Objekten und das Suchergebnis kuemmert.
 */
public class DatenbankDialogControlerSuche {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final ISprachcontainer sprache = SprachcontainerFabrik.getSprachcontainer();
    private final DatenbankDialog datenbankDialog;
    private final AsyncLoadingScreenCallbackExecutor asyncLoadingScreenCallbackExecutor;
    /**
     * Set to false at the start of each search and to true only when a web search thread reports
     * no connection. It is read later on the event thread to choose the offline message.
     */
    private boolean internetOffline;
    private final Injector injector;

    public DatenbankDialogControlerSuche(final DatenbankDialog datenbankDialog, final Injector injector) {
        this.datenbankDialog = datenbankDialog;
        this.asyncLoadingScreenCallbackExecutor = new AsyncLoadingScreenCallbackExecutor();
        this.injector = injector;
    }

    /**
     * Sucht das Objekt in der Datenbank und zeigt die Anzahl der Treffer im Dropdown-Fenster "Objekte" an.
     */
    public void sucheobjekt() {
        // The wait cursor is set before the lock check and reset at the end in every branch,
        // including the one where a search is already running.
        datenbankDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The dialog-wide flag stops a second search from starting while one holds it; if the flag
        // is already set, the user only gets a message.
        if (!datenbankDialog.isSemaphorLooked()) {

            datenbankDialog.setSemaphorLooked(true);
            try {
                String suchbegriff = datenbankDialog.getSuchenTextfeld().getText();
                // Terms of zero or one character are rejected, so "M" goes to the message in the
                // else branch and "M3" goes on to validation.
                if (suchbegriff.length() > 1) {
                    final EingabeValidator eingabeValidator = new EingabeValidator();
                    // The SQL check runs first and reports on the message bar. Only after it does
                    // the allowed-character check run, and that one shows a modal error dialog.
                    if (eingabeValidator.containsSQL(suchbegriff)) {
                        datenbankDialog.showMessageOnMessageBar(sprache.getString("db_f28"),
                                IconPoolDefault.STOP);
                    } else if (!eingabeValidator.isErlaubteZeichenkette(suchbegriff)) {
                        // keine SQL-Befehle vorhanden
                        JOptionPane.showMessageDialog(datenbankDialog, sprache.getString("db_f27"),
                                sprache.getString("db_f27_titel"), JOptionPane.ERROR_MESSAGE);
                    } else {
                        // The combo selection is read inside the task, so the search type is the
                        // one selected when the task runs. Search and display run in sequence
                        // within the same task.
                        asyncLoadingScreenCallbackExecutor.execute(datenbankDialog, () -> {
                            final Object jcombobox = datenbankDialog.getSuchoptionenComboBox().getSelectedItem();
                            final String art = jcombobox.toString();
                            final List<String> suchergebnis = searchForUserInput(art);
                            zeigeGefundeneSuchobjekte(art, suchergebnis);

                        });
                    }
                } else {
                    datenbankDialog.showMessageOnMessageBar(sprache.getString("db_f29"),
                            IconPoolDefault.STOP);
                }
            } catch (final Exception e) {
                // Any exception thrown while validating or scheduling ends up here: its localized
                // message is appended to the error text, and the exception is logged.
                datenbankDialog.showMessageOnMessageBar(sprache.getString("db_f30") + " "
                                + e.getLocalizedMessage(),
                        IconPoolDefault.STOP);
                logger.error(e);
            }
            // Reached after normal completion and after a caught exception, so a failed validation
            // does not leave the flag set.
            datenbankDialog.setSemaphorLooked(false);

        }
        else {
            datenbankDialog.showMessageOnMessageBar(sprache.getString("db_f21"), IconPoolDefault.STOP);
        }
        datenbankDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Zeigt die gefundenen Objekte in der ComboBox an.
     *
     * @param art
     * @param suchergebnis
     */
    private void zeigeGefundeneSuchobjekte(final String art, final List<String> suchergebnis) {
        // The updates are queued onto the event thread with invokeLater, whichever thread runs the
        // search.
        SwingUtilities.invokeLater(() -> {
            // Old entries are cleared first in every case, so an empty result or a web result
            // leaves the object combo box empty.
            this.datenbankDialog.getObjekteCombobox().removeAllItems();

            if (!suchergebnis.isEmpty()) {

                // Bei Suche im Internet folgendes machen
                if (art.equals(sprache.getString("db_m144"))) {
                    // Web results are not put in the combo box; the list of ";;;"-joined entries
                    // goes to a separate result dialog instead.
                    InternetSucheErgebnisDialog internetSucheErgebnisDialog = new InternetSucheErgebnisDialog(suchergebnis);
                    internetSucheErgebnisDialog.setVisible(true);
                } else {

                    // alle Objeke die in der Datenbank gefunden wurden in die Selectbox einfuegen (fuer die restlichen Suchoptionen)
                    for (final String name : suchergebnis) {
                        datenbankDialog.getObjekteCombobox().addItem(name);
                    }
                    // For three matches the message is the db_m147 text, then " 3 ", then the
                    // db_m148 text.
                    datenbankDialog.showMessageOnMessageBar(sprache.getString("db_m147") + " "
                            + suchergebnis.size() + " " + sprache.getString("db_m148"), IconPoolDefault.INFO);
                }

                // sofern die Suche ueber das Internet fehlgeschlagen ist => Internetverbindung nicht vorhanden
            } else if (suchergebnis.isEmpty() && art.equals(sprache.getString("db_m144")) && internetOffline) {
                // Only an empty web search whose threads reported a missing connection gets this
                // message. Any other empty result, including one from an unrecognized search type,
                // falls through to the next branch.
                datenbankDialog.showMessageOnMessageBar(sprache.getString("db_m450"), IconPoolDefault.INFO);
            } else {
                datenbankDialog.showMessageOnMessageBar(sprache.getString("db_m149"), IconPoolDefault.INFO);
            }
        });
    }

    /**
     * Returns the matches for the selected search type. A type that matches none of the three
     * localized entries returns the empty list created below.
     */
    private List<String> searchForUserInput(final String art) {
        // Suche ausfuehren
        internetOffline = false;
        List<String> suchergebnis = new ArrayList<>(20);

        // A fresh DAO is requested from the injector on each search.
        IObjektsucheDAO objektsucheDAO = injector.getInstance(IObjektsucheDAO.class);
        if (art.equals(sprache.getString("db_m142"))) {
            // Passes the raw text, not the plus-joined form, together with the state of the
            // exact-match checkbox.
            suchergebnis = objektsucheDAO.sucheStringInDatenbank(
                    datenbankDialog.getSuchenTextfeld().getText(),
                    datenbankDialog.getExakteSucheChooser().isSelected());

        } else if (art.equals(sprache.getString("db_m143"))) {
            suchergebnis = injector.getInstance(INotizenService.class).findObjekteMitNotiz(datenbankDialog.getSuchenTextfeld().getText());

            // Suche im Internet
        } else if (art.equals(sprache.getString("db_m144"))) {
            // Leerzeichen werden in den Suchmaschinen mit Plus ersetzt.
            final String suchbegriff = datenbankDialog.getSuchenTextfeld().getText().replaceAll(" ", "+");

            // URLs in denen gesucht werden soll
            final String[] suchseiten = {
                    "https://simbad.u-strasbg.fr/simbad/sim-id?protocol=html&Ident=" + suchbegriff + "&NbIdent=1&Radius=2&Radius.unit=arcmin&submit=submit+id",
                    "https://seds.org/~spider/ngc/ngc.cgi?" + suchbegriff,
                    "https://archive.stsci.edu/xcorr.php?target=" + suchbegriff + "&max_records=10&action=Search&resolver=SIMBAD&missions[]=EUVE&missions[]=WFPC1&missions[]=WFPC2&missions[]=WFPC2_ASN&missions[]=FOC&missions[]=ACS-IMAGE&missions[]=UIT&missions[]=STIS-IMAGE&missions[]=GALEX&missions[]=XMM-OM&missions[]=NICMOS-IMAGE&missions[]=FUSE&missions[]=IMAPS&missions[]=BEFS&missions[]=TUES&missions[]=IUE&missions[]=COPERNICUS&missions[]=HUT&missions[]=WUPPE&missions[]=GHRS&missions[]=STIS-SPECTRUM&missions[]=ACS-SPECTRUM&missions[]=FOS&missions[]=HPOL&missions[]=NICMOS-SPECTRUM&missions[]=FGS&missions[]=HSP",
                    "http://www.stellar-database.com/Scripts/search_star.exe?Name=" + suchbegriff,
                    "https://nedwww.ipac.caltech.edu/cgi-bin/nph-objsearch?objname=" + suchbegriff + "&extend=no&out_csys=Equatorial&out_equinox=J2000.0&obj_sort=RA+or+Longitude&of=pre_text&zv_breaker=30000.0&list_limit=5&img_stamp=YES"};

            // Grundlinks
            final String[] basisLinks = {"https://simbad.u-strasbg.fr/simbad/", "https://seds.org", "https://archive.stsci.edu/",
                    "http://www.stellar-database.com/", "https://nedwww.ipac.caltech.edu/"};

            // Thread i belongs to suchseiten[i] and basisLinks[i]. The shared index keeps the two
            // arrays and this list aligned, so both arrays must keep the same length and order.
            final List<InternetSuche> threadliste = new ArrayList<>(suchseiten.length);

            // neue Threads erzeugen und Suche im Internet starten
            for (int i = 0; i < suchseiten.length; i++) {
                // Each InternetSuche gets its index and URL and is started at once, so all five
                // requests run at the same time.
                InternetSuche ins = new InternetSuche(i, suchseiten[i]);
                threadliste.add(ins);
                ins.start();
            }

            // Eine bestimmte Zeitspanne auf die Threads warten und dann sobald die Seite heruntergeladen
            // wurde, Suche in Ergebnisliste aufnehmen.
            for (int i = 0; i < threadliste.size(); i++) {

                // The 30 s timer starts when waiting for thread i begins, not when the thread was
                // started. Threads that finished in the meantime pass at once, and the total wait
                // is bounded by five times 30 s.
                final long start = System.currentTimeMillis();
                // Polls isAlive until the thread ends or the limit is reached. A timed-out thread
                // is not stopped; it is only no longer waited for.
                while (threadliste.get(i).isAlive()) {
                    // Wenn der Thread laenger als 30s laeuft, nicht laenger auf ihn warten.
                    if (System.currentTimeMillis() - start > 30 * 1000) {
                        logger.warn("Suche auf " + basisLinks[i] + " wegen Zeitueberschreitung (>30s) abgebrochen.");
                        break;
                    }
                }

                // A hit becomes an entry of index, base link and search URL joined with ";;;". For
                // example, index 1 yields "1;;;" + basisLinks[1] + ";;;" + suchseiten[1].
                if (threadliste.get(i).istTrefferUndSeiteHeruntergeladen()) {
                    suchergebnis.add(i + ";;;" + basisLinks[i] + ";;;" + suchseiten[i]);
                } else if (!internetOffline) {
                    // Once any thread reports no connection, the flag stays true and later threads
                    // are not asked again.
                    internetOffline = threadliste.get(i).istKeineInternetverbindung();
                }
            }
        }
        return suchergebnis;
    }
}
