/*
 * Builds a scatter plot of brightness against diameter for stars within a maximum distance that
 * the user chooses, split into two series by the DAO's boolean flag. The calls run in the order
 * beforeCollectData, collectData, createChart. The first asks for the distance and stores it in a
 * field, the second queries the DAO with that distance and fills a fresh series collection, and
 * the third hands the collection to JFreeChart and wraps the result in a panel. The helper, built
 * from the same language container, handles both the input dialog and the conversion of query
 * results into series.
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

/**
 * Klasse, um ein Streudiagramm der Durchmesser-Helligkeits-Beziehung von Sternen zu erstellen. 
 * Dabei werden die absolute Helligkeit und der Durchmesser von Sternen in ein 
 * Koordinatensystem aufgetragen.
 */

public final class DiameterAndAbsoluteBrightnessChart implements IChart
{

    private final String restlicheSterneKey = "sim_m25";
    private final String sterneMitExoplanetenKey = "sim_m24";
    private final ISprachcontainer sprache;
    private final DiagrammHelfer helfer;
    private final ISterneDAO sterneDAO;
    /**
     * Created anew by each collectData call, so earlier points never remain in a later chart.
     */
    private XYSeriesCollection collection;   
    /**
     * Stays 0.0 if collectData runs before beforeCollectData has set it; that value then goes
     * straight into both DAO queries.
     */
    private double maxEntfernung;

    @Inject
    public DiameterAndAbsoluteBrightnessChart(final IChartRepository repository,
                                            final ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        // Gets the same language container as the chart, so dialog texts and series names use one
        // language.
        helfer = new DiagrammHelfer(sprache);
        repository.register(this);
    }

    /**
     * Fragt die maximale Entfernung der Sterne ab.
     */
    @Override
    public void beforeCollectData() {
        // The dialog has no parent component; its result is kept for both queries in collectData.
        maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m14"), sprache.getString("ps_sterne"), 30d , "Dsun", 0.5);
    }

    /**
     * Sammelt Daten für das Diagramm.
     * @throws SQLException
     */
    @Override
    public void collectData() throws SQLException {
        // Fuer jede Gruppe wird eine eigene Reihe in die Collection eingefuegt,
        // die dann gesammelt der ChartFactory uebergeben wird.
        collection = new XYSeriesCollection();
        // The flag-true group is added first, so it takes the first series index and comes first
        // in the legend.
        helfer.fuelleCollection(collection, sprache.getString(sterneMitExoplanetenKey), sterneDAO.getHelligkeitUndDurchmesser(maxEntfernung, true));
        helfer.fuelleCollection(collection, sprache.getString(restlicheSterneKey), sterneDAO.getHelligkeitUndDurchmesser(maxEntfernung, false));
    }

    /**
     * Erstellt das Streudiagramm. 
     * @return Diagramm als ChartPanel
     */
    @Override
    public JPanel createChart() {
        // The x axis takes the sim_m73 label and the y axis the sim_m71 label; the legend and
        // tooltips are on and URLs are off.
        final JFreeChart chart = ChartFactory.createScatterPlot(
            getChartName(),
            sprache.getString("sim_m73"),
            sprache.getString("sim_m71"),
            collection,
            PlotOrientation.VERTICAL,
            true,
            true,
            false
        );

        final ChartPanel chartPanel = new ChartPanel(chart);
        return chartPanel;
    }

    @Override
    public String getChartName()
    {
        return sprache.getString("sim_gui35");
    }
    
    @Override
    public String getChartKey()
    {
        // Returns a fixed key that does not depend on the language, unlike getChartName.
        return "sim_gui35S";
    }
    
    @Override
    public String getCategoryName()
    {
        return sprache.getString("ps_sterne");
    }

    @Override
    public String toString() {
        // Any string rendering of the chart shows its localized name.
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        // Names the dialog this chart belongs to.
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_DURCHMESSER_AH;
    }

}
