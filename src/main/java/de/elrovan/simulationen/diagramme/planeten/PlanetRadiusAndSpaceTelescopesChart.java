/*
 * Builds a scatter chart with one series per discovery telescope that has data, and registers
 * itself with the chart repository on construction. collectData walks every constant of the
 * telescope enum and runs one DAO query for each. It turns each non-empty result into a series
 * labelled with the telescope's database name and point count. createChart plots the stored
 * collection with an inverted x-axis, so collectData must run first.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenTeleskopeDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Diagramm: Planetenradien nach Entdeckungsteleskopen.
 */
public final class PlanetRadiusAndSpaceTelescopesChart implements IChart {

	/** i18n data provider. */
	private final ISprachcontainer i18n;
	/** DAO for planets. */
	private final IPlanetenTeleskopeDAO planetenDAO;

	/** XYSeries collection for chart. */
	private XYSeriesCollection collection;

	/**
	 * Erstellt ein neues Planet Radius and Space Telescopes Chart-Objekt.
	 * 
	 * @param chartRepository Das zentrale Repo für die Chart-Features.
	 * @param planetenDAO Objekt für die Datenbankabfragen.
	 */
	@Inject
	public PlanetRadiusAndSpaceTelescopesChart(final IChartRepository chartRepository,
			final IPlanetenTeleskopeDAO planetenDAO) {
		// The fields are set before registration, so the repository only sees a fully built chart.
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	/**
	 * No setup is needed before collecting, so the hook is empty.
	 */
	@Override
	public void beforeCollectData() {
		// NOP
	}

	@Override
	public void collectData() throws SQLException {
		// A new collection is assigned before any query. If a later query throws, the field keeps
		// only the series added up to that point.
		collection = new XYSeriesCollection();

		// Daten holen
		for (final EntdeckerWeltraumteleskope teleskop : EntdeckerWeltraumteleskope.values()) {
			// Queries run once per enum constant in declaration order, which also fixes the order
			// of series and legend entries.
			final List<ErgebnisXYDto> daten = planetenDAO.findPlanetRadiusBySpaceTelescope(teleskop);

			// Telescopes without any rows are skipped, so they get no empty legend entry. If every
			// list is empty, the chart has no series.
			if (!daten.isEmpty()) {
				// With 7 rows the label is the telescope's database name, then the localised count
				// 7 and the localised word from sim_gui110, all in parentheses.
				final String beschriftung = teleskop.getNameInDatabase() + " ("
						+ i18n.toLocalisedInt(daten.size()) + " " + i18n.getString("sim_gui110") + ")";
				final XYSeries reihe = new XYSeries(beschriftung);
				for (final ErgebnisXYDto planetDaten : daten) {
					// A key-only XYSeries sorts points by x and allows duplicate x values.
					reihe.add(planetDaten.getX(), planetDaten.getY());
				}
				collection.addSeries(reihe);
			}
		}
	}

	@Override
	public JPanel createChart() {
		// Arguments are title, x-axis label, y-axis label and dataset; the legend and tooltips are
		// on and URLs are off.
		final JFreeChart chart = ChartFactory.createScatterPlot(this.getChartName(),
				i18n.getString("sim_gui184"), i18n.getString("sim_gui183"), collection,
				PlotOrientation.VERTICAL, true, true, false);

		final XYPlot plot = chart.getXYPlot();
		// The domain axis is inverted so that x values decrease from left to right.
		plot.getDomainAxis().setInverted(true);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui182");
	}

	@Override
	public String getChartKey() {
		// Kept identical to the key getChartName translates.
		return "sim_gui182";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_RADIUS_WELTRAUMTELESKOPE;
	}
}
