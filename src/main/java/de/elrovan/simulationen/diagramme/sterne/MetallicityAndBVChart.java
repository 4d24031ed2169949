/*
 * Builds a scatter chart from two DAO queries that take no user input, so only two of the three
 * IChart steps do any work. collectData calls getMetalUndBV with flag true and then with flag
 * false and puts each result into a fresh collection as a named series. createChart wraps that
 * collection in a Swing panel and therefore needs collectData to have run first.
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

public final class MetallicityAndBVChart implements IChart
{
    /**
     * Null before the first collectData call; each call replaces it, and createChart plots the
     * latest one.
     */
    private XYSeriesCollection collection;
    
    private final ISprachcontainer sprache;

    private final DiagrammHelfer helfer;
    
    private final ISterneDAO sterneDAO;
    
    /**
     * The language keys for the series names: the flag-true rows appear under
     * sterneMitExoplanetenKey and the flag-false rows under restlicheSterneKey.
     */
    private final String restlicheSterneKey = "sim_m25";
    
    private final String sterneMitExoplanetenKey = "sim_m24";

    @Inject
    public MetallicityAndBVChart(
            IChartRepository repository,
            ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.helfer = new DiagrammHelfer(this.sprache);
        
        // Called last, so the repository receives an instance whose final fields are all set.
        repository.register(this);
    }

    /**
     * Left empty because neither query here takes a bound; the method exists only to fill its
     * place in the IChart call sequence.
     */
    @Override
    public void beforeCollectData()
    {
        // Einlesen nicht erforderlich
    }

    @Override
    public void collectData() throws SQLException
    {
        // A new collection per run prevents series from earlier runs from building up.
        collection = new XYSeriesCollection();
        
        // The flag-true query is added before the flag-false one and sets the order of the series
        // in the collection.
        helfer.fuelleCollection(
                collection,
                this.sprache.getString(sterneMitExoplanetenKey), 
                this.sterneDAO.getMetalUndBV(true));
        helfer.fuelleCollection(
                collection,
                this.sprache.getString(restlicheSterneKey),
                this.sterneDAO.getMetalUndBV(false));
    }

    @Override
    public JPanel createChart()
    {
        // The x axis uses the sim_m58 text, and the y axis the literal "B-V", which does not
        // change with the language. The legend and tooltips are on and URLs are off.
        final JFreeChart chart = ChartFactory.createScatterPlot(
                this.getChartName(),
                this.sprache.getString("sim_m58"), 
                "B-V", 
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
        return this.sprache.getString("sim_gui32");
    }
    
    @Override
    public String getChartKey()
    {
        // The same key that getChartName translates, returned as is.
        return "sim_gui32";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }
    
    @Override
    public String toString()
    {
        // The localized chart name serves as the text for this object.
        return this.getChartName();
    }
    
    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_METALIZITAET_BV;
    }
}
