package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenTeleskopeDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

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
 * Diagramm, das in Bezug auf die Teleskope verschiedene Statistiken fuer die
 * Planeten enthaelt. Es werden fuenf Statistiken dargestellt.
 */
public final class DiscovererTelescopesAndStatistics implements IChart {
    /**
     * Chart of five per-telescope statistics; each statistic is one column and each telescope one
     * series.
     */
    private final ISprachcontainer sprache;
    private final IPlanetenTeleskopeDAO planetenDAO;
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
    public DiscovererTelescopesAndStatistics(final IChartRepository repo, final IPlanetenTeleskopeDAO dao) {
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
        addData("sim_gui171", planetenDAO.getTeleskopeUndProzentPlaneten());
        addData("sim_gui172", planetenDAO.getTeleskopeInMehrfachsternsystemenUndProzentPlaneten());
        addData("sim_gui173", planetenDAO.getTeleskopeUndProzentEntferntestePlaneten());
        addData("sim_gui174", planetenDAO.getTeleskopeUndProzentKleinePlaneten());
        addData("sim_gui175", planetenDAO.getTeleskopeUndProzentLanglaufendePlaneten());
    }

    /**
     * Series names are looked up under "ps_" plus the DAO key, so the DAO must return keys that
     * exist with that prefix. An empty map leaves the column empty.
     */
    private void addData(final String column, final Map<String, Integer> unterkategorien) {
        Map.Entry<String, Integer> vergleichsposition;
        String chartProgram;
        Iterator<Map.Entry<String, Integer>> it = unterkategorien.entrySet().iterator();
        while (it.hasNext()) {
            vergleichsposition = it.next();
            chartProgram = sprache.getString("ps_" + vergleichsposition.getKey());
            // Column labels are translated here, so collectData passes message keys.
            dataset.addValue(vergleichsposition.getValue(), chartProgram, sprache.getString(column));
        }
    }

    @Override
    public JPanel createChart() {
        JFreeChart chart = ChartFactory.createBarChart(getChartName(), // Diagrammtitel
                sprache.getString("sim_gui177"), // Achsenbeschriftung -X-Achse
                sprache.getString("sim_gui170"), // Achsenbeschriftung -Y-Achse
                dataset, //Dataset
                PlotOrientation.VERTICAL, //Balken ausgerichtet
                true, //Legende vorhanden
                true, //Tooltips vorhanden
                false); //URL vorhanden

        // Only the two series named by sim_gui178 and sim_gui179 are put in group G1 and stacked,
        // so those must be the translated names produced in addData.
        GroupedStackedBarRenderer renderer = new GroupedStackedBarRenderer();
        KeyToGroupMap map = new KeyToGroupMap();
        // "G1" wird für jeden Key weiter nach oben gestapelt.
        map.mapKeyToGroup(sprache.getString("sim_gui178"), "G1");
        map.mapKeyToGroup(sprache.getString("sim_gui179"), "G1");
        renderer.setSeriesToGroupMap(map);
        ((CategoryPlot) chart.getPlot()).setRenderer(renderer);

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName() {
        return sprache.getString("sim_gui176");
    }

    @Override
    public String getChartKey() {
        return "sim_gui176";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_TELESKOPE_STATISTIK;
    }
}
