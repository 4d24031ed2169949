package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Dieses Klasse erzeugt ein Diagramm, das die nächsten Sterne der Erde darstellt und dabei verschiedene Sternentypen unterscheidet.
 */
public final class DistanceAndStarTypeChart implements IChart {

    /**
     * Sprachcontainer.
     */
    private final ISprachcontainer sprache;

    /**
     * Diagrammhilfsklasse.
     */
    private final DiagrammHelfer helfer;

    /**
     * DAO für Sterne.
     */
    private final ISterneDAO sterneDAO;

    /**
     * Zugriff auf die Datenbank.
     */
    private final IDatenbankService datenbankService;

    /**
     * Dataset mit den Daten für das Chart.
     */
    private XYSeriesCollection dataset;

    /**
     * Maximale Entfernung der angezeigten Sterne.
     */
    private double maxEntfernung;

    /**
     * Standardkonstruktor.
     * @param repository Repository für Simulationen.
     */
    @Inject
    public DistanceAndStarTypeChart(final IChartRepository repository, final ISterneDAO sterneDAO, final IDatenbankService datenbankService) {
        /* DAOs speichern */
        this.sterneDAO = sterneDAO;
        // The database service supplies the list of star types that becomes the series.
        this.datenbankService = datenbankService;
        /* Weitere Variablen in den Konstruktor holen */
        sprache = SprachcontainerFabrik.getSprachcontainer();
        helfer = new DiagrammHelfer(sprache);

        // Plot bei Datenschicht registrieren
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
        /* hier lässt man den Nutzer eine maximale Entfernung eingeben */
        maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m9"), sprache.getString("ps_sterne"), 500.0, "ly", 5.0);
    }

    @Override
    public void collectData() throws SQLException {
        /* Dataset neu erzeugen */
        dataset = new XYSeriesCollection();

        /* Alle Sternenklassen holen */
        final List starTypen = datenbankService.getObjekttypen(ObjektKategorie.STERNE.getKategorienName());

        /* Durch alle Sternobjekttypen durchgehen */
        for (int i = 0; i < starTypen.size(); i++) {
            /* Aktuellen Sternobjekttyp holen */
            final String starType = sprache.getUebersetzungFuerAktuelleSprache((String)starTypen.get(i));

            /* Daten in die Collection laden */
            helfer.fuelleCollection(dataset, starType, sterneDAO.getEntfernungUndHelligkeit((String)starTypen.get(i), maxEntfernung));
        }
    }

    @Override
    public JPanel createChart() {
        // createChart relies on collectData having run first, since the dataset stays null until
        // then.
        final JFreeChart diagramm = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m68"), sprache.getString("sim_m71"), dataset, PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(diagramm);
    }

    /* Infofunktionen */
    @Override public String getChartName() {
        return sprache.getString("sim_gui30");
    }
    @Override public String getChartKey() {
        return "sim_gui30";
    }
    @Override public String getCategoryName() {
        return sprache.getString("ps_sterne");
    }
    @Override public String toString() {
        return getChartName();
    }
	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_ENTFERNUNG_STERNTYP;
	}
}
