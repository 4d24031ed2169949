/*
 * Builds a scatter chart from the single two-dimensional double array that IGalaxienNebelDAO
 * returns for galaxies and nebulae, drawn as one series. No user input is needed, so
 * beforeCollectData does nothing. collectData must still run before createChart, which reads the
 * collection that collectData builds. The constructor sets up the language container and
 * DiagrammHelfer and registers the instance with the chart repository.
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
 * Punkt-Diagramm, das die Entfernung und die Masse von Galaxien im PTI darstellt.
 * 
 */
public final class DistanceAndMassOfGalaxiesChart implements IChart {
    /**
     * Language container that provides the series name, the axis labels and the chart name.
     */
    private final ISprachcontainer sprache;
    /**
     * Converts the raw array into a series inside the collection.
     */
    private final DiagrammHelfer helfer;
    private final IGalaxienNebelDAO galaxienNebelDAO;
    /**
     * Null until the first collectData call; replaced on every call.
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
    public DistanceAndMassOfGalaxiesChart(final IChartRepository repository, final IGalaxienNebelDAO galaxienNebelDAO) {
        this.galaxienNebelDAO = galaxienNebelDAO;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        helfer = new DiagrammHelfer(sprache);
        // Runs after every field is assigned, so the repository only gets a complete object.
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
        // A fresh collection keeps a repeated run from showing the previous series twice.
        collection = new XYSeriesCollection();

        // The DAO returns the array, and this class passes it to the helper unchanged; its layout
        // is whatever fuelleCollection expects.
        final double[][] entfernungUndMasseGalaxienNebel = galaxienNebelDAO.getEntfernungUndMasseGalaxienNebel();
        // All points go into a single series named by the sim_m15 text, so the legend has one
        // entry.
        helfer.fuelleCollection(collection, sprache.getString("sim_m15"), entfernungUndMasseGalaxienNebel);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#createChart()
     */
    @Override
    public JPanel createChart() {
        // The x-axis key sim_m68 is shared with the other distance charts in this package, while
        // the y label comes from sim_m70.
        final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m68"),
                sprache.getString("sim_m70"), collection, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartName()
     */
    @Override
    public String getChartName() {
        return sprache.getString("sim_gui38");
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartKey()
     */
    @Override
    public String getChartKey() {
        // A fixed, untranslated key, unlike the localised text from getChartName.
        return "sim_gui38G";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_GLX_NEB_ENTFERNUNG_MASSE;
    }
}
