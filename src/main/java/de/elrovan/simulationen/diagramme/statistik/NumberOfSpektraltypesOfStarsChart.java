/*
 * Builds a bar chart of how many stars fall into each spectral type, with each type's share of all
 * stars in its legend label. collectData first reads the total star count, which goes into the
 * title and divides every percentage. It then queries a count for the fixed types O, B, A, F, G, K
 * and M, for each D or W type the database service lists, and for S and unknown. Each count
 * becomes its own row in the single column "Sptyp", so every type is one coloured bar with its own
 * legend entry. createChart only reads the dataset and title that collectData stores, so
 * collectData has to run first; the instance registers itself with the chart repository while it
 * is built.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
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

/**
 * Diagramm, das die Anzahl der Sterne je Spektraltyp zeigt
 */
public final class NumberOfSpektraltypesOfStarsChart implements IChart {

	private final ISprachcontainer i18n;
	private final ISterneDAO sterneDAO;
	private final IDatenbankService datenbankService;
	/**
	 * Replaced by a fresh dataset on every collectData call, so rows from an earlier run never mix
	 * with new ones; null until the first call.
	 */
	private DefaultCategoryDataset dataset;
	private final IKategorienRepository kategorienRepository;
	/**
	 * Set in collectData and read by createChart; holds the chart name plus the localised total
	 * star count.
	 */
	private String title;

	/**
	 * @param chartRepository
	 *            the repository this chart registers with
	 * @param sterneDAO
	 *            the sterneDAO to set
	 */
	@Inject
	public NumberOfSpektraltypesOfStarsChart(final IChartRepository chartRepository, final ISterneDAO sterneDAO,
	        final IDatenbankService datenbankService, final IKategorienRepository kategorienRepository) {
		this.sterneDAO = sterneDAO;
		this.datenbankService = datenbankService;
		this.kategorienRepository = kategorienRepository;

		this.i18n = SprachcontainerFabrik.getSprachcontainer();
		// Registration hands out this from inside the constructor; all final fields are assigned
		// above, while dataset and title stay null until collectData runs.
		chartRepository.register(this);
	}

	public void beforeCollectData() {
		// empty
	}

	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();
		int anzahl;

		// This total is the denominator of every percentage below.
		anzahl = kategorienRepository.getAnzahl(ObjektKategorie.STERNE.getKategorienName());
		title = getChartName() + " (" + i18n.toLocalisedInt(anzahl) + " " + i18n.getString("sim_m47") + ")";

		int anzahlO = sterneDAO.getAnzahlSterneMitSpektraltyp("O");
		// The percentage is rounded to one decimal: with 37 O stars out of 1200, 37 * 1000.0 /
		// 1200 is 30.83, Math.round gives 31, and dividing by 10 gives 3.1, shown localised. The
		// numbers in parentheses are label text only and do not restrict the query. The division
		// is done in double, so a total of zero throws no exception.
		dataset.addValue(anzahlO, "O "
		        + i18n.toLocalisedDouble((double) Math.round(anzahlO * 1000.0 / anzahl) / 10) + "% "
		        + i18n.getString("sim_gui72") + " (>" + i18n.toLocalisedInt(25000) + "K)", "Sptyp");

		int anzahlB = sterneDAO.getAnzahlSterneMitSpektraltyp("B");
		dataset.addValue(anzahlB, "B "
		        + i18n.toLocalisedDouble((double) Math.round(anzahlB * 1000.0 / anzahl) / 10) + "% "
		        + i18n.getString("sim_gui73") + " (" + i18n.toLocalisedInt(10000) + "-" + i18n.toLocalisedInt(25000)
		        + "K)", "Sptyp");

		int anzahlA = sterneDAO.getAnzahlSterneMitSpektraltyp("A");
		dataset.addValue(anzahlA, "A "
		        + i18n.toLocalisedDouble((double) Math.round(anzahlA * 1000.0 / anzahl) / 10) + "% "
		        + i18n.getString("sim_gui74") + " (" + i18n.toLocalisedInt(7600) + "-" + i18n.toLocalisedInt(10000)
		        + "K)", "Sptyp");

		int anzahlF = sterneDAO.getAnzahlSterneMitSpektraltyp("F");
		dataset.addValue(anzahlF, "F "
		        + i18n.toLocalisedDouble((double) Math.round(anzahlF * 1000.0 / anzahl) / 10) + "% "
		        + i18n.getString("sim_gui75") + " (" + i18n.toLocalisedInt(6000) + "-" + i18n.toLocalisedInt(7600)
		        + "K)", "Sptyp");

		int anzahlG = sterneDAO.getAnzahlSterneMitSpektraltyp("G");
		dataset.addValue(anzahlG, "G "
		        + i18n.toLocalisedDouble((double) Math.round(anzahlG * 1000.0 / anzahl) / 10) + "% "
		        + i18n.getString("sim_gui76") + " (" + i18n.toLocalisedInt(5100) + "-" + i18n.toLocalisedInt(6000)
		        + "K)", "Sptyp");

		int anzahlK = sterneDAO.getAnzahlSterneMitSpektraltyp("K");
		dataset.addValue(anzahlK, "K "
		        + i18n.toLocalisedDouble((double) Math.round(anzahlK * 1000.0 / anzahl) / 10) + "% "
		        + i18n.getString("sim_gui77") + " (" + i18n.toLocalisedInt(3600) + "-" + i18n.toLocalisedInt(5100)
		        + "K)", "Sptyp");

		int anzahlM = sterneDAO.getAnzahlSterneMitSpektraltyp("M");
		dataset.addValue(anzahlM, "M "
		        + i18n.toLocalisedDouble((double) Math.round(anzahlM * 1000.0 / anzahl) / 10) + "% "
		        + i18n.getString("sim_gui78") + " (" + i18n.toLocalisedInt(2500) + "-" + i18n.toLocalisedInt(3600)
		        + "K)", "Sptyp");

		// Elements are cast one by one to String below, so the list must hold only strings.
		List spektraltypen = datenbankService.getSpektraltypen(ObjektKategorie.STERNE.getKategorienName());

		for (int i = 0; i < spektraltypen.size(); i++) {
			// Only listed types starting with D or W are used here; any other listed type is
			// skipped, since O to M, S and unknown are queried by fixed name. D rows get an extra
			// translated suffix, W rows show only the percentage and type name.
			if (((String) spektraltypen.get(i)).startsWith("D")) {
				int anzahlSpektraltyp = sterneDAO.getAnzahlSterneMitSpektraltyp((String) spektraltypen.get(i));
				// If a row key repeats within the same column, addValue replaces the earlier value
				// instead of adding a second bar.
				dataset.addValue(anzahlSpektraltyp,
				        i18n.toLocalisedDouble((double) Math.round(anzahlSpektraltyp * 1000.0 / anzahl) / 10)
				                + "% " + (String) spektraltypen.get(i) + " " + i18n.getString("sim_m31"), "Sptyp");
			} else if (((String) spektraltypen.get(i)).startsWith("W")) {
				int anzahlSpektraltyp = sterneDAO.getAnzahlSterneMitSpektraltyp((String) spektraltypen.get(i));
				dataset.addValue(anzahlSpektraltyp,
				        i18n.toLocalisedDouble((double) Math.round(anzahlSpektraltyp * 1000.0 / anzahl) / 10)
				                + "% " + (String) spektraltypen.get(i), "Sptyp");
			}
		}

		int anzahlS = sterneDAO.getAnzahlSterneMitSpektraltyp("S");
		dataset.addValue(anzahlS, i18n.toLocalisedDouble((double) Math.round(anzahlS * 1000.0 / anzahl) / 10)
		        + "% S", "Sptyp");

		// The literal "unbekannt" is the type name sent to the query, while the label uses the
		// translated text.
		int anzahlUnbekannt = sterneDAO.getAnzahlSterneMitSpektraltyp("unbekannt");
		dataset.addValue(anzahlUnbekannt,
		        i18n.toLocalisedDouble((double) Math.round(anzahlUnbekannt * 1000.0 / anzahl) / 10) + "% "
		                + i18n.getString("db_unbekannt"), "Sptyp");
	}

	public JPanel createChart() {
		// The arguments turn legend and tooltips on and URLs off; the category axis holds the
		// single column "Sptyp".
		JFreeChart chart = ChartFactory.createBarChart(title, i18n.getString("sim_gui70"), i18n.getString("sim_m54"),
		        dataset, PlotOrientation.VERTICAL, true, true, false);
		JPanel chartPanel = new ChartPanel(chart);

		return chartPanel;
	}

	public String getChartName() {
		return i18n.getString("sim_gui51");
	}

	public String getChartKey() {
		// Returns the untranslated key behind getChartName, a value that stays the same in every
		// language.
		return "sim_gui51";
	}

	public String getCategoryName() {
		return i18n.getString("sim_gui49");
	}

	@Override
	public String toString() {
		return this.getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_ANZAHL_SPTYPEN;
	}
}
