/*
 * Builds a scatter plot with one series per star cluster subtype, each filtered by a distance
 * value the user enters. beforeCollectData asks for that value through a DiagrammHelfer dialog and
 * keeps it in a field. collectData reads the subtype names from the database service and queries
 * the DAO once per name with that value, and createChart plots the result. The calls depend on
 * this order: without beforeCollectData the value stays 0.0, and without collectData the
 * collection is null.
 */
package de.elrovan.simulationen.diagramme.sternhaufen;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISternhaufenDAO;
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

/**
 * Repräsentiert ein Diagramm, welches aufzeigt, wie das
 * <code>Verhältnis zwischen Helligkeit und Entfernung bei Sternhaufen</code>
 * ist.
 */
public final class BrightnessAndDistanceChart implements IChart
{
    private final ISprachcontainer    sprache;
    private final ISternhaufenDAO     sternhaufenDAO;
    /**
     * Taken from BeanFactory.getInstance() in the constructor rather than injected like the DAO;
     * only collectData uses it, to list the subtype names.
     */
    private final IDatenbankService   datenbankService;

    private DiagrammHelfer            helfer;
    private XYSeriesCollection        collection;
    /**
     * Written only by beforeCollectData; as a primitive field it holds 0.0 until that method has
     * run.
     */
    private double                    maxEntfernung;

    /**
     * Der Konstruktor.
     * 
     * @param repository
     *            {@link IChartRepository}
     * @param sternhaufenDAO
     *            {@link ISternhaufenDAO}
     */
    @Inject
    public BrightnessAndDistanceChart(final IChartRepository repository,
            final ISternhaufenDAO sternhaufenDAO)
    {
        // DAO
        this.sternhaufenDAO = sternhaufenDAO;

        // Datenbank
        datenbankService = BeanFactory.getInstance();

        // Sprache
        sprache = SprachcontainerFabrik.getSprachcontainer();

        // String-Helfer
        helfer = new DiagrammHelfer(sprache);

        // Diagramm registrieren
        repository.register(this);
    }

    @Override
    public void beforeCollectData()
    {
        // max. Entfernung erfragen
        maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m9"),
                sprache.getString("ps_sternhaufen"), 30000.0, "ly", 350.0);
    }

    @Override
    public void collectData() throws SQLException
    {
        // A fresh collection per run keeps series from an earlier distance value out of the new
        // plot.
        collection = new XYSeriesCollection();

        // alle Objektkategoriennamen zum Typ "Sternhaufen" ermitteln
        List objekttypen = datenbankService
                .getObjekttypen(ObjektKategorie.STERNHAUFEN.getKategorienName());

        // alle Sternhaufen grupiert nach ihren Subtyp ermitteln und einer Collection hinzufügen
        for (int i = 0; i < objekttypen.size(); i++)
        {
            // Each subtype name serves both as the series label and as the DAO filter. The raw
            // list elements are cast to String, so a non-String entry throws ClassCastException.
            // An empty type list leaves the collection empty, giving a plot with no series.
            helfer.fuelleCollection(collection, (String) objekttypen.get(i),
                    sternhaufenDAO.getHelligkeitUndEntfernungSternhaufen(
                            (String) objekttypen.get(i), maxEntfernung));
        }
    }

    @Override
    public JPanel createChart()
    {
        // Legend and tooltips on, URLs off; the x and y labels are translated keys.
        JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
                sprache.getString("sim_m68"), //X-Achse
                sprache.getString("sim_m69"), //Y-Achse
                collection, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName()
    {
        return sprache.getString("sim_gui10");
    }

    @Override
    public String getChartKey()
    {
        // Literal key, independent of the chosen language.
        return "sim_gui10";
    }

    @Override
    public String getCategoryName()
    {
        return sprache.getString("ps_sternhaufen");
    }

    @Override
    public String toString()
    {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNHAUFEN_VMAG_ENTFERNUNG;
    }
}
