/*
 * Builds a scatter chart of eclipsing binaries that plots one value pair per star from the Gaia
 * data DAO and marks the median of the y values only. The constructor registers the instance with
 * the chart repository. collectData fills the series collection and the median that createChart
 * reads, so it must run first. Each call to collectData replaces the previous collection.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.StarObjectType;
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
 * Creates a diagram with data from {@link StarObjectType#ECLIPSING_BINARY}. On the
 * horizontal axis is the <strong>radial velocity error</strong>, on the
 * vertical axis is the <strong>V-magnitude</strong>.
 */
public final class EbsRvErrorVmagChart implements IChart {

	/** Sprachcontainer. */
	private final ISprachcontainer i18n;

	/**
	 * Supplies the x/y pairs read in collectData.
	 */
	private final ISterneGaiaDataDAO starsDao;

	private XYSeriesCollection collection;

	/**
	 * Median of the y values from the last collectData call, drawn as the horizontal marker.
	 */
	private double medianEbs;

	@Inject
	public EbsRvErrorVmagChart(final IChartRepository chartRepository, final ISterneGaiaDataDAO gaiaDataDao) {
		super();
		this.starsDao = gaiaDataDao;
		this.i18n = SprachcontainerFabrik.getSprachcontainer();
		// Every injected instance is added to the repository as soon as it is constructed.
		chartRepository.register(this);
	}

	@Override
	public void beforeCollectData() {
		// Not used.
	}

	@Override
	public void collectData() throws SQLException {
		// A fresh collection on each call keeps repeated data collection from stacking series.
		collection = new XYSeriesCollection();
		final List<Double> vmagList = new ArrayList<Double>();
		final List<ErgebnisXYDto> ergebnisse = starsDao.getRvErrorAndVmagForAll(StarObjectType.ECLIPSING_BINARY);
		// The series label carries the localized result count, e.g. 80 results give the label text
		// followed by " (80)".
		final String xValue = i18n.getString("sim_m172") + " (" + i18n.toLocalisedInt(ergebnisse.size()) + ")";
		final XYSeries xyRvErrorVmag = new XYSeries(xValue);
		for (final ErgebnisXYDto xy : ergebnisse) {
			xyRvErrorVmag.add(xy.getX(), xy.getY());
			// Only the y values are gathered for a median, so the chart gets no vertical median
			// line.
			vmagList.add(xy.getY());
		}
		collection.addSeries(xyRvErrorVmag);
		medianEbs = MedianCalculator.calculateMedian(vmagList);
	}

	@Override
	public JPanel createChart() {
		// The chart title is the same localized text that getChartName returns.
		final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), i18n.getString("sim_m169"), i18n.getString("sim_m165"), collection,
				PlotOrientation.VERTICAL, true, true, false);
		final XYPlot plot = (XYPlot) chart.getPlot();
		final ValueMarker markerA = new ValueMarker(medianEbs);
		markerA.setPaint(Color.black);
		plot.addRangeMarker(markerA);
		// The automatic legend entries are copied, extended with the median text and then fixed,
		// so the added entry is shown.
		final LegendItemCollection legendItems = plot.getLegendItems();
		legendItems.add(new LegendItem(i18n.getString("sim_m175", medianEbs)));
		plot.setFixedLegendItems(legendItems);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui203");
	}

	@Override
	public String getChartKey() {
		// Returns the unresolved key that getChartName looks up, so it stays the same in every
		// language.
		return "sim_gui203";
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_sterne");
	}

	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_EB_RV_ERROR_VMAG;
	}

}
