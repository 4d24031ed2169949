/*
 * Shows a scatter chart with one series per discovery method returned by the period-oriented query
 * of the discovery method DAO. The chart registers itself with the chart repository on
 * construction. collectData makes one DAO call and maps each entry to a series named by the
 * translated method, with a point count. createChart plots the result without axis inversion,
 * reading the collection that collectData stored, so the call order matters.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckungsmethodeDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.util.DiscoveryMethodsTranslatorUtil;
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
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Diagramm: Planetenradien und -perioden nach Entdeckungsmethoden.
 */
public final class PlanetRadiusPeriodAndDiscoveryMethodsChart implements IChart {

	/** i18n data provider. */
	private final ISprachcontainer i18n;
	/** DAO for planets. */
	private final IPlanetenEntdeckungsmethodeDAO planetenDAO;

	/** XYSeries collection for chart. */
	private XYSeriesCollection collection;

	/**
	 * Erstellt ein neues Planet Radius and Period and Discovery Methods Chart-Objekt.
	 * 
	 * @param chartRepository Das zentrale Repo für die Chart-Features.
	 * @param planetenDAO Objekt für die Datenbankabfragen.
	 */
	@Inject
	public PlanetRadiusPeriodAndDiscoveryMethodsChart(final IChartRepository chartRepository,
			final IPlanetenEntdeckungsmethodeDAO planetenDAO) {
		// Registration follows field assignment, so the repository gets a complete object.
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	/**
	 * Intentionally empty, since no setup is required before the query.
	 */
	@Override
	public void beforeCollectData() {
		// NOP
	}

	@Override
	public void collectData() throws SQLException {
		// Every call starts from a new collection. Since it is set before the query, a failed
		// query leaves an empty collection.
		collection = new XYSeriesCollection();

		// Daten holen
		final Map<String, List<ErgebnisXYDto>> daten = planetenDAO.findPlanetRadiusAndPeriodByDiscoveryMethods();
		// Series appear in the map's iteration order. An empty result produces no series.
		for (final Entry<String, List<ErgebnisXYDto>> eintrag : daten.entrySet()) {
			// DiscoveryMethodsTranslatorUtil maps the raw key, using the language container, to
			// the name shown in the legend.
			final String methode = DiscoveryMethodsTranslatorUtil.translate(i18n, eintrag.getKey());
			// A method shown as M with 9 points becomes M, then the localised count 9 and the
			// sim_gui110 text, in parentheses.
			final String reiheKey = methode + " (" + i18n.toLocalisedInt(eintrag.getValue().size()) + " "
					+ i18n.getString("sim_gui110") + ")";
			final XYSeries reihe = new XYSeries(reiheKey);
			for (final ErgebnisXYDto planetDaten : eintrag.getValue()) {
				// The key-only XYSeries constructor sorts points by x and allows repeated x
				// values.
				reihe.add(planetDaten.getX(), planetDaten.getY());
			}
			collection.addSeries(reihe);
		}
	}

	@Override
	public JPanel createChart() {
		// Title, x-axis label, y-axis label and dataset come first; the legend and tooltips are
		// shown and URLs are not generated. The domain axis is not inverted.
		final JFreeChart chart = ChartFactory.createScatterPlot(this.getChartName(),
				i18n.getString("sim_gui190"), i18n.getString("sim_gui183"), collection,
				PlotOrientation.VERTICAL, true, true, false);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui192");
	}

	@Override
	public String getChartKey() {
		// Same key as in getChartName; the two must change together.
		return "sim_gui192";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_RADIUS_PERIODE_ENTDECKUNGSMETHODEN;
	}
}
