/*
 * Builds a scatter plot with one series per discovery method, limited by a maximum distance the
 * user enters in light years. beforeCollectData stores that limit. collectData loads the method
 * names, runs one DAO query per method with the limit and turns each result into a series labelled
 * with the translated method name and its point count. createChart plots the collection with the
 * sim_m68 and sim_m74 axis labels.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckungsmethodeDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * scheinbare Helligkeit von Sternen mit Planeten gegen ihre Entfernung
 */
public final class StarBrigthnessAndDistanceOfExoplanetsChart implements IChart {
	private final ISprachcontainer i18n;

	private DiagrammHelfer helfer;

	private XYSeriesCollection collection;

	/**
	 * Set by the dialog in beforeCollectData and read by every query in collectData.
	 */
	private double maxEntfernung;

	private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;

	private final IPlanetenEntdeckungsmethodeDAO planetenDAO;

	/**
	 * Konstruktor für Diagrammklasse
	 */
	@Inject
	public StarBrigthnessAndDistanceOfExoplanetsChart(final IChartRepository repository,
			final IEntdeckungsmethodenRepository entdeckungsmethodenRepository,
			final IPlanetenEntdeckungsmethodeDAO planetenDAO) {
		this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		helfer = new DiagrammHelfer(i18n);

		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// The dialog receives 1000 and 50 with the unit ly; the returned value becomes the
		// distance limit.
		maxEntfernung = helfer.zeigeEingabeDialog(null, i18n.getString("sim_m9"), i18n.getString("sim_m10"),
				Double.valueOf(1000), "ly", Double.valueOf(50));
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();

		// The LinkedHashSet drops repeated method names while keeping the repository's order, so
		// each distinct method yields exactly one series, in that order.
		final Set<String> methoden = new LinkedHashSet<>(entdeckungsmethodenRepository.getEntdeckungsmethoden());

		final Iterator<String> iter = methoden.iterator();
		while (iter.hasNext()) {
			final String methode = iter.next();

			// One query per method: with five methods, collectData makes five database calls.
			final List<ErgebnisXYDto> daten = planetenDAO
					.getScheinbareHelligkeitUndEntfernungSterneMitPlaneten(maxEntfernung, methode);

			// Label example: a method with 3 points gives its translated name followed by a
			// localised 3 and the sim_m24 word in parentheses.
			final StringBuilder sb = new StringBuilder("");
			sb.append(i18n.getUebersetzungFuerAktuelleSprache(methode));
			sb.append(" (");
			sb.append(i18n.toLocalisedInt(daten.size()));
			sb.append(" ");
			sb.append(i18n.getString("sim_m24"));
			sb.append(")");

			final XYSeries f = new XYSeries(sb.toString());
			final Iterator<ErgebnisXYDto> iter2 = daten.iterator();
			while (iter2.hasNext()) {
				final ErgebnisXYDto d = iter2.next();
				f.add(d.getX(), d.getY());
			}
			// The series is added even when the query returned no rows, so the legend then lists
			// the method with a count of 0.
			collection.addSeries(f);
		}
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), i18n.getString("sim_m68"),
				i18n.getString("sim_m74"), collection, PlotOrientation.VERTICAL, true, true, false);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui20");
	}

	@Override
	public String getChartKey() {
		return "sim_gui20";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_STERN_VMAG_ENTFERNUNG;
	}
}
