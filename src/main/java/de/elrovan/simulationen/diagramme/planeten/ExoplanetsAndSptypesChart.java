/*
 * Counts stars and brown dwarfs that have planets, per spectral type, and shows each count as a
 * bar labelled with its share of the combined total. collectData runs eleven queries, sums them,
 * builds the title from the total and fills a dataset with two column groups, stars and brown
 * dwarfs. createChart then draws that dataset with the stored title, and no input is asked for
 * beforehand.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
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

/**
 * Zeigt die prozentuale Aufteilung der Spektraltypen an.
 */
public final class ExoplanetsAndSptypesChart implements IChart {

	private final ISprachcontainer i18n;
	private final ISterneDAO sterneDAO;

	private DefaultCategoryDataset dataset;

	private String title;

	@Inject
	public ExoplanetsAndSptypesChart(final IChartRepository repository, final ISterneDAO sterneDAO) {
		this.sterneDAO = sterneDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Nichts zu tun
	}

	@Override
	public void collectData() throws SQLException {
		dataset = new DefaultCategoryDataset();

		// The boolean selects the group: true for the seven star types O to M, false for the four
		// brown dwarf types M, L, T and Y. Type M is therefore queried once for each group.
		int o = sterneDAO.getAnzahlSpektraltypenMitPlaneten("O", true);
		int b = sterneDAO.getAnzahlSpektraltypenMitPlaneten("B", true);
		int a = sterneDAO.getAnzahlSpektraltypenMitPlaneten("A", true);
		int f = sterneDAO.getAnzahlSpektraltypenMitPlaneten("F", true);
		int g = sterneDAO.getAnzahlSpektraltypenMitPlaneten("G", true);
		int k = sterneDAO.getAnzahlSpektraltypenMitPlaneten("K", true);
		int m = sterneDAO.getAnzahlSpektraltypenMitPlaneten("M", true);
		int bzM = sterneDAO.getAnzahlSpektraltypenMitPlaneten("M", false);
		int bzL = sterneDAO.getAnzahlSpektraltypenMitPlaneten("L", false);
		int bzT = sterneDAO.getAnzahlSpektraltypenMitPlaneten("T", false);
		int bzY = sterneDAO.getAnzahlSpektraltypenMitPlaneten("Y", false);

		// Stars and brown dwarfs share one total, so all eleven percentages refer to the same
		// base.
		final int gesamt = o + b + a + f + g + k + m + bzM + bzL + bzT + bzY;

		// Der Titel des Diagramms
		title = getChartName() + " (" + i18n.toLocalisedInt(gesamt) + " "
				+ i18n.getString("db_kategorie_sterne") + " + "
				+ i18n.getString("db_kategorie_braune_zwerge") + ")";

		// Der Name des Balkens "Sterne"
		final String sterneName = i18n.getString("ps_sterne");
		// Der Name des Balkens "Braune Zwerge"
		final String brauneName = i18n.getString("ps_br_zwerge");

		// Each type is its own series with its percentage in the series name, so the legend shows
		// the shares. The column key places the type in the stars group, or from bzM on in the
		// brown dwarf group.
		dataset.addValue(o, "O " + getInPercent(o, gesamt), sterneName);
		dataset.addValue(b, "B " + getInPercent(b, gesamt), sterneName);
		dataset.addValue(a, "A " + getInPercent(a, gesamt), sterneName);
		dataset.addValue(f, "F " + getInPercent(f, gesamt), sterneName);
		dataset.addValue(g, "G " + getInPercent(g, gesamt), sterneName);
		dataset.addValue(k, "K " + getInPercent(k, gesamt), sterneName);
		dataset.addValue(m, "M " + getInPercent(m, gesamt), sterneName);
		dataset.addValue(bzM, brauneName + " M " + getInPercent(bzM, gesamt), brauneName);
		dataset.addValue(bzL, brauneName + " L " + getInPercent(bzL, gesamt), brauneName);
		dataset.addValue(bzT, brauneName + " T " + getInPercent(bzT, gesamt), brauneName);
		dataset.addValue(bzY, brauneName + " Y " + getInPercent(bzY, gesamt), brauneName);
	}

	/**
	 * Rechnet die Anzahl, die vom restlichen Datenbestand mit Planeten in % um.
	 */
	private String getInPercent(final int anzahl, final int gesamt) {
		// Rounds to two decimals: 37 of 250 gives round(1480.0) / 100 = 14.8. A total of 0 makes
		// the division NaN, which Math.round turns into 0, so every share then shows as 0.
		return i18n.toLocalisedDouble(Math.round(anzahl * 10000.0 / gesamt) / 100.0) + "%";
	}

	@Override
	public JPanel createChart() {
		// Uses the title built in collectData, which must therefore run first.
		final JFreeChart chart = ChartFactory.createBarChart(title,
				i18n.getString("sim_m57"), // domain axis label
				i18n.getString("sim_m48"), // range axis label
				dataset, // data
				PlotOrientation.VERTICAL, true, // include legend
				true, // tooltips?
				false // URLs?
		);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui19");
	}

	@Override
	public String getChartKey() {
		return "sim_gui19";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_SPTYPEN;
	}

}
