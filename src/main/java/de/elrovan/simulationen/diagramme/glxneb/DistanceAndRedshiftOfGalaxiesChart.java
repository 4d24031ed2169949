/*
 * Builds a scatter chart of galaxy and nebula data from
 * IGalaxienNebelDAO.getEntfernungUndRotverschiebungGalaxienNebel, drawn as one series.
 * beforeCollectData asks for a limit through a DiagrammHelfer input dialog and keeps it in
 * maxEntfernung. collectData hands that limit to the DAO and fills a new collection, which
 * createChart then plots. Calls are expected in the order beforeCollectData, collectData,
 * createChart, and the constructor registers the instance with the chart repository.
 */
package de.elrovan.simulationen.diagramme.glxneb;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IGalaxienNebelDAO;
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
 * Punktdiagramm, das die Entfernung und Rotverschiebung von Galaxien aus dem PTI darstellt.
 * 
 */
public final class DistanceAndRedshiftOfGalaxiesChart implements IChart {
    /**
     * Language container for the dialog texts, the series name, the axis labels and the chart
     * name.
     */
    private final ISprachcontainer sprache;
    /**
     * Shows the input dialog and fills the series; both steps go through this one helper.
     */
    private final DiagrammHelfer helfer;
    private final IGalaxienNebelDAO galaxienNebelDAO;
    /**
     * Created anew in each collectData call; createChart plots whatever it holds.
     */
    private XYSeriesCollection collection;
    /**
     * Written only by beforeCollectData; without that call it keeps the Java default 0.0 when
     * collectData passes it on.
     */
    private double maxEntfernung;

    /**
     * Konstruktor.
     * 
     * @param repository
     *            Injiziertes Repository
     * @param galaxienNebelDAO
     *            Injizierte DAO
     */
    @Inject
    public DistanceAndRedshiftOfGalaxiesChart(final IChartRepository repository,
            final IGalaxienNebelDAO galaxienNebelDAO) {
        this.galaxienNebelDAO = galaxienNebelDAO;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        helfer = new DiagrammHelfer(sprache);
        repository.register(this);
    }

    /**
     * Hands the two localised texts, both numbers and the unit string to the helper and stores its
     * return value as the limit for the next collectData.
     */
    @Override
    public void beforeCollectData() {
        // Eingabedialog anzeigen
        maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_gui79"), sprache.getString("db_m41"),
                8E07, "ly", 1E06);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#collectData()
     */
    @Override
    public void collectData() throws SQLException {
        collection = new XYSeriesCollection();
        // One series named by the sim_m15 text. The user-chosen limit is the only argument of the
        // query, so a new limit needs another beforeCollectData before this call.
        helfer.fuelleCollection(collection, sprache.getString("sim_m15"),
                galaxienNebelDAO.getEntfernungUndRotverschiebungGalaxienNebel(maxEntfernung));
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#createChart()
     */
    @Override
    public JPanel createChart() {
        // The x-axis shares the sim_m68 label key with the other distance charts, and the y-axis
        // uses db_m123.
        final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m68"),
                sprache.getString("db_m123"), collection, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartName()
     */
    @Override
    public String getChartName() {
        return sprache.getString("sim_gui95");
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartKey()
     */
    @Override
    public String getChartKey() {
        // The same key that getChartName translates, returned here as is.
        return "sim_gui95";
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getCategoryName()
     */
    @Override
    public String getCategoryName() {
        return sprache.getString("ps_glx_neb");
    }

    @Override
    public String toString() {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_GLX_NEB_ENTFERNUNG_REDSHIFT;
    }
}
