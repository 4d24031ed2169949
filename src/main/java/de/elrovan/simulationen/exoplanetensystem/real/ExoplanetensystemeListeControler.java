package de.elrovan.simulationen.exoplanetensystem.real;

import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.StatusfensterHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.SQLException;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Koordiniert die Daten- und Anzeigeobjekte für die Exoplanetsystem-Liste.
 *
 */
public final class ExoplanetensystemeListeControler {

    /**
     * Service für das Logging.
     */
    private final ILogging logger;

    /**
     * Dialog für Exoplanetensystemeliste.
     */
    private final ExoplanetensystemeListeDialog dialog;

    /**
     * Repository für den Zugriff auf Planetensucheobjekte in der Datenbank.
     */
    private final IElrovanObjektRepository elrovanObjektRepository;

    /**
     * Repository für den Zugriff auf Exoplanentensysteme in der Datenbank.
     */
    private final IExoplanetensystemeRepository exoplanetensystemeRepository;

    /**
     * Der Objektnamen-Repository wird benötigt für den Zugriff auf Objektnamen.
     */
    private final IObjektnamenRepository objektnamenRepository;


    /**
     * Passed on unchanged to each ExoplanetenService built in zeigeExoplanetensystem.
     */
    private final IHabitableZoneRepository habitableZoneRepository;

    /**
     * Konstruktor.
     *
     * @param elrovanObjektRepository Repository für den Zugriff auf die Planeten-Daten.
     * @param exoplanetensystemeRepository  Repository für den Zugriff auf Informationen aus
     *                                      elrovan Daten über Planeten.
     * @param objektnamenRepository         Repository für den Zugriff auf Objektnamen.
     * @param habitableZoneRepository       Repository für die Grenzen der Lebenszone.
     */
    public ExoplanetensystemeListeControler(
            final IElrovanObjektRepository elrovanObjektRepository,
            final IExoplanetensystemeRepository exoplanetensystemeRepository,
            final IObjektnamenRepository objektnamenRepository,
            final IHabitableZoneRepository habitableZoneRepository) {
        this.elrovanObjektRepository = elrovanObjektRepository;
        this.exoplanetensystemeRepository = exoplanetensystemeRepository;
        this.objektnamenRepository = objektnamenRepository;
        this.logger = LoggingFactory.getLoggerForClass(ExoplanetensystemeListeControler.class);
        this.habitableZoneRepository = habitableZoneRepository;
        // The dialog is created once here; listeners are attached before it is shown, so
        // showDialog must not add them again.
        this.dialog = new ExoplanetensystemeListeDialog();
        this.dialog.getWeiterButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                String ausgewaehltesSystem = ExoplanetensystemeListeControler.this.dialog
                        .getAusgewaehltesSystem();
                // A null selection means the dialog has already warned the user, so nothing else
                // happens.
                if (ausgewaehltesSystem != null) {
                    zeigeExoplanetensystem(ausgewaehltesSystem, true);
                }
            }
        });
        this.dialog.getSearchField().addKeyListener(new KeyListener() {

            @Override
            public void keyReleased(final KeyEvent e) {
                // On release the field already holds the typed character; on keyTyped it does not yet.
                JTextField text = (JTextField) e.getSource();

                String searchString = text.getText();
                // filter only from three characters on, show the complete list for an empty field
                if ((searchString != null) && (searchString.length() >= 3)) {
                    // This runs a database query on the event thread for every key released.
                    filterExoplanetList(searchString);
                } else if ((searchString == null) || searchString.isEmpty()) {
                    ExoplanetensystemeListeControler.this.dialog.showCompleteList();
                }

            }

            @Override
            public void keyPressed(final KeyEvent e) {
                // nothing to do
            }

            @Override
            public void keyTyped(final KeyEvent e) {
                // nothing to do
            }
        });
    }

    /**
     * Holt alle systeme deren planeten dem Suchnamen folgen.
     *
     * @param suchtext Suchtext für Planeten.
     */
    private void filterExoplanetList(final String suchtext) {
        try {
            Map<String, Integer> filteredPlanetsWithCount =
                    exoplanetensystemeRepository.getExoplanetsByName(suchtext);
            logger.debug("suche nach '" + suchtext + "' brachte "
                    + filteredPlanetsWithCount.size()
                    + " ergebnisse");
            dialog.filterTable(filteredPlanetsWithCount);
        } catch (SQLException e) {
            logger.error(e);
        }

    }

    /**
     * Öffnet den Exoplanetensystem Dialog des aktuellen Objektes.
     *
     * @param systemName der Name des Systems
     * @param weiter     an/ausschalten des Weiterbuttons
     */
    public void zeigeExoplanetensystem(final String systemName, final boolean weiter) {
        // A new service is built for every opened system; it holds no state of its own beyond the
        // shared repositories.
        ExoplanetenService service = new ExoplanetenService(elrovanObjektRepository,
                exoplanetensystemeRepository, objektnamenRepository,
                habitableZoneRepository);
        ExoplanetenGui exoGui = new ExoplanetenGui(service, systemName, weiter);
        exoGui.setVisible(true);
    }

    /**
     * Öffnet die Exoplanetensystem Liste.
     *
     * @param owner Fenster, über dem die Statusanzeige erscheint.
     */
    public void zeigeListe(final JFrame owner) {

        // The status window is stopped in the finally block, so it also closes on the early return
        // after an SQL error.
        StatusfensterHandler sh = new StatusfensterHandler(owner, null);
        sh.startAnimation();

        Map<String, Integer> exoplanetenSysteme = null;
        try {
            exoplanetenSysteme = exoplanetensystemeRepository.getExoplanetensysteme();
        } catch (SQLException e) {
            logger.error(e);
            // The return still runs the finally block; with the map still null there, no dialog is
            // shown.
            return;
        } finally {
            // The dialog opens only when the query succeeded; a failure shows nothing apart from
            // the log entry.
            if (exoplanetenSysteme != null) {
                dialog.showDialog(exoplanetenSysteme);
                dialog.requestFocus();
            }
            sh.stopAnimation();
        }
    }

    /**
     * Schließt den Dialog.
     */
    void dispose() {
        // dialog is final and set in the constructor, so it is never null at this point.
        if (this.dialog != null) {
            dialog.dispose();
        }
    }
}
