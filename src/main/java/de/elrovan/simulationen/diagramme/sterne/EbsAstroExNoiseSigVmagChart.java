package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneGaiaDataDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.util.MedianCalculator;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Color;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Klasse für die Erstellung des Chart Sterne - ASTRO_EX_NOISE_SIG über Magnitude für Bedeckungssternsysteme.
 */
public final class EbsAstroExNoiseSigVmagChart implements IChart {

    /** Sprachcontainer. */
    private final ISprachcontainer i18n;

    /** DAO für Sterne aus Gaia. */
    private final ISterneGaiaDataDAO starsDao;

    /** Dataset für den Plot. */
    private XYSeriesCollection dataset;

    /** Median. */
    private double medianAens;

    /**
     * Standardkonstruktor.
     */
    @Inject
    public EbsAstroExNoiseSigVmagChart(final IChartRepository repository, final ISterneGaiaDataDAO starsDao) {
        /* DAOs speichern */
        this.starsDao = starsDao;
        /* Weitere Variablen in den Konstruktor holen */
        i18n = SprachcontainerFabrik.getSprachcontainer();

        // Simulation bei Datenschicht registrieren
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
        /* Keine Standardeingaben für dieses Chart */
    }

    @Override
    public void collectData() throws SQLException {
        /* Dataset neu erzeugen */
        dataset = new XYSeriesCollection();

        /* Y-Werte für den Median sammeln */
        final List<Double> xWerte = new ArrayList<>();

        /* Daten holen */
        final List<ErgebnisXYDto> ebsAstroExNoiseSigAndVmag = starsDao.getAstroExNoiseSigAndVmagForAll(StarObjectType.ECLIPSING_BINARY);
        // The series label carries the number of systems fetched, so the legend shows the sample
        // size.
        final XYSeries ebsDerAktuellenKlasseDaten = new XYSeries(i18n.getString("sim_m172") + " (" + i18n.toLocalisedInt(ebsAstroExNoiseSigAndVmag.size()) + ")");

        /* Durch die Ergebnisse durchgehen */
        for (final ErgebnisXYDto xyDto : ebsAstroExNoiseSigAndVmag) {
            /* Daten laden */
            ebsDerAktuellenKlasseDaten.add(xyDto.getX(), xyDto.getY());

            /* Wert für Median erfassen */
            xWerte.add(xyDto.getY());
        }

        /* Series dem Dataset hinzufügen */
        dataset.addSeries(ebsDerAktuellenKlasseDaten);

        /* Median berechnen */
        medianAens = MedianCalculator.calculateMedian(xWerte);
    }

    @Override
    public JPanel createChart() {
        // The title comes from sim_gui205, while getChartName returns sim_gui204.
        final JFreeChart diagramm = ChartFactory.createScatterPlot(i18n.getString("sim_gui205"), i18n.getString("sim_m169"), i18n.getString("sim_m171"), dataset, PlotOrientation.VERTICAL, true,
            true, false);

        /* Knappe Referenz auf den Plot der Chart */
        final XYPlot xyPlot = (XYPlot)diagramm.getPlot();

        /* Marker an die gewünschte Position setzen */
        final ValueMarker vm = new ValueMarker(medianAens);
        vm.setPaint(Color.black);
        xyPlot.addRangeMarker(vm);

        /* Mit den vorhandenen Legendenelementen initialisieren */
        final LegendItemCollection lic = xyPlot.getLegendItems();

        /* Ein neues Item hinzufügen */
        final LegendItem li = new LegendItem(i18n.getString("sim_m179", medianAens));
        lic.add(li);

        /* Item in den Plot übergeben */
        xyPlot.setFixedLegendItems(lic);

        return new ChartPanel(diagramm);
    }

    /* Infofunktionen */
    @Override
    public String getChartName() {
        return i18n.getString("sim_gui204");
    }

    @Override
    public String getChartKey() {
        return "sim_gui204";
    }

    @Override
    public String getCategoryName() {
        return i18n.getString("ps_sterne");
    }

    @Override
    public String toString() {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_EB_ASTRO_EX_NOISE_SIG_VMAG;
    }
}
