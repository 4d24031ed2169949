/*
 * Builds a vertical bar chart of open star clusters per cluster form, each bar labelled with the
 * translated form and its share of all open clusters counted. Guice creates it and it registers
 * with the chart repository. The dataset exists only after collectData, so that call must precede
 * createChart.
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
 * Anzahl der offenen Sternhaufen verschiedener Sternhaufenformen.
 *
 */
public final class NumberOfOpenClustersChart implements IChart {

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

    /**
     * Registering last means the repository receives an instance with all dependencies in place.
     */
    @Inject
    public NumberOfOpenClustersChart(IChartRepository repository,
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
        dataset = new DefaultCategoryDataset();
        // The type ID and the forms are fetched with the same fixed type name. The ID is passed to
        // each count query, so both literals have to change together.
        Integer objektTypId = objekttypenRepository.read("Offener Sternhaufen").getId();
        List<String> formen = db.getSternhaufenformen("Offener Sternhaufen");
        // The sum over all forms serves as the divisor for every share.
        int objCount = 0;
        for (int i = 0; i < formen.size(); i++) {
            objCount += sternhaufenDAO.getAnzahlSternhaufen(formen.get(i), objektTypId);
        }
        // Zero open clusters leave the fresh dataset empty and skip the division entirely.
        if (objCount == 0) {
            return;
        }
        for (int i = 0; i < formen.size(); i++) {
            int formCount = sternhaufenDAO.getAnzahlSternhaufen(formen.get(i), objektTypId);
            String sternhaufenform = sprache.getUebersetzungFuerAktuelleSprache(formen.get(i));
            // The share uses one decimal: 2 of 3 gives 2 * 1000 / 3 = 666.67, rounded to 667,
            // shown as 66.7%. Every bar uses the empty column key, forming one group whose legend
            // lists the row keys.
            dataset.addValue(formCount, sternhaufenform + " ("
                    + sprache.toLocalisedDouble(Double.valueOf(Math.round(formCount * 1000d / objCount) / 10d)) + "%)", ""); //$NON-NLS-1$

        }
    }

    @Override
    public JPanel createChart() {
    	JFreeChart chart = ChartFactory.createBarChart(this.getChartName(),
                sprache.getString("sim_m65"), sprache.getString("sim_m66"), dataset, PlotOrientation.VERTICAL, true, true,
                false);
        return new ChartPanel(chart);
    }

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui53");
	}

	@Override
	public String getChartKey() {
		return "sim_gui53";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_ANZAHL_STERNHAUFEN;
	}

}
