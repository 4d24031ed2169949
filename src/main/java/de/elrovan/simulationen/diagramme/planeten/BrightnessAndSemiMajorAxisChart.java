/*
 * Scatter chart for planets that plots rows from getBahnabstandUndAbsoluteHelligkeit next to a
 * fixed reference series of eight points. The instance registers itself with the chart repository
 * when it is constructed. Callers then run beforeCollectData, which asks for a maximum distance in
 * AE, then collectData, which builds collection from that limit, then createChart, which renders
 * collection; the three must run in that order. maxEntfernung is shared by the query and by
 * fuegeUnserePlanetenHinzu.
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

public final class BrightnessAndSemiMajorAxisChart implements IChart {

	private final ISprachcontainer sprache;
	private final IPlanetenDAO planetenDAO;
	private final DiagrammHelfer helfer;
	private XYSeriesCollection collection;
	private double maxEntfernung;

	@Inject
	public BrightnessAndSemiMajorAxisChart(IChartRepository repository,
			IPlanetenDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		sprache = SprachcontainerFabrik.getSprachcontainer();
		helfer = new DiagrammHelfer(sprache);
		// Registration comes last, so the repository only ever sees an object whose fields are
		// already set.
		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		maxEntfernung = helfer.zeigeEingabeDialog(null,
				sprache.getString("sim_m13"), sprache.getString("ps_planeten"), 6,
				"AE", 0.5);
	}

	@Override
	public void collectData() throws SQLException {
		// A fresh collection on each call keeps series from an earlier run from piling up.
		this.collection = new XYSeriesCollection();

		double obj[][] = planetenDAO
				.getBahnabstandUndAbsoluteHelligkeit(maxEntfernung);
		String uebersetzung = sprache
				.getString("sim_gui110");
		helfer.fuelleCollection(collection, uebersetzung, obj);

		// A second series, kept apart from the database rows, so the legend lists it separately.
		XYSeries series = new XYSeries(
				sprache.getString("sim_m27"));
		fuegeUnserePlanetenHinzu(series);
		this.collection.addSeries(series);
	}

	@Override
	public JPanel createChart() {
		JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
				sprache.getString("sim_m75"),
				sprache.getString("sim_m71"), collection,
				PlotOrientation.VERTICAL, true, true, false);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui26");
	}

	@Override
	public String getChartKey() {
		return "sim_gui26";
	}

	@Override
	public String getCategoryName() {
		return sprache.getString("ps_planeten");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	/**
	 * Adds only the reference points whose x value lies within maxEntfernung. A limit of 6 adds
	 * the first five (0.387 to 5.210), while 0.3 adds none and leaves the series empty. Every
	 * point has the y value 4.82.
	 */
	private void fuegeUnserePlanetenHinzu(XYSeries series) {

		if (maxEntfernung >= 0.387)
			series.add(0.387, 4.82);
		if (maxEntfernung >= 0.723)
			series.add(0.723, 4.82);
		if (maxEntfernung >= 1)
			series.add(1, 4.82);
		if (maxEntfernung >= 1.524)
			series.add(1.524, 4.82);
		if (maxEntfernung >= 5.210)
			series.add(5.210, 4.82);
		if (maxEntfernung >= 9.5)
			series.add(9.5, 4.82);
		if (maxEntfernung >= 19.2)
			series.add(19.2, 4.82);
		if (maxEntfernung >= 30.05)
			series.add(30.05, 4.82);
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_VMAG_APHEL;
	}

}
