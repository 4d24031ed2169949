/*
 * Plots a DAO data set of exoplanets together with a fixed series of eight points, all at y 0.0.
 * collectData rebuilds the collection on each call, first from the DAO through the shared helper
 * and then from constants that do not depend on the database. No user input is requested, and
 * createChart needs collectData to have run.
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
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public final class MetallicityAndSemiMajorAxisChart implements IChart {
	/** Sprachcontainer. */
	private final ISprachcontainer sprache;
	/** DAO to planet table. */
	private final IPlanetenDAO planetenDAO;
	/** Helper class for some common used methods and constants. */
	private DiagrammHelfer helfer;
	/** XYSeriesCollection. */
	private XYSeriesCollection collection;

	@Inject
	public MetallicityAndSemiMajorAxisChart(final IChartRepository diagrammProvider,
			final IPlanetenDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		this.sprache = SprachcontainerFabrik.getSprachcontainer();

		// The helper shares the language container, so its series label is localised the same way
		// as the chart titles.
		helfer = new DiagrammHelfer(sprache);

		diagrammProvider.register(this);
	}

	@Override
	public void beforeCollectData() {
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();
		// The DAO series is added first, so it is series 0 and the fixed points are series 1.
		helfer.fuelleCollection(collection, sprache.getString("sim_gui110"), planetenDAO
				.getBahnabstandUndMetalNurExoplaneten());

		// Fill always the planets of the solar system in the diagram
		final String bezeichnung = sprache.getString("sim_m27");
		// The x values below are hard-coded in ascending order and appear in every chart whatever
		// the query returns.
		final XYSeries datenMJ2 = new XYSeries(bezeichnung);

		datenMJ2.add(0.387, 0.0);
		datenMJ2.add(0.723, 0.0);
		datenMJ2.add(1.0, 0.0);
		datenMJ2.add(1.524, 0.0);
		datenMJ2.add(5.210, 0.0);
		datenMJ2.add(9.500, 0.0);
		datenMJ2.add(19.200, 0.0);
		datenMJ2.add(30.050, 0.0);
		collection.addSeries(datenMJ2);
	}

	@Override
	public JPanel createChart() {
		// The x axis title comes from sim_m75 and the y axis title from sim_m58; legend and
		// tooltips are on and URLs off.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache
				.getString("sim_m75"), sprache.getString("sim_m58"), collection,
				PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		// The name is a fixed resource text and does not change with the collected data.
		return sprache.getString("sim_gui17");
	}

	@Override
	public String getChartKey() {
		return "sim_gui17";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_METALIZITAET_APHEL;
	}

}
