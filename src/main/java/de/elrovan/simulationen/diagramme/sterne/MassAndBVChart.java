/*
 * Plots star data against the B-V value as a scatter chart, built in three ordered IChart calls.
 * beforeCollectData stores a user-entered upper bound in maxMsun. collectData sends that bound to
 * getBvUndMasse twice, once with flag true and once with false, and adds each result as a series
 * to a fresh collection. createChart turns that collection into a panel, so it depends on both
 * earlier calls. Titles and most labels come from the language container.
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

public final class MassAndBVChart implements IChart
{
    /**
     * This field is null until the first collectData call, and each later call replaces it;
     * createChart plots whatever collectData built last.
     */
    private XYSeriesCollection collection;
    
    /**
     * Keeps Java's default of 0.0 until beforeCollectData assigns the dialog result, and
     * collectData uses whatever value is present.
     */
    private double maxMsun;
    
    private final ISprachcontainer sprache;

    private final DiagrammHelfer helfer;
    
    private final ISterneDAO sterneDAO;
    
    /**
     * The language keys for the series names: the flag-true rows are shown under
     * sterneMitExoplanetenKey and the flag-false rows under restlicheSterneKey.
     */
    private final String restlicheSterneKey = "sim_m25";
    
    private final String sterneMitExoplanetenKey = "sim_m24";

    @Inject
    public MassAndBVChart(
            IChartRepository repository,
            ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.helfer = new DiagrammHelfer(this.sprache);
        
        // Called after all final fields are set, so the repository never holds a half-built
        // instance.
        repository.register(this);
    }
    
    @Override
    public void beforeCollectData()
    {
        // The dialog result bounds both getBvUndMasse calls; 6.5, the unit text and 0.01 go to the
        // helper as they are.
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
        // A new collection on each run stops series from earlier runs from accumulating.
        collection = new XYSeriesCollection();
        
        // The flag-true query runs and is added first, so its series comes before the flag-false
        // one.
        helfer.fuelleCollection(
                collection, 
                this.sprache.getString(sterneMitExoplanetenKey), 
                this.sterneDAO.getBvUndMasse(maxMsun, true));
        helfer.fuelleCollection(
                collection, 
                this.sprache.getString(restlicheSterneKey), 
                this.sterneDAO.getBvUndMasse(maxMsun, false));
    }

    @Override
    public JPanel createChart()
    {
        // The x axis label is the literal "B-V", so it does not change with the language, while
        // the y axis uses the sim_m70 text. The booleans enable the legend and tooltips and
        // disable URLs.
        final JFreeChart chart = ChartFactory.createScatterPlot(
                this.getChartName(),
                "B-V", 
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
        return this.sprache.getString("sim_gui39");
    }
    
    @Override
    public String getChartKey()
    {
        // Returns the same key that getChartName translates, so the value is independent of the
        // active language.
        return "sim_gui39";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }
    
    @Override
    public String toString()
    {
        // Returns the localized name for any view that shows this chart through toString.
        return this.getChartName();
    }
    
    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_MASSE_BV;
    }
}
