/*
 * Builds a bar chart of how many star clusters were discovered per year. collectData queries the
 * discovery-date DAO once for every year from 1600 up to and including the current calendar year,
 * keeps only years with at least one discovery, and sums their counts for the title. createChart
 * draws the dataset with whole-number tick units on the count axis. collectData must run before
 * createChart, which otherwise finds dataset and title still null.
 */
package de.elrovan.simulationen.diagramme.sternhaufen;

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
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Generiert ein Diagramm, welches angibt, <code>in welchem Jahr wie viele
 * Sternhaufen entdeckt worden</code> sind.
 */
public final class DiscoveryYearOfStarClustersChart implements IChart
{
    private final ISprachcontainer     i18n;
    private final IEntdeckungsdatumDAO entdeckungsdatumDAO;

    /**
     * Rebuilt on each collectData call; holds only years with a positive count.
     */
    private DefaultCategoryDataset     dataset;
    /**
     * Built from the sum of all yearly counts; null until collectData has run.
     */
    private String                     ueberschrift;

    /**
     * Der Konstruktor.
     * 
     * @param repository
     *            {@link IChartRepository}
     * @param entdeckungsdatumDAO
     *            {@link IEntdeckungsdatumDAO}
     */
    @Inject
    public DiscoveryYearOfStarClustersChart(final IChartRepository repository,
            final IEntdeckungsdatumDAO entdeckungsdatumDAO)
    {
        // DAO
        this.entdeckungsdatumDAO = entdeckungsdatumDAO;

        // Sprache
        i18n = SprachcontainerFabrik.getSprachcontainer();

        // Diagramm registrieren
        repository.register(this);
    }

    @Override
    public void beforeCollectData()
    {
        // Keine Aktion notwendig
    }

    @Override
    public void collectData() throws SQLException
    {
        // Collection erzeugen
        dataset = new DefaultCategoryDataset();
        // Created with the current time, so the upper bound of the loop follows the system clock;
        // every year in the range costs one database query.
        GregorianCalendar gregCalendar = new GregorianCalendar();
        int summe = 0;

        // Über die Jahre gehen
        for (int jahr = 1600; jahr <= gregCalendar
                .get(Calendar.YEAR); jahr++)
        {
            // Daten aus der Datenbank ermitteln
            int anzahlEntdeckungen = entdeckungsdatumDAO.getAnzahlProEntdeckungsjahr(jahr,
                    ObjektKategorie.STERNHAUFEN);

            // nur wenn eine Entdeckung existiert
            if (anzahlEntdeckungen > 0)
            {
                // Summe erhöhen
                summe += anzahlEntdeckungen;

                // in Collection merken
                dataset.addValue(anzahlEntdeckungen, Integer.toString(jahr), "");
            }
        }

        // Überschrift erstellen
        ueberschrift = i18n.toLocalisedInt(summe) + " " + i18n.getString("ps_sternhaufen"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public JPanel createChart()
    {
        JFreeChart chart = ChartFactory
                .createBarChart(ueberschrift, i18n.getString("sim_gui12"), //X-Achse
                        i18n.getString("sim_m81"), //Y-Achse
                        dataset, PlotOrientation.VERTICAL, true, true, false);

        final CategoryPlot plot = chart.getCategoryPlot();
        final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // The count axis uses integer tick units only, so whole-number counts never get fractional
        // steps such as 0.5.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName()
    {
        // The same key also labels the x-axis in createChart.
        return i18n.getString("sim_gui12");
    }

    @Override
    public String getChartKey()
    {
        // Returned literally and with a suffix, so it differs from the key getChartName
        // translates.
        return "sim_gui12S";
    }

    @Override
    public String getCategoryName()
    {
        return i18n.getString("ps_sternhaufen");
    }

    @Override
    public String toString()
    {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNHAUFEN_ENTDECKUNGSJAHR;
    }
}
