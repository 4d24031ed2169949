/*
 * Builds a stacked bar chart that checks planets against fixed Jupiter-like bounds for semi-major
 * axis, mass and eccentricity. It has one column per criterion plus one for all three combined.
 * Each column stacks three counts from a CountDto: objects without a value, non-matching objects
 * and matching objects. collectData fills the dataset and also hands the IDs matching the combined
 * criteria to a name dialog creator, so it must run before createChart.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.basis.CountDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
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
 * Jupiterähnliche Planeten
 *
 */
public final class NumberOfJupiterlikePlanetsChart implements IChart {

    /** Key für Wert unbekannt. */
    private final String wertUnbekanntKey = "sim_m40";
    /** Übersetzungscontainer. */
    private final ISprachcontainer sprache;
    /** Datenbankzugriffsobjekt für Planeten. */
    private final IPlanetenDAO planetenDAO;
    /** Zu diesem Diagramm gehörende Daten. */
    private DefaultCategoryDataset dataset;
    /** Datenbankzugriff auf Objektnamen. */
	private final IObjektnamenRepository objektnamenRepository;

    /**
     * The chart registers itself only after both dependencies and the translation container are
     * assigned.
     */
    @Inject
    public NumberOfJupiterlikePlanetsChart(IChartRepository repository,
                                    IPlanetenDAO planetenDAO,
                                    IObjektnamenRepository objektnamenRepository) {
        this.planetenDAO = planetenDAO;
		this.objektnamenRepository = objektnamenRepository;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
		//nothing to do
	}

	@Override
    public void collectData() throws SQLException {
        dataset = new DefaultCategoryDataset();

        // The bounds are fixed here and reused for both the queries and the column labels. The
        // labels concatenate the raw doubles and so are not localised: the mass column ends in
        // (0.89 - 1.11) and the eccentricity column in (0.0 - 0.1).
        double minMasse = 0.89d;
        double maxMasse = 1.11d;
        double minHalbachse = 4.7d;
        double maxHalbachse = 5.7d;
        double minExzentritaet = 0d;
        double maxExzentritaet = 0.1d;

        // The single-criterion DAO calls take the upper bound first and the lower bound second,
        // while the combined call at the end takes min before max.
        CountDto data = planetenDAO.getAEJupiteraehnlicherPlaneten(maxHalbachse, minHalbachse);
        // Row keys are the three translated series labels and the column key is the criterion.
        // Each criterion therefore stacks its unknown, non-matching and matching counts in one
        // bar.
        dataset.addValue(data.getCountObjectsNoValues(), sprache.getString(wertUnbekanntKey),
                sprache.getString("sim_m13") + " (" + minHalbachse + " - " + maxHalbachse + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        dataset.addValue(data.getCountObjectsNonEquals(), sprache.getString("sim_m44"),
                sprache.getString("sim_m13") + " (" + minHalbachse + " - " + maxHalbachse + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        dataset.addValue(data.getCountObjectsEquals(), sprache.getString("sim_m45"),
                sprache.getString("sim_m13") + " (" + minHalbachse + " - " + maxHalbachse + ")"); //$NON-NLS-1$ //$NON-NLS-2$

        data = planetenDAO.getMasseJupiteraehnlicherPlaneten(maxMasse, minMasse);
        dataset.addValue(data.getCountObjectsNoValues(), sprache.getString(wertUnbekanntKey),
                sprache.getString("sim_m11") + " (" + minMasse + " - " + maxMasse + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        dataset.addValue(data.getCountObjectsNonEquals(), sprache.getString("sim_m44"),
                sprache.getString("sim_m11") + " (" + minMasse + " - " + maxMasse + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        dataset.addValue(data.getCountObjectsEquals(), sprache.getString("sim_m45"),
                sprache.getString("sim_m11") + " (" + minMasse + " - " + maxMasse + ")"); //$NON-NLS-1$ //$NON-NLS-2$

        data = planetenDAO.getExzentritaetJupiteraehnlicherPlaneten(maxExzentritaet, minExzentritaet);
        dataset.addValue(data.getCountObjectsNoValues(), sprache.getString(wertUnbekanntKey),
                sprache.getString("db_m111") + " (" + minExzentritaet + " - " + maxExzentritaet + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        dataset.addValue(data.getCountObjectsNonEquals(), sprache.getString("sim_m44"),
                sprache.getString("db_m111") + " (" + minExzentritaet + " - " + maxExzentritaet + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        dataset.addValue(data.getCountObjectsEquals(), sprache.getString("sim_m45"),
                sprache.getString("db_m111") + " (" + minExzentritaet + " - " + maxExzentritaet + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // The combined query gets all six bounds. Its column label carries no range text, because
        // the ranges already appear on the preceding columns.
        data = planetenDAO.getJupiteraehnlichePlaneten2(minMasse, maxMasse, minHalbachse, maxHalbachse, minExzentritaet,
                maxExzentritaet);
        dataset.addValue(data.getCountObjectsNoValues(), sprache.getString(wertUnbekanntKey),
                sprache.getString("sim_m43")); //$NON-NLS-1$
        dataset.addValue(data.getCountObjectsNonEquals(), sprache.getString("sim_m44"),
                sprache.getString("sim_m43")); //$NON-NLS-1$
        dataset.addValue(data.getCountObjectsEquals(), sprache.getString("sim_m45"),
                sprache.getString("sim_m43")); //$NON-NLS-1$

        // Hands the chart title and the IDs of objects the combined query counted as matching to a
        // new ObjectNameDialogCreator. This happens on every collection, not on chart creation.
        new ObjectNameDialogCreator(objektnamenRepository).zeigeDialogMitObjektnamen(sprache.getString("sim_gui60"), data //$NON-NLS-1$
                .getDatenIdsObjectsEquals());
    }

    @Override
    public JPanel createChart() {
    	// Stacked bars draw the three series of each column on top of each other. Legend and
    	// tooltips are on and URLs are off.
    	JFreeChart chart = ChartFactory.createStackedBarChart(this.getChartName(),
                sprache.getString("sim_m85"), sprache.getString("sim_gui195"), dataset, PlotOrientation.VERTICAL, true, true,
                false);
        return new ChartPanel(chart);
    }

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui60");
	}

	@Override
	public String getChartKey() {
		return "sim_gui60";
	}

	@Override
	public String getCategoryName() {
		return sprache.getString("sim_gui49");
	}
	
	@Override
	public String toString() {
		return getChartName();
	}

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_ANZAHL_JUPITER;
	}

}
