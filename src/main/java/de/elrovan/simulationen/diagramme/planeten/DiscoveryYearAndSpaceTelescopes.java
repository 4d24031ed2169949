/*
 * Builds a vertical bar chart of how many planets each space telescope discovered per year, from a
 * user-chosen start year through the current year. The chart registers itself with the chart
 * repository in its constructor. beforeCollectData must run first, because it sets both the start
 * year and the current year. collectData then rebuilds the category dataset and the title, and
 * createChart renders exactly those two fields. The telescope list is loaded once per instance and
 * passed to every per-year count query.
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
public final class DiscoveryYearAndSpaceTelescopes implements IChart {

	/**
	 * Earliest year offered in the start-year dialog, and the start used whenever the dialog is
	 * cancelled.
	 */
	private static final int FIRST_EXOPLANET_YEAR = 2007;
	
	private final ISprachcontainer i18n;
	private final IEntdeckungsjahrRepository entdeckungsjahrRepository;
	private DefaultCategoryDataset dataset;
	/**
	 * Filled on the first year query and never reset, so every later collection reuses the same
	 * telescope list.
	 */
	private List<Entdecker> weltraumteleskope;
	private int startJahr;
	private int aktuellesJahr;
	private String titel;
	private final IEntdeckerRepository entdeckerRepository;

	/**
	 * Konstruktor
	 *
	 * @param chartRepository IChartRepository
	 * @param entdeckungsjahrRepo IEntdeckungsjahrRepository
	 * @param entdeckerRepository IEntdeckerRepository
	 */
	@Inject
    public DiscoveryYearAndSpaceTelescopes(final IChartRepository chartRepository,
    		final IEntdeckungsjahrRepository entdeckungsjahrRepo,
    		final IEntdeckerRepository entdeckerRepository) {

		entdeckungsjahrRepository = entdeckungsjahrRepo;
		this.entdeckerRepository = entdeckerRepository;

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
		// Options run from 2007 up to but excluding the current year; in 2024 that gives 17
		// entries, 2007 to 2023.
		for (int i = FIRST_EXOPLANET_YEAR; i < aktuellesJahr; i++) {
			mgl[zeiger] = i;
			zeiger++;
		}

		final Object selectedValue = JOptionPane.showInputDialog(null,
				i18n.getString("sim_m145"), i18n.getString("um_gui1"),
				JOptionPane.QUESTION_MESSAGE, null, mgl, startJahr);

		// Cancelling or closing the dialog returns null, which resets the start to 2007 instead of
		// keeping an earlier choice.
		if (selectedValue != null) {
			// Parsing the text of the chosen entry recovers the boxed year stored in the options
			// array.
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

		// Integer tick units stop the planet-count axis from showing fractional steps.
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
		return i18n.getString("sim_m153");
	}

	@Override
	public String getChartKey() {
		return "sim_m153"; //$NON-NLS-1$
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
		// Both ends are inclusive: a start of 2007 in 2024 runs 18 yearly queries.
		while (jahr <= aktuellesJahr) {
			anzahl += getAnzahlTeleskope(jahr);
			jahr++;
		}

		// The title shows the total over all telescopes and years, then the localized label and
		// the chosen year span, such as 2010-2024.
		titel = i18n.toLocalisedInt(anzahl) + " " + i18n.getString("sim_gui110")
		+ " (" + startJahr + "-" + aktuellesJahr + ")";
	}

	/**
	 * Abfragen der Weltraumteleskope, welche Planeten entdeckt haben, für ein
	 * bestimmtes Jahr.
	 *
	 * @param year
	 *            zu betrachtendes Jahr
	 * @return Anzahl der in jenem Jahr entdeckten Planeten über alle Teleskope
	 * @throws SQLException
	 */
	private int getAnzahlTeleskope(final int year) throws SQLException {
		if (weltraumteleskope == null) {
			weltraumteleskope = entdeckerRepository.findAllSpaceTelescopes();
		}

		final Map<String, Integer> entdeckerUndAnzahl = entdeckungsjahrRepository.getEntdeckerUndAnzahl(weltraumteleskope, year);
		int anzahl = 0;

		final Set<Entry<String, Integer>> entries = entdeckerUndAnzahl.entrySet();
		for (final Entry<String, Integer> entry : entries) {
			// The telescope name is the row key and the year string the column key, so bars are
			// grouped by year with one bar per telescope; the map keys are unique, so no cell is
			// written twice.
			dataset.addValue(entry.getValue(), entry.getKey(), Integer.toString(year));
			// Adds up all telescopes for the year; for example, counts of 5 and 2 return 7 to
			// collectData.
			anzahl += entry.getValue();
		}

		return anzahl;
	}
	
	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKUNGSJAHR_WELTRAUMTELESKOPE;
	}
}
