/*
 * Draws a stacked bar chart that counts planets inside fixed bounds for orbital distance, mass and
 * eccentricity, and for all three together. Each of the four DAO queries returns a CountDto, and
 * its three counts (no values, not matching, matching) become the three stacked segments of one
 * column. After the dataset is filled, collectData opens a dialog listing the names of the planets
 * that match all bounds. createChart renders the dataset from the last collectData call.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.basis.CountDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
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

public final class NumberOfEarthlikePlanetsChart implements IChart
{
    /**
     * Used as the row key for the no-value segment in all four columns, so those segments form one
     * series and share one color.
     */
    private final String wertUnbekanntKey = "sim_m40";

    private final ISprachcontainer sprache;

    private final IPlanetenDAO planetenDAO;

    private DefaultCategoryDataset dataset;

    private final IObjektnamenRepository objektnamenRepository;

    @Inject
    public NumberOfEarthlikePlanetsChart(final IChartRepository chartRepository,
            final IPlanetenDAO planetenDAO,
            final IObjektnamenRepository objektnamenRepository)
    {
        this.planetenDAO = planetenDAO;
        this.objektnamenRepository = objektnamenRepository;

        sprache = SprachcontainerFabrik.getSprachcontainer();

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
        // A new dataset on every call, so repeated runs do not add counts on top of old ones.
        dataset = new DefaultCategoryDataset();

        // Grenzen der Erdaehnlichkeit
        final double masseErdeMinErdaehnlich = 0.002826;
        final double masseErdeMaxErdaehnlich = 0.0034540000000000005;

        final double entfernungSonneMinErdaehnlich = 0.89;
        final double entfernungSonneMaxErdaehnlich = 1.11;

        final double excentrMinErdaehnlich = 0.0;
        final double excentrMaxErdaehnlich = 0.1;

        // The three single-criterion queries take the maximum first and then the minimum. The
        // combined query further down takes minimum before maximum for each pair, so keep each
        // call's own order when editing.
        final CountDto aeCounts =
                planetenDAO.getAEJupiteraehnlicherPlaneten(entfernungSonneMaxErdaehnlich, entfernungSonneMinErdaehnlich);
        // The three row keys give the three stacked series, and the localized criterion label plus
        // its range is the column key. All three values for one query therefore stack in the same
        // column.
        dataset.addValue(aeCounts.getCountObjectsNoValues(),
                sprache.getString(wertUnbekanntKey),
                sprache.getString("sim_m13") + " (" + entfernungSonneMinErdaehnlich + " - "
                        + entfernungSonneMaxErdaehnlich + ")");
        dataset.addValue(aeCounts.getCountObjectsNonEquals(),
                sprache.getString("sim_m44"),
                sprache.getString("sim_m13") + " (" + entfernungSonneMinErdaehnlich + " - "
                        + entfernungSonneMaxErdaehnlich + ")");
        dataset.addValue(aeCounts.getCountObjectsEquals(),
                sprache.getString("sim_m46"),
                sprache.getString("sim_m13") + " (" + entfernungSonneMinErdaehnlich + " - "
                        + entfernungSonneMaxErdaehnlich + ")");

        final CountDto masseCounts =
                planetenDAO.getMasseJupiteraehnlicherPlaneten(masseErdeMaxErdaehnlich, masseErdeMinErdaehnlich);
        dataset.addValue(masseCounts.getCountObjectsNoValues(),
                sprache.getString(wertUnbekanntKey),
                sprache.getString("sim_m11") + " (" + masseErdeMinErdaehnlich + " - "
                        + masseErdeMaxErdaehnlich + ")");
        dataset.addValue(masseCounts.getCountObjectsNonEquals(),
                sprache.getString("sim_m44"),
                sprache.getString("sim_m11") + " (" + masseErdeMinErdaehnlich + " - "
                        + masseErdeMaxErdaehnlich + ")");
        dataset.addValue(masseCounts.getCountObjectsEquals(),
                sprache.getString("sim_m46"),
                sprache.getString("sim_m11") + " (" + masseErdeMinErdaehnlich + " - "
                        + masseErdeMaxErdaehnlich + ")");

        final CountDto exzentritaetCounts = planetenDAO.getExzentritaetJupiteraehnlicherPlaneten(excentrMaxErdaehnlich,
                excentrMinErdaehnlich);

        dataset.addValue(exzentritaetCounts.getCountObjectsNoValues(),
                sprache.getString(wertUnbekanntKey),
                sprache.getString("db_m111") + " (" + excentrMinErdaehnlich + " - "
                        + excentrMaxErdaehnlich + ")");
        dataset.addValue(exzentritaetCounts.getCountObjectsNonEquals(),
                sprache.getString("sim_m44"),
                sprache.getString("db_m111") + " (" + excentrMinErdaehnlich + " - "
                        + excentrMaxErdaehnlich + ")");
        dataset.addValue(exzentritaetCounts.getCountObjectsEquals(),
                sprache.getString("sim_m46"),
                sprache.getString("db_m111") + " (" + excentrMinErdaehnlich + " - "
                        + excentrMaxErdaehnlich + ")");

        // The combined query receives all six bounds, paired as mass, distance and eccentricity
        // with the minimum first. Its column is labelled without any ranges.
        final CountDto erdaehnlicheCounts =
                planetenDAO.getJupiteraehnlichePlaneten2(masseErdeMinErdaehnlich,
                        masseErdeMaxErdaehnlich,
                        entfernungSonneMinErdaehnlich, entfernungSonneMaxErdaehnlich, excentrMinErdaehnlich,
                        excentrMaxErdaehnlich);
        dataset.addValue(erdaehnlicheCounts.getCountObjectsNoValues(), sprache.getString(wertUnbekanntKey),
                sprache.getString("sim_m43"));
        dataset.addValue(erdaehnlicheCounts.getCountObjectsNonEquals(), sprache.getString("sim_m44"),
                sprache.getString("sim_m43"));
        dataset.addValue(erdaehnlicheCounts.getCountObjectsEquals(), sprache.getString("sim_m46"),
                sprache.getString("sim_m43"));

        // The dialog opens from within collectData, before createChart has drawn anything. It
        // receives the ids counted as matching in the combined query, and it is shown again on
        // every collectData call.
        new ObjectNameDialogCreator(objektnamenRepository)
                .zeigeDialogMitObjektnamen(sprache.getString("sim_gui61"), erdaehnlicheCounts.getDatenIdsObjectsEquals());
    }

    @Override
    public JPanel createChart()
    {
        // With stacking, each column's total height is the sum of its three counts, and the legend
        // names the three segment series.
        final JFreeChart jFreeChart = ChartFactory.createStackedBarChart(getChartName(),
                sprache.getString("sim_m85"),
                sprache.getString("sim_gui195"),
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
        return sprache.getString("sim_gui61");
    }

    @Override
    public String getChartKey()
    {
        return "sim_gui61";
    }

    @Override
    public String getCategoryName()
    {
        return sprache.getString("sim_gui49");
    }

    @Override
    public String toString()
    {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_ERDAENLICHE_PLANETEN;
    }

}
