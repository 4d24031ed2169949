/*
 * Builds a bar chart of how many planetary systems fall into each system type. collectData asks
 * the repository for a count per type, sums the counts for the title and fills a category dataset
 * with one bar per type. createChart later turns that title and dataset into a Swing panel, so it
 * must only run after collectData has set both fields. The instance registers itself with the
 * chart repository when it is constructed.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datamodel.formeln.PlanetSystemTypeCalculator;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.planeten.ExoplanetSystemTypesRepository;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Zeigt die Verteilung der Planetensystemtypen an
 */
public final class PlanetSystemTypesChart implements IChart {
	private final ISprachcontainer i18n;

	/**
	 * Rebuilt from scratch on every collectData run and null until the first run.
	 */
	private DefaultCategoryDataset dataset;

	private String titel;

	private final ExoplanetSystemTypesRepository repo;

	/**
	 * Konstruktor
	 * 
	 * @param repository Chartrepository
	 * @param repo       Planetensystemtyp-Repo
	 */
	@Inject
	public PlanetSystemTypesChart(final IChartRepository repository, final ExoplanetSystemTypesRepository repo) {
		i18n = SprachcontainerFabrik.getSprachcontainer();

		repository.register(this);
		this.repo = repo;
	}

	@Override
	public void beforeCollectData() {
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createBarChart(titel, i18n.getString("sim_gui209"),
				i18n.getString("sim_gui208"), dataset, PlotOrientation.VERTICAL, true, true, false);

		final CategoryPlot plot = chart.getCategoryPlot();
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Counts are whole numbers, so the range axis uses integer tick units and never shows
		// fractional steps such as 2.5.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui207");
	}

	@Override
	public String getChartKey() {
		return "sim_gui207";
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
	public void collectData() throws SQLException {
		final Map<PlanetSystemTypeCalculator.PlanetSystemType, Integer> numberOfPlanetSystemsPerType = repo
				.getNumberOfPlanetSystemsPerType();

		// The total is the sum of all per-type counts. With an empty map it stays 0 and the
		// following loop adds no bars, so no percentage is divided by it.
		int totalPlantSystems = 0;
		for (final Integer count : numberOfPlanetSystemsPerType.values()) {
			totalPlantSystems += count;
		}

		titel = i18n.toLocalisedInt(totalPlantSystems) + " " + i18n.getString("sim_gui210");
		dataset = new DefaultCategoryDataset();
		for (final Map.Entry<PlanetSystemTypeCalculator.PlanetSystemType, Integer> entry : numberOfPlanetSystemsPerType
				.entrySet()) {
			// Share of this type in percent, computed in double arithmetic: counts 30 and 10 give
			// a total of 40, so the first type gets 30 * 100.0 / 40 = 75.0.
			final double percentage = (entry.getValue() * 100.0) / totalPlantSystems;
			// Translation keys are formed as sim_ plus the enum constant's name, so each system
			// type needs such a key.
			final String type = i18n.getString("sim_" + entry.getKey().name());
			// The row key is the type label plus its localised percentage, and the column key is
			// the plain label. Each type therefore forms its own series with a single bar, with
			// its own colour and legend entry.
			dataset.addValue(entry.getValue(), type + " ("
					+ i18n.toLocalisedDouble(Double.valueOf(percentage)) + "%)", type);
		}
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_SYSTEM_TYPEN;
	}
}
