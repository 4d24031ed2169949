/*
 * Builds a grouped bar chart of star ages per object type of the star category. The constructor
 * registers the instance with the chart repository. collectData fills a DefaultCategoryDataset
 * with one row per type that has a positive maximum age, holding the maximum and the average in
 * two columns, and createChart wraps that dataset in a bar chart panel. The dataset is only
 * assigned in collectData, so createChart relies on collectData having run first.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IDurchschnittsSternDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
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

final public class StarAgeAndSptypChart implements IChart
{
    private final ISprachcontainer sprache;
    private final ISterneDAO sterneDAO;
    private final IDatenbankService datenbankService;
    private final IDurchschnittsSternDAO durchschnittsSternDAO;
    /**
     * Replaced on every collectData call and read by createChart; it stays null until the first
     * collection.
     */
    private DefaultCategoryDataset dataset;

    @Inject
    public StarAgeAndSptypChart(final IChartRepository repo, final ISterneDAO sterneDAO,
            final IDurchschnittsSternDAO durchschnittsSternDAO)
    {
        this.sterneDAO = sterneDAO;
        this.durchschnittsSternDAO = durchschnittsSternDAO;
        // The database service comes from the static BeanFactory rather than being injected like
        // the two DAOs.
        this.datenbankService = BeanFactory.getInstance();
        sprache = SprachcontainerFabrik.getSprachcontainer();

        repo.register(this);
    }

    /**
     * There is no preparation step, so this chart asks the user for nothing before collecting
     * data.
     */
    @Override
    public void beforeCollectData()
    {
    }

    /**
     * Die Methode ermittelt das höchste bzw. durchschnittliche Alter für jeden Objekttyp der Sterne.
     */
    @Override
    public void collectData() throws SQLException
    {
        // erstelle das Dataset, das grafisch dargestellt werden soll
        dataset = new DefaultCategoryDataset();
        // ermittle zuerst alle Objekttypen der Sterne und schleife über diese
        List spektra = this.datenbankService.getObjekttypen(ObjektKategorie.STERNE.getKategorienName());
        // The list is raw, so each element is cast to String and a non-String entry would throw
        // ClassCastException; an empty list leaves the dataset empty and the chart without bars.
        for(int i = 0; i < spektra.size(); i++)
        {
            // ermittle Alter
            final double maxAlter = this.sterneDAO.getHoehstAlter((String) spektra.get(i));
            // A type whose maximum age is zero or negative gets no bar at all; for example, a type
            // with maximum 0.0 is skipped, while one with 4.6 gets its maximum and its average
            // added.
            if(maxAlter > 0)
            {
                // The translated name is the row key, so the legend shows it in the current
                // language, while both age queries still receive the untranslated database name.
                final String spektralTyp = this.sprache.getUebersetzungFuerAktuelleSprache((String) spektra.get(i));
                // pflege die Höchstalter ein
                this.dataset.addValue(maxAlter, spektralTyp, this.sprache.getString("sim_m52"));
                // ermittle Durchschnittswert
                final double durchAlter = this.durchschnittsSternDAO.getDurchschnittsAlter((String) spektra.get(i));
                this.dataset.addValue(durchAlter, spektralTyp, this.sprache.getString("sim_m53"));
            }
            // ansonsten wird die Säule nicht mit angezeigt
        }
    }

    @Override
    public JPanel createChart()
    {
        // Both axis labels come from translation keys; the three booleans turn the legend and
        // tooltips on and URL generation off.
        final JFreeChart chart = ChartFactory.createBarChart(this.getChartName(), this.sprache.getString("sim_m55"),
                this.sprache.getString("sim_m86"), this.dataset, PlotOrientation.VERTICAL, true, true, false);
        return new ChartPanel(chart);
    }

    @Override
    public String getChartName()
    {
        return this.sprache.getString(this.getChartKey());
    }

    @Override
    public String getChartKey()
    {
        // Schlüssel für die Übersetzung des Diagrammnamens
        return "sim_gui47";
    }

    @Override
    public String getCategoryName()
    {
        return this.sprache.getString("ps_sterne");
    }

    @Override
    public String toString()
    {
        // Returning the translated chart name lets any component that renders this object through
        // toString show that name.
        return this.getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId()
    {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_ALTER_SPTYP;
    }
}
