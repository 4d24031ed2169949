/*
 * Builds a scatter chart of galaxy and nebula data from IGalaxienNebelDAO, split into two series.
 * The constructor sets up the language container and a DiagrammHelfer and then registers the
 * instance with the chart repository. collectData queries the DAO twice, first with false and then
 * with true, and the helper turns each result into one series. createChart draws whatever
 * collection holds at that moment. Because collection is assigned only in collectData, collectData
 * has to run before createChart, and each later run replaces the earlier data rather than adding
 * to it.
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
 * Punkt-Diagramm, das das Alter und die Metallizität von Galaxien im PTI darstellt.
 * 
 */
public final class AgeAndMetallicityOfGalaxiesChart implements IChart {

    /**
     * Language container from SprachcontainerFabrik; every visible text of this chart is looked up
     * through it by key.
     */
    private final ISprachcontainer sprache;
    /**
     * Built around the same language container, so both share one source of texts; it turns DAO
     * results into series.
     */
    private final DiagrammHelfer helfer;
    private final IGalaxienNebelDAO galaxienNebelDAO;

    /**
     * Scatter data; stays null until the first collectData call and is rebuilt from scratch on
     * each call.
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
    public AgeAndMetallicityOfGalaxiesChart(final IChartRepository repository,
            final IGalaxienNebelDAO galaxienNebelDAO) {
        this.galaxienNebelDAO = galaxienNebelDAO;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        helfer = new DiagrammHelfer(sprache);
        // Registration comes last, after every final field has been assigned, so the instance is
        // complete when the repository receives it.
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
        // The false query gives the first series and the true query the second. Series names are
        // localised texts, so the legend follows the current language.
        helfer.fuelleCollection(collection, sprache.getString("sim_m126"),
                galaxienNebelDAO.getMetalUndAlterGalaxienNebel(false));
        helfer.fuelleCollection(collection, sprache.getString("sim_m125"),
                galaxienNebelDAO.getMetalUndAlterGalaxienNebel(true));
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#createChart()
     */
    @Override
    public JPanel createChart() {
        // The title is the same text that getChartName returns, and both axis labels are
        // localised. The flags turn on the legend and tooltips and turn off URLs.
        final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m124"),
                sprache.getString("sim_m86"), collection, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartName()
     */
    @Override
    public String getChartName() {
        return sprache.getString("sim_gui42");
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartKey()
     */
    @Override
    public String getChartKey() {
        // Returns a fixed key that is not translated, unlike getChartName, so it stays the same in
        // every language.
        return "sim_gui42G";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_GLX_NEB_ALTER_METALIZITAET;
    }
}
