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
 * Klasse zum Erstellen von Diagrammen mit dem Farbindex B-V der Sterne. Angezeigt wird 
 * eine Balkengrafik, die den durchschnittlichen B-V Wert von Sternen mit Planeten bzw. 
 * Sternen ohne Planeten im Vergleich mit dem B-V Wert der Sonne wiedergibt. 
 */
public final class AverageStarBVChart implements IChart
{

    /**
     * Same label keys as the other star charts, so the legend entries stay the same across
     * diagrams.
     */
    private final String restlicheSterneKey = "sim_m25";
    private final String sterneMitExoplanetenKey = "sim_m24";
    private final ISprachcontainer i18n;
    private final IDurchschnittsSternDAO durchschnittsSternDAO;
    /**
     * Stays null until collectData runs; createChart passes it on, so collectData has to be called
     * first.
     */
    private DefaultCategoryDataset dataset;
    
    @Inject
    public AverageStarBVChart(final IChartRepository repository,
                            final IDurchschnittsSternDAO durchschnittsSternDAO)
    {
        this.durchschnittsSternDAO = durchschnittsSternDAO;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        // The instance is handed to the repository before the constructor returns, so every field
        // must already be set by this point.
        repository.register(this);
    }
    
    /**
     * Nicht notwendig.
     */
    @Override
    public void beforeCollectData() {
    }

     /**
     * Sammelt Daten fuer das Diagramm.
     * @throws SQLException
     */
    @Override
    public void collectData() throws SQLException {
        // Jede Reihe (z.B. 'Sterne mit Exoplaneten') erhaelt einen eigenen Balken
        // in einer gemeinsamen, leeren Kategorie.
        dataset = new DefaultCategoryDataset();
        // The boolean picks the group: true gives the stars with exoplanets, false the rest; each
        // group becomes its own bar.
        dataset.addValue(durchschnittsSternDAO.getDurchschnittssternBV(true), i18n.getString(sterneMitExoplanetenKey), "");
        dataset.addValue(durchschnittsSternDAO.getDurchschnittssternBV(false), i18n.getString(restlicheSterneKey), "");
        // The reference bar's label includes its value, formatted for the locale, e.g. "(0,65)";
        // the two literals must match.
        dataset.addValue(0.65, i18n.getString("sim_m103") + " (" + i18n.toLocalisedDouble(0.65) + ")", "");
    }

    /**
     * Erstellt das Diagramm. 
     * @return Diagramm als ChartPanel
     */
    @Override
    public JPanel createChart() {
        final JFreeChart chart = ChartFactory.createBarChart(
            getChartName(),
            "",
            i18n.getString("sim_m72"),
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
        // Only the first part of the name is translated; "B-V" is appended as a fixed suffix.
        return i18n.getString("sim_gui94") + " B-V";
    }
    
    @Override
    public String getChartKey()
    {
        // The suffix keeps this key distinct from the other charts built on sim_gui94.
        return "sim_gui94_2";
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
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_DURCHSCHNITT_BV;
    }

}
