/*
 * Builds a bar chart with one bar per discoverer of star clusters, whose height is the count the
 * DAO reports for that discoverer. collectData lets the DAO fill two parallel lists, copies them
 * pair by pair into a category dataset and builds the title from the number of names. createChart
 * draws that dataset under that title, so it needs collectData first; otherwise dataset and title
 * are null.
 */
package de.elrovan.simulationen.diagramme.sternhaufen;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISternhaufenDAO;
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
 * Erstellt ein Diagramm, welches angibt, <code>wie viele Sternhaufen
 * von welchem Entdecker entdeckt</code> wurden.
 */
public final class DiscovererOfStarClustersChart implements IChart
{
    private final ISprachcontainer i18n;
    private final ISternhaufenDAO  sternhaufenDAO;

    private DefaultCategoryDataset dataset;
    /**
     * Set in collectData from the number of discoverers, not from the number of clusters; null
     * before the first call.
     */
    private String                 ueberschrift;

    /**
     * Der Konstruktor.
     * 
     * @param repository
     *            {@link IChartRepository}
     * @param sternhaufenDAO
     *            {@link ISternhaufenDAO}
     */
    @Inject
    public DiscovererOfStarClustersChart(final IChartRepository repository,
            final ISternhaufenDAO sternhaufenDAO)
    {
        // DAO
        this.sternhaufenDAO = sternhaufenDAO;

        // Sprache
        i18n = SprachcontainerFabrik.getSprachcontainer();

        // Diagramm registrieren
        repository.register(this);
    }

    @Override
    public void beforeCollectData()
    {
        // Keine Aktion notwendig
    }

    @Override
    public void collectData() throws SQLException
    {
        // Collection erzeugen
        dataset = new DefaultCategoryDataset();
        // The DAO fills these as parallel lists, where index i of nameListe belongs to index i of
        // anzahlListe; the loop runs over nameListe, so a shorter anzahlListe throws
        // IndexOutOfBoundsException.
        List nameListe = new ArrayList<>();
        List anzahlListe = new ArrayList<>();

        // Daten aus der Datenbank ermitteln
        sternhaufenDAO.getEntdeckerVonSternhaufen(nameListe, anzahlListe);

        // Daten merken
        for (int i = 0; i < nameListe.size(); i++)
        {
            // Each name becomes its own row key under one empty column key, so every discoverer is
            // a separate series in the legend. A repeated name overwrites the earlier value,
            // because DefaultCategoryDataset keeps one value per key pair. The casts throw
            // ClassCastException if the DAO stores other types.
            dataset.addValue((Number) anzahlListe.get(i), (Comparable) nameListe.get(i), "");
        }

        // Überschrift erstellen
        ueberschrift = i18n.toLocalisedInt(nameListe.size()) + " " + i18n.getString("sim_m38"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public JPanel createChart()
    {
        // Example for the title: three names give the localized number 3, a space, and the
        // translated text, whatever the counts are; that same text key also labels the x-axis.
        JFreeChart chart = ChartFactory.createBarChart(ueberschrift, i18n.getString("sim_m38"), //X-Achse
                i18n.getString("sim_m81"), //Y-Achse
                dataset, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName()
    {
        return i18n.getString("sim_gui101");
    }

    @Override
    public String getChartKey()
    {
        // Untranslated key, the same one getChartName translates.
        return "sim_gui101";
    }

    @Override
    public String getCategoryName()
    {
        return i18n.getString("ps_sternhaufen");
    }

    @Override
    public String toString()
    {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNHAUFEN_ENTDECKER;
    }
}
