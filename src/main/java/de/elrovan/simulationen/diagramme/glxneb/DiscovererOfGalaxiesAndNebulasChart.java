/*
 * Builds a bar chart with one bar per discoverer of galaxies and nebulae, sized by how many
 * objects each one found. collectData lets the DAO fill two parallel lists, names and counts,
 * turns them into a category dataset and derives the chart title from the number of names.
 * createChart reads both dataset and ueberschrift. Both fields are set only in collectData, so it
 * must run first.
 */
package de.elrovan.simulationen.diagramme.glxneb;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IGalaxienNebelDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Säulen-Diagramm, das die Entdecker von Galaxien und Nebeln im PTI mit der Anzahl ihrer Entdeckungen darstellt.
 * 
 */
public final class DiscovererOfGalaxiesAndNebulasChart implements IChart {
    /**
     * Language container; it also formats the discoverer count for the title through
     * toLocalisedInt.
     */
    private final ISprachcontainer i18n;
    private final IGalaxienNebelDAO galaxienNebelDAO;
    /**
     * One row per discoverer, all sharing the single column key ""; replaced on each collectData
     * call.
     */
    private DefaultCategoryDataset dataset;
    /**
     * Title drawn on the bar chart itself; built from the discoverer count rather than taken from
     * getChartName.
     */
    private String ueberschrift;

    /**
     * Konstruktor.
     * 
     * @param repository
     *            Injiziertes Repository
     * @param galaxienNebelDAO
     *            Injiziertes DAO
     */
    @Inject
    public DiscovererOfGalaxiesAndNebulasChart(final IChartRepository repository,
            final IGalaxienNebelDAO galaxienNebelDAO) {
        this.galaxienNebelDAO = galaxienNebelDAO;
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

        final List namen = new ArrayList();
        final List anzahlen = new ArrayList();

        // The DAO fills both lists as output parameters. Entry i of anzahlen belongs to entry i of
        // namen, so anzahlen needs at least as many entries as namen, or get(i) throws.
        galaxienNebelDAO.getEntdeckerVonGalaxienNebeln(namen, anzahlen);

        for (int i = 0; i < namen.size(); i++) {
            // Each name becomes its own row key, so every discoverer gets a separate legend entry
            // and colour. A name that appears twice overwrites the earlier count instead of adding
            // to it.
            dataset.addValue((Number) anzahlen.get(i), (Comparable) namen.get(i), "");
        }

        // With three names, the title is the localised 3, a space and the text for sim_m38. It
        // counts discoverers, not discoveries.
        ueberschrift = i18n.toLocalisedInt(namen.size()) + " " + i18n.getString("sim_m38");
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#createChart()
     */
    @Override
    public JPanel createChart() {
        // Uses the count-based ueberschrift as the title, while getChartName keeps returning the
        // fixed name.
        final JFreeChart chart = ChartFactory.createBarChart(ueberschrift, i18n.getString("sim_m38"),
                i18n.getString("sim_m127"), dataset, PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(chart);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartName()
     */
    @Override
    public String getChartName() {
        return i18n.getString("sim_gui100");
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartKey()
     */
    @Override
    public String getChartKey() {
        // The same key that getChartName translates, returned here untranslated.
        return "sim_gui100";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_GLX_NEB_ENTDECKER;
    }
}
