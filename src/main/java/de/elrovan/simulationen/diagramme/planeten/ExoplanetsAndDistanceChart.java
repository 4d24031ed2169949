/*
 * Counts planets within ten growing distance limits and shows each count as a bar.
 * beforeCollectData asks for a maximum distance in light years, collectData turns it into ten
 * evenly spaced limits and queries a count for each, and createChart draws the result. The three
 * calls must therefore run in that order.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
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

public final class ExoplanetsAndDistanceChart implements IChart {

	private final ISprachcontainer i18n;
	private final IPlanetenDAO planetenDAO;

	/** Ein Helfer, der einige Berechnungen durchführt. */
	private DiagrammHelfer helfer;

	/** Das Dataset des Diagramms. */
	private DefaultCategoryDataset dataset;

	/** Die betrachtete Maximaldistanz. */
	private double maxEntfernung;

	@Inject
	public ExoplanetsAndDistanceChart(final IChartRepository repository, final IPlanetenDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		helfer = new DiagrammHelfer(i18n);

		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// The returned value is the upper limit that collectData splits into ten steps.
		maxEntfernung = helfer.zeigeEingabeDialog(null, i18n.getString("sim_m9"), i18n
				.getString("sim_m10"), 1000.0, "ly", 5.0);
	}

	@Override
	public void collectData() throws SQLException {
		// The step is maxEntfernung / 10 rounded to a whole number. 1000 gives a step of 100 and
		// limits 100 to 1000. 1234 gives 123, so the last limit is 1230 rather than 1234. A
		// maximum below 5 gives step 0, and then all ten limits are 0.
		dataset = new DefaultCategoryDataset();
		// Die Intervall-Schritte
		final int schrittweite = (int) Math.round(maxEntfernung / 10.0);
		// Es werden 10 Intervalle betrachtet.
		for (int anzahl = 1; anzahl < 11; anzahl++) {
			// Each limit is queried separately and passed as a double.
			int anzahlPlaneten = planetenDAO
					.getAnzahlPlaneten(schrittweite * anzahl * 1.0);
			// Every bar is its own series, named after its limit, and all bars share the empty
			// column key. They form one group and are told apart by the legend.
			dataset.addValue(anzahlPlaneten, "<" + i18n.toLocalisedInt(Integer.valueOf(schrittweite
					* anzahl)) + " ly", "");
		}
	}

	@Override
	public JPanel createChart() {
		// Reads the dataset built in collectData, so collectData must have run first.
		final JFreeChart chart = ChartFactory.createBarChart(getChartName(), // chart title
				i18n.getString("sim_m68"), // domain axis label
				i18n.getString("sim_gui195"), // range axis label
				dataset, // data
				PlotOrientation.VERTICAL, true, // include legend
				true, // tooltips?
				false // URLs?
		);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui21");
	}

	@Override
	public String getChartKey() {
		return "sim_gui21";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTFERNUNG;
	}

}
