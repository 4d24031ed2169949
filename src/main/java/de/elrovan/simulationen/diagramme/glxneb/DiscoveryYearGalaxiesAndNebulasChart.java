/*
 * Builds a bar chart of how many galaxies and nebulae were discovered in each year. collectData
 * asks IEntdeckungsdatumDAO for the count of every year from 1745 up to the current calendar year.
 * It keeps only years with at least one discovery and sums the kept counts into the chart title.
 * createChart reads the dataset and title that collectData left behind, so the two calls must come
 * in that order.
 */
package de.elrovan.simulationen.diagramme.glxneb;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.IEntdeckungsdatumDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Diagramm, das die Galaxien und Nebel nach dem Jahr ihrer Entdeckung gruppiert darstellt.
 * 
 */
public final class DiscoveryYearGalaxiesAndNebulasChart implements IChart {
    private final ISprachcontainer i18n;
    /**
     * Answers one count per year and object category; this chart always asks for
     * ObjektKategorie.GALAXIE_NEBEL.
     */
    private final IEntdeckungsdatumDAO entdeckungsdatumDAO;
    /**
     * Rows are the years as strings, all under a single empty column key.
     */
    private DefaultCategoryDataset dataset;
    /**
     * Chart title holding the total of all counted discoveries.
     */
    private String ueberschrift;

    /**
     * Konstruktor.
     * 
     * @param repository
     *            Injiziertes Chart-Repository.
     * @param entdeckungsdatumDAO
     *            Injiziertes DAO
     */
    @Inject
    public DiscoveryYearGalaxiesAndNebulasChart(final IChartRepository repository,
            final IEntdeckungsdatumDAO entdeckungsdatumDAO) {
        this.entdeckungsdatumDAO = entdeckungsdatumDAO;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
        // Nicht benötigt
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#collectData()
     */
    @Override
    public void collectData() throws SQLException {
        dataset = new DefaultCategoryDataset();

        // Read on every collectData call, so the last year queried moves with the system clock and
        // the default time zone.
        final GregorianCalendar jetzt = new GregorianCalendar();

        int gesamtanzahl = 0;
        // One DAO call per year, so the number of queries grows with every year in the range.
        for (int i = 1745; i <= jetzt.get(Calendar.YEAR); i++) {
            final int anzahl = entdeckungsdatumDAO.getAnzahlProEntdeckungsjahr(i, ObjektKategorie.GALAXIE_NEBEL);
            // Years whose count is not positive are left out, so the chart only has bars for years
            // with discoveries.
            if (anzahl > 0) {
                gesamtanzahl += anzahl;
                // Using the year as the row key makes each year its own series and legend entry.
                dataset.addValue(anzahl, Integer.toString(i), "");
            }
        }

        // Example: kept counts 2, 5 and 1 give gesamtanzahl 8, so the title starts with the
        // localised 8, then a space and the text for ps_glx_neb.
        ueberschrift = i18n.toLocalisedInt(gesamtanzahl) + " " + i18n.getString("ps_glx_neb");
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#createChart()
     */
    @Override
    public JPanel createChart() {
        // The category axis carries the same text as getChartName. The range axis of a bar chart
        // is a NumberAxis, and it is switched to integer tick units so that whole-number counts do
        // not get fractional ticks.
        final JFreeChart chart = ChartFactory.createBarChart(ueberschrift, i18n.getString("sim_gui12"),
                i18n.getString("sim_m80"), dataset, PlotOrientation.VERTICAL, true, true, false);
        ((NumberAxis) chart.getCategoryPlot().getRangeAxis()).setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        return new ChartPanel(chart);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartName()
     */
    @Override
    public String getChartName() {
        return i18n.getString("sim_gui12");
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartKey()
     */
    @Override
    public String getChartKey() {
        return "sim_gui12G";
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getCategoryName()
     */
    @Override
    public String getCategoryName() {
        return i18n.getString("ps_glx_neb");
    }

    @Override
    public String toString() {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_GLX_NEB_ENTDECKUNGSJAHR;
    }
}
