/*
 * Builds a scatter chart of exoplanet host stars split into three groups of star object types,
 * with a horizontal median line for each group. collectData queries the DAO once per group, turns
 * each result into a named XY series whose label carries the point count, and stores the median of
 * that group's Y values. createChart draws the three series, adds a black range marker at each
 * stored median and appends one legend entry that lists all three medians. The constructor
 * registers the instance with the chart repository, and collectData must run before createChart
 * because createChart reads the collection and median fields that collectData sets.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneGaiaDataDAO;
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

/**
 * Creates a diagram showing the radial velocity error and the visual magnitude
 * of exoplanet host stars, grouped by star type, with a median marker for each
 * group.
 */
public final class RvErrorVmagExoplanetChart implements IChart {
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	private final ISprachcontainer i18n;
	private final ISterneGaiaDataDAO starsDao;
	/**
	 * Replaced on every collectData call and null until the first one, so createChart depends on
	 * collectData having run.
	 */
	private XYSeriesCollection collection;
	/**
	 * The three medians are written by collectData and read by createChart for both the markers
	 * and the legend text.
	 */
	private double medianSingleStars;
	private double medianDoubleStars;
	private double medianVariableStars;

	@Inject
	public RvErrorVmagExoplanetChart(IChartRepository chartRepository, ISterneGaiaDataDAO starsDao) {
		this.starsDao = starsDao;
		i18n = SprachcontainerFabrik.getSprachcontainer();
		// Registration comes last, after every final field has been assigned.
		chartRepository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// nothing to prepare
	}

	@Override
	public void collectData() throws SQLException {
		// A fresh collection per run keeps repeated runs from piling up series; insertion order
		// (single, double, variable) fixes series index, default colour and legend order.
		collection = new XYSeriesCollection();

		List<Double> allErrors = new ArrayList<>();
		List<ErgebnisXYDto> data = starsDao.getRvErrorAndVmagForExoplanets(
				List.of(StarObjectType.SINGLE_STAR, StarObjectType.DOUBLE_STAR_OPTICAL));
		// The label is the translated group name plus the count, e.g. 42 rows give "name (42)".
		XYSeries series = new XYSeries(i18n.getString("sim_m166") + " (" + i18n.toLocalisedInt(data.size()) + ")");
		for (var point : data) {
			// The single-key XYSeries constructor sorts points by X and keeps duplicate X values,
			// so every row becomes a point.
			series.add(point.getX(), point.getY());
			allErrors.add(point.getY());
		}
		collection.addSeries(series);
		// Only the Y values feed the median; X plays no part in it.
		medianSingleStars = MedianCalculator.calculateMedian(allErrors);

		// A new list is created instead of clearing the old one, so the list already handed to the
		// median calculation is left untouched.
		allErrors = new ArrayList<>();
		// Optical doubles belong to the first group; only these three types count as double or
		// multiple systems here.
		data = starsDao.getRvErrorAndVmagForExoplanets(
				List.of(StarObjectType.DOUBLE_STAR_REAL, StarObjectType.ECLIPSING_BINARY, StarObjectType.MULTI_STAR_SYSTEM));
		series = new XYSeries(i18n.getString("sim_m167") + " (" + i18n.toLocalisedInt(data.size()) + ")");
		for (var point : data) {
			series.add(point.getX(), point.getY());
			allErrors.add(point.getY());
		}
		collection.addSeries(series);
		medianDoubleStars = MedianCalculator.calculateMedian(allErrors);

		allErrors = new ArrayList<>();
		// All five variable-star types form the third group.
		data = starsDao.getRvErrorAndVmagForExoplanets(List.of(StarObjectType.VARIABLE_HALF_REGULAR,
				StarObjectType.VARIABLE_IRREGULAR, StarObjectType.VARIABLE_LONG_PERIOD,
				StarObjectType.VARIABLE_SHORT_PERIOD, StarObjectType.VARIABLE_UNKNOWN_TYPE));
		series = new XYSeries(i18n.getString("sim_m168") + " (" + i18n.toLocalisedInt(data.size()) + ")");
		for (var point : data) {
			series.add(point.getX(), point.getY());
			allErrors.add(point.getY());
		}
		collection.addSeries(series);
		medianVariableStars = MedianCalculator.calculateMedian(allErrors);
	}

	@Override
	public JPanel createChart() {
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), i18n.getString("sim_m169"),
				i18n.getString("sim_m165"), collection, PlotOrientation.VERTICAL, true, true, false);

		XYPlot plot = (XYPlot) chart.getPlot();

		// With vertical orientation a range marker is a horizontal line at the given Y value.
		ValueMarker marker = new ValueMarker(medianSingleStars);
		marker.setPaint(Color.black);
		plot.addRangeMarker(marker);

		// Every marker is black, so the lines themselves do not show which group they belong to;
		// the extra legend entry supplies that.
		marker = new ValueMarker(medianDoubleStars);
		marker.setPaint(Color.black);
		plot.addRangeMarker(marker);

		marker = new ValueMarker(medianVariableStars);
		marker.setPaint(Color.black);
		plot.addRangeMarker(marker);

		// getLegendItems returns the automatically generated series entries; adding to them and
		// fixing the result keeps those three entries and adds the median line.
		LegendItemCollection legendItems = plot.getLegendItems();
		// The three medians are passed as format arguments to the translated message, in the order
		// single, double, variable.
		legendItems.add(new LegendItem(i18n.getString("sim_m174", medianSingleStars, medianDoubleStars, medianVariableStars)));
		plot.setFixedLegendItems(legendItems);

		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui198");
	}

	@Override
	public String getChartKey() {
		// The raw key that getChartName translates; both must stay the same.
		return "sim_gui198";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_sterne");
	}

	@Override
	public String toString() {
		// Lists that display the chart object show its localized name.
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_RV_ERROR_VMAG;
	}
}
