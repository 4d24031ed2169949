/*
 * Produces a scatter chart of star data limited by a user-chosen distance, built in three ordered
 * IChart steps. beforeCollectData reads the bound into maxEntfernung. collectData passes it to
 * getMasseUndEntfernung twice, with flag true and flag false, and adds each result as a series to
 * a new collection. createChart renders that collection as a Swing panel, so it must come after
 * both earlier steps.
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

public final class MassAndDistanceChart implements IChart
{
    /**
     * Created by collectData and read by createChart, so it stays null until the first collectData
     * call.
     */
    private XYSeriesCollection collection;
    
    /**
     * The distance bound from the dialog; it is 0.0 if collectData runs before beforeCollectData.
     */
    private double maxEntfernung;
    
    private final ISprachcontainer sprache;

    private final DiagrammHelfer helfer;
    
    private final ISterneDAO sterneDAO;
    
    /**
     * These keys name the two series: sterneMitExoplanetenKey labels the flag-true rows and
     * restlicheSterneKey labels the flag-false rows.
     */
    private final String restlicheSterneKey = "sim_m25";
    
    private final String sterneMitExoplanetenKey = "sim_m24";

    @Inject
    public MassAndDistanceChart(
            IChartRepository repository,
            ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.helfer = new DiagrammHelfer(this.sprache);
        
        // Registration is the last step, after every final field holds its value.
        repository.register(this);
    }
    
    @Override
    public void beforeCollectData()
    {
        // Uses the sim_m9 prompt and the unit text "ly"; 500 and 5 go to the helper unchanged, and
        // its return value becomes the bound for both queries.
        maxEntfernung = helfer.zeigeEingabeDialog(
                null, 
                sprache.getString("sim_m9"),
                sprache.getString("sim_m10"), 
                500, 
                "ly", 
                5);
    }

    @Override
    public void collectData() throws SQLException
    {
        // Starting each run with a new collection keeps earlier series out of the result.
        collection = new XYSeriesCollection();
        
        // The flag-true series goes in first and the flag-false series follows, so both queries
        // use the same bound.
        helfer.fuelleCollection(
                collection, 
                this.sprache.getString(sterneMitExoplanetenKey), 
                this.sterneDAO.getMasseUndEntfernung(maxEntfernung, true));
        helfer.fuelleCollection(
                collection, 
                this.sprache.getString(restlicheSterneKey), 
                this.sterneDAO.getMasseUndEntfernung(maxEntfernung, false));
    }

    @Override
    public JPanel createChart()
    {
        // The x axis shows the sim_m68 text and the y axis the sim_m70 text; the legend and
        // tooltips are enabled and URLs are not.
        final JFreeChart chart = ChartFactory.createScatterPlot(
                this.getChartName(),
                this.sprache.getString("sim_m68"), 
                this.sprache.getString("sim_m70"), 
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
        return this.sprache.getString("sim_gui38");
    }
    
    @Override
    public String getChartKey()
    {
        // Returns the untranslated key that getChartName looks up.
        return "sim_gui38";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }
    
    @Override
    public String toString()
    {
        // Shows the localized chart name wherever this object is rendered as text.
        return this.getChartName();
    }
    
    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_MASSE_ENTFERNUNG;
    }
}
