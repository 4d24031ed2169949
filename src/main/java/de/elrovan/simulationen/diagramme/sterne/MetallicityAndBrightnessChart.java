/*
 * Draws a scatter chart from two DAO queries that need no user bound. beforeCollectData therefore
 * does nothing, while collectData fills a fresh collection with one series from getMetalUndAH with
 * flag true and one with flag false. createChart turns the collection into a Swing panel and
 * depends on collectData having run before it.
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

public final class MetallicityAndBrightnessChart implements IChart
{
    /**
     * Stays null until collectData first runs; after that, it holds the series for the latest run.
     */
    private XYSeriesCollection collection;
    
    private final ISprachcontainer sprache;

    private final DiagrammHelfer helfer;
    
    private final ISterneDAO sterneDAO;
    
    /**
     * Keys for the series names: sterneMitExoplanetenKey goes with the flag-true rows and
     * restlicheSterneKey with the flag-false rows.
     */
    private final String restlicheSterneKey = "sim_m25";
    
    private final String sterneMitExoplanetenKey = "sim_m24";

    @Inject
    public MetallicityAndBrightnessChart(
            IChartRepository repository,
            ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.helfer = new DiagrammHelfer(this.sprache);
        
        // Placed after the field assignments, so the repository gets a fully set up instance.
        repository.register(this);
    }

    /**
     * Empty because getMetalUndAH takes only the flag; the IChart call sequence still calls it.
     */
    @Override
    public void beforeCollectData()
    {
        // Einlesen nicht erforderlich
    }

    @Override
    public void collectData() throws SQLException
    {
        // Starting from a new collection means no series remain from a previous run.
        collection = new XYSeriesCollection();
        
        // The flag-true series is added first, so it comes before the flag-false series.
        helfer.fuelleCollection(
                collection,
                this.sprache.getString(sterneMitExoplanetenKey), 
                this.sterneDAO.getMetalUndAH(true));
        helfer.fuelleCollection(
                collection,
                this.sprache.getString(restlicheSterneKey),
                this.sterneDAO.getMetalUndAH(false));
    }

    @Override
    public JPanel createChart()
    {
        // The x axis shows the sim_m58 text and the y axis the sim_m71 text; the legend and
        // tooltips are enabled and URLs are off.
        final JFreeChart chart = ChartFactory.createScatterPlot(
                this.getChartName(),
                this.sprache.getString("sim_m58"), 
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
        return this.sprache.getString("sim_gui33");
    }
    
    @Override
    public String getChartKey()
    {
        // Returns the key that getChartName looks up, unchanged by the language.
        return "sim_gui33";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }
    
    @Override
    public String toString()
    {
        // The localized name is the text shown for this object.
        return this.getChartName();
    }
    
    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_METALIZITAET_VMAG;
    }
}
