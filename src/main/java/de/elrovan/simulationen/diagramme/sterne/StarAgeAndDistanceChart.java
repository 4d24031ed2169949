/*
 * Builds a scatter chart of star age against distance from Earth for stars up to a user-chosen
 * distance, with host stars of exoplanets and all other stars as two series. beforeCollectData
 * asks for the limit in a dialog and stores it; collectData passes it to both DAO queries and lets
 * the helper fill a fresh collection. createChart renders that collection, so the order is dialog,
 * then collection, then chart.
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
 * Creates a diagram showing the relation between the star age and the distance
 * to the earth.
 * 
 */
public final class StarAgeAndDistanceChart implements IChart {
	private final String restlicheSterneKey = "sim_m25";
	private final String sterneMitExoplanetenKey = "sim_m24";
	private final ISprachcontainer sprache;
	private final DiagrammHelfer helfer;
	private final ISterneDAO sterneDAO;
	private XYSeriesCollection collection;
	/**
	 * Set only by beforeCollectData; if collectData runs without it the field keeps its previous
	 * value, or 0.0 on first use.
	 */
	private double maxEntfernung;

	@Inject
	public StarAgeAndDistanceChart(IChartRepository chart, ISterneDAO sterneDAO) {
		this.sterneDAO = sterneDAO;
		sprache = SprachcontainerFabrik.getSprachcontainer();
		helfer = new DiagrammHelfer(sprache);
		chart.register(this);
	}

	@Override
	public void beforeCollectData() {
		// The dialog has no parent component, proposes 1000.0 and shows the unit "ly"; whatever
		// the helper returns becomes the limit.
		maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m9"), sprache.getString("ps_sterne"),
				1000.0d, "ly", 100d);
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();
		// Both queries use the same limit, so the two series cover the same distance range.
		helfer.fuelleCollection(collection, sprache.getString(sterneMitExoplanetenKey),
				this.sterneDAO.getAlterUndEntfernung(this.maxEntfernung, true));
		helfer.fuelleCollection(collection, sprache.getString(restlicheSterneKey),
				this.sterneDAO.getAlterUndEntfernung(this.maxEntfernung, false));
	}

	@Override
	public JPanel createChart() {
		// Both axis labels are taken from translation keys.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m68"),
				sprache.getString("sim_m86"), collection, PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui44");
	}
	
	@Override
	public String getChartKey() {
		// Must match the key translated in getChartName.
		return "sim_gui44";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_ALTER_ENTFERNUNG;
	}
}
