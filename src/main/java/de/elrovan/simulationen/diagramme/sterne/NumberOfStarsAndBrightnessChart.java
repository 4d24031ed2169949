/*
 * Builds a bar chart of star counts for seven one-magnitude brightness bins, with a line of
 * running totals drawn on the same plot. The constructor registers the chart with the repository.
 * collectData queries the DAO once per bin and fills both datasets. createChart reads those
 * datasets, so collectData must have run first. Each call to collectData replaces both datasets,
 * so repeated runs never add to old counts.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.DefaultKeyedValues;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DatasetUtils;

public final class NumberOfStarsAndBrightnessChart implements IChart {

    private final ISterneDAO sterneDAO;
    private final ISprachcontainer i18n;
    /**
     * Holds the per-bin counts as a single row, with the localized brightness as the column key;
     * the bars are built from it.
     */
    private DefaultCategoryDataset dataset;
    /**
     * Holds the running totals under the same localized brightness keys as the dataset, so the
     * line points line up with the bar columns.
     */
    private DefaultKeyedValues dataForKumulativView;

    @Inject
    public NumberOfStarsAndBrightnessChart(final IChartRepository diagramme, final ISterneDAO sterneDAO) {
        this.sterneDAO = sterneDAO;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        diagramme.register(this);
    }

    /**
     * The bins are fixed in collectData, so no user input is gathered here.
     */
    @Override
    public void beforeCollectData() { // keine benötigt
    }

    @Override
    public void collectData() throws SQLException {
        long cumulatedResult = 0;
        dataset = new DefaultCategoryDataset();
        dataForKumulativView = new DefaultKeyedValues<>();
        // brightness takes the values 4, 5, … 10, which gives seven bins.
        for (double brightness = 4.0; brightness < 11.0; brightness++) {
            // The first bin reaches down to -2.0, so every star brighter than 4 is counted with
            // the 4 bin. Later bins span one magnitude each: for brightness 7.0 the DAO is asked
            // for 6.0 to 7.0.
            double lessBrightness = brightness == 4.0 ? -2.0 : brightness - 1.0;
            long result = sterneDAO.getNumberOfStarsPerBrightness(lessBrightness, brightness);
            dataset.addValue(result, i18n.getString("sim_gui151"), i18n.toLocalisedDouble(brightness));
            // Counts of 3, 5 and 2 in the first three bins give running totals of 3, 8 and 10.
            cumulatedResult += result;
            dataForKumulativView.addValue(i18n.toLocalisedDouble(brightness), cumulatedResult);
        }
    }

    @Override
    public JPanel createChart() {
        // Turns the keyed running totals into a one-row category dataset so that it can share the
        // bar chart's category axis.
        final CategoryDataset commonPart = DatasetUtils
                .createCategoryDataset(i18n.getString("sim_gui111"), dataForKumulativView);
        final JFreeChart chart = ChartFactory.createBarChart(i18n.getString("sim_gui150"), i18n.getString("sim_m69"),
                i18n.getString("sim_gui151"), dataset, PlotOrientation.VERTICAL, true, true, false);
        final CategoryPlot plot = chart.getCategoryPlot();
        NumberAxis ra = (NumberAxis) plot.getRangeAxis();
        // The counts are whole numbers, so integer ticks keep the axis from showing fractional
        // star counts.
        ra.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // kumulierte Werte als Linie über den Balken
        final LineAndShapeRenderer rend = new LineAndShapeRenderer();
        // As dataset index 1 without its own axis mapping, the totals share the bars' range axis.
        plot.setDataset(1, commonPart);
        plot.setRenderer(1, rend);
        // REVERSE draws the datasets from the highest index down, so the bars of dataset 0 are
        // painted after the line.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.REVERSE);
        return new ChartPanel(chart);
    }

    @Override
    public String getChartName() {
        return i18n.getString(getChartKey());
    }

    @Override
    public String getChartKey() {
        return "sim_gui150";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_ANZAHL_STERNE_VMAG;
    }

}
