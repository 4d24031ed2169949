/*
 * Builds a grouped stacked bar chart of planet discovery-method percentages across five
 * statistics. The injected constructor registers the instance with the chart repository.
 * collectData fills a fresh dataset by calling addData once per statistic, and createChart renders
 * that dataset, so collectData must run before createChart. In the dataset the five statistics are
 * the columns, and the translated method names are the rows, which become the stacked, colored
 * series.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenEntdeckungsmethodeDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Color;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.GroupedStackedBarRenderer;
import org.jfree.data.KeyToGroupMap;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Diagramm, dass in Bezug auf die Entdeckungsmethoden verschiedene Statistiken
 * fuer die Planeten enthaelt. Es werden 5 Statistiken dargestellt.
 */
public final class DiscovererMethodsAndStatistics implements IChart {
    private final ISprachcontainer sprache;
    private final IPlanetenEntdeckungsmethodeDAO planetenDAO;
    /**
     * Replaced on every collectData call, so repeated collection never carries over values from an
     * earlier run; it is null until the first call.
     */
    private DefaultCategoryDataset dataset;

    /**
     * Erzeugt ein neues Diagramm und saemtliche Bestandteile, die zur
     * Erstellung benoetigt werden. Meldet sich anschliessend noch selbst
     * beim {@link IChartRepository} an.
     * @param repo Repository fuer Diagramme, um sich selbst bei diesem Repository
     *        anzumelden.
     * @param dao planetenDAO um Ergebnisse fuer das Diagramm auszulesen.
     */
    @Inject
    public DiscovererMethodsAndStatistics(final IChartRepository repo, final IPlanetenEntdeckungsmethodeDAO dao) {
        planetenDAO = dao;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        repo.register(this);
    }

    @Override
    public void beforeCollectData() {
        // nicht benötigt
    }

    @Override
    public void collectData() throws SQLException {
        dataset = new DefaultCategoryDataset();
        // Each call adds one column: the translated key becomes the column label, and the map
        // supplies one value per discovery-method key.
        addData("sim_gui171", planetenDAO.getEntdeckungsmethodeUndProzentPlaneten());
        addData("sim_gui172", planetenDAO.getEntdeckungsmethodeInMehrfachsternsystemenUndProzentPlaneten());
        addData("sim_gui173", planetenDAO.getEntdeckungsmethodeUndProzentEntferntestePlaneten());
        addData("sim_gui174", planetenDAO.getEntdeckungsmethodeUndProzentKleinePlaneten());
        addData("sim_gui175", planetenDAO.getEntdeckungsmethodeUndProzentLanglaufendePlaneten());
    }

    /**
     * Turns one map into the values of a single column, using each key translated for the current
     * language as the row key. If two keys translate to the same text, the later value replaces
     * the earlier one, since DefaultCategoryDataset keeps one value per row and column pair. An
     * empty map adds nothing for that column.
     */
    private void addData(final String category, final Map<String, Integer> unterkategorien) {
        Map.Entry<String, Integer> vergleichsposition;
        String chartKategori;
        Iterator<Map.Entry<String, Integer>> it = unterkategorien.entrySet().iterator();
        while (it.hasNext()) {
            vergleichsposition = it.next();
            chartKategori = sprache.getUebersetzungFuerAktuelleSprache(vergleichsposition.getKey());
            dataset.addValue(vergleichsposition.getValue(), chartKategori, sprache.getString(category));
        }
    }

    @Override
    public JPanel createChart() {
        JFreeChart chart = ChartFactory.createBarChart(getChartName(), // Diagrammtitel
                sprache.getString("db_m126"), // Achsenbeschriftung -X-Achse
                sprache.getString("sim_gui170"), // Achsenbeschriftung -Y-Achse
                dataset, //Dataset
                PlotOrientation.VERTICAL, //Balken ausgerichtet
                true, //Legende vorhanden
                true, //Tooltips vorhanden
                false); //URL vorhanden
        // Mapping every method series to the same group "G1" makes the renderer stack them into
        // one bar per column instead of drawing them side by side. A series whose row key equals
        // none of these translated strings falls into the map's default group and is stacked
        // separately.
        GroupedStackedBarRenderer renderer = new GroupedStackedBarRenderer();
        KeyToGroupMap map = new KeyToGroupMap();
        // "G1" wird für jeden Key weiter *nach oben* gestapelt.
        map.mapKeyToGroup(sprache.getString("ps_entd_radial"), "G1"); // Radialgeschwindigkeit
        map.mapKeyToGroup(sprache.getString("ps_entd_transit"), "G1"); // Transit
        map.mapKeyToGroup(sprache.getString("ps_entd_micro"), "G1"); // Mikrolinse
        map.mapKeyToGroup(sprache.getString("ps_entd_direkt"), "G1"); // Direkte Abbildung
        map.mapKeyToGroup(sprache.getString("ps_entd_timing"), "G1"); // Pulsartiming
        map.mapKeyToGroup(sprache.getString("ps_entd_astro"), "G1"); // Astrometrie
        map.mapKeyToGroup(sprache.getString("ps_entd_obm"), "G1");
        map.mapKeyToGroup(sprache.getString("ps_entd_unbekannt"), "G1"); // Unbekannt

        renderer.setSeriesToGroupMap(map);
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.setRenderer(renderer);

        // Colors are set by series index, which follows the order in which row keys were first
        // added in collectData, that is, the iteration order of the first map. Index 0 gets black
        // and index 7 gets magenta; series beyond index 7 get no color here.
        plot.getRenderer().setSeriesPaint(0, Color.BLACK);
        plot.getRenderer().setSeriesPaint(1, Color.BLUE);
        plot.getRenderer().setSeriesPaint(2, Color.YELLOW);
        plot.getRenderer().setSeriesPaint(3, Color.GRAY);
        plot.getRenderer().setSeriesPaint(4, Color.CYAN);
        plot.getRenderer().setSeriesPaint(5, Color.RED);
        plot.getRenderer().setSeriesPaint(6, Color.ORANGE);
        plot.getRenderer().setSeriesPaint(7, Color.MAGENTA);

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName() {
        return sprache.getString("sim_gui169");
    }

    /**
     * Returns the untranslated key, whereas getChartName returns its translation.
     */
    @Override
    public String getChartKey() {
        return "sim_gui169";
    }

    @Override
    public String getCategoryName() {
        return sprache.getString("ps_planeten");
    }

    @Override
    public String toString() {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKUNGSMETHODEN_STATISTIC;
    }
}
