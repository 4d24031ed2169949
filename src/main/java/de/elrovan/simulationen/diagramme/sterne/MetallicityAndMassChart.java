/*
 * Plots star data under a user-chosen upper bound as a scatter chart, using state shared across
 * three ordered IChart calls. beforeCollectData stores the entered bound in maxMsun. collectData
 * queries getMetalUndMasse with that bound twice, with flag true and with flag false, and fills a
 * fresh collection with one series per query. createChart renders the collection, so it must
 * follow both earlier calls.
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

public final class MetallicityAndMassChart implements IChart
{
    /**
     * Null before the first collectData call and replaced on every later one; createChart plots
     * the current one.
     */
    private XYSeriesCollection collection;
    
    /**
     * Defaults to 0.0 until beforeCollectData assigns the dialog result, and collectData uses
     * whatever value it holds.
     */
    private double maxMsun;
    
    private final ISprachcontainer sprache;

    private final DiagrammHelfer helfer;
    
    private final ISterneDAO sterneDAO;
    
    /**
     * Language keys for the series names: sterneMitExoplanetenKey for the flag-true rows and
     * restlicheSterneKey for the flag-false rows.
     */
    private final String restlicheSterneKey = "sim_m25";
    
    private final String sterneMitExoplanetenKey = "sim_m24"; 

    @Inject
    public MetallicityAndMassChart(
            IChartRepository repository,
            ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.helfer = new DiagrammHelfer(this.sprache);
        
        // Runs after all final fields are set, so the repository never sees a partly built
        // instance.
        repository.register(this);
    }
    
    @Override
    public void beforeCollectData()
    {
        // The dialog result becomes the bound for both queries; 6.5, the unit text "Msun" and 0.01
        // are handed to the helper as they are.
        maxMsun = helfer.zeigeEingabeDialog(
                null, 
                sprache.getString("sim_m11"), 
                sprache.getString("sim_m10"), 
                6.5, 
                "Msun", 
                0.01);
    }

    @Override
    public void collectData() throws SQLException
    {
        // Each run gets a new collection, so no series carry over from an earlier run.
        collection = new XYSeriesCollection();
        
        // The flag-true series is added first and the flag-false series second.
        helfer.fuelleCollection(
                collection, 
                this.sprache.getString(sterneMitExoplanetenKey), 
                this.sterneDAO.getMetalUndMasse(maxMsun, true));
        helfer.fuelleCollection(
                collection, 
                this.sprache.getString(restlicheSterneKey), 
                this.sterneDAO.getMetalUndMasse(maxMsun, false));
    }

    @Override
    public JPanel createChart()
    {
        // The x axis shows the sim_m70 text and the y axis the sim_m58 text; the legend and
        // tooltips are enabled and URLs are not.
        final JFreeChart chart = ChartFactory.createScatterPlot(
                this.getChartName(),
                this.sprache.getString("sim_m70"), 
                this.sprache.getString("sim_m58"), 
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
        return this.sprache.getString("sim_gui18");
    }
    
    @Override
    public String getChartKey()
    {
        // The returned key is "sim_gui18S", while getChartName translates "sim_gui18", so code
        // must not assume the two are the same string.
        return "sim_gui18S";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }
    
    @Override
    public String toString()
    {
        // Gives the localized chart name as this object's text.
        return this.getChartName();
    }
    
    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_METALIZITAET_MASSE;
    }
}
