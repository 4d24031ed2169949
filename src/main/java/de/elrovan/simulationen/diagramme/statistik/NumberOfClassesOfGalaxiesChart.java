/*
 * Draws a bar chart of how many galaxies fall into each galaxy type, with the type's percentage
 * share in the bar label. collectData gets the list of types from the database service, sums the
 * DAO count over every type, and then queries each type again to add its bar. createChart renders
 * whatever dataset the last collectData left, so it must run after collectData.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IGalaxienNebelDAO;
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
import org.jfree.data.category.DefaultCategoryDataset;

public final class NumberOfClassesOfGalaxiesChart implements IChart
{
    /**
     * Null until the first collectData call, then replaced by a new dataset on every call.
     */
    private DefaultCategoryDataset dataset;

    private final IGalaxienNebelDAO galaxienNebelDAO;

    private final IDatenbankService datenbankService;

    private final ISprachcontainer i18n;

    @Inject
    public NumberOfClassesOfGalaxiesChart(final IChartRepository chartRepository,
            final IGalaxienNebelDAO galaxienNebelDAO,
            final IDatenbankService datenbankService)
    {
        this.galaxienNebelDAO = galaxienNebelDAO;
        this.datenbankService = datenbankService;

        i18n = SprachcontainerFabrik.getSprachcontainer();

        chartRepository.register(this);
    }

    @Override
    public void beforeCollectData()
    {
        // keine Vorbereitungen
    }

    @Override
    public void collectData() throws SQLException
    {
        dataset = new DefaultCategoryDataset();
        final List<String> galaxiearten = datenbankService.getGalaxienarten();

        // First pass: the total over all types is needed before any percentage can be computed, so
        // each type is counted once here and once more in the second loop.
        int gesamt = 0;
        for (int i = 0; i < galaxiearten.size(); i++)
        {
            gesamt = gesamt + galaxienNebelDAO.getAnzahlGalaxienarten(galaxiearten.get(i));
        }

        // Division durch null vermeiden
        if (gesamt == 0)
        {
            // With a total of zero, the new dataset stays empty and the chart shows no bars.
            return;
        }
        for (int i = 0; i < galaxiearten.size(); i++)
        {
            final int anzahlGalaxien = galaxienNebelDAO.getAnzahlGalaxienarten(galaxiearten.get(i));
            final String art = i18n.getUebersetzungFuerAktuelleSprache(galaxiearten.get(i));
            // Share to one decimal: 37 of 120 gives 37 * 1000.0 / 120 = 308.33, rounded to 308,
            // divided by 10 to give 30.8. The label is the row key and the column key is an empty
            // string, so every type is its own series within one category group.
            dataset.addValue(anzahlGalaxien,
                    art + " (" + i18n.toLocalisedDouble(Math.round(anzahlGalaxien * 1000.0 / gesamt) / 10.0) + "%)",
                    "");
        }
    }

    @Override
    public JPanel createChart()
    {
        // The legend is switched on, which is where the per-type labels with their percentages
        // appear.
        final JFreeChart jFreeChart = ChartFactory.createBarChart(getChartName(),
                i18n.getString("sim_m62"),
                i18n.getString("sim_m63"),
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);

        return new ChartPanel(jFreeChart);
    }

    @Override
    public String getChartName()
    {
        return i18n.getString("sim_gui56");
    }

    @Override
    public String getChartKey()
    {
        return "sim_gui56";
    }

    @Override
    public String getCategoryName()
    {
        return i18n.getString("sim_gui49");
    }

    @Override
    public String toString()
    {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_GALAXIEN_KLASSEN;
    }

}
