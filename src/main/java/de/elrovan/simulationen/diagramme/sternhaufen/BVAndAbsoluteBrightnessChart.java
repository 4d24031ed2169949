/*
 * Builds a scatter plot of star clusters from two DAO queries, one per flag value, each becoming a
 * series through DiagrammHelfer with a translated name. The constructor registers the chart with
 * the repository passed in. collectData rebuilds the collection from the database, and createChart
 * turns it into a panel. Calling createChart before collectData hands a null collection to the
 * plot factory.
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
 * Bezug zu ihrem <code>Farbindex</code> (<i>BV</i>) und ihrer
 * <code>absoluten Helligkeit (AH)</code> visualisiert.
 */
public final class BVAndAbsoluteBrightnessChart implements IChart
{
    private final ISprachcontainer sprache;
    private final ISternhaufenDAO  sternhaufenDAO;

    /**
     * Built in the constructor around the language container; it converts each DAO result into a
     * series.
     */
    private DiagrammHelfer         helfer;
    /**
     * Recreated on every collectData call, so a second call replaces the previous data instead of
     * adding to it.
     */
    private XYSeriesCollection     collection;

    /**
     * Der Konstruktor.
     * 
     * @param repository
     *            {@link IChartRepository}
     * @param sternhaufenDAO
     *            {@link ISternhaufenDAO}
     */
    @Inject
    public BVAndAbsoluteBrightnessChart(final IChartRepository repository,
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

        // The call with false comes first and the call with true second; both series land in the
        // same collection and thus in one plot.
        helfer.fuelleCollection(collection, sprache.getString("sim_m126"),
                sternhaufenDAO.getBVundAHSternhaufen(false));
        helfer.fuelleCollection(collection, sprache.getString("sim_m125"),
                sternhaufenDAO.getBVundAHSternhaufen(true));
    }

    @Override
    public JPanel createChart()
    {
        // Legend on, tooltips on, URLs off, vertical orientation; both axis labels are translated
        // keys.
        JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
                sprache.getString("db_m412"), // X-Achse
                sprache.getString("db_m110"), // Y-Achse
                collection, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName()
    {
        return sprache.getString("sim_gui96");
    }

    @Override
    public String getChartKey()
    {
        // Returns the untranslated key, identical to the one getChartName translates, so it does
        // not change with the chosen language.
        return "sim_gui96";
    }

    @Override
    public String getCategoryName()
    {
        return sprache.getString("ps_sternhaufen");
    }

    @Override
    public String toString()
    {
        // Uses the translated chart name as the string form of the object.
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNHAUFEN_BV_AH;
    }
}
