/*
 * Draws a scatter chart of temperature against brightness with three series: stars with
 * exoplanets, the remaining stars, and objects of the BR_ZWERGE category. collectData builds a
 * fresh XYSeriesCollection and fills each series from getTemperaturUndHelligkeit, which takes a
 * flag and a category name. createChart then wraps the collection in a scatter plot panel, so
 * collectData must run first. beforeCollectData is empty, so no input dialog comes before the data
 * collection.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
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

final public class TemperaturAndBrightnessChart implements IChart
{
    /**
     * Translation keys for the two star series names; collectData passes them to getString, so the
     * legend follows the current language.
     */
    private final String restlicheSterneKey = "sim_m25";
    private final String sterneMitExoplanetenKey = "sim_m24";
    private final ISprachcontainer sprache;
    private final DiagrammHelfer helfer;
    private final IDAOlowAllgemein daoLowAllgemein;
    private XYSeriesCollection collection;

    @Inject
    public TemperaturAndBrightnessChart(final IChartRepository repo, final IDAOlowAllgemein daoLowAllgemein)
    {
        this.daoLowAllgemein = daoLowAllgemein;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.helfer = new DiagrammHelfer(this.sprache);

        repo.register(this);
    }

    /**
     * There is nothing to prepare, because the queries take no value entered by the user.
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

        // erzeuge die verschiedenen Serien nach folgendem Muster...
        // Temperatur ermitteln: Eine Serie nur für Sterne mit Exoplaneten ausgeben
        this.helfer.fuelleCollection(this.collection, this.sprache.getString(this.sterneMitExoplanetenKey),
                this.daoLowAllgemein.getTemperaturUndHelligkeit(true, ObjektKategorie.STERNE.getKategorienName()));
        // The same star query is run with the flag set to false for the remaining stars, and the
        // result is keyed by restlicheSterneKey.
        this.helfer.fuelleCollection(this.collection, this.sprache.getString(this.restlicheSterneKey),
                this.daoLowAllgemein.getTemperaturUndHelligkeit(false, ObjektKategorie.STERNE.getKategorienName()));
        // The third series also passes false, but switches the category to BR_ZWERGE, so its
        // points come from that object category; its name comes from the ps_br_zwerge key.
        this.helfer.fuelleCollection(this.collection, this.sprache.getString("ps_br_zwerge"),
                this.daoLowAllgemein.getTemperaturUndHelligkeit(false, ObjektKategorie.BR_ZWERGE.getKategorienName()));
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
        return "sim_gui40";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }

    @Override
    public String toString()
    {
        return this.getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_TEMPERATUR_VMAG;
    }
}
