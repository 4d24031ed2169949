/*
 * Builds a scatter chart from IGalaxienNebelDAO.getGalaxienFEH results, with one series per galaxy
 * form known to the database service. beforeCollectData first shows an input dialog through
 * DiagrammHelfer and stores the returned number in maxEntfernung. collectData then walks the forms
 * from IDatenbankService and passes each form, together with that number, to the DAO. The leading
 * letters of a form choose the localised prefix of its series name. The expected order is
 * beforeCollectData, collectData, then createChart.
 */
package de.elrovan.simulationen.diagramme.glxneb;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IGalaxienNebelDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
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
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Punkt-Diagramm, das die Entfernung und die Helligkeit von Galaxien im PTI abhängig von der Galaxienform darstellt.
 * 
 */
public final class DistanceAndBrightnessOfGalaxiesChart implements IChart {

    /**
     * Language container, used for the dialog texts, the series prefixes, the form translation and
     * the axis labels.
     */
    private final ISprachcontainer sprache;
    private final DiagrammHelfer helfer;
    private final IGalaxienNebelDAO galaxienNebelDAO;
    /**
     * Supplies the list of galaxy forms, which decides how many series the chart gets and what
     * they are called.
     */
    private final IDatenbankService datenbankService;

    private XYSeriesCollection collection;
    /**
     * Set only by beforeCollectData; if collectData runs without it, the Java default 0.0 goes to
     * the DAO.
     */
    private double maxEntfernung;

    /**
     * Konstruktor.
     * 
     * @param repository
     *            Injiziertes Repository
     * @param galaxienNebelDAO
     *            Injiziertes DAO
     * @param datenbankService
     *            Injizierter Datenbank-Service
     */
    @Inject
    public DistanceAndBrightnessOfGalaxiesChart(final IChartRepository repository,
            final IGalaxienNebelDAO galaxienNebelDAO, final IDatenbankService datenbankService) {
        this.galaxienNebelDAO = galaxienNebelDAO;
        this.datenbankService = datenbankService;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        helfer = new DiagrammHelfer(sprache);
        repository.register(this);
    }

    /**
     * Runs before collectData. The two localised texts, both numbers and the unit string go to the
     * helper unchanged, and its return value becomes the limit that every getGalaxienFEH call
     * receives.
     */
    @Override
    public void beforeCollectData() {
        // Eingabedialog anzeigen
        maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m9"), sprache.getString("sim_m10"),
                5E07, "ly", 100000.0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#collectData()
     */
    @Override
    public void collectData() throws SQLException {
        // A new collection on each run keeps series from an earlier run from piling up.
        collection = new XYSeriesCollection();

        // Raw list whose elements are cast to String below. Each element yields exactly one
        // series, in list order.
        final List galaxienformen = datenbankService.getGalaxienformen();

        // Branch order matters: "SB" is tested before "S" because every form starting with SB also
        // starts with S. Swapped, a form such as SBa would fall into the plain spiral group.
        // Traced: E3 gets the sim_m28 prefix, SBa the sim_m29 prefix, and Sa the sim_m30 prefix.
        for (int i = 0; i < galaxienformen.size(); i++) {
            // Elliptische Galaxien
            if (((String) galaxienformen.get(i)).startsWith("E")) {
                // The series name is the localised prefix, a space and the raw form string, so
                // each form gets its own legend entry.
                helfer.fuelleCollection(collection,
                        sprache.getString("sim_m28") + " " + (String) galaxienformen.get(i),
                        galaxienNebelDAO.getGalaxienFEH((String) galaxienformen.get(i), maxEntfernung));
                // Galaxien mit Balken (vor den übrigen "S"-Formen geprüft)
            } else if (((String) galaxienformen.get(i)).startsWith("SB")) {
                // Same DAO call as the other branches; only the prefix key differs.
                helfer.fuelleCollection(collection,
                        sprache.getString("sim_m29") + " " + (String) galaxienformen.get(i),
                        galaxienNebelDAO.getGalaxienFEH((String) galaxienformen.get(i), maxEntfernung));
                // alle anderen Spiralgalaxien
            } else if (((String) galaxienformen.get(i)).startsWith("S")) {
                helfer.fuelleCollection(collection,
                        sprache.getString("sim_m30") + " " + (String) galaxienformen.get(i),
                        galaxienNebelDAO.getGalaxienFEH((String) galaxienformen.get(i), maxEntfernung));
                // alle anderen Galaxientypen
            } else {
                // Only forms outside the E and S groups are translated before they go into the
                // series name. The DAO still receives the untranslated form, since that is what
                // the query matches on.
                final String uebersetzteGalaxienform = sprache.getUebersetzungFuerAktuelleSprache((String) galaxienformen.get(i));
                helfer.fuelleCollection(collection,
                        sprache.getString("sim_m15") + " " + uebersetzteGalaxienform,
                        galaxienNebelDAO.getGalaxienFEH((String) galaxienformen.get(i), maxEntfernung));
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#createChart()
     */
    @Override
    public JPanel createChart() {
        // The legend shows one entry per form series, so many forms make a long legend. The x-axis
        // key sim_m68 is shared with the other distance charts.
        final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(), sprache.getString("sim_m68"),
                sprache.getString("sim_m69"), collection, PlotOrientation.VERTICAL, true, true, false);

        return new ChartPanel(chart);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartName()
     */
    @Override
    public String getChartName() {
        return sprache.getString("sim_gui10");
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getChartKey()
     */
    @Override
    public String getChartKey() {
        // A fixed key, not translated, that identifies this chart apart from its localised name.
        return "sim_gui10G";
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.simulationen.diagramme.IChart#getCategoryName()
     */
    @Override
    public String getCategoryName() {
        return sprache.getString("ps_glx_neb");
    }

    @Override
    public String toString() {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_GLX_NEB_ENTFERNUNG_HELLIGKEIT;
    }
}
