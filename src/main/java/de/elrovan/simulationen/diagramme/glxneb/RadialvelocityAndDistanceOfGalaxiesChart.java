/*
 * Builds a scatter plot of galaxies and nebulae from the database, using a limit the user enters
 * first. beforeCollectData stores the number from a dialog in maxEntfernung. collectData passes
 * that number to the DAO and fills a fresh collection with one series through DiagrammHelfer.
 * createChart then wraps that collection in a JFreeChart scatter plot inside a ChartPanel. The
 * three calls must run in that order, because each reads the field the previous one set.
 */
package de.elrovan.simulationen.diagramme.glxneb;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IGalaxienNebelDAO;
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

public final class RadialvelocityAndDistanceOfGalaxiesChart implements IChart {

	private final ISprachcontainer sprache;
	private final DiagrammHelfer helfer;

	private final IGalaxienNebelDAO galaxienNebelDAO;

	/**
	 * Replaced on each collectData call and only read by createChart, so it is null until data has
	 * been collected once.
	 */
	private XYSeriesCollection collection;
	private double maxEntfernung;

	/**
	 * Constructor
	 */
	@Inject
	public RadialvelocityAndDistanceOfGalaxiesChart(final IChartRepository repository, final IGalaxienNebelDAO galaxienNebelDAO) {
		this.galaxienNebelDAO = galaxienNebelDAO;
		this.sprache = SprachcontainerFabrik.getSprachcontainer();
		this.helfer = new DiagrammHelfer(sprache);

		// Registering in the constructor makes the chart known to the repository as soon as the
		// injector creates it.
		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// If collectData runs without this call first, the DAO gets 0.0 or the value entered last
		// time.
		maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m9"), sprache.getString("sim_m15"), 100000000, "ly", 1000000);
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();
		helfer.fuelleCollection(
				collection,
				sprache.getString("sim_m15"),
				galaxienNebelDAO.getEntfernungUndRadialgeschwindigkeit(maxEntfernung));
	}

	@Override
	public JPanel createChart() {
		JFreeChart chart = ChartFactory.createScatterPlot(
				getChartName(),
				sprache.getString("sim_m68"),
				sprache.getString("db_m236"),
				collection,
				PlotOrientation.VERTICAL,
				true,
				true,
				false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui83");
	}

	@Override
	public String getChartKey() {
		return "sim_gui83G";
	}

	@Override
	public String getCategoryName() {
		return sprache.getString("ps_glx_neb");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_GLX_NEB_RV_ENTFERNUNG;
	}

}
