/*
 * Draws a scatter chart with one series per map entry returned by the DAO, using state that three
 * IChart calls share in order. beforeCollectData stores a user-entered upper bound in maxMsun.
 * collectData passes the bound to getMasseUndDurchmesser and turns each key and row list of the
 * returned map into a named series. createChart then wraps the filled collection in a Swing panel.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeriesCollection;

public final class MassAndDiameterForEachLuminClassChart implements IChart
{
    /**
     * Null until collectData first runs; each run replaces it, and createChart reads the most
     * recent one.
     */
    private XYSeriesCollection collection;
    
    /**
     * This is the only query argument; if beforeCollectData was skipped, it is still Java's
     * default of 0.0.
     */
    private double maxMsun;
    
    private final ISprachcontainer sprache;

    private final DiagrammHelfer helfer;
    
    private final ISterneDAO sterneDAO;
    
    private final IDatenbankService datenbankService;

    @Inject
    public MassAndDiameterForEachLuminClassChart(
            IChartRepository repository,
            ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        this.datenbankService = BeanFactory.getInstance();
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.helfer = new DiagrammHelfer(this.sprache);
        
        // Registers this instance only after all final fields are assigned.
        repository.register(this);
    }
    
    @Override
    public void beforeCollectData()
    {
        // The dialog uses the sim_m12 prompt and the unit text "Dsun/Msun", and its result becomes
        // the bound for getMasseUndDurchmesser; 5 and 0.01 are passed through as they are.
        maxMsun = helfer.zeigeEingabeDialog(
                null, 
                sprache.getString("sim_m12"), 
                sprache.getString("sim_m10"), 
                5, 
                "Dsun/Msun", 
                0.01);
    }

    @Override
    public void collectData() throws SQLException
    {
        // A fresh collection means that series from a previous run, whose map keys may differ, do
        // not remain in the chart.
        collection = new XYSeriesCollection();
        
        // eine Datenreihe je Leuchtkraftklasse
        for (Map.Entry es : this.sterneDAO.getMasseUndDurchmesser(maxMsun).entrySet())
        {
            // The raw Map.Entry is cast here, so a key that is not a String or a value that is not
            // a List throws ClassCastException. A key k gives the series name formed from the
            // sim_m26 text, a space and k. Series appear in the order the map iterates, and an
            // empty map leaves the collection with no series.
            helfer.fuelleCollection(
                    collection, 
                    this.sprache.getString("sim_m26") + " " + (String) es.getKey(), 
                    (List) es.getValue());
        }
    }

    @Override
    public JPanel createChart()
    {
        // The x axis uses the sim_m70 text and the y axis the sim_m73 text; the legend and
        // tooltips are on and URLs are off.
        final JFreeChart chart = ChartFactory.createScatterPlot(
                this.getChartName(),
                this.sprache.getString("sim_m70"), 
                this.sprache.getString("sim_m73"), 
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
        return this.sprache.getString("sim_gui82");
    }
    
    @Override
    public String getChartKey()
    {
        // Fixed key equal to the one that getChartName translates.
        return "sim_gui82";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }
    
    @Override
    public String toString()
    {
        // The text shown for this object is the localized chart name.
        return this.getChartName();
    }
    
    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_MASSE_DURCHMESSER_LV;
    }
}
