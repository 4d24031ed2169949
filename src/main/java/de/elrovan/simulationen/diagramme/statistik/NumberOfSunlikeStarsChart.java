/*
 * Builds a stacked bar chart showing, for each criterion of a sun-like star, how the stars split
 * into three groups, and lists the names of the stars that meet all criteria in a dialog.
 * collectData fixes lower and upper bounds for mass, B-V, absolute magnitude, Fe/H and age. It
 * asks the DAO once per criterion and once for all criteria together, and reads the first three
 * elements of each returned list as the three group counts. Each criterion is one column, and the
 * three groups are rows stacked within it, sharing their labels across columns. createChart draws
 * only what the last collectData call stored, and the dialog opens from inside collectData, before
 * the chart exists.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISonnenaehnlicheSterneDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.SonnenaehnlicheSterneDto;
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
 * Diagramm, das die Anzahl sonnenähnlicher Sterne nach einzelnen Kriterien zeigt
 */
public final class NumberOfSunlikeStarsChart implements IChart {

	/**
	 * Translation key for the first of the three rows, shared by every column.
	 */
	private final String wertUnbekanntKey = "sim_m40";

	private final ISprachcontainer sprache;
	private final ISonnenaehnlicheSterneDAO sonnenaehnlicheSterneDao;
	/**
	 * Rebuilt on each collectData call and null before it, so createChart needs collectData to
	 * have run.
	 */
	private DefaultCategoryDataset dataset;
	private final IObjektnamenRepository objektnamenRepository;

	@Inject
	public NumberOfSunlikeStarsChart(final IChartRepository chartRepository,
	        final ISonnenaehnlicheSterneDAO sonnenaehnlicheSterneDao, final IObjektnamenRepository objektnamenRepository) {
		this.sonnenaehnlicheSterneDao = sonnenaehnlicheSterneDao;
		this.objektnamenRepository = objektnamenRepository;
		this.sprache = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	public void beforeCollectData() {
		// empty
	}

	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();

		// Die Daten der Sonne werden verwendet

		final double massMinimal = 0.89;
		// These bounds feed both the per-criterion queries and the combined DTO query below. They
		// are also written into the column labels through plain string concatenation, e.g. "(0.89
		// - 1.11)", without localisation.
		final double massMaximal = 1.11;

		final double bvMinimal = 0.55;
		final double bvMaximal = 0.75;

		final double absoluteHelligkeitMinimal = 4.62;
		final double absoluteHelligkeitMaximal = 5.02;

		final double metalMinimal = -0.1;
		final double metalMaximal = 0.1;

		final double alterMinimal = 4.2;
		final double alterMaximal = 5.0;

		// Spektraltyp
		List spektraltypSonnenaehnlicherSterne = sonnenaehnlicheSterneDao.getSpektraltypSonnenaehnlicherSterne();
		// Each DAO list is read by position: index 0, 1 and 2 go to the rows keyed by
		// wertUnbekanntKey, sim_m41 and sim_m42. A list with fewer than three elements throws
		// IndexOutOfBoundsException, and a non-Number element throws ClassCastException.
		dataset.addValue((Number) spektraltypSonnenaehnlicherSterne.get(0), sprache.getString(wertUnbekanntKey),
		        "Sptyp (G)");
		dataset.addValue((Number) spektraltypSonnenaehnlicherSterne.get(1), sprache.getString("sim_m41"), "Sptyp (G)");
		dataset.addValue((Number) spektraltypSonnenaehnlicherSterne.get(2), sprache.getString("sim_m42"), "Sptyp (G)");

		// Leuchtkraftklasse
		List leuchtkraftklasseSonnenaehnlicherSterne = sonnenaehnlicheSterneDao
		        .getLeuchtkraftklasseSonnenaehnlicherSterne();
		// The column key is a translated prefix plus " (V)", so it follows the current language.
		dataset.addValue((Number) leuchtkraftklasseSonnenaehnlicherSterne.get(0), sprache.getString(wertUnbekanntKey),
		        sprache.getString("sim_m26") + " (V)");
		dataset.addValue((Number) leuchtkraftklasseSonnenaehnlicherSterne.get(1), sprache.getString("sim_m41"),
		        sprache.getString("sim_m26") + " (V)");
		dataset.addValue((Number) leuchtkraftklasseSonnenaehnlicherSterne.get(2), sprache.getString("sim_m42"),
		        sprache.getString("sim_m26") + " (V)");

		// Masse
		List masseSonnenaehnlicherSterne = sonnenaehnlicheSterneDao.getMasseSonnenaehnlicherSterne(massMaximal,
		        massMinimal);
		// The mass query above receives the maximum before the minimum, and so do the B-V,
		// absolute magnitude and Fe/H queries.
		dataset.addValue((Number) masseSonnenaehnlicherSterne.get(0), sprache.getString(wertUnbekanntKey),
		        sprache.getString("sim_m11") + " (" + massMinimal + " - " + massMaximal + ")");
		dataset.addValue((Number) masseSonnenaehnlicherSterne.get(1), sprache.getString("sim_m41"),
		        sprache.getString("sim_m11") + " (" + massMinimal + " - " + massMaximal + ")");
		dataset.addValue((Number) masseSonnenaehnlicherSterne.get(2), sprache.getString("sim_m42"),
		        sprache.getString("sim_m11") + " (" + massMinimal + " - " + massMaximal + ")");

		// B-V
		List bvSonnenaehnlicherSterne = sonnenaehnlicheSterneDao.getBVSonnenaehnlicherSterne(bvMaximal, bvMinimal);
		// Column label example: "B-V (0.55 - 0.75)", built from the two doubles above.
		dataset.addValue((Number) bvSonnenaehnlicherSterne.get(0), sprache.getString(wertUnbekanntKey), "B-V ("
		        + bvMinimal + " - " + bvMaximal + ")");
		dataset.addValue((Number) bvSonnenaehnlicherSterne.get(1), sprache.getString("sim_m41"), "B-V (" + bvMinimal
		        + " - " + bvMaximal + ")");
		dataset.addValue((Number) bvSonnenaehnlicherSterne.get(2), sprache.getString("sim_m42"), "B-V (" + bvMinimal
		        + " - " + bvMaximal + ")");

		// AH
		List ahSonnenaehnlicherSterne = sonnenaehnlicheSterneDao.getAHSonnenaehnlicherSterne(
		        absoluteHelligkeitMaximal, absoluteHelligkeitMinimal);
		dataset.addValue(
		        (Number) ahSonnenaehnlicherSterne.get(0),
		        sprache.getString(wertUnbekanntKey),
		        sprache.getString("db_m110") + " (" + absoluteHelligkeitMinimal + " - " + absoluteHelligkeitMaximal
		                + ")");
		dataset.addValue((Number) ahSonnenaehnlicherSterne.get(1), sprache.getString("sim_m41"),
		        sprache.getString("db_m110") + " (" + absoluteHelligkeitMinimal + " - " + absoluteHelligkeitMaximal
		                + ")");
		dataset.addValue((Number) ahSonnenaehnlicherSterne.get(2), sprache.getString("sim_m42"),
		        sprache.getString("db_m110") + " (" + absoluteHelligkeitMinimal + " - " + absoluteHelligkeitMaximal
		                + ")");

		// Metallizität
		List metalSonnenaehnlicherSterne = sonnenaehnlicheSterneDao.getMetalSonnenaehnlicherSterne(metalMaximal,
		        metalMinimal);
		// The lower bound is negative, so this label reads "Fe/H (-0.1 - 0.1)".
		dataset.addValue((Number) metalSonnenaehnlicherSterne.get(0), sprache.getString(wertUnbekanntKey), "Fe/H ("
		        + metalMinimal + " - " + metalMaximal + ")");
		dataset.addValue((Number) metalSonnenaehnlicherSterne.get(1), sprache.getString("sim_m41"), "Fe/H ("
		        + metalMinimal + " - " + metalMaximal + ")");
		dataset.addValue((Number) metalSonnenaehnlicherSterne.get(2), sprache.getString("sim_m42"), "Fe/H ("
		        + metalMinimal + " - " + metalMaximal + ")");

		// Alter
		List alterSonnenaehnlicherSterne = sonnenaehnlicheSterneDao.getAlterSonnenaehnlicherSterne(alterMinimal,
		        alterMaximal);
		// Unlike the four criteria before it, the age query above receives the minimum first and
		// the maximum second, so the argument order has to follow each DAO method separately.
		dataset.addValue((Number) alterSonnenaehnlicherSterne.get(0), sprache.getString(wertUnbekanntKey),
		        sprache.getString("db_m124") + " (" + alterMinimal + " - " + alterMaximal + ")");
		dataset.addValue((Number) alterSonnenaehnlicherSterne.get(1), sprache.getString("sim_m41"),
		        sprache.getString("db_m124") + " (" + alterMinimal + " - " + alterMaximal + ")");
		dataset.addValue((Number) alterSonnenaehnlicherSterne.get(2), sprache.getString("sim_m42"),
		        sprache.getString("db_m124") + " (" + alterMinimal + " - " + alterMaximal + ")");

		// sonnenaehnliche Sterne
		SonnenaehnlicheSterneDto dto = new SonnenaehnlicheSterneDto();
		// The DTO carries all ten bounds so the DAO can apply every criterion in a single query;
		// they are the same constants used for the single-criterion queries.
		dto.setMasseMaximal(massMaximal);
		dto.setMasseMinimal(massMinimal);
		dto.setBvMaximal(bvMaximal);
		dto.setBvMinimal(bvMinimal);
		dto.setAbsoluteHelligkeitMaximal(absoluteHelligkeitMaximal);
		dto.setAbsoluteHelligkeitMinimal(absoluteHelligkeitMinimal);
		dto.setMetalMaximal(metalMaximal);
		dto.setMetalMinimal(metalMinimal);
		dto.setAlterMaximal(alterMaximal);
		dto.setAlterMinimal(alterMinimal);
		List sonnenaehnlicheSterne = sonnenaehnlicheSterneDao.getSonnenaehnlicheSterne2(dto);
		// The combined result starts with the same three group counts as the per-criterion lists.
		dataset.addValue((Number) sonnenaehnlicheSterne.get(0), sprache.getString(wertUnbekanntKey),
		        sprache.getString("sim_m43"));
		dataset.addValue((Number) sonnenaehnlicheSterne.get(1), sprache.getString("sim_m41"),
		        sprache.getString("sim_m43"));
		dataset.addValue((Number) sonnenaehnlicheSterne.get(2), sprache.getString("sim_m42"),
		        sprache.getString("sim_m43"));

		// ermittelte sonnenähnliche Sterne in Dialog anzeigen
		List objektnamen = sonnenaehnlicheSterne.subList(3, sonnenaehnlicheSterne.size());
		// Every element after the first three counts is treated as the name of a matching star.
		// subList returns a view over the DAO list, which is empty when the list holds exactly
		// three elements. The dialog opens here inside collectData, so it shows before createChart
		// builds the chart.
		ObjectNameDialogCreator dialogCreator = new ObjectNameDialogCreator(objektnamenRepository);
		dialogCreator.zeigeDialogMitObjektnamen(sprache.getString("sim_gui59"), objektnamen);
	}

	public JPanel createChart() {
		// Stacked bars put the three rows of each criterion on top of one another, so a column's
		// height is the sum of its three counts. Unlike the other statistics charts, this title
		// carries no total count.
		JFreeChart chart = ChartFactory.createStackedBarChart(this.getChartName(), sprache.getString("sim_m85"),
		        sprache.getString("sim_m54"), dataset, PlotOrientation.VERTICAL, true, true, false);

		JPanel chartPanel = new ChartPanel(chart);

		return chartPanel;
	}

	public String getChartName() {
		return sprache.getString("sim_gui59");
	}

	public String getChartKey() {
		// Untranslated key behind getChartName, the same in every language.
		return "sim_gui59";
	}

	public String getCategoryName() {
		return sprache.getString("sim_gui49");
	}

	@Override
	public String toString() {
		return this.getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_ANZAHL_SONNEN;
	}
}
