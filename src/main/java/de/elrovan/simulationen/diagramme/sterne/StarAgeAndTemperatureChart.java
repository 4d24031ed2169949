/*
 * Plots star age against temperature as a scatter chart with two series that differ only in the
 * boolean flag passed to the age-and-temperature query. beforeCollectData first asks the user for
 * a value in a dialog and stores it in maxEntfernung. collectData passes that value to both
 * queries and fills a new XYSeriesCollection through DiagrammHelfer, and createChart wraps the
 * collection in a scatter plot panel. The three calls must run in that order, because each one
 * reads the field set by the step before it.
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

final public class StarAgeAndTemperatureChart implements IChart
{
    private final String restlicheSterneKey = "sim_m25";
    private final String sterneMitExoplanetenKey = "sim_m24";
    private final ISprachcontainer sprache;
    private final DiagrammHelfer helfer;
    private final ISterneDAO sterneDAO;
    private XYSeriesCollection collection;
    /**
     * Holds the dialog result; if beforeCollectData is skipped, the field keeps Java's default 0.0
     * and both queries receive 0.0.
     */
    private double maxEntfernung;

    @Inject
    public StarAgeAndTemperatureChart(final IChartRepository repo, final ISterneDAO sterneDAO)
    {
        this.sterneDAO = sterneDAO;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        // The helper shares this chart's translation container for its dialog texts and series
        // names.
        helfer = new DiagrammHelfer(this.sprache);

        repo.register(this);
    }

    @Override
    public void beforeCollectData()
    {
        // ermittle den Wert, der aus dem Eingabefenster kommt, bevor die eigentliche Datenermittlung startet...
        // ...es erscheint erst ein Fenster zur Eingabe der Angabe, nach Bestätigung wird gearbeitet!

        final String objektname = this.sprache.getString("db_m112");
        final String objekttypenName = this.sprache.getString("ps_sterne");
        final double defaultWert = 10000.0;
        final String attributName = "Kelvin";
        final double minWert = 5000.0;
        // The dialog opens with no parent window, suggests 10000.0 with attribute name "Kelvin"
        // and minWert 5000.0; its return value is the only parameter besides the flag that the
        // later queries receive.
        this.maxEntfernung = this.helfer.zeigeEingabeDialog(null, objektname, objekttypenName, defaultWert,
                attributName, minWert);
    }

    @Override
    public void collectData() throws SQLException
    {
        // erstelle die Datenstruktur...
        this.collection = new XYSeriesCollection();
        // Alter und Temperatur für Sterne mit und ohne Exoplaneten ermitteln
        this.helfer.fuelleCollection(this.collection, this.sprache.getString("sim_m24"),
                this.sterneDAO.getAlterUndTemperatur(this.maxEntfernung, true));
        // The true-flag query fills the series named by sim_m24 and the false-flag query fills the
        // one named by sim_m25.
        this.helfer.fuelleCollection(this.collection, this.sprache.getString("sim_m25"),
                this.sterneDAO.getAlterUndTemperatur(this.maxEntfernung, false));
    }

    @Override
    public JPanel createChart()
    {
        // The x axis label comes from db_m231 and the y axis label from sim_m86; the legend and
        // tooltips are on and URLs are off.
        final JFreeChart chart = ChartFactory.createScatterPlot(this.getChartName(),
                this.sprache.getString("db_m231"), this.sprache.getString("sim_m86"), this.collection,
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
        return "sim_gui46";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_ALTER_TEMPERATUR;
    }
}
