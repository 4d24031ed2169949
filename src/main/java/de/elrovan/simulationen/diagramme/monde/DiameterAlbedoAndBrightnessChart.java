/*
 * Builds a scatter plot of moons split into six diameter bands of 1000 km each, with one series
 * per band. collectData asks the DAO for each band's data and hands it, with a band label, to
 * DiagrammHelfer. DiagrammHelfer fills a fresh collection that createChart later plots. No input
 * is needed beforehand.
 */
package de.elrovan.simulationen.diagramme.monde;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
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

public final class DiameterAlbedoAndBrightnessChart implements IChart {

	private final ISprachcontainer sprache;
	private final DiagrammHelfer helfer;

	private final IDAOlowAllgemein daoLowAllgemein;

	private XYSeriesCollection collection;

	/**
	 * Constructor
	 */
	@Inject
	public DiameterAlbedoAndBrightnessChart(final IChartRepository repository, final IDAOlowAllgemein daoLowAllgemein) {
		this.daoLowAllgemein = daoLowAllgemein;
		this.sprache = SprachcontainerFabrik.getSprachcontainer();
		this.helfer = new DiagrammHelfer(sprache);

		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// nicht verwendet
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();
		// Each entry is the upper bound of a band and the lower bound is 1000 less, so the bands
		// run from 6000-5000 down to 1000-0 km.
		final Double[] minimalDurchmesser = {6000.0, 5000.0, 4000.0, 3000.0, 2000.0, 1000.0};
		for (int i = 0; i < minimalDurchmesser.length; i++) {
			// The bounds are Doubles, so the label shows them with a decimal place: the first
			// series reads "... 6000.0-5000.0 km)". The DAO gets the larger bound first.
			helfer.fuelleCollection(
					collection,
					sprache.getString("ps_monde") + " (" + sprache.getString("sim_m14") + " " + minimalDurchmesser[i] + "-" + (minimalDurchmesser[i] - 1000) + " km)",
					daoLowAllgemein.getDurchmesserHelligkeitAlbedo(minimalDurchmesser[i], minimalDurchmesser[i] - 1000));
		}
	}

	@Override
	public JPanel createChart() {
		// Reads the collection set by collectData, which must have run first.
		JFreeChart chart = ChartFactory.createScatterPlot(
				getChartName(),
				sprache.getString("db_m115"),
				sprache.getString("db_m107"),
				collection,
				PlotOrientation.VERTICAL,
				true,
				true,
				false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui35");
	}

	@Override
	public String getChartKey() {
		return "sim_gui35";
	}

	@Override
	public String getCategoryName() {
		return sprache.getString("ps_monde");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_MONDE_DURCHMESSER_ALBEDO;
	}

}
