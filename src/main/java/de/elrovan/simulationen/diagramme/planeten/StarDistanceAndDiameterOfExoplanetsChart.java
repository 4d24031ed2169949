/*
 * Builds a scatter plot of star data against planet data from a single DAO query with no filter
 * and no user input. collectData turns every returned row into a point of one series, whose name
 * carries the row count. createChart then plots that series with the sim_gui154 and sim_gui156
 * axis labels.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Entfernung eines Sterns nach Planetendurchmesser
 */
public final class StarDistanceAndDiameterOfExoplanetsChart implements IChart {
	private final ISprachcontainer i18n;

	private final IPlanetenDAO planetenDAO;

	private XYSeriesCollection collection;

	/**
	 * Konstruktor für Diagrammklasse
	 */
	@Inject
	public StarDistanceAndDiameterOfExoplanetsChart(final IChartRepository repository,
			final IPlanetenDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();

		repository.register(this);
	}

	/**
	 * Nothing to ask the user before collecting, since the query takes no parameters.
	 */
	@Override
	public void beforeCollectData() {
	}

	@Override
	public void collectData() throws SQLException {
		// A new collection on every run, so points from an earlier run are not kept.
		collection = new XYSeriesCollection();

		final List<ErgebnisXYDto> daten = planetenDAO.getStarDistanceAndPlanetDiameter();

		// The series name is the sim_gui110 text plus the localised row count, e.g. 120 rows give
		// that text followed by 120 in parentheses.
		final XYSeries f = new XYSeries(i18n.getString("sim_gui110") + " (" + i18n.toLocalisedInt(daten.size()) + ")");
		final Iterator<ErgebnisXYDto> iter2 = daten.iterator();
		while (iter2.hasNext()) {
			final ErgebnisXYDto d = iter2.next();
			f.add(d.getX(), d.getY());
		}
		collection.addSeries(f);
	}

	@Override
	public JPanel createChart() {
		// Relies on collectData having filled the collection first.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), i18n.getString("sim_gui154"),
				i18n.getString("sim_gui156"), collection, PlotOrientation.VERTICAL, true, true, false);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui153");
	}

	@Override
	public String getChartKey() {
		return "sim_gui153";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_STERN_ENTFERNUNG_DURCHMESSER;
	}
}
