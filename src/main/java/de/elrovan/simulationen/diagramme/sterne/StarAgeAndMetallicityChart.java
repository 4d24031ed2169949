/*
 * Builds a scatter chart of star age against metallicity, with stars that have exoplanets and all
 * other stars as two series. collectData asks the DAO twice, with true and with false, and the
 * helper adds each result to a fresh collection under a translated name. createChart renders that
 * collection, so collectData must run first; no dialog is needed beforehand.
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
 * Erzeugt ein Diagramm, dass das Verhältnis zwischen Sternalter und den Wert für
 * die Sternmetallizität darstellt.
 * 
 */
public final class StarAgeAndMetallicityChart implements IChart {
	private final String restlicheSterneKey = "sim_m25";
	private final String sterneMitExoplanetenKey = "sim_m24";
	private final ISprachcontainer sprache;
	private final DiagrammHelfer helfer;
	private final ISterneDAO sterneDAO;
	/**
	 * Rebuilt on every collectData call; null until the first one.
	 */
	private XYSeriesCollection collection;

	@Inject
	public StarAgeAndMetallicityChart(IChartRepository chart, ISterneDAO sterneDAO) {
		this.sterneDAO = sterneDAO;
		sprache = SprachcontainerFabrik.getSprachcontainer();
		helfer = new DiagrammHelfer(sprache);
		chart.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Es muss kein Dialog o.ä. angezeigt werden
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();
		// Host stars come first and take series index 0; the remaining stars follow as the second
		// series.
		helfer.fuelleCollection(collection, sprache.getString(sterneMitExoplanetenKey),
				this.sterneDAO.getAlterUndMetal(true));
		helfer.fuelleCollection(collection, sprache.getString(restlicheSterneKey),
				this.sterneDAO.getAlterUndMetal(false));
	}

	@Override
	public JPanel createChart() {
		// Both axis labels are taken from translation keys.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m58"),
				sprache.getString("sim_m86"), collection, PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui42");
	}
	
	@Override
	public String getChartKey() {
		// Must match the key translated in getChartName.
		return "sim_gui42";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_ALTER_METALIZITAET;
	}
}
