/*
 * Builds a vertical bar chart of the number of galaxies per galaxy form, with each bar labelled by
 * its translated form and its share of the total. Guice constructs the instance, which registers
 * itself with the chart repository. collectData fills the dataset and must run before createChart,
 * which otherwise receives a null dataset.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IGalaxienNebelDAO;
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
 * Anzahl der Galaxien verschiedener Galaxienformen.
 */
public final class NumberOfFormsOfGalaxiesChart implements IChart {

    /** Übersetzungscontainer. */
    private final ISprachcontainer sprache;
    /** Datenbankzugriffsobjekt. */
    private final IDatenbankService db;
    /** Zu diesem Diagramm gehörende Daten. */
    private DefaultCategoryDataset dataset;
    /** Datenbankzugriff auf Galaxien-(Nebel). */
    private final IGalaxienNebelDAO galaxienNebelDAO;

    /**
     * Registration comes last, so the repository only ever sees an instance whose fields are all
     * set.
     */
    @Inject
    public NumberOfFormsOfGalaxiesChart(IChartRepository repository,
                                 IGalaxienNebelDAO galaxienNebelDAO,
                                 IDatenbankService db) {
        this.galaxienNebelDAO = galaxienNebelDAO;
        this.db = db;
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
        List<String> galaxienformen = db.getGalaxienformen();
        // The first pass sums the counts of every form, and this sum is the divisor for all
        // percentages below.
        int objCount = 0;
        for (int i = 0; i < galaxienformen.size(); i++) {
            objCount += galaxienNebelDAO.getAnzahlGalaxienform(galaxienformen.get(i));
        }
        // With no galaxies the method returns here, leaving an empty dataset and avoiding a
        // division by zero.
        if (objCount == 0) {
            return;
        }
        for (int i = 0; i < galaxienformen.size(); i++) {
            int classCount = galaxienNebelDAO.getAnzahlGalaxienform(galaxienformen.get(i));
            String galaxienform = sprache.getUebersetzungFuerAktuelleSprache(galaxienformen.get(i));
            // The share is rounded to one decimal: 3 of 7 gives 3 * 1000 / 7 = 428.57, rounded to
            // 429, then shown as 42.9%. All bars share the empty column key. Two forms with an
            // equal label and share would map to one row key, and the later value would replace
            // the earlier.
            dataset.addValue(classCount, galaxienform + " ("
                    + sprache.toLocalisedDouble(Double.valueOf(Math.round(classCount * 1000d / objCount) / 10d)) + "%)", ""); //$NON-NLS-1$
        }
    }

    @Override
    public JPanel createChart() {
    	JFreeChart chart = ChartFactory.createBarChart(this.getChartName(),
                sprache.getString("sim_m64"), sprache.getString("sim_m63"), dataset, PlotOrientation.VERTICAL, true, true,
                false);
        return new ChartPanel(chart);
    }

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui57");
	}

	@Override
	public String getChartKey() {
		return "sim_gui57";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_GALAXIE_FORMEN;
	}

}
