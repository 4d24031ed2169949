/*
 * Builds a vertical bar chart that compares three values: the DAO average for flag true, the DAO
 * average for flag false, and a fixed reference of 4.5. The constructor registers the instance
 * with the chart repository. After that, collectData must run before createChart, because
 * createChart reads the dataset that only collectData creates. beforeCollectData does nothing, so
 * this chart asks the user for no input.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IDurchschnittsSternDAO;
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
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Klasse zum Erstellen von Diagrammen, die das Durchschnittsalter von Sternen mit Exoplaneten
 * bzw. der restlichen Sterne wiedergeben.
 * Das Alter wird dabei als Balkendiagramm angezeigt, verglichen mit einem festen Vergleichswert.
 */
public final class AverageStarAgeChart implements IChart
{
    /**
     * Translation key for the label of the series that holds the DAO value for flag false.
     */
    private final String restlicheSterneKey = "sim_m25";
    /**
     * Translation key for the label of the series that holds the DAO value for flag true.
     */
    private final String sterneMitExoplanetenKey = "sim_m24";
    private final ISprachcontainer i18n;
    private final IDurchschnittsSternDAO durchschnittsSternDAO;
    /**
     * Null until collectData runs; each call replaces it with a fresh dataset, so calling again
     * never stacks old bars onto new ones.
     */
    private DefaultCategoryDataset dataset;
    
    @Inject
    public AverageStarAgeChart(final IChartRepository repository,
            final IDurchschnittsSternDAO durchschnittsSternDAO)
    {
        this.durchschnittsSternDAO = durchschnittsSternDAO;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        // Registration comes last, so the repository receives an instance whose DAO and language
        // container are already set.
        repository.register(this);
    }
    
    /**
     * Nicht nötig.
     */
    @Override
    public void beforeCollectData() {
    }

    /**
     * Sammelt Daten für das Altersdiagramm.
     * @throws SQLException
     */
    @Override
    public void collectData() throws SQLException {
        // Jede Reihe (z.B. 'Sterne mit Exoplaneten') erhaelt einen eigenen Balken
        // in einer gemeinsamen, leeren Kategorie.
        dataset = new DefaultCategoryDataset();
        dataset.addValue(durchschnittsSternDAO.getDurchschnittssternAlter(true), i18n.getString(sterneMitExoplanetenKey), "");
        dataset.addValue(durchschnittsSternDAO.getDurchschnittssternAlter(false), i18n.getString(restlicheSterneKey), "");
        // The reference series name embeds the localized number, so 4.5 appears in the legend
        // after the sim_m103 text. The bar value and the label use the same literal, so both must
        // change together.
        dataset.addValue(4.5, i18n.getString("sim_m103") + " (" + i18n.toLocalisedDouble(4.5) + ")", "");
    }

    /**
     * Erstellt das Alterdiagramm.
     * @return Diagramm als Chartpanel
     */
    @Override
    public JPanel createChart() {
        // The category-axis label is empty because the only category is the empty string. The
        // value axis uses sim_m86, the legend and tooltips are on, and URL generation is off.
        final JFreeChart chart = ChartFactory.createBarChart(
            getChartName(),
            "",
            i18n.getString("sim_m86"),
            dataset,
            PlotOrientation.VERTICAL,
            true,
            true,
            false
        );

        final ChartPanel chartPanel = new ChartPanel(chart);
        return chartPanel;
    }
    
    @Override
    public String getChartName()
    {
        return i18n.getString("sim_gui94")+" "+i18n.getString("db_m124");
    }
    
    @Override
    public String getChartKey()
    {
        // Returns the raw key rather than the translated name, so the key stays the same in every
        // language.
        return "sim_gui94";
    }
    
    @Override
    public String getCategoryName()
    {
        return i18n.getString("ps_sterne");
    }

    @Override
    public String toString() {
        // Any string rendering of the chart shows its localized name.
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_DURCHNSCHNITT_ALTER;
    }
}
