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
 * Klasse zum Erstellen von Diagrammen mit der Durchschnittsmasse von Sternen. Angezeigt wird
 * ein Balkendiagramm, das den durchschnittlichen Masse-Wert von Sternen 
 * mit Planeten vs. Sternen ohne Planeten vergleicht. Der Wert der Sonne
 * wird als Vergleich herangezogen.
 */
public final class AverageStarMassChart implements IChart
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
    public AverageStarMassChart(final IChartRepository repository,
                            final IDurchschnittsSternDAO durchschnittsSternDAO)
    {
        this.durchschnittsSternDAO = durchschnittsSternDAO;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        // Registers this instance with the repository from inside the constructor, so the fields
        // must be assigned before this line.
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
        // Series keys are translated labels; if two translations are identical, the bars fall
        // together into one.
        dataset.addValue(durchschnittsSternDAO.getDurchschnittssternMasse(true), i18n.getString(sterneMitExoplanetenKey), "");
        dataset.addValue(durchschnittsSternDAO.getDurchschnittssternMasse(false), i18n.getString(restlicheSterneKey), "");
        // Fixed reference bar at 1.0; the label shows the same value formatted for the locale,
        // e.g. "(1,0)", so both literals must change together.
        dataset.addValue(1.0, i18n.getString("sim_m103") + " (" + i18n.toLocalisedDouble(1.0) + ")", "");
    }

    /**
     * Erstellt das Diagramm für die Masse. 
     * @return Diagramm als ChartPanel
     */
    @Override
    public JPanel createChart() {
        final JFreeChart chart = ChartFactory.createBarChart(
            getChartName(),
            "",
            i18n.getString("sim_m70"),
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
        return i18n.getString("sim_gui94") + " " + i18n.getString("db_m103");
    }
    
    @Override
    public String getChartKey()
    {
        // The _3 suffix separates this key from the other charts built on sim_gui94.
        return "sim_gui94_3";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_DURCHSCHNITT_MASSE;
    }
}
