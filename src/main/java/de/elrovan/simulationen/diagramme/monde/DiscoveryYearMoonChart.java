/*
 * Builds a bar chart of moon discoveries per year, from 1610 through the current calendar year.
 * collectData issues one DAO count query per year and adds a bar for every year with a positive
 * count. It puts the summed total into the heading that createChart uses as the title, so
 * collectData must run before createChart.
 */
package de.elrovan.simulationen.diagramme.monde;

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

public final class DiscoveryYearMoonChart implements IChart {

	private final ISprachcontainer i18n;
	private final IEntdeckungsdatumDAO entdeckungsdatumDAO;

	private DefaultCategoryDataset dataset;
	private String ueberschrift;

	/**
	 * Constructor
	 */
	@Inject
	public DiscoveryYearMoonChart(final IChartRepository repository, final IEntdeckungsdatumDAO entdeckungsdatumDAO) {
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
		// The current year, taken from a GregorianCalendar in the default time zone, is included;
		// the loop makes one query for each year in the range.
		for (int jahr = 1610; jahr <= calendar.get(GregorianCalendar.YEAR); jahr++) {
			anzahl = entdeckungsdatumDAO.getAnzahlProEntdeckungsjahr(jahr, ObjektKategorie.MONDE);
			// Only positive counts add a bar and add to the total. Example: 4 moons in 1610 and
			// none in 1611 leave a single bar and a total of 4.
			if (anzahl > 0) {
				anzahlGesamt = anzahlGesamt + anzahl;
				dataset.addValue(anzahl, Integer.toString(jahr), "");
			}
		}

		ueberschrift = i18n.toLocalisedInt(anzahlGesamt) + " " + i18n.getString("sim_m39");
	}

	@Override
	public JPanel createChart() {
		JFreeChart chart = ChartFactory.createBarChart(
				ueberschrift,
				i18n.getString("sim_gui12"),
				i18n.getString("sim_m79"),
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
		// Differs from the comet chart's key sim_gui12K, although both charts use sim_gui12 as
		// their name.
		return "sim_gui12M";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_monde");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_MONDE_ENTDECKUNGSJAHR;
	}

}
