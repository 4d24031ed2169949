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
 * Klasse zum Erstellen von Diagrammen, die die Metalizitaet von Sternen wiedergeben. 
 * Angezeigt wird ein Balkendiagramm, das den durchschnittlichen Metalizitaetswert 
 * von Sternen mit Planeten mit dem Wert von Sternen ohne Planeten vergleicht.
 * Der Wert der Sonne wird hierfür herangezogen.
 */
public final class AverageStarMetallicityChart implements IChart
{

    /**
     * Same label keys as the other star charts, so the legend entries read the same.
     */
    private final String restlicheSterneKey = "sim_m25";
    private final String sterneMitExoplanetenKey = "sim_m24";
    private final ISprachcontainer i18n;
    private final IDurchschnittsSternDAO durchschnittsSternDAO;
    /**
     * Stays null until collectData runs; createChart depends on it being filled first.
     */
    private DefaultCategoryDataset dataset;
    
    @Inject
    public AverageStarMetallicityChart(final IChartRepository repository,
                            final IDurchschnittsSternDAO durchschnittsSternDAO)
    {
        this.durchschnittsSternDAO = durchschnittsSternDAO;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        // The instance is handed to the repository before the constructor ends, so the fields must
        // be set before this line.
        repository.register(this);
    }
    
    /**
     * Nicht notwendig.
     */
    @Override
    public void beforeCollectData() {
    }

    /**
     * Sammelt Daten für das Diagramm.
     * @throws SQLException		
     */
    @Override
    public void collectData() throws SQLException {
        // Jede Reihe (z.B. 'Sterne mit Exoplaneten') erhaelt einen eigenen Balken
        // in einer gemeinsamen, leeren Kategorie.
        dataset = new DefaultCategoryDataset();
        // true selects stars with exoplanets and false the rest; the DAO returns one average value
        // per group.
        dataset.addValue(durchschnittsSternDAO.getDurchschnittssternMetal(true), i18n.getString(sterneMitExoplanetenKey), "");
        dataset.addValue(durchschnittsSternDAO.getDurchschnittssternMetal(false), i18n.getString(restlicheSterneKey), "");
        // The reference bar sits at 0.0, so it draws with no height; the label still shows "(0,0)"
        // so the legend entry remains readable.
        dataset.addValue(0.0, i18n.getString("sim_m103") + " (" + i18n.toLocalisedDouble(0.0) + ")", "");
    }

    /**
     * Erstellt das Balkendiagramm der Metalizitaet. 
     * @return Diagramm als ChartPanel
     */
    @Override
    public JPanel createChart() {
        final JFreeChart chart = ChartFactory.createBarChart(
            getChartName(),
            "",
            i18n.getString("sim_m58"),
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
        return i18n.getString("sim_gui94") + " " + i18n.getString("db_m120");
    }
    
    @Override
    public String getChartKey()
    {
        // The _4 suffix separates this key from the other charts built on sim_gui94.
        return "sim_gui94_4";
    }
    
    @Override
    public String getCategoryName()
    {
        return i18n.getString("ps_sterne");
    }

    @Override
    public String toString() {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_DURCHSCHNITT_METALIZITAET;
    }
}
