/*
 * Plots x/y pairs from the Gaia DAO for three groups of star object types as three scatter series.
 * For each group it also computes the median of the x values and of the y values. collectData runs
 * the three queries, fills the series and stores the six medians in fields. createChart reads
 * those fields to draw one vertical and one horizontal black line per group and adds two legend
 * lines that state the medians. createChart therefore depends on collectData having run first.
 * Each run of collectData replaces the collection and all six medians.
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
 * es wird für sigmaAx und RUWE jeweils der Median berechnet, der im Diagramm
 * als vertikale bzw. horizontale Mittellinie eingezeichnet wird.
 *
 * new org.jfree.chart.plot.ValueMarker(value) als vertikale bzw.
 * horizontale Messlatte angewandt auf dataset
 */

public final class RuweAstroExNoiseSigExoplanetChart implements IChart {

    private final ISterneGaiaDataDAO starsDao;
    private final ISprachcontainer i18n;
    /**
     * Holds the three series in a fixed order: first group, second group, third group.
     */
    private XYSeriesCollection collection;
    /**
     * Set only by collectData. The Ruwe medians are taken from the x values and the Aens medians
     * from the y values of each group.
     */
    private double medianRuweSingleStars;
    private double medianRuweDoubleStars;
    private double medianRuweVariableStars;
    private double medianAensSingleStars;
    private double medianAensDoubleStars;
    private double medianAensVariableStars;

    @Inject
    public RuweAstroExNoiseSigExoplanetChart(final IChartRepository diagramme, final ISterneGaiaDataDAO starsDao) {
        this.starsDao = starsDao;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        diagramme.register(this);
    }

    @Override
    public void beforeCollectData() {
        // keine benötigt
    }

    @Override
    public void collectData() throws SQLException {
        // Recreated on every run, so the series never build up across repeated runs.
        collection = new XYSeriesCollection();

        /**
         * Einzelsterne
         */
        List<Double> ruweSingleStars = new ArrayList<>();
        // Filled in step with the series, so the medians cover exactly the plotted points of this
        // group.
        List<Double> astroExSingleStars = new ArrayList<>();
        // Two object types are queried together and share a single series.
        List<ErgebnisXYDto> ergebnisXYDtos = starsDao.getRuweAndAstroExNoiseSigForExoplanets(List.of(StarObjectType.SINGLE_STAR,
                StarObjectType.DOUBLE_STAR_OPTICAL));
        // The label ends with the localized row count, so a query that returns 42 pairs gives a
        // label that ends in "(42)".
        XYSeries singleStarSeries = new XYSeries(i18n.getString("sim_m166") + " ("
                + i18n.toLocalisedInt(ergebnisXYDtos.size()) + ")");
        for (ErgebnisXYDto xyDto : ergebnisXYDtos) {
            singleStarSeries.add(xyDto.getX(), xyDto.getY());
            // The x value feeds the Ruwe median list and the y value feeds the astroEx list. This
            // matches the axes, which have x as the domain and y as the range.
            ruweSingleStars.add(xyDto.getX());
            astroExSingleStars.add(xyDto.getY());
        }
        collection.addSeries(singleStarSeries);
        medianRuweSingleStars = MedianCalculator.calculateMedian(ruweSingleStars);
        medianAensSingleStars = MedianCalculator.calculateMedian(astroExSingleStars);

        /**
         * Doppelsterne
         */
        List<Double> ruweDoubleStars = new ArrayList<>();
        List<Double> astroExDoubleStars = new ArrayList<>();
        // The list variable is reused. The series above has already copied its values, so
        // replacing the list does not affect it.
        ergebnisXYDtos = starsDao.getRuweAndAstroExNoiseSigForExoplanets(List.of(StarObjectType.DOUBLE_STAR_REAL,
                StarObjectType.ECLIPSING_BINARY, StarObjectType.MULTI_STAR_SYSTEM));
        XYSeries doubleStarSeries = new XYSeries(i18n.getString("sim_m167") + " ("
                + i18n.toLocalisedInt(ergebnisXYDtos.size()) + ")");
        for (ErgebnisXYDto xyDto : ergebnisXYDtos) {
            doubleStarSeries.add(xyDto.getX(), xyDto.getY());
            ruweDoubleStars.add(xyDto.getX());
            astroExDoubleStars.add(xyDto.getY());
        }
        collection.addSeries(doubleStarSeries);
        medianRuweDoubleStars = MedianCalculator.calculateMedian(ruweDoubleStars);
        medianAensDoubleStars = MedianCalculator.calculateMedian(astroExDoubleStars);
        /**
         * Variable Sterne
         */
        List<Double> ruweVariableStars = new ArrayList<>();
        List<Double> astroExVariableStars = new ArrayList<>();
        // Five variable-star types are combined into the third series.
        ergebnisXYDtos = starsDao.getRuweAndAstroExNoiseSigForExoplanets(List.of(StarObjectType.VARIABLE_HALF_REGULAR,
                StarObjectType.VARIABLE_IRREGULAR, StarObjectType.VARIABLE_LONG_PERIOD,
                StarObjectType.VARIABLE_SHORT_PERIOD, StarObjectType.VARIABLE_UNKNOWN_TYPE));
        XYSeries variableStarSeries = new XYSeries(
                i18n.getString("sim_m168") + " (" + i18n.toLocalisedInt(ergebnisXYDtos.size()) + ")");
        for (ErgebnisXYDto xyDto : ergebnisXYDtos) {
            variableStarSeries.add(xyDto.getX(), xyDto.getY());
            ruweVariableStars.add(xyDto.getX());
            astroExVariableStars.add(xyDto.getY());
        }
        collection.addSeries(variableStarSeries);
        medianRuweVariableStars = MedianCalculator.calculateMedian(ruweVariableStars);
        medianAensVariableStars = MedianCalculator.calculateMedian(astroExVariableStars);
    }

    @Override
    public JPanel createChart() {
        final JFreeChart chart = ChartFactory.createScatterPlot(i18n.getString("sim_gui199"), i18n.getString("sim_m170"),
                i18n.getString("sim_m171"), collection, PlotOrientation.VERTICAL, true, true, false);
        // The cast holds because createScatterPlot builds an XYPlot.
        XYPlot plot = (XYPlot) chart.getPlot();
        // A range marker draws a horizontal line at a y value. It is used for the y medians, while
        // domain markers give the vertical lines at the x medians.
        ValueMarker markAensSingle = new ValueMarker(medianAensSingleStars);
        // All six markers are black, so the plot does not tell the groups apart. The legend text
        // added below gives the numbers for each group.
        markAensSingle.setPaint(Color.black);
        plot.addRangeMarker(markAensSingle);
        ValueMarker markRuweSingle = new ValueMarker(medianRuweSingleStars);
        markRuweSingle.setPaint(Color.black);
        plot.addDomainMarker(markRuweSingle);
        ValueMarker markAensDouble = new ValueMarker(medianAensDoubleStars);
        markAensDouble.setPaint(Color.black);
        plot.addRangeMarker(markAensDouble);
        ValueMarker markRuweDouble = new ValueMarker(medianRuweDoubleStars);
        markRuweDouble.setPaint(Color.black);
        plot.addDomainMarker(markRuweDouble);
        ValueMarker markAensVariable = new ValueMarker(medianAensVariableStars);
        markAensVariable.setPaint(Color.black);
        plot.addRangeMarker(markAensVariable);
        ValueMarker markRuweVariable = new ValueMarker(medianRuweVariableStars);
        markRuweVariable.setPaint(Color.black);
        plot.addDomainMarker(markRuweVariable);

		/* Legende aktualisieren */
        LegendItemCollection legendItems = plot.getLegendItems();
        // The three medians are passed in the order single, double, variable. The pattern behind
        // the key decides how they are formatted.
        String legendRuweText = i18n.getString("sim_m176", medianRuweSingleStars, medianRuweDoubleStars, medianRuweVariableStars);

        LegendItem legendItemRuwe = new LegendItem(legendRuweText);
        legendItems.add(legendItemRuwe);
        String legendAensText = i18n.getString("sim_m178", medianAensSingleStars, medianAensDoubleStars, medianAensVariableStars);
        LegendItem legendItemAens = new LegendItem(legendAensText);
        legendItems.add(legendItemAens);

        // Fixing the items makes the plot use this collection as its legend. Without this, the two
        // added entries would not appear.
        plot.setFixedLegendItems(legendItems);
        return new ChartPanel(chart);

    }

    @Override
    public String getChartName() {
        return i18n.getString(getChartKey());
    }

    @Override
    public String getChartKey() {
        return "sim_gui201";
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
        // Identifies the dialog this chart belongs to.
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_RUWE_ASTRO_EX_NOISE_SIG;
    }


}
