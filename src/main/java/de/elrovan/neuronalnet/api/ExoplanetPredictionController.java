/*
 * Trains five ROLF networks and uses two of them to pick candidate stars without known planets,
 * which are shown in a window built on first use. showDialog creates the window and runs
 * lerneUndSucheKandidaten on a SwingWorker background thread. It then hands the resulting list to
 * Fenster.zeigeErgebnis in done(), on the event thread. The networks are fields shared between the
 * background learning and the later chart building, and the chart tabs are added only after
 * learning has returned. A double click in the candidate table passes the star name from column 0
 * to StarDetailDialog.
 */
package de.elrovan.neuronalnet.api;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.neuronalnet.core.DataAccessException;
import de.elrovan.neuronalnet.core.ExoplanetPredictionI18nService;
import de.elrovan.neuronalnet.core.ROLFNeuronalNetwork;
import de.elrovan.neuronalnet.core.TrainingSetService;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

/**
 * Vorhersage von Exoplaneten: lernt die ROLF-Netze aus den Sternen mit bekannten Planeten, zeigt
 * sie als Diagramme und listet die Sterne ohne bekannte Planeten, die in den gelernten Clustern
 * liegen. Ein Doppelklick auf einen Stern springt in der Objektdatenbank zu ihm.
 */
public final class ExoplanetPredictionController {

    /**
     * Receives the failure of the background task and the debug count of stars that fall in a
     * cluster.
     */
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(ExoplanetPredictionController.class);

    /**
     * Hoechstzahl der nahen Sterne ohne Planeten, die geprueft werden.
     */
    private static final int ANZAHL_STERNE = 10000;

    private final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();

    private final TrainingSetService trainingSetService;

    private final IExoplanetPredictionDbService predictionDbService;

    private final ExoplanetPredictionI18nService i18nService;

    private final StarDetailDialog starDetailDialog;

    /**
     * Turns the trained networks into the chart tabs in zeigeErgebnis.
     */
    private final NeuronalNetworkViewer viewer = new NeuronalNetworkViewer();

    // Temperatur gegen absolute Helligkeit * 1000
    private final ROLFNeuronalNetwork netzAbsMagTEff;

    // Metallizitaet gegen Sternmasse der Sterne mit erdaehnlichen Planeten
    private final ROLFNeuronalNetwork netzSternMasseMetallErdaehnlich;

    // Planetenmasse gegen Sternmasse
    private final ROLFNeuronalNetwork netzPlMasseSternMasseErdaehnlich;

    /**
     * Is drawn in the same tab as netzPlMasseSternMasseErdaehnlich, on planet-mass and star-mass
     * axes, and takes no part in choosing candidates.
     */
    private final ROLFNeuronalNetwork netzPlMasseSternMasseJupiteraehnlich;

    // Metallizitaet gegen Planetenmasse
    private final ROLFNeuronalNetwork netzPlMasseSternMetall;

    /**
     * Stays null until the first showDialog call, which is the only place it is created, so
     * hideDialog does nothing before that.
     */
    private Fenster fenster;

    public ExoplanetPredictionController(final TrainingSetService trainingSetService,
                                         final IExoplanetPredictionDbService predictionDbService,
                                         final ExoplanetPredictionI18nService i18nService,
                                         final StarDetailDialog starDetailDialog) {
        this.trainingSetService = trainingSetService;
        this.predictionDbService = predictionDbService;
        this.i18nService = i18nService;
        this.starDetailDialog = starDetailDialog;

        // The networks start untrained and carry only their localized descriptions; the candidate
        // search and the charts use them only after the learn calls in lerneUndSucheKandidaten.
        netzAbsMagTEff = new ROLFNeuronalNetwork(i18n.getString("knn_netz_absmag_teff"), 500.0);
        netzSternMasseMetallErdaehnlich = new ROLFNeuronalNetwork(i18n.getString("knn_netz_sternmasse_metall"), 0.05);
        netzPlMasseSternMasseErdaehnlich = new ROLFNeuronalNetwork(i18n.getString("knn_netz_erdaehnlich"), 0.05);
        netzPlMasseSternMasseJupiteraehnlich = new ROLFNeuronalNetwork(i18n.getString("knn_netz_jupiteraehnlich"), 0.05);
        netzPlMasseSternMetall = new ROLFNeuronalNetwork(i18n.getString("knn_netz_plmasse_metall"), 0.05);
    }

    /**
     * Beim ersten Aufruf wird das Fenster gebaut und im Hintergrund gelernt; danach wird es nur
     * wieder angezeigt.
     */
    public void showDialog() {
        // The field is assigned before the worker starts so that done() can reach the window.
        // Because later calls take the else branch, learning runs at most once per controller.
        if (fenster == null) {
            fenster = new Fenster();
            fenster.setVisible(true);
            // Keeps the database queries and training off the event thread; done() runs on the
            // event thread, where the table and tabs may be changed.
            new SwingWorker<List<ExoplanetWithStarDto>, Void>() {
                @Override
                protected List<ExoplanetWithStarDto> doInBackground() throws DataAccessException {
                    return lerneUndSucheKandidaten();
                }

                @Override
                protected void done() {
                    try {
                        // get() rethrows a DataAccessException from doInBackground wrapped in an
                        // ExecutionException. A null star list therefore ends as an error on the
                        // message bar, with the table left empty and no chart tabs added.
                        fenster.zeigeErgebnis(get());
                    } catch (final InterruptedException | ExecutionException e) {
                        LOGGER.error(e);
                        fenster.showMessageOnMessageBarByKey("knn_fehler", e, IconPoolDefault.STOP);
                    }
                }
            }.execute();
        } else {
            fenster.setVisible(true);
        }
    }

    /**
     * Only hides the window; the window, the trained nets and the table rows remain, so a later
     * showDialog shows the same results without learning again.
     */
    public void hideDialog() {
        if (fenster != null) {
            fenster.setVisible(false);
        }
    }

    /**
     * Lernt alle Netze und liefert die Sterne ohne bekannte Planeten, die im Cluster der
     * erdaehnlichen Planeten (Metallizitaet, Sternmasse) oder der Sterne mit Planeten (Temperatur,
     * absolute Helligkeit) liegen.
     */
    List<ExoplanetWithStarDto> lerneUndSucheKandidaten() throws DataAccessException {
        // All five nets are trained before any star is checked, although only netzAbsMagTEff and
        // netzSternMasseMetallErdaehnlich take part in the check below; the other three serve the
        // charts.
        trainingSetService.learnAbsMagTEff(netzAbsMagTEff);
        trainingSetService.learnStarMassMetalEarthlike(netzSternMasseMetallErdaehnlich);
        trainingSetService.learnPlMassStarMassEarthlike(netzPlMasseSternMasseErdaehnlich);
        trainingSetService.learnPlMassStarMassJupiterlike(netzPlMasseSternMasseJupiteraehnlich);
        trainingSetService.learnPlMassStarMetal(netzPlMasseSternMetall);

        // At most ANZAHL_STERNE stars are checked. A null answer is treated as a failure, while an
        // empty list simply yields no candidates.
        final List<IElrovanObjekt> sterne = predictionDbService.listStarsWithoutPlanets(ANZAHL_STERNE);
        if (sterne == null) {
            throw new DataAccessException("listStarsWithoutPlanets");
        }
        final List<ExoplanetWithStarDto> kandidaten = new ArrayList<>();
        for (final IElrovanObjekt stern : sterne) {
            final boolean erdaehnlich = netzSternMasseMetallErdaehnlich.inCluster(stern.getMetallizitaet(), stern.getMasse());
            // When the absolute magnitude is unknown, the && short-circuits, so the star is judged
            // by the metallicity/mass net alone and inCluster never sees the unknown value.
            final boolean planet = !stern.isAbsoluteHelligkeitUnbekannt()
                    && netzAbsMagTEff.inCluster(stern.getTemperatur(), stern.getAbsoluteHelligkeit() * 1000);
            if (erdaehnlich || planet) {
                final ExoplanetWithStarDto dto = new ExoplanetWithStarDto();
                // Only the first object name is kept, which requires each star to carry at least
                // one; this name is also the key that a double click passes to StarDetailDialog.
                dto.setStarName(stern.getObjektNamen().get(0));
                dto.setStarMass(stern.getMasse());
                dto.setStarMetalicity(stern.getMetallizitaet());
                dto.setStarTemperature(stern.getTemperatur());
                // For an unknown magnitude the DTO's value stays unset; zeigeErgebnis shows an
                // empty cell when it is null.
                if (!stern.isAbsoluteHelligkeitUnbekannt()) {
                    dto.setStarAbsMag(stern.getAbsoluteHelligkeit());
                }
                // A star matched by both nets gets the Earth-like label, because erdaehnlich is
                // tested first.
                dto.setPlanetName(i18n.getString(erdaehnlich ? "knn_vorhersage_erdaehnlich" : "knn_vorhersage_planet"));
                kandidaten.add(dto);
            }
        }
        LOGGER.debug(kandidaten.size() + " von " + sterne.size() + " Sternen liegen in einem Cluster");
        return kandidaten;
    }

    /**
     * Das Fenster der Vorhersage: eine Liste der Kandidaten und die Diagramme der Netze.
     */
    private final class Fenster extends Basisdialog {

        private final JTabbedPane reiter = new JTabbedPane();

        /**
         * The rows are filled only by zeigeErgebnis. Cells are kept read-only so that a double
         * click opens the star details instead of starting a cell editor.
         */
        private final DefaultTableModel tabelle = new DefaultTableModel(new Object[] {
                i18n.getString("knn_spalte_stern"), i18n.getString("knn_spalte_masse"),
                i18n.getString("knn_spalte_metall"), i18n.getString("knn_spalte_temperatur"),
                i18n.getString("knn_spalte_absmag"), i18n.getString("knn_spalte_vorhersage")}, 0) {
            @Override
            public boolean isCellEditable(final int row, final int column) {
                return false;
            }
        };

        Fenster() {
            super(SprachcontainerFabrik.getSprachcontainer().getString("knn_titel"), BasisdialogId.KNN_HAUPTFENSTER);
            resizeToCenter(900, 600);
            setLayout(new BorderLayout());

            final JTable table = new JTable(tabelle);
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e) {
                    // No row sorter is installed, so the selected view row indexes the model
                    // directly, and column 0 holds the star name.
                    if (e.getClickCount() == 2 && table.getSelectedRow() >= 0) {
                        starDetailDialog.showDetails((String) tabelle.getValueAt(table.getSelectedRow(), 0));
                    }
                }
            });
            reiter.addTab(i18n.getString("knn_reiter_kandidaten"), new JScrollPane(table));
            add(reiter, BorderLayout.CENTER);
            showMessageBar(BorderLayout.SOUTH);
            // This message stays until zeigeErgebnis replaces it with the candidate count; if the
            // worker fails, the error message replaces it instead.
            showMessageOnMessageBarByKey("knn_lernen", IconPoolDefault.INFO);
        }

        /**
         * Called once, from the worker's done(). It fills the table and adds four chart tabs after
         * the candidates tab.
         */
        void zeigeErgebnis(final List<ExoplanetWithStarDto> kandidaten) {
            for (final ExoplanetWithStarDto k : kandidaten) {
                tabelle.addRow(new Object[] {k.getStarName(), i18nService.formatMass(k.getStarMass()),
                        i18n.toLocalisedDouble(k.getStarMetalicity()), i18n.toLocalisedDouble(k.getStarTemperature()),
                        k.getStarAbsMag() == null ? "" : i18n.toLocalisedDouble(k.getStarAbsMag()), k.getPlanetName()});
            }
            reiter.addTab(netzAbsMagTEff.getDesc(), viewer.createChart(netzAbsMagTEff,
                    i18n.getString("knn_achse_temperatur"), i18n.getString("knn_achse_absmag")));
            reiter.addTab(netzSternMasseMetallErdaehnlich.getDesc(), viewer.createChart(netzSternMasseMetallErdaehnlich,
                    i18n.getString("knn_achse_metall"), i18n.getString("knn_achse_sternmasse")));
            // The two planet-mass nets share one tab through createChartCombine, which is why five
            // nets produce four chart tabs.
            reiter.addTab(i18n.getString("knn_reiter_planetenmasse"), viewer.createChartCombine(netzPlMasseSternMasseErdaehnlich,
                    netzPlMasseSternMasseJupiteraehnlich, i18n.getString("knn_achse_planetenmasse"), i18n.getString("knn_achse_sternmasse")));
            reiter.addTab(netzPlMasseSternMetall.getDesc(), viewer.createChart(netzPlMasseSternMetall,
                    i18n.getString("knn_achse_metall"), i18n.getString("knn_achse_planetenmasse")));
            showMessageOnMessageBar(kandidaten.size() + " " + i18n.getString("knn_kandidaten"), IconPoolDefault.INFO);
        }
    }
}
