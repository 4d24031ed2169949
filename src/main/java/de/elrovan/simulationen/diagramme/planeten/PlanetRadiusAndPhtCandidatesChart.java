/*
 * Builds a scatter chart of planet points grouped by the categories the PHT DAO returns, and
 * registers itself with the chart repository when constructed. collectData queries the DAO once
 * and turns each map entry into one XY series, labelled with the entry's key and its point count.
 * createChart wraps that collection in a JFreeChart scatter plot with an inverted x-axis. The
 * collection field is the only state the two steps share, so collectData has to run before
 * createChart.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenPhtDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Diagramm: Planetenradien nach PHT-Kategorien.
 */
public final class PlanetRadiusAndPhtCandidatesChart implements IChart {

	/** i18n data provider. */
	private final ISprachcontainer i18n;
	/** DAO for planets. */
	private final IPlanetenPhtDAO planetenDAO;

	/** XYSeries collection for chart. */
	private XYSeriesCollection collection;

	/**
	 * Erstellt ein neues Planet Radius and PHT Candidates Chart-Objekt.
	 * 
	 * @param chartRepository Das zentrale Repo für die Chart-Features.
	 * @param planetenDAO Objekt für die Datenbankabfragen.
	 */
	@Inject
	public PlanetRadiusAndPhtCandidatesChart(final IChartRepository chartRepository,
			final IPlanetenPhtDAO planetenDAO) {
		// Both final fields are assigned before registration, so the repository never receives a
		// half-initialised object.
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	/**
	 * Nothing has to be prepared before the query, so the hook is left empty.
	 */
	@Override
	public void beforeCollectData() {
		// NOP
	}

	@Override
	public void collectData() throws SQLException {
		// Every call replaces the earlier collection. Because it is assigned before the query, a
		// thrown SQLException leaves an empty collection rather than the previous data.
		collection = new XYSeriesCollection();

		// Daten holen
		final Map<String, List<ErgebnisXYDto>> daten = planetenDAO.findPlanetRadiusByPhtCandidates();
		// Series order, and so legend order, follows the iteration order of the map the DAO
		// returns. An empty map gives a chart with no series.
		for (final Entry<String, List<ErgebnisXYDto>> eintrag : daten.entrySet()) {
			// A key K holding 12 points becomes K followed by 12 in parentheses, with the count
			// formatted by toLocalisedInt.
			final String beschriftung = eintrag.getKey() + " (" + i18n.toLocalisedInt(eintrag.getValue().size())
					+ ")";
			final XYSeries reihe = new XYSeries(beschriftung);
			for (final ErgebnisXYDto planetDaten : eintrag.getValue()) {
				// An XYSeries built from a key alone sorts its points by x and accepts repeated x
				// values, so row order from the DAO does not matter.
				reihe.add(planetDaten.getX(), planetDaten.getY());
			}
			collection.addSeries(reihe);
		}
	}

	@Override
	public JPanel createChart() {
		// The arguments give title, x-axis label, y-axis label and dataset; the three flags turn
		// on legend and tooltips and leave URLs off.
		final JFreeChart chart = ChartFactory.createScatterPlot(this.getChartName(),
				i18n.getString("sim_gui184"), i18n.getString("sim_gui183"), collection,
				PlotOrientation.VERTICAL, true, true, false);

		final XYPlot plot = chart.getXYPlot();
		// Inverting the domain axis puts the largest x values on the left.
		plot.getDomainAxis().setInverted(true);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui186");
	}

	@Override
	public String getChartKey() {
		// Must stay the same key that getChartName looks up.
		return "sim_gui186";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_planeten");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_RADIUS_PHT;
	}
}
