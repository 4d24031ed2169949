/*
 * Builds a bar chart of how many comets were found in each year, from 1600 through the current
 * calendar year. collectData queries the DAO once per year and adds a bar for every year with a
 * positive count. It also sums the counts into the heading that createChart uses as the chart
 * title, so createChart relies on collectData having run.
 */
package de.elrovan.simulationen.diagramme.kometen;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.IEntdeckungsdatumDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class DiscoveryYearCometsChart implements IChart {

	private final ISprachcontainer i18n;
	private final IEntdeckungsdatumDAO entdeckungsdatumDAO;

	private DefaultCategoryDataset dataset;
	private String ueberschriftBarchart;

	/**
	 * Constructor
	 */
	@Inject
	public DiscoveryYearCometsChart(final IChartRepository repository, final IEntdeckungsdatumDAO entdeckungsdatumDAO) {
		this.entdeckungsdatumDAO = entdeckungsdatumDAO;
		this.i18n = SprachcontainerFabrik.getSprachcontainer();

		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// nicht verwendet
	}

	@Override
	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();
		final GregorianCalendar calendar = new GregorianCalendar();
		int anzahl = 0;
		int anzahlGesamt = 0;
		// The upper bound comes from a GregorianCalendar in the default time zone, and the current
		// year itself is included.
		for (int jahr = 1600; jahr <= calendar.get(GregorianCalendar.YEAR); jahr++) {
			anzahl = entdeckungsdatumDAO.getAnzahlProEntdeckungsjahr(jahr, ObjektKategorie.KOMETEN);
			// Years with a count of zero or less get no bar and add nothing to the total.
			if (anzahl > 0) {
				anzahlGesamt = anzahlGesamt + anzahl;
				// Each year is its own row key with an empty column key, so every year becomes a
				// separate series with its own legend entry. Example: 2 comets in 1680 and 1 in
				// 1682 give two bars and a total of 3.
				dataset.addValue(anzahl, Integer.toString(jahr), "");
			}
		}

		ueberschriftBarchart = i18n.toLocalisedInt(anzahlGesamt) + " " + i18n.getString("ps_kometen");
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createBarChart(
				ueberschriftBarchart,
				i18n.getString("sim_gui12"),
				i18n.getString("sim_m83"),
				dataset,
				PlotOrientation.VERTICAL,
				true,
				true,
				false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui12");
	}

	@Override
	public String getChartKey() {
		// Differs from the moon chart's key sim_gui12M, although both charts take their name from
		// sim_gui12.
		return "sim_gui12K";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_kometen");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_KOMETEN_ENTDECKUNGSJAHR;
	}

}
