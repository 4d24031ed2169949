/*
 * Draws a scatter plot of two star groups, with each query limited by a maximum the user enters.
 * The calls run in a fixed order: beforeCollectData asks for the limit, collectData uses it for
 * the DAO query with the flag set to true and then to false, and createChart plots the filled
 * collection. The limit stays in a field between runs.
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

public final class RadialvelocityAndDistanceChart implements IChart {

    private final ISterneDAO sterneDAO;
    private final ISprachcontainer sprache;
    private final DiagrammHelfer helfer;
    private final String restlicheSterneKey = "sim_m25";
    private final String sterneMitExoplanetenKey = "sim_m24";
    private XYSeriesCollection collection;
    /**
     * Stays 0.0 until beforeCollectData has run. After that it keeps the last value entered, which
     * is the limit both queries in collectData receive.
     */
    private double maxEntfernung;

    @Inject
    public RadialvelocityAndDistanceChart(final IChartRepository diagramme, final ISterneDAO sterneDAO) {
        this.sterneDAO = sterneDAO;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        helfer = new DiagrammHelfer(sprache);
        diagramme.register(this);
    }

    @Override
    public void beforeCollectData() {
        // The dialog opens with no parent component. The number it returns is stored as the limit.
        // The 500.0, the unit text "ly" and the 5.0 are passed as they stand to DiagrammHelfer.
        maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m9"), sprache.getString("sim_m10"),
                500.0, "ly", 5.0);
    }

    @Override
    public void collectData() throws SQLException {
        // Recreated on every run, so earlier series and earlier limits do not remain in the plot.
        collection = new XYSeriesCollection();
        // Both queries get the same maxEntfernung, so the two series cover the same range.
        helfer.fuelleCollection(collection, sprache.getString(sterneMitExoplanetenKey),
                sterneDAO.getEntfernungUndRadialgeschwindigkeit(maxEntfernung, true));
        helfer.fuelleCollection(collection, sprache.getString(restlicheSterneKey),
                sterneDAO.getEntfernungUndRadialgeschwindigkeit(maxEntfernung, false));
    }

    @Override
    public JPanel createChart() {
        // The axis label keys here are the reverse of the order used in
        // RadialVelocityAndMetallicityChart: db_m236 labels the range axis in this chart.
        final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m68"),
                sprache.getString("db_m236"), collection, PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(chart);
    }

    @Override
    public String getChartName() {
        return sprache.getString(getChartKey());
    }

    @Override
    public String getChartKey() {
        return "sim_gui83";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_RV_ENTFERNUNG;
    }

}
