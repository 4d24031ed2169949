/*
 * Builds a scatter chart of star age against star mass for stars up to a user-chosen mass, with
 * host stars of exoplanets and all other stars as two series. beforeCollectData asks for the upper
 * mass in a dialog; collectData passes it to both DAO queries and lets the helper fill a fresh
 * collection. createChart renders that collection, so the dialog must come before data collection
 * and both before the chart.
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
 * Creates a diagram showing the relation between the star age and the star
 * mass.
 * 
 */
public final class StarAgeAndMassChart implements IChart {
	private final String restlicheSterneKey = "sim_m25";
	private final String sterneMitExoplanetenKey = "sim_m24";
	private final ISprachcontainer sprache;
	private final DiagrammHelfer helfer;
	private final ISterneDAO sterneDAO;
	private XYSeriesCollection collection;
	/**
	 * Set only by beforeCollectData; without that call collectData uses the previous value, or 0.0
	 * on first use.
	 */
	private double maxMass;

	@Inject
	public StarAgeAndMassChart(IChartRepository chart, ISterneDAO sterneDAO) {
		this.sterneDAO = sterneDAO;
		sprache = SprachcontainerFabrik.getSprachcontainer();
		helfer = new DiagrammHelfer(sprache);
		chart.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Proposes 4.0 as the limit, with the unit text taken from a translation key instead of a
		// literal.
		maxMass = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m11"), sprache.getString("ps_sterne"), 4.0d,
				sprache.getString("db_m101"), 1d);
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();
		// Host stars are added first, then the rest, both with the same mass limit.
		helfer.fuelleCollection(collection, sprache.getString(sterneMitExoplanetenKey),
				this.sterneDAO.getAlterUndMasse(this.maxMass, true));
		helfer.fuelleCollection(collection, sprache.getString(restlicheSterneKey),
				this.sterneDAO.getAlterUndMasse(this.maxMass, false));
	}

	@Override
	public JPanel createChart() {
		// Both axis labels are taken from translation keys.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m70"),
				sprache.getString("sim_m86"), collection, PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui43");
	}
	
	@Override
	public String getChartKey() {
		// Must match the key translated in getChartName.
		return "sim_gui43";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_ALTER_MASSE;
	}
}
