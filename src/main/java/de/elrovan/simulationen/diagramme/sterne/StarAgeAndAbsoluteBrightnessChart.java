/*
 * Builds a scatter chart of star age against absolute luminosity, with stars that have exoplanets
 * and all other stars as two series. collectData asks the DAO twice, once with true and once with
 * false, and the helper adds each result to a fresh collection under a translated series name.
 * createChart renders that collection, so collectData must run first; no input dialog is shown
 * beforehand.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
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
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Creates a diagram showing the relation between the star age and the absolute
 * luminosity.
 * 
 */
public final class StarAgeAndAbsoluteBrightnessChart implements IChart {
	/**
	 * Translation keys for the two series names; the same pair appears in the other star-age
	 * charts.
	 */
	private final String restlicheSterneKey = "sim_m25";
	private final String sterneMitExoplanetenKey = "sim_m24";
	private final ISprachcontainer sprache;
	private final DiagrammHelfer helfer;
	private final ISterneDAO sterneDAO;
	/**
	 * Rebuilt by every collectData call and read by createChart.
	 */
	private XYSeriesCollection collection;

	@Inject
	public StarAgeAndAbsoluteBrightnessChart(IChartRepository chart, ISterneDAO sterneDAO) {
		this.sterneDAO = sterneDAO;
		sprache = SprachcontainerFabrik.getSprachcontainer();
		// The helper receives the same language container so the series it builds use the same
		// translations.
		helfer = new DiagrammHelfer(sprache);
		chart.register(this);
	}

	@Override
	public void beforeCollectData() {
		/* Es muss kein Dialog o.ä. angezeigt werden */
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();
		// Host stars are added first, so they take series index 0 and the first default colour;
		// the rest follow.
		helfer.fuelleCollection(collection, sprache.getString(sterneMitExoplanetenKey),
				this.sterneDAO.getAlterUndAbsH(true));
		helfer.fuelleCollection(collection, sprache.getString(restlicheSterneKey),
				this.sterneDAO.getAlterUndAbsH(false));
	}

	@Override
	public JPanel createChart() {
		// Both axis labels come from translation keys.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m71"),
				sprache.getString("sim_m86"), collection, PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui45");
	}
	
	@Override
	public String getChartKey() {
		// Must match the key translated in getChartName.
		return "sim_gui45";
	}

	@Override
	public String getCategoryName() {
		return sprache.getString("ps_sterne");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_ALTER_AH;
	}
}
