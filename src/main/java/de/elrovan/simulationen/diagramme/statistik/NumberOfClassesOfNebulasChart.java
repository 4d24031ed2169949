/*
 * Draws a bar chart of how many nebulae fall into each nebula form, with each form's percentage
 * share in its label. collectData reads the form list from the database service, totals the DAO
 * counts over all forms, and then queries each form again to add one bar per form. createChart
 * uses the dataset the last collectData call built, so collectData must run first.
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

public final class NumberOfClassesOfNebulasChart implements IChart
{
    /**
     * Stays null until collectData runs; each call replaces it, so bars from an earlier run never
     * carry over.
     */
    private DefaultCategoryDataset dataset;

    private final IGalaxienNebelDAO galaxienNebelDAO;

    private final IDatenbankService datenbankService;

    private final ISprachcontainer i18n;

    @Inject
    public NumberOfClassesOfNebulasChart(final IChartRepository chartRepository,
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
        final List<String> nebelformen = datenbankService.getNebelformen("");

        // The total comes from a full first pass, so every form's count is requested from the DAO
        // twice per collectData.
        int gesamt = 0;
        for (int i = 0; i < nebelformen.size(); i++)
        {
            gesamt = gesamt + galaxienNebelDAO.getAnzahlNebelarten(nebelformen.get(i));
        }

        // Division durch null vermeiden
        if (gesamt == 0)
        {
            // When no nebula is counted at all, the method returns with an empty dataset instead
            // of dividing by zero.
            return;
        }

        for (int i = 0; i < nebelformen.size(); i++)
        {
            final int anzahlNebel = galaxienNebelDAO.getAnzahlNebelarten(nebelformen.get(i));
            final String art = i18n.getUebersetzungFuerAktuelleSprache(nebelformen.get(i));
            // Rounds the share to one decimal: 2 of 3 gives 2 * 1000.0 / 3 = 666.67, rounded to
            // 667, then 66.7. Each form label is a separate row key under the single empty column
            // key, so all bars stand side by side in one group.
            dataset.addValue(anzahlNebel,
                    art + " (" + i18n.toLocalisedDouble(Math.round(anzahlNebel * 1000.0 / gesamt)
                            / 10.0) + "%)", "");
        }

    }

    @Override
    public JPanel createChart()
    {
        // With the legend on, the form labels and their percentages appear there, since the single
        // category has an empty name.
        final JFreeChart jFreeChart = ChartFactory.createBarChart(getChartName(),
                i18n.getString("sim_m60"),
                i18n.getString("sim_m61"),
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
        return i18n.getString("sim_gui55");
    }

    @Override
    public String getChartKey()
    {
        return "sim_gui55";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_NEBEL_KLASSEN;
    }

}
