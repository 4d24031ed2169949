/*
 * Builds a bar chart of planet counts in the Milky Way, expressed in millions. The constructor
 * registers the instance with the chart repository. collectData queries seven counts plus the
 * total and fills the dataset and title fields. createChart turns those fields into a ChartPanel,
 * so it must be called after collectData. Each count becomes one series whose label names it and
 * gives its share of the total as a percentage.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.statistik.MilchstrassenRepository;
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

public final class PlanetenInDerMilchstrasse implements IChart {

	private final ISprachcontainer i18n;
	private final MilchstrassenRepository repository;

	private DefaultCategoryDataset dataset;
	private String title;

	@Inject
	public PlanetenInDerMilchstrasse(final IChartRepository chartRepository, final MilchstrassenRepository repository) {
		this.repository = repository;
		this.i18n = SprachcontainerFabrik.getSprachcontainer();
		// Because registration happens in the constructor, creating the instance through injection
		// is enough to list it with the chart repository.
		chartRepository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Nichts zu tun
	}

	@Override
	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();

		// Alle Planeten in Millionen
		long allePlaneten = repository.getAnzahlPlaneten() / 1000000;

		// The total, already truncated to whole millions, goes into the title, followed by the
		// localized unit text.
		title = String.format("%s (%s %s)", this.getChartName(), i18n.toLocalisedNumber(allePlaneten), i18n.getString("sim_gui167"));

		// Planeten um sonnenähnliche Sterne
		long myard = repository.getAnzahlPlanetenUmSonnenaehnlicheSterne() / 1000000;
		// The share has two decimals: 2500 of 100000 gives 2500 * 10000 / 100000 = 250, rounded,
		// divided by 100 = 2.5. Both counts are truncated to millions first, so a total under one
		// million becomes 0; the double division then does not throw but rounds NaN to 0 and
		// Infinity to Long.MAX_VALUE.
		double myprozent = Math.round(myard * 10000. / allePlaneten) / 100.;
		String key = String.format("%s (%s%%)", i18n.getString("sim_gui160"), i18n.toLocalisedDouble(myprozent));
		// The empty column key puts every series into one category, so the seven bars stand side
		// by side and are told apart by their legend labels.
		dataset.addValue(myard, key, "");

		// Planeten in habitabler Zone
		myard = repository.getAnzahlPlanetenInHabitablerZone() / 1000000;
		myprozent = Math.round(myard * 10000. / allePlaneten) / 100.;
		key = String.format("%s (%s%%)", i18n.getString("sim_gui161"), i18n.toLocalisedDouble(myprozent));
		dataset.addValue(myard, key, "");

		// Planeten in habitabler Zone um sonnenähnliche Sterne
		myard = repository.getAnzahlPlanetenInHabitablerZoneUmSonnenaehnlicheSterne() / 1000000;
		myprozent = Math.round(myard * 10000. / allePlaneten) / 100.;
		key = String.format("%s (%s%%)", i18n.getString("sim_gui162"), i18n.toLocalisedDouble(myprozent));
		dataset.addValue(myard, key, "");

		// Felsplaneten
		myard = repository.getAnzahlFelsplaneten() / 1000000;
		myprozent = Math.round(myard * 10000. / allePlaneten) / 100.;
		key = String.format("%s (%s%%)", i18n.getString("sim_gui163"), i18n.toLocalisedDouble(myprozent));
		dataset.addValue(myard, key, "");

		// Felsplaneten um sonnenähnliche Sterne
		myard = repository.getAnzahlFelsplanetenUmSonnenaehnlicheSterne() / 1000000;
		myprozent = Math.round(myard * 10000. / allePlaneten) / 100.;
		key = String.format("%s (%s%%)", i18n.getString("sim_gui164"), i18n.toLocalisedDouble(myprozent));
		dataset.addValue(myard, key, "");

		// Felsplaneten in habitabler Zone
		myard = repository.getAnzahlFelsplanetenInHabitablerZone() / 1000000;
		myprozent = Math.round(myard * 10000. / allePlaneten) / 100.;
		key = String.format("%s (%s%%)", i18n.getString("sim_gui165"), i18n.toLocalisedDouble(myprozent));
		dataset.addValue(myard, key, "");

		// Felsplaneten in habitabler Zone um sonnenähnliche Sterne
		myard = repository.getAnzahlFelsplanetenInHabitablerZoneUmSonnenaehnlicheSterne() / 1000000;
		myprozent = Math.round(myard * 10000. / allePlaneten) / 100.;
		key = String.format("%s (%s%%)", i18n.getString("sim_gui166"), i18n.toLocalisedDouble(myprozent));
		dataset.addValue(myard, key, "");
	}

	@Override
	public JPanel createChart() {
		// Reads the title and dataset from the last collectData call; the flags turn on the legend
		// and tooltips and leave out URLs.
		JFreeChart chart = ChartFactory.createBarChart(title, "", i18n.getString("sim_gui158"), dataset, PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString(getChartKey());
	}

	@Override
	public String getChartKey() {
		return "sim_gui157";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("sim_gui49");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_PLANETEN_MILCHSTRASSE;
	}

}
