/*
 * Draws a scatter plot of two star groups, built from the DAO's getRadialUndMetal query with the
 * flag set to true and then to false. collectData builds a new collection and adds one series per
 * group through DiagrammHelfer. createChart plots that collection, so it needs collectData to have
 * run first. No input is asked for beforehand.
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

public final class RadialVelocityAndMetallicityChart implements IChart {

    private final ISterneDAO sterneDAO;
    private final ISprachcontainer sprache;
    /**
     * Shares the language container so that it can localize what it produces for the series.
     */
    private final DiagrammHelfer helfer;
    /**
     * restlicheSterneKey and sterneMitExoplanetenKey are translated into the series names, and
     * these names label the series in the legend.
     */
    private final String restlicheSterneKey = "sim_m25";
    private final String sterneMitExoplanetenKey = "sim_m24";
    private XYSeriesCollection collection;

    @Inject
    public RadialVelocityAndMetallicityChart(final IChartRepository diagramme, final ISterneDAO sterneDAO) {
        this.sterneDAO = sterneDAO;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        helfer = new DiagrammHelfer(sprache);
        diagramme.register(this);
    }

    @Override
    public void beforeCollectData() {
        // keine benötigt
    }

    @Override
    public void collectData() throws SQLException {
        // A fresh collection on each run keeps series from an earlier run out of the plot.
        collection = new XYSeriesCollection();
        // The flag-true series is added first and becomes series 0. Its position fixes its place
        // in the legend and the default colour it gets.
        helfer.fuelleCollection(collection, sprache.getString(sterneMitExoplanetenKey),
                sterneDAO.getRadialUndMetal(true));
        helfer.fuelleCollection(collection, sprache.getString(restlicheSterneKey),
                sterneDAO.getRadialUndMetal(false));
    }

    @Override
    public JPanel createChart() {
        // Series from the collection use the first value of each DAO pair for x and the second for
        // y, as DiagrammHelfer places them.
        final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("db_m236"),
                sprache.getString("sim_m124"), collection, PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(chart);
    }

    @Override
    public String getChartName() {
        return sprache.getString(getChartKey());
    }

    @Override
    public String getChartKey() {
        return "sim_gui99";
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
        // Identifies the dialog this chart belongs to.
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_RV_METALIZITAET;
    }

}
