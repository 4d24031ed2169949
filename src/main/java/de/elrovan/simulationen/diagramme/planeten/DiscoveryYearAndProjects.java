/*
 * Builds a vertical bar chart of how many planets each discoverer team found in each discovery
 * year, from a start year the user picks up to the current year. The instance registers itself
 * with the chart repository when constructed. The expected call order is beforeCollectData, which
 * asks for the start year and records the current year, then collectData, which fills a fresh
 * category dataset and the title, then createChart, which renders those two fields. The team list
 * is fetched on first use and reused by later collections.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.planeten.IEntdeckungsjahrRepository;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * @see IChart
 */
public final class DiscoveryYearAndProjects implements IChart {

	/**
	 * Lowest year offered in the start-year dialog, and the start year used when the dialog is
	 * cancelled.
	 */
	private static final int FIRST_EXOPLANET_YEAR = 1989;
	
	private final ISprachcontainer i18n;
	private final IEntdeckungsjahrRepository entdeckungsjahrRepository;
	private DefaultCategoryDataset dataset;
	private List<Entdecker> entdeckerteams;
	/**
	 * Both years are set only by waehleStartEntdeckungsjahr and bound the inclusive year loop in
	 * collectData.
	 */
	private int startJahr;
	private int aktuellesJahr;
	private String titel;
	private final IEntdeckerRepository entdeckerRepository;

	/**
	 * Konstruktor
	 *
	 * @see IChartRepository
	 * @see IEntdeckungsjahrRepository
	 */
	@Inject
	public DiscoveryYearAndProjects(IChartRepository chartRepository,
			IEntdeckungsjahrRepository entdeckungsjahrRepo, IEntdeckerRepository entdeckerRepo) {

		entdeckungsjahrRepository = entdeckungsjahrRepo;
		entdeckerRepository = entdeckerRepo;

		i18n = SprachcontainerFabrik.getSprachcontainer();

		chartRepository.register(this);
	}

	/**
	 * Abfrage des Start-Entdeckungsjahres
	 */
	private void waehleStartEntdeckungsjahr() {
		final GregorianCalendar cal = new GregorianCalendar();
		aktuellesJahr = cal.get(Calendar.YEAR);

		// generiere aus den Jahreszahlen ein Objekt-Array
		final Object[] mgl = new Object[aktuellesJahr - FIRST_EXOPLANET_YEAR];
		int zeiger = 0;
		// Offers every year from FIRST_EXOPLANET_YEAR up to the year before the current one, so
		// the current year itself cannot be chosen as start; in 2024 that gives 35 entries, 1989
		// to 2023.
		for (int i = FIRST_EXOPLANET_YEAR; i < aktuellesJahr; i++) {
			mgl[zeiger] = i;
			zeiger++;
		}

		final Object selectedValue = JOptionPane.showInputDialog(null,
				i18n.getString("sim_m145"), i18n.getString("um_gui1"),
				JOptionPane.QUESTION_MESSAGE, null, mgl, startJahr);

		// A null result means the dialog was closed or cancelled, so the start falls back to
		// FIRST_EXOPLANET_YEAR and collectData covers the whole range.
		if (selectedValue != null) {
			startJahr = Integer.parseInt(selectedValue.toString());
		} else {
			startJahr = FIRST_EXOPLANET_YEAR;
		}
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createBarChart(
				titel, 
				i18n.getString("sim_gui12"), // Entdeckungsjahr //$NON-NLS-1$
				i18n.getString("sim_gui195"),
				dataset, 
				PlotOrientation.VERTICAL,
				true, 
				true, 
				false);

		// Integer tick units keep the count axis from showing fractional planet counts.
		final NumberAxis axis = (NumberAxis) chart.getCategoryPlot().getRangeAxis();
		axis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		return new ChartPanel(chart);
	}

	@Override
	public void beforeCollectData() {
		waehleStartEntdeckungsjahr();
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_m152"); // Entdeckungsjahr / Entdeckungsprojekte
	}

	@Override
	public String getChartKey() {
		return "sim_m152"; //$NON-NLS-1$
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_planeten"); // Planeten
	}
	
	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public void collectData() throws SQLException {
		int anzahl = 0;
		dataset = new DefaultCategoryDataset();

		int jahr = startJahr;
		// The current year is included, so a start of 2020 in 2024 queries five years, 2020
		// through 2024.
		while (jahr <= aktuellesJahr) {
			anzahl += getAnzahlEntdeckerteam(jahr);
			jahr++;
		}

		// The total adds up all per-team counts over the range; for example, 12 in 2020 and 8 in
		// 2021 give 20, followed by the localized label and the year span.
		titel = i18n.toLocalisedInt(anzahl) + " " + i18n.getString("sim_gui110") //$NON-NLS-1$ // Planeten // X Planeten
				+ " (" + startJahr + "-" + aktuellesJahr + ")"; //$NON-NLS-1$
	}

	/**
	 * Abfragen des Entdeckerteams, welches Planeten entdeckt hat für ein
	 * bestimmtes Jahr.
	 *
	 * @param jahr
	 *            zu betrachtendes Jahr
	 * @return Anzahl der in jenem Jahr entdeckten Planeten über alle Projekte
	 * @throws SQLException 
	 */
	private int getAnzahlEntdeckerteam(int jahr) throws SQLException {
		// The team list is read on the first call and kept for the life of the instance, so later
		// collections query the same teams.
		if (entdeckerteams == null) {
			entdeckerteams = entdeckerRepository.findAllDiscovererTeams();
		}

		final Map<String, Integer> entdeckerUndAnzahl = entdeckungsjahrRepository
				.getEntdeckerUndAnzahl(entdeckerteams, jahr);
		int anzahl = 0;

		final Set<Entry<String, Integer>> entries = entdeckerUndAnzahl.entrySet();
		for (final Entry<String, Integer> entry : entries) {
			// Each team becomes a row and each year a column; the map keys are unique, so each
			// team-year cell is written once per collection.
			dataset.addValue(entry.getValue(), entry.getKey(), Integer.toString(jahr));
			anzahl += entry.getValue();
		}

		return anzahl;
	}
	
	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKUNGSJAHR_PROJEKTE;
	}
}
