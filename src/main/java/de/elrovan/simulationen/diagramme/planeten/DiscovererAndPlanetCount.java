/*
 * Bar chart of planet discoverers and how many planets each is credited with; the instance
 * registers itself in the chart repository on construction. beforeCollectData asks for a minimum,
 * collectData passes it to getEntdeckerVonPlaneten and fills dataset and ueberschrift, and
 * createChart draws both, so collectData must run before createChart.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.EntdeckerResult;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckerDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class DiscovererAndPlanetCount implements IChart {

	private final ISprachcontainer i18n;
	private final IPlanetenEntdeckerDAO planetenDAO;
	private DefaultCategoryDataset dataset;
	private String ueberschrift;
	private int anzahlMinimumEntdeckungen;

	@Inject
	public DiscovererAndPlanetCount(IChartRepository repository,
			IPlanetenEntdeckerDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// The choices offered in the dialog, with 30 preselected.
		Object anzahl[] = { 10, 20, 30, 40, 50, 60 };

		final Object s = JOptionPane.showInputDialog(null,
				i18n.getString("sim_m138"),
				i18n.getString("sim_m138_titel"),
				JOptionPane.QUESTION_MESSAGE, null, anzahl, anzahl[2]);

		// Cancelling the dialog returns null, so the last choice, 60, is the fallback; otherwise
		// the chosen Integer is read back through its text.
		anzahlMinimumEntdeckungen = (Integer) anzahl[anzahl.length - 1];
		if (s != null)
			anzahlMinimumEntdeckungen = Integer.parseInt(s.toString());
	}

	@Override
	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();

		List<EntdeckerResult> entdecker = planetenDAO
				.getEntdeckerVonPlaneten(anzahlMinimumEntdeckungen);

		int counter = 0;
		for (EntdeckerResult entdeckerResult : entdecker) {
			// Each discoverer becomes its own row key under the empty column key, so all bars sit
			// in one category and the legend names the discoverers by first and last name.
			dataset.addValue(entdeckerResult.getZtEntdeckerCount(), entdeckerResult
					.getEntdecker().getVorname()
					+ " "
					+ entdeckerResult.getEntdecker().getNachname(), "");
			counter++;
		}

		// The title counts the rows returned: for example, 12 discoverers give the localised 12
		// followed by the label text.
		ueberschrift = i18n.toLocalisedInt(counter) + " "
				+ i18n.getString("sim_m148");
	}

	@Override
	public JPanel createChart() {
		JFreeChart chart = ChartFactory.createBarChart(ueberschrift, i18n
				.getString("sim_m148"), i18n
				.getString("sim_gui195"), dataset,
				PlotOrientation.VERTICAL, true, true, false);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui119");
	}

	@Override
	public String getChartKey() {
		return "sim_gui119";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKER_ANZAHL;
	}
}
