/*
 * Produces a scatter chart of planet points split into the groups the PHT DAO returns for its
 * radius-and-period query. The chart registers itself with the chart repository when constructed.
 * collectData issues one query and makes one series per map entry, labelled with the key and a
 * count. createChart draws the stored collection with normal axes, so collectData must have filled
 * it before.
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
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Diagramm: Planetenradien und -perioden für PHT.
 */
public final class PlanetRadiusPeriodAndPhtCandidatesChart implements IChart {

	/** i18n data provider. */
	private final ISprachcontainer i18n;
	/** DAO for planets. */
	private final IPlanetenPhtDAO planetenDAO;

	/** XYSeries collection for chart. */
	private XYSeriesCollection collection;

	/**
	 * Erstellt ein neues Planet Radius and Period and PHT Chart-Objekt.
	 * 
	 * @param chartRepository Das zentrale Repo für die Chart-Features.
	 * @param planetenDAO Objekt für die Datenbankabfragen.
	 */
	@Inject
	public PlanetRadiusPeriodAndPhtCandidatesChart(final IChartRepository chartRepository,
			final IPlanetenPhtDAO planetenDAO) {
		// Fields are assigned before registration, so the repository never sees unset state.
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	/**
	 * No preparation step is needed.
	 */
	@Override
	public void beforeCollectData() {
		// NOP
	}

	@Override
	public void collectData() throws SQLException {
		// A fresh collection is assigned first, so a throwing query leaves it empty instead of
		// keeping earlier series.
		collection = new XYSeriesCollection();

		// Daten holen
		final Map<String, List<ErgebnisXYDto>> daten = planetenDAO.findPlanetRadiusAndPeriodForPht();
		// The DAO map's iteration order decides series and legend order. An empty map gives no
		// series.
		for (final Entry<String, List<ErgebnisXYDto>> eintrag : daten.entrySet()) {
			// A key K with 5 points yields K followed by the localised count 5 in parentheses,
			// with no extra word appended.
			final String reiheKey = eintrag.getKey() + " (" + i18n.toLocalisedInt(eintrag.getValue().size())
					+ ")";
			final XYSeries reihe = new XYSeries(reiheKey);
			for (final ErgebnisXYDto planetDaten : eintrag.getValue()) {
				// Points are kept sorted by x, and duplicate x values are accepted by a key-only
				// XYSeries.
				reihe.add(planetDaten.getX(), planetDaten.getY());
			}
			collection.addSeries(reihe);
		}
	}

	@Override
	public JPanel createChart() {
		// Legend and tooltips are on and URLs are off. Unlike the radius-only PHT chart, the
		// x-axis is not inverted.
		final JFreeChart chart = ChartFactory.createScatterPlot(this.getChartName(),
				i18n.getString("sim_gui190"), i18n.getString("sim_gui183"), collection,
				PlotOrientation.VERTICAL, true, true, false);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui189");
	}

	@Override
	public String getChartKey() {
		// Must match the key getChartName translates.
		return "sim_gui189";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_RADIUS_PERIOD_PHT;
	}
}
