/*
 * Builds a Swing scatter-chart panel of X/Y pairs from getTemperaturAndRadiusForEbs. collectData
 * loads every pair into a single series inside a fresh dataset, and createChart wraps that dataset
 * in a JFreeChart scatter plot. The constructor registers the instance with the chart repository.
 * createChart reads the dataset that collectData stores, so collectData must run first; before
 * that the dataset is null.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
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
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Klasse für die Erstellung des Chart Sterne - Radius und Temperatur für Bedeckungssternsysteme.
 */
public final class EbsRadiusTemperaturChart implements IChart {

    /** Sprachcontainer. */
    private final ISprachcontainer i18n;

    /** DAO für Sterne. */
    private final ISterneDAO starsDao;

    /** Dataset für den Plot. */
    private XYSeriesCollection dataset;

    /**
     * Standardkonstruktor.
     */
    @Inject
    public EbsRadiusTemperaturChart(final IChartRepository repository, final ISterneDAO starsDao) {
        /* DAOs speichern */
        this.starsDao = starsDao;
        /* Weitere Variablen in den Konstruktor holen */
        i18n = SprachcontainerFabrik.getSprachcontainer();

        // Simulation bei Datenschicht registrieren
        repository.register(this);
    }

    /**
     * Nothing to ask the user before loading, so the hook is left empty.
     */
    @Override
    public void beforeCollectData() {
        /* Keine Standardeingaben für dieses Chart */
    }

    /**
     * A new collection on each call means repeated runs replace the old series instead of adding
     * to it.
     */
    @Override
    public void collectData() throws SQLException {
        /* Dataset neu erzeugen */
        dataset = new XYSeriesCollection();

        /* Daten holen */
        final List<ErgebnisXYDto> ebsTemperaturRadius = starsDao.getTemperaturAndRadiusForEbs();
        // The series label is the localized text plus the localized point count, e.g. 42 results
        // give "label (42)"; an empty result still adds a series, labelled with 0.
        final XYSeries ebsDerAktuellenKlasseDaten = new XYSeries(i18n.getString("sim_m172") + " (" + i18n.toLocalisedInt(ebsTemperaturRadius.size()) + ")");

        /* Durch die Ergebnisse durchgehen */
        for (final ErgebnisXYDto xyDto : ebsTemperaturRadius) {
        /* Daten laden */
            ebsDerAktuellenKlasseDaten.add(xyDto.getX(), xyDto.getY());
        }

        /* Series dem Dataset hinzufügen */
        dataset.addSeries(ebsDerAktuellenKlasseDaten);
    }

    @Override
    public JPanel createChart() {
        // The axis labels come from sim_gui184 for X and sim_m173 for Y; the three flags turn on
        // the legend and tooltips but not URLs.
        final JFreeChart diagramm = ChartFactory.createScatterPlot(getChartName(), i18n.getString("sim_gui184"), i18n.getString("sim_m173"), dataset, PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(diagramm);
    }

    /* Infofunktionen */
    @Override
    public String getChartName() {
        return i18n.getString("sim_gui206");
    }

    @Override
    public String getChartKey() {
        // Returns the unlocalized key that getChartName looks up.
        return "sim_gui206";
    }

    @Override
    public String getCategoryName() {
        return i18n.getString("ps_sterne");
    }

    @Override
    public String toString() {
        // Returns the localized name, so lists that show this chart display readable text.
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_EB_RADIUS_TEMPERATUR;
    }
}
