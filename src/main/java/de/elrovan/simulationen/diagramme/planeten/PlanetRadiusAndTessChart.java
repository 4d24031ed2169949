/*
 * Plots planet points as a scatter chart with one series per category the TESS query of the
 * telescope DAO returns, and registers itself with the chart repository on construction.
 * collectData fills the collection from a single DAO call, labelling each series with its key,
 * point count and a localised word. createChart then renders that collection with an inverted
 * x-axis. The collection is the shared state between the two calls, so collectData has to come
 * first.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenTeleskopeDAO;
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
 * Diagramm: Planetenradien nach TESS-Kategorien.
 */
public final class PlanetRadiusAndTessChart implements IChart {

	/** i18n data provider. */
	private final ISprachcontainer i18n;
	/** DAO for planets. */
	private final IPlanetenTeleskopeDAO planetenDAO;

	/** XYSeries collection for chart. */
	private XYSeriesCollection collection;

	/**
	 * Erstellt ein neues Planet Radius and TESS Categories Chart-Objekt.
	 * 
	 * @param chartRepository Das zentrale Repo für die Chart-Features.
	 * @param planetenDAO Objekt für die Datenbankabfragen.
	 */
	@Inject
	public PlanetRadiusAndTessChart(final IChartRepository chartRepository, final IPlanetenTeleskopeDAO planetenDAO) {
		// Registration comes last so that the repository receives the chart with both fields
		// assigned.
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	/**
	 * Nothing to prepare before the query.
	 */
	@Override
	public void beforeCollectData() {
		// NOP
	}

	@Override
	public void collectData() throws SQLException {
		// Assigned before the DAO call, so a failing query leaves an empty collection instead of
		// stale series.
		collection = new XYSeriesCollection();

		// Daten holen
		final Map<String, List<ErgebnisXYDto>> daten = planetenDAO.findPlanetRadiusByTess();
		// Series and legend order follow the DAO map's iteration order. An empty map yields a
		// chart without series.
		for (final Entry<String, List<ErgebnisXYDto>> eintrag : daten.entrySet()) {
			// A key K with 40 points gives K, then the localised count 40 and the sim_gui110 text,
			// in parentheses.
			final String beschriftung = eintrag.getKey() + " (" + i18n.toLocalisedInt(eintrag.getValue().size())
					+ " " + i18n.getString("sim_gui110") + ")";
			final XYSeries reihe = new XYSeries(beschriftung);
			for (final ErgebnisXYDto planetDaten : eintrag.getValue()) {
				// A key-only XYSeries keeps its points sorted by x and permits duplicate x values.
				reihe.add(planetDaten.getX(), planetDaten.getY());
			}
			collection.addSeries(reihe);
		}
	}

	@Override
	public JPanel createChart() {
		// Legend and tooltips are enabled and URL generation is disabled by the three trailing
		// flags.
		final JFreeChart chart = ChartFactory.createScatterPlot(this.getChartName(),
				i18n.getString("sim_gui184"), i18n.getString("sim_gui183"), collection,
				PlotOrientation.VERTICAL, true, true, false);

		final XYPlot plot = chart.getXYPlot();
		// The inverted domain axis shows the largest x values on the left.
		plot.getDomainAxis().setInverted(true);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui185");
	}

	@Override
	public String getChartKey() {
		// Must match the key used in getChartName.
		return "sim_gui185";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_RADIUS_TESS;
	}
}
