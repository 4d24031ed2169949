/*
 * Builds a scatter plot of star clusters from two data sets that the DAO returns for the flags
 * false and true, each added through DiagrammHelfer as its own series under a translated label.
 * The constructor registers the instance with the chart repository. collectData fills a fresh
 * collection, and createChart then wraps that collection in a JFreeChart panel. collectData must
 * therefore run first, or the collection field is still null.
 */
package de.elrovan.simulationen.diagramme.sternhaufen;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISternhaufenDAO;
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

/**
 * Repräsentiert ein Diagramm, welches <code>alle Sternhaufen</code> in
 * Bezug zu ihrem <code>Alter</code> und ihrer
 * <code>Metallizität</code> visualisiert.
 */
public final class AgeAndMetallicityChart implements IChart
{
    private final ISprachcontainer sprache;
    private final ISternhaufenDAO  sternhaufenDAO;

    /**
     * Created once in the constructor from the same language container, so series labels and
     * dialog texts share one language.
     */
    private DiagrammHelfer         helfer;
    /**
     * Replaced by a new instance on each collectData call, so repeated calls never pile up old
     * series; only createChart reads it.
     */
    private XYSeriesCollection     collection;

    /**
     * Der Konstruktor.
     * 
     * @param repository
     *            Manager für die Diagramm-Objekte.
     * @param sternhaufenDAO
     *            {@link ISternhaufenDAO}
     */
    @Inject
    public AgeAndMetallicityChart(final IChartRepository repository,
            final ISternhaufenDAO sternhaufenDAO)
    {
        // DAO
        this.sternhaufenDAO = sternhaufenDAO;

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
        // Eingabe-Dialog vermeiden
    }

    @Override
    public void collectData() throws SQLException
    {
        collection = new XYSeriesCollection();

        // Both DAO results go into one collection, so they appear in the same plot and are told
        // apart by their translated series labels.
        helfer.fuelleCollection(collection, sprache.getString("sim_m126"),
                sternhaufenDAO.getAlterUndMetalSternhaufen(false));
        helfer.fuelleCollection(collection, sprache.getString("sim_m125"),
                sternhaufenDAO.getAlterUndMetalSternhaufen(true));
    }

    @Override
    public JPanel createChart()
    {
        // The last three arguments turn legend and tooltips on and URL generation off; both axis
        // labels are looked up in the language container.
        JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
                sprache.getString("sim_m124"), // X-Achse
                sprache.getString("sim_m86"), // Y-Achse
                collection, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName()
    {
        return sprache.getString("sim_gui42");
    }

    @Override
    public String getChartKey()
    {
        // Returned literally instead of translated, so the key stays the same in every language;
        // it differs from the key used by getChartName.
        return "sim_gui42S";
    }

    @Override
    public String getCategoryName()
    {
        return sprache.getString("ps_sternhaufen");
    }

    @Override
    public String toString()
    {
        // Delegates to getChartName, so string conversion yields the translated chart name.
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNHAUFEN_ALTER_METALIZITAET;
    }
}
