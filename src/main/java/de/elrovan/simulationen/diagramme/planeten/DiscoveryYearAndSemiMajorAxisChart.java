/*
 * Builds a scatter plot that places the values of the entfernung column, labelled as semi-major
 * axis, over their discovery year. beforeCollectData asks the user for a value in astronomical
 * units that is handed to every query. collectData then queries each year from 1989 to the current
 * one and puts all values into one series whose name carries the total count. createChart plots
 * that collection. collectData must follow beforeCollectData, since maxEntfernung stays 0 until
 * the dialog sets it, and createChart must follow collectData.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.IEntdeckungsdatumDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * @see IChart
 */
public final class DiscoveryYearAndSemiMajorAxisChart implements IChart {

	private final ISprachcontainer i18n;
	private final IEntdeckungsdatumDAO entdeckungsdatumDAO;
	private final DiagrammHelfer helfer;
	private XYSeriesCollection collection;
	private double maxEntfernung;

	/**
	 * Konstruktor
	 * 
	 * @param chartRepository
	 *            IChartRepository
	 * @param entdeckungsdatumDAO IEntdeckungsdatumDAO
	 */
	@Inject
	public DiscoveryYearAndSemiMajorAxisChart(
			IChartRepository chartRepository, IEntdeckungsdatumDAO entdeckungsdatumDAO) {
		this.entdeckungsdatumDAO = entdeckungsdatumDAO;

		i18n = SprachcontainerFabrik.getSprachcontainer();
		helfer = new DiagrammHelfer(i18n);
		chartRepository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// The dialog offers 10 AE as default; the returned value is stored for the queries in
		// collectData.
		maxEntfernung = helfer.zeigeEingabeDialog(null, 
				i18n.getString("sim_m13"),
				i18n.getString("sim_m16"), 
				10d, 
				"AE", // Astronomische Einheiten
				1d);
	}

	@Override
	public void collectData() throws SQLException {
		//Entdeckungsjahr = X-Achse
		//SMA = Y-Achse

		collection = new XYSeriesCollection();

		// XYSeries sorts its points by x by default, so the unordered iteration of this HashMap
		// does not change the plot.
		final Map<Integer, List<Double>> map = new HashMap<>();

		int anzahl = 0;

		final GregorianCalendar cal = new GregorianCalendar();
		// One query per year, from 1989 through the current year inclusive.
		for (int jahr = 1989; jahr <= cal.get(Calendar.YEAR); jahr++) {
			final List<Double> werte = entdeckungsdatumDAO.getValuesForDiscoveryYearAndColumn(jahr, QDaten.daten.entfernung, maxEntfernung, true);
			map.put(jahr, werte);
			// Running total of all returned values across years for the series name; for example,
			// 3 values in 1995 and 4 in 1996 give 7.
			anzahl += werte.size();
		}

		final XYSeries series = new XYSeries(i18n.getString("sim_gui110") // Planeten
				+ " (" + i18n.toLocalisedInt(anzahl) + ")"); //$NON-NLS-1$ //$NON-NLS-2$

		for (final Entry<Integer, List<Double>> entry : map.entrySet()) {
			for (final Double sma : entry.getValue()) {
				// Each value of a year becomes its own point at that year, so several planets from
				// one year stack vertically at the same x.
				series.add(entry.getKey(), sma);
			}
		}

		collection.addSeries(series);
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createScatterPlot(
				getChartName(), // Scatter-Plot: Entdeckungsjahr / Halbe große Achse
				i18n.getString("sim_gui12"), // Entdeckungsjahr //$NON-NLS-1$
				i18n.getString("sim_m75"), // Halbe große Achse //$NON-NLS-1$
				collection, // Datensatz
				PlotOrientation.VERTICAL,
				true, // inkludiere Legende
				true, // Tooltips
				false); // generiere keine URLs

		// Integer ticks on the year axis avoid fractional year labels.
		final NumberAxis axis = (NumberAxis) ((XYPlot) chart.getPlot()).getDomainAxis();
		axis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui14"); // Scatter-Plot: Entdeckungsjahr / Halbe große Achse
	}

	@Override
	public String getChartKey() {
		return "sim_gui14"; //$NON-NLS-1$
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_planeten"); // Planeten
	}
	
	@Override
	public String toString() {
		return getChartName();
	}
	
	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKUNGSJAHR_APHEL;
	}
}
