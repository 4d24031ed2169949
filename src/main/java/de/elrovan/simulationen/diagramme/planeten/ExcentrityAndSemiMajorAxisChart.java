package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Diagramm, das die Exzentrität und den Bahnabstand der Planeten vergleicht.
 */
public final class ExcentrityAndSemiMajorAxisChart implements IChart {

    /** Der Sprachcontainer für die Übersetzung. */
    private final ISprachcontainer sprache;
    private final IPlanetenDAO planetenDAO;

    private final DiagrammHelfer helfer;

    /** Das Collection dieser Simulation. */
    private XYSeriesCollection collection;

    /** Die maximale Distanz der zu überprüfenden Planeten. */
    private double maxEntfernung;

    @Inject
    public ExcentrityAndSemiMajorAxisChart(final IChartRepository repository, final IPlanetenDAO planetenDAO) {
        this.planetenDAO = planetenDAO;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        helfer = new DiagrammHelfer(sprache);
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
        // Asks for the maximum semi-major axis in AE, with 10.0 as the default and 0.5 as the
        // step, before collectData reads it.
        maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m13"), sprache.getString("ps_planeten"), 10.0, "AE", 0.5);
    }

    /*
     * (non-Javadoc)
     * @see de.elrovan.simulationen.diagramme.IChart#collectData() ruft die Daten aus der Datenbank ab und speichert diese in einem
     * XYSeriesCollection
     */
    @Override
    public void collectData() throws SQLException {
        // A new collection on every run keeps series from an earlier run out of the chart.
        collection = new XYSeriesCollection();
        // Die Planeten bis maxEntfernung werden mit der jeweiligen
        // Exzentrität gegen den Bahnabstand aufgetragen.
        helfer.fuelleXYSeriesCollection(collection, sprache.getString("sim_m27"),
                planetenDAO.getExzentritaetUndBahnabstand(maxEntfernung, true));
        // The same query run twice, split by its boolean flag, gives two series that appear as two
        // differently coloured point sets in one scatter plot.
        helfer.fuelleXYSeriesCollection(collection, sprache.getString("sim_gui110"),
                planetenDAO.getExzentritaetUndBahnabstand(maxEntfernung, false));

    }

    @Override
    public JPanel createChart() {
        JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), // chart
                                                                         // title
                sprache.getString("sim_m75"), // x axis label
                sprache.getString("db_m111"), // y axis label
                collection, // data
                PlotOrientation.VERTICAL, true, // include legend
                true, // tooltips?
                false // URLs?
                );
        return new ChartPanel(chart);
    }

    @Override
    public String getChartName() {
        return sprache.getString("sim_gui23");
    }

	@Override
	public String getChartKey() {
		return "sim_gui23";
	}

	@Override
	public String getCategoryName() {
		return sprache.getString("ps_planeten");
	}

    @Override
    public String toString() {
        return getChartName();
    }

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_EXZENTRITAET_APHEL;
	}

}
