/*
 * Builds a scatter plot from planet data limited by a maximum distance that the user enters first.
 * beforeCollectData shows an input dialog with the unit AE and stores the result. collectData
 * passes that limit to two DAO queries that differ only in a boolean flag and adds each result as
 * a separate series through the helper; createChart plots the collection.
 */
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
 * Umlaufperiode gegen Hauptachse
 */
public final class SemiMajorAxisAndOrbitalPeriodChart implements IChart {
	private final ISprachcontainer sprache;

	private XYSeriesCollection collection;

	private final IPlanetenDAO planetenDAO;

	private final DiagrammHelfer helfer;

	/**
	 * Read by collectData, so beforeCollectData has to run before it; otherwise the default 0.0 is
	 * used as the limit.
	 */
	private double maxEntfernung;

	/**
	 * Konstruktor
	 */
	@Inject
	public SemiMajorAxisAndOrbitalPeriodChart(final IChartRepository repository, final IPlanetenDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		sprache = SprachcontainerFabrik.getSprachcontainer();
		helfer = new DiagrammHelfer(sprache);

		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// The dialog receives 4 and 1 along with the unit AE; its return value becomes the limit
		// for both queries.
		maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m9"), sprache.getString("sim_m10"),
				Double.valueOf(4), "AE", Double.valueOf(1));
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();
		// The first query (flag true) fills the series named by sim_m27, the second (flag false)
		// the one named by sim_gui110.
		helfer.fuelleCollection(collection, sprache.getString("sim_m27"),
				planetenDAO.getEntfernungUndUmlaufszeit(maxEntfernung, true));
		helfer.fuelleCollection(collection, sprache.getString("sim_gui110"),
				planetenDAO.getEntfernungUndUmlaufszeit(maxEntfernung, false));
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m75"),
				sprache.getString("sim_m77"), collection, PlotOrientation.VERTICAL, true, true, false);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui24");
	}

	@Override
	public String getChartKey() {
		return "sim_gui24";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_APHEL_PERIOD;
	}
}
