/*
 * Builds a bar chart with one bar per discoverer team, showing that team's number of discoveries.
 * The constructor registers the chart with the repository. collectData reads the team counts and
 * composes the title, and createChart uses both, so collectData must come first.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckerDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class DiscovererTeamsAndPlanetCount implements IChart {

    private final ISprachcontainer i18n;

    private final IPlanetenEntdeckerDAO planetenDAO;

    private DefaultCategoryDataset dataset;
    /**
     * Built in collectData from the number of teams, not from the total number of discoveries.
     */
    private String ueberschrift;

    @Inject
    public DiscovererTeamsAndPlanetCount(final IChartRepository repository, final IPlanetenEntdeckerDAO planetenDAO) {
        this.planetenDAO = planetenDAO;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
        // nicht benötigt
    }

    @Override
    public void collectData() throws SQLException {
        dataset = new DefaultCategoryDataset();
        Map<String, Integer> entdeckerTeamUndAnzahl = planetenDAO.getEntdeckerteamsUndAnzahlEntdeckungen();
        // Copying the keys into a list and sorting them gives alphabetical, case-sensitive series
        // order by String natural ordering, independent of the map's iteration order.
        List<String> teams = new ArrayList<>(entdeckerTeamUndAnzahl.keySet());
        Collections.sort(teams);
        int anzahl = 0;
        for (String string : teams) {
            Integer anzahlEntdeckungen = entdeckerTeamUndAnzahl.get(string);
            // Each team is its own series under one column with an empty key, so the bars sit side
            // by side in a single group, each with its own color and legend entry.
            dataset.addValue(anzahlEntdeckungen, string, "");
            anzahl++;
        }
        // For example, three teams give anzahl 3 and a title made of the localized "3" plus the
        // translated label; an empty map gives a count of 0.
        ueberschrift = i18n.toLocalisedInt(anzahl) + " " + i18n.getString("sim_m149");
    }

    @Override
    public JPanel createChart() {
        JFreeChart chart = ChartFactory.createBarChart(ueberschrift, i18n.getString("sim_m149"), i18n
                .getString("sim_gui195"), dataset, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName() {
        return i18n.getString("sim_gui120");
    }

    @Override
    public String getChartKey() {
        return "sim_gui120";
    }

    @Override
    public String getCategoryName() {
        return i18n.getString("ps_planeten");
    }

    @Override
    public String toString() {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKERTEAMS;
    }
}
