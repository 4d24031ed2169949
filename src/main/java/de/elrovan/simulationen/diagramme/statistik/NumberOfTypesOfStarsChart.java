/*
 * Builds a bar chart with one bar per star object type, each labelled with its translated type
 * name and its share of all stars. collectData reads the total star count for the title and as the
 * divisor, then walks the object types the database service lists for the star category and
 * queries a count for each. createChart reads only the dataset and title set there, so collectData
 * must run first. The instance registers itself with the chart repository when it is constructed.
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
 * Diagramm, das die Anzahl der Sterne je Objekttyp anzeigt
 */
public final class NumberOfTypesOfStarsChart implements IChart {

	private final ISprachcontainer i18n;
	private final ISterneDAO sterneDAO;
	private final IDatenbankService datenbankService;
	private DefaultCategoryDataset dataset;
	private final IKategorienRepository kategorienRepository;
	private String title;

	/**
	 * @param chartRepository
	 *            the repository this chart registers with
	 * @param sterneDAO
	 *            the sterneDAO to set
	 */
	@Inject
	public NumberOfTypesOfStarsChart(final IChartRepository chartRepository, final ISterneDAO sterneDAO,
	        final IDatenbankService datenbankService, final IKategorienRepository kategorienRepository) {
		this.sterneDAO = sterneDAO;
		this.datenbankService = datenbankService;
		this.kategorienRepository = kategorienRepository;

		this.i18n = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	public void beforeCollectData() {
		// empty
	}

	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();
		int anzahl;

		anzahl = kategorienRepository.getAnzahl(ObjektKategorie.STERNE.getKategorienName());

		title = getChartName() + " (" + i18n.toLocalisedInt(anzahl) + " " + i18n.getString("sim_m47") + ")";

		List objekttypen = datenbankService.getObjekttypen(ObjektKategorie.STERNE.getKategorienName());

		// Types are handled in list order, which is also the order of the bars and legend entries.
		for (int i = 0; i < objekttypen.size(); i++) {
			int anzahlSterntypen = sterneDAO.getAnzahlSterntypen((String) objekttypen.get(i));

			// A count of -1 from the DAO is shown as zero, so that type still gets an entry
			// labelled 0%.
			if (anzahlSterntypen == -1) {
				anzahlSterntypen = 0;
			}

			String uebersetzungFuerAktuelleSprache = i18n
			        .getUebersetzungFuerAktuelleSprache((String) objekttypen.get(i));
			// Rounded to one decimal: 250 of 1200 stars gives 250 * 1000.0 / 1200 = 208.33,
			// Math.round gives 208, and / 10.0 gives 20.8.
			double prozent = Math.round(anzahlSterntypen * 1000.0 / anzahl) / 10.0;

			// Each type is its own row in a single column keyed by the empty string, so types show
			// as separate coloured bars with legend entries; a repeated label would replace the
			// earlier value.
			dataset.addValue(anzahlSterntypen, uebersetzungFuerAktuelleSprache + " ("
			        + i18n.toLocalisedDouble(prozent) + "%)", "");
		}
	}

	public JPanel createChart() {
		JFreeChart chart = ChartFactory.createBarChart(title, i18n.getString("sim_m55"), i18n.getString("sim_m54"),
		        dataset, PlotOrientation.VERTICAL, true, true, false);
		JPanel chartPanel = new ChartPanel(chart);

		return chartPanel;
	}

	public String getChartName() {
		return i18n.getString("sim_gui50");
	}

	public String getChartKey() {
		// Untranslated key behind getChartName, the same in every language.
		return "sim_gui50";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_ANZAHL_STERN_TYPEN;
	}
}
