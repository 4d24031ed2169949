/*
 * Builds a scatter chart of the planets that the planet DAO returns for a fixed orbit-distance
 * window, with one series per planet plotted as orbit period in days against star temperature. The
 * constructor registers the chart with the chart repository, and the caller then runs
 * beforeCollectData, collectData and createChart in that order. createChart reads the collection
 * that collectData builds, and that collection is null before collectData runs. collectData also
 * rewrites the chart name to include the planet count, so getChartName returns the plain label
 * until data has been collected.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.PlanetDto;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.PlanetennamenAuswaehlerUtil;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Plots exoplanets in the habitable zone (orbit period against star
 * temperature).
 */
public final class HabitableZoneChart implements IChart {
	/** Locale. */
	private final ISprachcontainer i18n;
	/** Repository for getting the planets. */
	private final IPlanetenDAO planetenDAO;
	/** Daten für Diagramm. */
	private XYSeriesCollection collection;

	/** Name of current chart. */
	private String chartName;

	@Inject
	public HabitableZoneChart(final IChartRepository diagrammProvider,
			final IPlanetenDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		this.i18n = SprachcontainerFabrik.getSprachcontainer();

		// Initial name without a count; collectData replaces it once the number of planets is
		// known.
		chartName = i18n.getString("sim_gui165");

		// Registration is the last step, so every field is already assigned when the repository
		// receives this instance.
		diagrammProvider.register(this);
	}

	@Override
	public void beforeCollectData() {
	}

	@Override
	public void collectData() throws SQLException {
		// Collect the data and fill it into collection
		collection = new XYSeriesCollection();

		final PlanetennamenAuswaehlerUtil planetennamenAuswaehlerUtil = new PlanetennamenAuswaehlerUtil();

		// Both bounds go unchanged into the DAO query; changing them changes which planets appear
		// and the count shown in the title.
		final double minBahnabstand = 0.0157;
		final double maxBahnabstand = 0.15164;
		final List<PlanetDto> planeten = planetenDAO.getPlanetsInHabitableZone(
				minBahnabstand, maxBahnabstand);

		// The title has the form label (count label) and uses the localised size of the returned
		// list, so an empty result still yields a title with 0.
		chartName = i18n.getString("sim_gui165") + " (" + i18n.toLocalisedInt(planeten.size()) + " "
				+ i18n.getString("sim_gui110") + ")";

		for (final PlanetDto planet : planeten) {
			String masse = null;
			// Null and non-positive masses are skipped, which leaves masse null so that no mass
			// text appears.
			if (planet.getPlanetMJup() != null && planet.getPlanetMJup() > 0) {
				long temp = 0;
				// Mass in earth masses
				temp = Math.round(
						planet.getPlanetMJup() * 10 * Konstanten.JUPITER_MASSE_IN_ERDMASSEN);
				// Scaling by 10 before rounding and dividing by 10.0 afterwards keeps one decimal:
				// a product of 317.83 becomes 3178.3, rounds to 3178 and is shown as 317.8.
				masse = i18n.toLocalisedDouble(temp / 10.0) + " " + i18n.getString("knn_earth_mass");

			}
			// When mass text exists, the diameter is appended after a comma; otherwise masse
			// starts from an empty string, so the += does not produce the text null.
			if (planet.getPlanetDJup() != null && planet.getPlanetDJup() > 0) {
				// Diameter in earth diameters
				masse = masse != null ? masse + ", " : "";
				long temp = 0;

				temp = Math.round(
						planet.getPlanetDJup() * 10 * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER);
				masse += i18n.toLocalisedDouble(temp / 10.0) + " " + i18n.getString("knn_earth_diameter");
			}
			// Parentheses are added only when mass or diameter text exists, so a planet with
			// neither shows just its name.
			final String bezeichnung = planetennamenAuswaehlerUtil.getBekannterName(planet
					.getPlanetNames())
					+ (masse != null ? " (" + masse + ")" : "");
			// Each planet gets its own single-point series, so every planet has its own legend
			// entry.
			final XYSeries xySeries = new XYSeries(bezeichnung);
			xySeries.add(planet.getPlanetOrbitInDays(), planet.getStarTemperature());
			collection.addSeries(xySeries);
		}
	}

	@Override
	public JPanel createChart() {
		// Scatter plot with legend and tooltips but no URLs; it reads collection, so collectData
		// must have run first.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), i18n
				.getString("db_m220"), i18n.getString("db_m231"), collection,
				PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return chartName;
	}

	@Override
	public String getChartKey() {
		return "sim_gui165";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_HZ;
	}
}
