/*
 * Builds a scatter chart from two data sets that the planet DAO returns for metallicity and mass,
 * one queried with the flag true and one with false. No user input is needed, so beforeCollectData
 * does nothing. collectData fills the collection through the shared helper, and createChart plots
 * it, which requires collectData to run first.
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

public final class MassAndMetallicityOfExoplanetsChart implements IChart {
	/** Sprachcontainer. */
	private final ISprachcontainer sprache;
	/** DAO to planet table. */
	private final IPlanetenDAO planetenDAO;
	/** Helper class for some common used methods and constants. */
	private DiagrammHelfer helfer;
	/** XYSeriesCollection. */
	private XYSeriesCollection collection;

	/**
	 * The helper receives the same language container, so its series labels use the same locale as
	 * the chart.
	 */
	@Inject
	public MassAndMetallicityOfExoplanetsChart(final IChartRepository diagrammProvider,
			final IPlanetenDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		this.sprache = SprachcontainerFabrik.getSprachcontainer();

		helfer = new DiagrammHelfer(sprache);

		// Registration comes after all fields are assigned.
		diagrammProvider.register(this);
	}

	@Override
	public void beforeCollectData() {
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();

		// Series are added in this order, so the data set queried with true is the first series
		// and the one queried with false is the second.
		helfer.fuelleCollection(collection, sprache.getString("sim_m27"), planetenDAO
				.getMetallizitaetUndMasse(true));
	
		helfer.fuelleCollection(collection, sprache.getString("sim_gui110"), planetenDAO
				.getMetallizitaetUndMasse(false));

	}

	@Override
	public JPanel createChart() {
		// The x axis title comes from sim_m58 and the y axis title from sim_m76; legend and
		// tooltips are on and URLs off.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache
				.getString("sim_m58"), sprache.getString("sim_m76"), collection,
				PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		// The name is a fixed resource text with no count, so it is the same before and after
		// collectData.
		return sprache.getString("sim_gui18");
	}

	@Override
	public String getChartKey() {
		return "sim_gui18";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_MASSE_METALIZITAET;
	}

}
