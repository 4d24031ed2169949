/*
 * Draws a scatter chart with one series per discovery method returned by the discovery method DAO,
 * and registers itself with the chart repository on construction. collectData runs one query and
 * converts each map entry into a series. The series name is the method key, passed through
 * DiscoveryMethodsTranslatorUtil, plus a point count. createChart plots the stored collection with
 * ordinary, non-inverted axes. It depends on collectData having filled the collection beforehand.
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
 * Diagramm: Planetenradien und -massen nach Entdeckungsmethoden.
 */
public final class PlanetRadiusMassAndDiscoveryMethodsChart implements IChart {

	/** i18n data provider. */
	private final ISprachcontainer i18n;
	/** DAO for planets. */
	private final IPlanetenEntdeckungsmethodeDAO planetenDAO;

	/** XYSeries collection for chart. */
	private XYSeriesCollection collection;

	/**
	 * Erstellt ein neues Planet Radius and Mass and Discovery Methods Chart-Objekt.
	 * 
	 * @param chartRepository Das zentrale Repo für die Chart-Features.
	 * @param planetenDAO Objekt für die Datenbankabfragen.
	 */
	@Inject
	public PlanetRadiusMassAndDiscoveryMethodsChart(final IChartRepository chartRepository,
			final IPlanetenEntdeckungsmethodeDAO planetenDAO) {
		// Both fields are assigned before the chart hands itself to the repository.
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	/**
	 * Collection needs no preparation step, so the hook does nothing.
	 */
	@Override
	public void beforeCollectData() {
		// NOP
	}

	@Override
	public void collectData() throws SQLException {
		// A new collection is set on each call before querying, so an exception from the DAO
		// leaves it empty rather than holding old data.
		collection = new XYSeriesCollection();

		// Daten holen
		final Map<String, List<ErgebnisXYDto>> daten = planetenDAO.findPlanetRadiusAndMassByDiscoveryMethods();
		// Legend order follows the iteration order of the returned map. With no entries the chart
		// is empty.
		for (final Entry<String, List<ErgebnisXYDto>> eintrag : daten.entrySet()) {
			// The raw map key is handed to the translator together with the language container to
			// obtain the displayed method name.
			final String methode = DiscoveryMethodsTranslatorUtil.translate(i18n, eintrag.getKey());
			// For a translated name M with 25 points, the key becomes M, then the localised count
			// 25 and the sim_gui110 text, in parentheses.
			final String reiheKey = methode + " (" + i18n.toLocalisedInt(eintrag.getValue().size()) + " "
					+ i18n.getString("sim_gui110") + ")";
			final XYSeries reihe = new XYSeries(reiheKey);
			for (final ErgebnisXYDto planetDaten : eintrag.getValue()) {
				// A key-only XYSeries sorts by x and accepts duplicate x values.
				reihe.add(planetDaten.getX(), planetDaten.getY());
			}
			collection.addSeries(reihe);
		}
	}

	@Override
	public JPanel createChart() {
		// Unlike the radius-only charts, this one uses its own axis label keys and leaves the
		// domain axis uninverted. Legend and tooltips are on and URLs are off.
		final JFreeChart chart = ChartFactory.createScatterPlot(this.getChartName(),
				i18n.getString("sim_gui155"), i18n.getString("sim_gui156"), collection,
				PlotOrientation.VERTICAL, true, true, false);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui217");
	}

	@Override
	public String getChartKey() {
		// Has to equal the key looked up in getChartName.
		return "sim_gui217";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_RADIUS_MASSE_ENTDECKUNGSMETHODEN;
	}
}
