/*
 * Shows how many stars have one to eight planets, with one bar per planet count. collectData
 * queries a star count for each planet count from 8 down to 1 and keeps only the non-zero results.
 * createChart then draws the dataset it built, and no input is asked for beforehand.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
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
import org.jfree.data.category.DefaultCategoryDataset;

public final class ExoplanetsPerStarChart implements IChart {

	private final ISprachcontainer sprache;
	private final IPlanetenDAO planetenDAO;

	private DefaultCategoryDataset dataset;

	@Inject
	public ExoplanetsPerStarChart(final IChartRepository repository, final IPlanetenDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		sprache = SprachcontainerFabrik.getSprachcontainer();
		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Nichts zu tun
	}

	@Override
	public void collectData() throws SQLException {
		// A new dataset on each call drops the results of any earlier run.
		dataset = new DefaultCategoryDataset();

		// Counting down adds the series from 8 to 1, which sets their order in the legend; planet
		// counts above 8 are not queried.
		for (int anzahlPlaneten = 8; anzahlPlaneten > 0; anzahlPlaneten--) {
			int anzahlSterne = planetenDAO.zaehleAnzahlSterneMitExoplaneten(anzahlPlaneten);
			// Zero counts are left out, so no empty bars or legend entries appear.
			if (anzahlSterne > 0) {
				// The series key is the planet count as text, and all bars share the empty column
				// key, so they form one group.
				dataset.addValue(anzahlSterne, "" + anzahlPlaneten, "");
			}
		}
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createBarChart(getChartName(), // chart
																				// title
				sprache.getString("sim_gui195"), // domain axis label
				sprache.getString("sim_m54"), // range axis label
				dataset, // data
				PlotOrientation.VERTICAL, true, // include legend
				true, // tooltips?
				false // URLs?
		);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui113");
	}

	@Override
	public String getChartKey() {
		return "sim_gui113";
	}

	@Override
	public String getCategoryName() {
		return sprache.getString("ps_planeten");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_PLANETEN_PRO_STERN;
	}

}
