/*
 * Builds a bar chart of how many stars show various planetary-system features. collectData queries
 * the repository one count after another and adds one series per count to a single unnamed
 * category. createChart plots that dataset, so it must be called after collectData. Most shares
 * are relative to the stars with exoplanets. The first series and the two series counting stars
 * with brown dwarfs are relative to all stars, and the last series carries no percentage. The
 * constructor registers the chart with the chart repository.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.statistik.ISonnensystemeRepository;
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

public final class Sonnensysteme implements IChart {

	private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());
	private final ISprachcontainer i18n;
	private final ISonnensystemeRepository repository;

	/**
	 * Replaced on every collectData call and read by createChart, so createChart sees only the
	 * latest collection; it is null until collectData first runs.
	 */
	private DefaultCategoryDataset dataset;

	@Inject
	public Sonnensysteme(final IChartRepository chartRepository, final ISonnensystemeRepository repository) {
		this.repository = repository;
		this.i18n = SprachcontainerFabrik.getSprachcontainer();
		chartRepository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Nichts zu tun
	}

	@Override
	public void collectData() throws SQLException {
		// A fresh dataset per call drops the series of an earlier run.
		dataset = new DefaultCategoryDataset();

		try {
			// Alle Sterne mit Exoplaneten
			final int sterneMitPlaneten = repository.getAnzahlSterneMitExoPlaneten(false);
			// Counts the objects of the STERNE category; it is the denominator for the first
			// series and for the brown-dwarf series.
			final int alleSterne = repository.getAnzahl(ObjektKategorie.STERNE);
			int myard = sterneMitPlaneten;
			// Two decimals: 1200 stars with planets out of 50000 gives 1200 * 10000 / 50000 = 240,
			// rounded, divided by 100 = 2.4.
			double myrel = Math.round(myard * 10000. / alleSterne) / 100.;
			// The label shows 100% because this series is the base for the following shares, and
			// then gives its own share of all stars.
			String key = String.format("%s (%s%% / %s%%)", i18n.getString("sim_m48"), i18n.toLocalisedDouble(100.0), i18n.toLocalisedDouble(myrel));
			// Each series sits in the single empty category, so all bars share one group and the
			// legend tells them apart.
			dataset.addValue(myard, key, "");

			// Einzelsterne mit Planeten
			myard = repository.getAnzahlEinzelsterneMitExoPlaneten();
			// A zero sterneMitPlaneten does not throw here; the double division yields NaN, which
			// rounds to 0, or Infinity, which rounds to Long.MAX_VALUE.
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m109"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Mehrfachsterne mit Planeten
			myard = repository.getAnzahlMehrfachsterneMitExoplaneten();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m110"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit vielen Planeten
			myard = repository.getAnzahlSterneMitVielenPlaneten();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m111"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Metallische Sterne mit Planeten
			myard = repository.getAnzahlSterneMetalUndExoPlaneten();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m133"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit Planeten in grüner Zone
			myard = repository.getAnzahlSterneMitPlanetenInGruenerZone();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m50"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit erdähnlichen Planeten
			myard = repository.getSterneMitErdaehnlichenPlaneten(0.01);
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m49"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit Gasriesen innen
			myard = repository.getAnzahlSterneMitGasriesenInnen();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m112"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit Gasriesen aussen
			myard = repository.getAnzahlSterneMitGasriesenAussen();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m113"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit Erden innen
			myard = repository.getAnzahlSterneMitErdenInnen();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m114"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit Erden aussen
			myard = repository.getAnzahlSterneMitErdenAussen();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m115"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit Hot-Jupitern
			myard = repository.getAnzahlSterneMitHotJupitern();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_gui138"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit Supererden
			myard = repository.getAnzahlSterneMitSupererden();
			myrel = Math.round(myard * 10000. / sterneMitPlaneten) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_gui139"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit Braunen Zwergen
			myard = repository.getAnzahlSterneMitBraunenZwergen();
			// This series and the next are measured against all stars, not against stars with
			// planets.
			myrel = Math.round(myard * 10000. / alleSterne) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m118"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Sterne mit Braunen Zwergen und Planeten
			myard = repository.getAnzahlSterneMitBraunenZwergenUndPlaneten();
			myrel = Math.round(myard * 10000. / alleSterne) / 100.;
			key = String.format("%s (%s%%)", i18n.getString("sim_m119"), i18n.toLocalisedDouble(myrel));
			dataset.addValue(myard, key, "");

			// Braune Zwerge mit Exoplaneten
			myard = repository.getAnzahlBrauneZwergeMitExoplaneten();
			// This series gets the translated label alone, with no percentage.
			key = i18n.getString("sim_m116");
			dataset.addValue(myard, key, "");
		} catch (RuntimeException e) {
			logger.error(e);
		}
	}

	@Override
	public JPanel createChart() {
		// The title is the plain chart name; unlike the other statistics charts, there is no title
		// field carrying a total.
		JFreeChart chart = ChartFactory.createBarChart(this.getChartName(), "", i18n.getString("sim_m54"), dataset, PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString(getChartKey());
	}

	@Override
	public String getChartKey() {
		return "sim_gui58";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_SONNENSYSTEM;
	}

}
