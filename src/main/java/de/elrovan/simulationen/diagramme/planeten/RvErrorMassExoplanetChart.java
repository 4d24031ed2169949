/*
 * Builds a scatter plot that compares three groups of stars with planets: single and optical
 * double stars, bound binaries and multiple systems, and variable stars. collectData runs the same
 * DAO query once per group, puts each result into its own series and collects the y values to
 * compute a median per group. createChart then draws each median as a horizontal line and adds one
 * extra legend entry that states the three values. The medians and the series collection are
 * shared fields, so createChart depends on a preceding collectData.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.util.MedianCalculator;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Color;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public final class RvErrorMassExoplanetChart implements IChart {
	private final ISprachcontainer i18n;

	private final IPlanetenDAO planetenDAO;

	private XYSeriesCollection collection;

	/**
	 * Medians of the y values of the three groups, set by collectData and read by createChart.
	 */
	private double medianSingleStar, medianDoubleStar, medianVariableStar;

	@Inject
	public RvErrorMassExoplanetChart(final IChartRepository repository, final IPlanetenDAO planetenDAO) {
		this.planetenDAO = planetenDAO;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		repository.register(this);
	}

	@Override
	public void beforeCollectData() {
	}

	@Override
	public void collectData() throws SQLException {
		collection = new XYSeriesCollection();

		final List<Double> singleStar = new ArrayList<>();
		// Optical doubles are counted together with single stars here, not with the bound binaries
		// of the second group.
		final List<ErgebnisXYDto> ds0 = planetenDAO.getStarsWithPlanetMassAndRvError(
				List.of(StarObjectType.SINGLE_STAR, StarObjectType.DOUBLE_STAR_OPTICAL));

		// The series name is the localised label plus the row count, e.g. 42 rows give the label
		// followed by a localised 42 in parentheses. XYSeries keeps points with equal x by
		// default, so every row is plotted.
		final XYSeries f0 = new XYSeries(i18n.getString("sim_m166") + " (" + i18n.toLocalisedInt(ds0.size()) + ")");
		for (final ErgebnisXYDto d : ds0) {
			f0.add(d.getX(), d.getY());
			// Only the y value goes into the median list, so the median line refers to the
			// vertical axis.
			singleStar.add(d.getY());
		}
		collection.addSeries(f0);

		medianSingleStar = MedianCalculator.calculateMedian(singleStar);

		final List<Double> doubleStar = new ArrayList<>();
		final List<ErgebnisXYDto> ds1 = planetenDAO.getStarsWithPlanetMassAndRvError(
				List.of(StarObjectType.DOUBLE_STAR_REAL, StarObjectType.ECLIPSING_BINARY,
						StarObjectType.MULTI_STAR_SYSTEM));

		final XYSeries f1 = new XYSeries(i18n.getString("sim_m167") + " (" + i18n.toLocalisedInt(ds1.size()) + ")");
		for (final ErgebnisXYDto d : ds1) {
			f1.add(d.getX(), d.getY());
			doubleStar.add(d.getY());
		}
		collection.addSeries(f1);

		medianDoubleStar = MedianCalculator.calculateMedian(doubleStar);

		final List<Double> variableStar = new ArrayList<>();
		final List<ErgebnisXYDto> ds2 = planetenDAO
				.getStarsWithPlanetMassAndRvError(List.of(StarObjectType.VARIABLE_HALF_REGULAR,
						StarObjectType.VARIABLE_IRREGULAR, StarObjectType.VARIABLE_LONG_PERIOD,
						StarObjectType.VARIABLE_SHORT_PERIOD, StarObjectType.VARIABLE_UNKNOWN_TYPE));

		final XYSeries f2 = new XYSeries(i18n.getString("sim_m168") + " (" + i18n.toLocalisedInt(ds2.size()) + ")");
		for (final ErgebnisXYDto d : ds2) {
			f2.add(d.getX(), d.getY());
			variableStar.add(d.getY());
		}
		collection.addSeries(f2);

		medianVariableStar = MedianCalculator.calculateMedian(variableStar);
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), i18n.getString("sim_m164"),
				i18n.getString("sim_m165"), collection, PlotOrientation.VERTICAL, true, true, false);

		final XYPlot plot = (XYPlot) chart.getPlot();

		// A range marker is a horizontal line at the given y value. All three markers are black,
		// so only the extra legend entry tells their values apart.
		final ValueMarker marker = new ValueMarker(medianSingleStar);
		marker.setPaint(Color.black);
		plot.addRangeMarker(marker);

		final ValueMarker marker2 = new ValueMarker(medianDoubleStar);
		marker2.setPaint(Color.black);
		plot.addRangeMarker(marker2);

		final ValueMarker marker3 = new ValueMarker(medianVariableStar);
		marker3.setPaint(Color.black);
		plot.addRangeMarker(marker3);

		// getLegendItems returns the entries generated from the series; adding the median entry
		// and fixing this collection makes the legend show both.
		final LegendItemCollection itemCollection = plot.getLegendItems();

		// The message is filled with the medians in the order single, double, variable, so its
		// placeholders must follow that order.
		final LegendItem l4 = new LegendItem(
				i18n.getString("sim_m174", medianSingleStar, medianDoubleStar, medianVariableStar));
		itemCollection.add(l4);

		plot.setFixedLegendItems(itemCollection);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui197"); // Chart Planeten: Massen gegen Doppler-Fehler
	}

	@Override
	public String getChartKey() {
		return "sim_gui197"; // Chart Planeten: Massen gegen Doppler-Fehler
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
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_RV_ERROR_MASSE;
	}
}
