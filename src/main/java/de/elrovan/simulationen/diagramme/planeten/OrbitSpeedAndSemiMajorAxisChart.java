/*
 * Builds a scatter chart of orbit speed against orbit distance for exoplanets within a user-chosen
 * maximum distance. beforeCollectData asks for that limit. collectData runs the planet DAO query
 * twice, with the flag true and false, and adds each result through the helper, and then
 * createChart plots the collection. The calls must run in that order; without the dialog step,
 * maxEntfernung stays 0.0 and is passed to both queries as it is.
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

public final class OrbitSpeedAndSemiMajorAxisChart implements IChart {
	/** Sprachcontainer. */
	private final ISprachcontainer sprache;
	/** DAO to planet table. */
	private final IPlanetenDAO planetenDAO;
	/** Helper class for some common used methods and constants. */
	private final DiagrammHelfer helfer;
	/** XYSeriesCollection. */
	private XYSeriesCollection collection;
	/** Maxdistance to Star for subset of visualized. */
	private double maxEntfernung;
	
	/**
	 * The injected repository is stored as planetenDAO; no query runs until collectData.
	 */
	@Inject
	public OrbitSpeedAndSemiMajorAxisChart(final IChartRepository diagrammProvider,
			final IPlanetenDAO modellRepository) {
		this.planetenDAO = modellRepository;
		this.sprache = SprachcontainerFabrik.getSprachcontainer();

		helfer = new DiagrammHelfer(sprache);

		diagrammProvider.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Dialog defaults are 4.0 with the unit text AE and a further 1.0 argument; whatever the
		// dialog returns is used unchanged as the limit.
		maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m9"), sprache
				.getString("sim_m10"), 4.0, "AE", 1.0);
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();

		// This chart uses fuelleXYSeriesCollection rather than the fuelleCollection used by the
		// metallicity charts. Both queries share the same distance limit, and the series queried
		// with true is added first.
		helfer.fuelleXYSeriesCollection(collection, sprache.getString("sim_m27"), planetenDAO
				.getBahngeschwindigkeitUndBahnabstand(true, maxEntfernung));

		helfer.fuelleXYSeriesCollection(collection, sprache.getString("sim_gui110"), planetenDAO
				.getBahngeschwindigkeitUndBahnabstand(false, maxEntfernung));

	}

	@Override
	public JPanel createChart() {
		// The x axis title comes from sim_m75 and the y axis title from sim_m78; legend and
		// tooltips are on and URLs off.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache
				.getString("sim_m75"), sprache.getString("sim_m78"), collection,
				PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui25");
	}

	@Override
	public String getChartKey() {
		return "sim_gui25";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_RV_APHEL;
	}

}
