/*
 * Builds a scatter chart from two DAO queries on galaxies and nebulae, getBVundAHGalaxienNebel
 * with false and then with true, each becoming one series. The constructor wires the language
 * container and a DiagrammHelfer and registers the instance with the chart repository. The call
 * order is collectData, then createChart: the collection that createChart plots is created only in
 * collectData. Every collectData run replaces the previous collection instead of extending it.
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
 * Punkt-Diagramm, das B-V-Farbindex und absolute Helligkeit von Galaxien im PTI darstellt.
 * 
 */
public final class BVAndAbsoluteBrightnessOfGalaxiesChart implements IChart {
    /**
     * Source of all localised texts used below, from the legend to the axes and the chart name.
     */
    private final ISprachcontainer sprache;
    /**
     * Helper that receives the collection and fills one named series per call.
     */
    private final DiagrammHelfer helfer;

    private final IGalaxienNebelDAO galaxienNebelDAO;

    /**
     * Null before collectData has run; a new instance is created on each run.
     */
    private XYSeriesCollection collection;

    /**
     * Konstruktor.
     * 
     * @param repository
     *            Injiziertes Repository
     * @param galaxienNebelDAO
     *            Injizierte DAO
     */
    @Inject
    public BVAndAbsoluteBrightnessOfGalaxiesChart(final IChartRepository repository,
            final IGalaxienNebelDAO galaxienNebelDAO) {
        this.galaxienNebelDAO = galaxienNebelDAO;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        helfer = new DiagrammHelfer(sprache);
        // Called only after the DAO, the language container and the helper are set, so the
        // registered object is fully built.
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
        // Nicht benötigt
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#collectData()
     */
    @Override
    public void collectData() throws SQLException {
        collection = new XYSeriesCollection();

        // The two calls differ only in the boolean passed to the DAO. The false result is added
        // first, so it is the first series in the legend.
        helfer.fuelleCollection(collection, sprache.getString("sim_m126"),
                galaxienNebelDAO.getBVundAHGalaxienNebel(false));
        helfer.fuelleCollection(collection, sprache.getString("sim_m125"),
                galaxienNebelDAO.getBVundAHGalaxienNebel(true));
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#createChart()
     */
    @Override
    public JPanel createChart() {
        // The axis labels use db_m-prefixed keys instead of the sim_m keys that the sibling charts
        // use. Legend and tooltips are on, URLs off.
        final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("db_m412"),
                sprache.getString("db_m110"), collection, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartName()
     */
    @Override
    public String getChartName() {
        return sprache.getString("sim_gui96");
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartKey()
     */
    @Override
    public String getChartKey() {
        // A language-independent key, returned as is; only getChartName goes through translation.
        return "sim_gui96G";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_GLX_NEB_BV_AH;
    }
}
