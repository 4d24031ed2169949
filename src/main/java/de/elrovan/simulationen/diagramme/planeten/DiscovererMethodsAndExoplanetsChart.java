/*
 * Bar chart of how many planets were found by each discovery method, with each method's share of
 * the total shown in its legend label. No user input is needed, so beforeCollectData is empty.
 * collectData reads entries of the form count;method from the DAO and fills dataset, which
 * createChart then draws.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckungsmethodeDAO;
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
import org.jfree.data.category.DefaultCategoryDataset;

public final class DiscovererMethodsAndExoplanetsChart implements IChart {

	private final ISprachcontainer i18n;
	private final IPlanetenEntdeckungsmethodeDAO planetenDAO;

	private DefaultCategoryDataset dataset;

	@Inject
	public DiscovererMethodsAndExoplanetsChart(IChartRepository repository,
			IPlanetenEntdeckungsmethodeDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
	}

	@Override
	public void collectData() throws SQLException {
		this.dataset = new DefaultCategoryDataset();
		List<String> methoden = planetenDAO.getAnzahlPlanetenProEntdeckungsmethode();

		// The first pass sums the leading count of every entry, including entries with a different
		// field count, and that total is the divisor for all percentages; a non-numeric count
		// throws NumberFormatException.
		int anzahlAllePlaneten = 0;
		for (int i = 0; i < methoden.size(); i++) {
			String split[] = methoden.get(i).split(";");

			anzahlAllePlaneten += Integer.parseInt(split[0]);
		}
		// With no planets at all, the dataset stays empty instead of dividing by zero.
		if (anzahlAllePlaneten == 0)
			return;

		for (int i = 0; i < methoden.size(); i++) {
			String split[] = methoden.get(i).split(";");

			// Only entries with exactly a count and a method are drawn.
			if (split.length == 2) {
				int anzahlPlanetenMethode = Integer.parseInt(split[0]);

				StringBuffer prozent = new StringBuffer();
				prozent.append(i18n.getUebersetzungFuerAktuelleSprache(split[1]));
				prozent.append(" (");

				// The share is rounded to one decimal: 7 of 30 planets gives round(7000 / 30) =
				// 233, divided by 10 = 23.3, shown as the method name followed by (23.3%).
				double profit = Math.round((anzahlPlanetenMethode * 1000.0)
						/ anzahlAllePlaneten) / 10.0d;
				prozent.append(i18n.toLocalisedDouble(profit));
				prozent.append("%)");

				// The label with the percentage is the row key, so each method becomes its own
				// series within one unnamed category.
				dataset.addValue(anzahlPlanetenMethode, prozent.toString(), "");
			}
		}
	}

	@Override
	public JPanel createChart() {
		JFreeChart chart = ChartFactory.createBarChart(getChartName(), i18n
				.getString("db_m126"), i18n
				.getString("sim_gui195"), dataset,
				PlotOrientation.VERTICAL, true, true, false);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui136");
	}

	@Override
	public String getChartKey() {
		return "sim_gui136";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKUNGSMETHODEN;
	}
}
