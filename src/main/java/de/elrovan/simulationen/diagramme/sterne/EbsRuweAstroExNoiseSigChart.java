/*
 * Builds a scatter chart of eclipsing binaries that plots one value pair per star from the Gaia
 * data DAO and marks the median of each axis. The constructor registers the instance with the
 * chart repository. collectData must run before createChart, because it fills the series
 * collection and the two median fields that createChart reads. Each call to collectData replaces
 * the previous collection, so the chart shows the most recent query.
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
 * horizontal axis is the <strong>RUWE</strong>, on the vertical axis is the
 * <strong>astrometric excess noise sig</strong>.
 */
public final class EbsRuweAstroExNoiseSigChart implements IChart {

	/** Sprachcontainer. */
	private final ISprachcontainer i18n;

	/**
	 * Supplies the x/y pairs read in collectData.
	 */
	private final ISterneGaiaDataDAO starsDao;

	/**
	 * Holds the single series built by collectData and stays null until collectData has run.
	 */
	private XYSeriesCollection collection;

	/**
	 * Median of the x values from the last collectData call, drawn as the vertical marker.
	 */
	private double medianRuwe;

	/**
	 * Median of the y values from the last collectData call, drawn as the horizontal marker.
	 */
	private double medianAens;

	@Inject
	public EbsRuweAstroExNoiseSigChart(final IChartRepository chartRepository, final ISterneGaiaDataDAO gaiaDataDao) {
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
		final List<Double> ruweList = new ArrayList<Double>();
		final List<Double> astroExNoiseSigList = new ArrayList<Double>();
		final List<ErgebnisXYDto> ergebnisse = starsDao.getRuweAndAstroExNoiseSigForAll(StarObjectType.ECLIPSING_BINARY);
		// The series label carries the localized result count, e.g. 250 results give the label
		// text followed by " (250)".
		final String xValue = i18n.getString("sim_m172") + " (" + i18n.toLocalisedInt(ergebnisse.size()) + ")";
		final XYSeries xyRuweAstroExNoise = new XYSeries(xValue);
		for (final ErgebnisXYDto xy : ergebnisse) {
			xyRuweAstroExNoise.add(xy.getX(), xy.getY());
			// Each axis value also goes into its own list, so each median is computed over that
			// axis alone.
			ruweList.add(xy.getX());
			astroExNoiseSigList.add(xy.getY());
		}
		collection.addSeries(xyRuweAstroExNoise);
		medianRuwe = MedianCalculator.calculateMedian(ruweList);
		medianAens = MedianCalculator.calculateMedian(astroExNoiseSigList);
	}

	@Override
	public JPanel createChart() {
		// The legend and tooltips are on and URLs are off, with the collection from collectData as
		// the dataset.
		final JFreeChart chart = ChartFactory.createScatterPlot(i18n.getString("sim_gui200"), i18n.getString("sim_m170"), i18n.getString("sim_m171"), collection,
				PlotOrientation.VERTICAL, true, true, false);
		final XYPlot plot = (XYPlot) chart.getPlot();
		final ValueMarker markerA = new ValueMarker(medianAens);
		markerA.setPaint(Color.black);
		// A range marker draws a horizontal line at the y median; the domain marker below draws a
		// vertical line at the x median.
		plot.addRangeMarker(markerA);
		final ValueMarker markerR = new ValueMarker(medianRuwe);
		markerR.setPaint(Color.black);
		plot.addDomainMarker(markerR);
		// The automatic legend entries are copied, extended with the two median texts and then
		// fixed; without setFixedLegendItems the added entries would not be shown.
		final LegendItemCollection legendItems = plot.getLegendItems();
		legendItems.add(new LegendItem(i18n.getString("sim_m177", medianRuwe)));
		legendItems.add(new LegendItem(i18n.getString("sim_m179", medianAens)));
		plot.setFixedLegendItems(legendItems);
		return new ChartPanel(chart);
	}

	@Override
	public String getChartName() {
		return i18n.getString("sim_gui202");
	}

	@Override
	public String getChartKey() {
		// Returns the unresolved key that getChartName looks up, so it stays the same in every
		// language.
		return "sim_gui202";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_EB_RUWE_ASTRO_EX_NOISE_SIG;
	}

}
