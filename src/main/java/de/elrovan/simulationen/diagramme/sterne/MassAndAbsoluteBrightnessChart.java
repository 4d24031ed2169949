/*
 * Builds a scatter chart of star data through three IChart calls that share state.
 * beforeCollectData asks the user for an upper bound and stores it in maxMsun. collectData passes
 * that bound to two DAO queries, one with flag true and one with false, and fills a fresh
 * collection with one series per query. createChart wraps that collection in a Swing panel, so the
 * three calls must run in this order. Every visible label is looked up in the language container.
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

public final class MassAndAbsoluteBrightnessChart implements IChart
{
    /**
     * Replaced on every collectData call and read by createChart; it stays null until collectData
     * has run once.
     */
    private XYSeriesCollection collection;
    
    /**
     * Set by beforeCollectData; if that step is skipped, the field keeps Java's default of 0.0,
     * and collectData passes that value to both DAO queries.
     */
    private double maxMsun;
    
    private final ISprachcontainer sprache;

    private final DiagrammHelfer helfer;
    
    private final ISterneDAO sterneDAO;
    
    /**
     * These language keys name the two series: sterneMitExoplanetenKey labels the rows fetched
     * with flag true and restlicheSterneKey labels those fetched with false.
     */
    private final String restlicheSterneKey = "sim_m25";
    
    private final String sterneMitExoplanetenKey = "sim_m24";

    @Inject
    public MassAndAbsoluteBrightnessChart(
            IChartRepository repository,
            ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.helfer = new DiagrammHelfer(this.sprache);
        
        // Registration comes last, so every final field is already assigned when the repository
        // gets its reference to this instance.
        repository.register(this);
    }
    
    @Override
    public void beforeCollectData()
    {
        // The helper's return value becomes the bound for both queries in collectData; 5, the unit
        // text and 0.01 are passed through unchanged.
        maxMsun = helfer.zeigeEingabeDialog(
                null, 
                sprache.getString("sim_m11"), 
                sprache.getString("sim_m10"), 
                5, 
                "Msun", 
                0.01);
    }

    @Override
    public void collectData() throws SQLException
    {
        // Starting from a new collection keeps series from an earlier run out of the new chart.
        collection = new XYSeriesCollection();
        
        // The flag-true series is added first, so it comes before the flag-false series in the
        // collection.
        helfer.fuelleCollection(
                collection, 
                this.sprache.getString(sterneMitExoplanetenKey), 
                this.sterneDAO.getHelligkeitUndMasse(maxMsun, true));
        helfer.fuelleCollection(
                collection, 
                this.sprache.getString(restlicheSterneKey), 
                this.sterneDAO.getHelligkeitUndMasse(maxMsun, false));
    }

    @Override
    public JPanel createChart()
    {
        // The three booleans after the orientation turn on the legend and tooltips and turn off
        // URL generation. The x axis gets the sim_m70 text and the y axis the sim_m71 text.
        final JFreeChart chart = ChartFactory.createScatterPlot(
                this.getChartName(),
                this.sprache.getString("sim_m70"), 
                this.sprache.getString("sim_m71"), 
                collection, 
                PlotOrientation.VERTICAL, 
                true, 
                true, 
                false);
        
        return new ChartPanel(chart);
    }

    @Override
    public String getChartName()
    {
        return this.sprache.getString("sim_gui37");
    }
    
    @Override
    public String getChartKey()
    {
        // Returns the raw key that getChartName looks up, so the value stays the same in every
        // language.
        return "sim_gui37";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }
    
    @Override
    public String toString()
    {
        // Any list or combo box that renders this object via toString shows the localized chart
        // name.
        return this.getChartName();
    }
    
    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_MASSE_AH;
    }
}
