/*
 * Builds a scatter chart from X/Y pairs that the discovery-method DAO returns, limited by a
 * maximum distance the user enters. beforeCollectData asks for that distance and stores it in
 * maxEntfernung. collectData then queries once with the flag true and no method name, and once
 * with the flag false for each discovery method name from the repository, adding one series per
 * query. createChart plots whatever collection holds, so the three calls must run in that order;
 * if beforeCollectData is skipped, maxEntfernung keeps its default of 0.0.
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
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public final class MassAndDistanceOfExoplanetsChart implements IChart {
	/** Locale object. */
	private final ISprachcontainer i18n;
	/** DAO to planet table. */
	private final IPlanetenEntdeckungsmethodeDAO planetenDAO;
	/** Helper class for some common used methods and constants. */
	private DiagrammHelfer helfer;
	/** Diagram data. */
	private XYSeriesCollection collection;
	/** Maxdistance to Star for subset of visualized. */
	private double maxEntfernung;
	/** Discovery Methods Repository. */
	private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;

	/**
	 * Only references and the helper are set up here; no data is loaded until collectData runs.
	 */
	@Inject
	public MassAndDistanceOfExoplanetsChart(final IChartRepository diagrammProvider,
			final IPlanetenEntdeckungsmethodeDAO planetenDAO,
			final IEntdeckungsmethodenRepository entdeckungsmethodenRepository) {
		this.planetenDAO = planetenDAO;
		this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
		this.i18n = SprachcontainerFabrik.getSprachcontainer();

		helfer = new DiagrammHelfer(i18n);

		// Called last so that every field is assigned before the repository holds this instance.
		diagrammProvider.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Shows the helper's input dialog with a default of 6.0, the unit text AE and a further
		// 0.5 argument; the returned value becomes the distance limit for every query in
		// collectData.
		maxEntfernung = helfer.zeigeEingabeDialog(null, i18n.getString("sim_m13"), i18n
				.getString("ps_planeten"), 6.0, "AE", 0.5);
	}

	@Override
	public void collectData() throws SQLException {
		// Collect the data and fill it into collection
		collection = new XYSeriesCollection();

		// The first query passes true and no method name, and its result forms the first series in
		// the collection.
		final List<ErgebnisXYDto> data = planetenDAO.getMasseUndBahnabstand(maxEntfernung, true, null);
		// The legend text carries the number of returned points; for example, 12 rows give a label
		// ending in (12).
		final XYSeries datenMJ = new XYSeries(i18n.getString("sim_m27") + " ("
				+ i18n.toLocalisedInt(data.size()) + ")");

		for (ErgebnisXYDto ergebnisDto : data) {
			datenMJ.add(ergebnisDto.getX(), ergebnisDto.getY());
		}
		collection.addSeries(datenMJ);

		// Collect for every Discovery Method
		final List<String> entdeckungsMethoden = entdeckungsmethodenRepository.getEntdeckungsmethoden();
		// Issues one DAO query per method name, so the number of database calls grows with the
		// number of methods. A method with no matching planets still adds an empty series whose
		// legend shows a count of 0.
		for (final String methodenName : entdeckungsMethoden) {
			final List<ErgebnisXYDto> dataV = planetenDAO.getMasseUndBahnabstand(maxEntfernung, false,
					methodenName);

			// Only the display label is translated; the DAO query above received the untranslated
			// method name.
			final String bezeichnung = i18n.getUebersetzungFuerAktuelleSprache(methodenName) + " "
				+ "(" + i18n.toLocalisedInt(dataV.size()) + " " + i18n.getString("sim_gui110") + ")";
			final XYSeries datenV = new XYSeries(bezeichnung);

			for (ErgebnisXYDto ergebnisDto : dataV) {
				datenV.add(ergebnisDto.getX(), ergebnisDto.getY());
			}
			collection.addSeries(datenV);
		}

	}

	@Override
	public JPanel createChart() {
		// Axis titles come from sim_m75 and sim_m76; legend and tooltips are on and URLs off.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), i18n
				.getString("sim_m75"), i18n.getString("sim_m76"), collection,
				PlotOrientation.VERTICAL, true, true, false);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		// The name is fixed and carries no count, unlike the legend entries built in collectData.
		return i18n.getString("sim_gui22");
	}

	@Override
	public String getChartKey() {
		return "sim_gui22";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_planeten");
	}

	@Override
	public String toString() {
		// Delegating to getChartName lets any component that renders this object as text show the
		// localised chart name.
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_MASSE_ENTFERNUNG;
	}

}
