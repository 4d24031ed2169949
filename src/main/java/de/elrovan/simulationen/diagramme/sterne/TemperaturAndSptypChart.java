/*
 * Plots temperature against brightness as a scatter chart with one series per spectral type of the
 * star category. collectData asks the database service for the spectral types. For each type it
 * queries the star DAO and adds the points as a series named after that type. createChart wraps
 * the resulting collection in a scatter plot panel, and because the collection exists only after
 * collectData, that call must come first.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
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

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeriesCollection;

final public class TemperaturAndSptypChart implements IChart
{
    private final ISprachcontainer sprache;
    private final DiagrammHelfer helfer;
    private final ISterneDAO sterneDAO;
    private final IDatenbankService datenbankService;
    private XYSeriesCollection collection;

    @Inject
    public TemperaturAndSptypChart(final IChartRepository repo, final ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        // The database service is taken from the static BeanFactory instead of being injected.
        this.datenbankService = BeanFactory.getInstance();
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.helfer = new DiagrammHelfer(this.sprache);

        repo.register(this);
    }

    /**
     * No user input is needed, so nothing happens before collectData.
     */
    @Override
    public void beforeCollectData()
    {
    }

    @Override
    public void collectData() throws SQLException
    {
        // erstelle die Datenstruktur...
        this.collection = new XYSeriesCollection();

        // Spektraltyp ermitteln
        final List spektraltypen = this.datenbankService
                .getSpektraltypen(ObjektKategorie.STERNE.getKategorienName());
        // Each list entry becomes one series, so an empty list gives a chart with no series; the
        // raw list requires every element to be a String, otherwise the cast throws.
        for(int i = 0; i < spektraltypen.size(); i++)
        {
            // The untranslated type string is both the series name and the query argument, so a
            // list of two types yields two series named exactly as listed.
            this.helfer.fuelleCollection(this.collection, (String) spektraltypen.get(i),
                    this.sterneDAO.getTemperaturUndHelligkeit2((String) spektraltypen.get(i)));
        }
    }

    @Override
    public JPanel createChart()
    {
        // The x axis label comes from db_m231 and the y axis label from sim_m71; the legend and
        // tooltips are on and URLs are off.
        final JFreeChart chart = ChartFactory.createScatterPlot(this.getChartName(),
                this.sprache.getString("db_m231"), this.sprache.getString("sim_m71"), this.collection,
                PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(chart);
    }

    @Override
    public String getChartName()
    {
        return this.sprache.getString(this.getChartKey());
    }

    @Override
    public String getChartKey()
    {
        // Schlüssel für die Übersetzung des Diagrammnamens
        return "sim_gui41";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }

    @Override
    public String toString()
    {
        // toString returns the translated chart name, so any list or combo box that renders this
        // object shows that name.
        return this.getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_TEMPERATUR_SPTYP;
    }
}
