/*
 * Builds a vertical bar chart of how many globular star clusters exist per cluster form, labelling
 * each bar with its translated form and its percentage of all such clusters. Instances are created
 * by Guice and register with the chart repository. collectData must run before createChart,
 * because only collectData assigns the dataset.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISternhaufenDAO;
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

/**
 * Anzahl der Kugelsternhaufen verschiedener Sternhaufenformen.
 */
public final class NumberOfGlobularClustersChart implements IChart {

    /** Übersetzungscontainer. */
    private final ISprachcontainer sprache;
    /** Datenbankzugriffsobjekt. */
    private final IDatenbankService db;
    /** Zu diesem Diagramm gehörende Daten. */
    private DefaultCategoryDataset dataset;
    /** Datenbankzugriff auf Sternhaufen. */
    private final ISternhaufenDAO sternhaufenDAO;
    /** Datenbankzugriff auf Objekttypen. */
    private final IObjekttypenRepository objekttypenRepository;

    @Inject
    public NumberOfGlobularClustersChart(IChartRepository repository,
                                  ISternhaufenDAO sternhaufenDAO,
                                  IDatenbankService db,
                                  IObjekttypenRepository objekttypenRepository) {
        this.sternhaufenDAO = sternhaufenDAO;
        this.db = db;
        this.objekttypenRepository = objekttypenRepository;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
        // nothing to do
    }

    @Override
    public void collectData() throws SQLException {
        // Replacing the dataset on each call keeps counts from an earlier collection out of the
        // new chart.
        dataset = new DefaultCategoryDataset();
        // The type ID and the list of forms are both looked up by the same fixed type name. The ID
        // is passed to every count query, so the two literals must stay identical.
        Integer objekttypId = objekttypenRepository.read("Kugelsternhaufen").getId();
        List<String> formen = db.getSternhaufenformen("Kugelsternhaufen");
        // The total over all forms is the common divisor for each bar's percentage.
        int objCount = 0;
        for (int i = 0; i < formen.size(); i++) {
            objCount += sternhaufenDAO.getAnzahlSternhaufen(formen.get(i), objekttypId);
        }
        // An empty total ends collection with an empty dataset, so no percentage is divided by
        // zero.
        if (objCount == 0) {
            return;
        }
        for (int i = 0; i < formen.size(); i++) {
            int formCount = sternhaufenDAO.getAnzahlSternhaufen(formen.get(i), objekttypId);
            String sternhaufenform = sprache.getUebersetzungFuerAktuelleSprache(formen.get(i));
            // The percentage keeps one decimal: 5 of 8 clusters gives 5 * 1000 / 8 = 625, shown as
            // 62.5%. The empty column key places every bar in a single group, and each row key
            // becomes a legend entry.
            dataset.addValue(formCount, sternhaufenform + " ("
                    + sprache.toLocalisedDouble(Double.valueOf(Math.round(formCount * 1000d / objCount) / 10d)) + "%)", ""); //$NON-NLS-1$
        }
    }

    @Override
    public JPanel createChart() {
    	JFreeChart chart = ChartFactory.createBarChart(this.getChartName(),
                sprache.getString("sim_m65"), sprache.getString("sim_m67"), dataset, PlotOrientation.VERTICAL, true, true,
                false);
        return new ChartPanel(chart);
    }

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui54");
	}

	@Override
	public String getChartKey() {
		return "sim_gui54";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_KUGELSTERNHAUFEN;
	}

}
