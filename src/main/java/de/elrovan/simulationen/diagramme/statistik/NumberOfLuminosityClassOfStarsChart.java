/*
 * Builds a vertical bar chart with one bar per luminosity class of stars from the database,
 * labelled with a translated class name and its share of all stars in the star category.
 * collectData computes both the dataset and the title with the total count, and createChart uses
 * both, so collection has to come first.
 */
package de.elrovan.simulationen.diagramme.statistik;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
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
 * Anzahl Sterne verschiedener Leuchtkraftklassen
 *
 */
public final class NumberOfLuminosityClassOfStarsChart implements IChart {

    /** Übersetzungscontainer. */
    private final ISprachcontainer sprache;
    /** Datenbankzugriffsobjekt auf Sterne. */
    private final ISterneDAO sterneDAO;
    /** Datenbankzugriffsobjekt. */
    private final IDatenbankService db;
    /** Zu diesem Diagramm gehörende Daten. */
    private DefaultCategoryDataset dataset;
    /** Datenbankzugriff auf Kategorien. */
    private final IKategorienRepository kategorienRepository;
    /** Titel des Diagramms. */
    private String title;

    /**
     * Registration with the repository is the final step of construction.
     */
    @Inject
    public NumberOfLuminosityClassOfStarsChart(IChartRepository repository,
                                        ISterneDAO sterneDAO,
                                        IKategorienRepository kategorienRepository,
                                        IDatenbankService db) {
        this.sterneDAO = sterneDAO;
        this.db = db;
        this.sprache = SprachcontainerFabrik.getSprachcontainer();
        this.kategorienRepository = kategorienRepository;
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
		//nothing to do
	}

	@Override
    public void collectData() throws SQLException {
        dataset = new DefaultCategoryDataset();
        // The divisor is the total of the star category, not the sum of the classes below. The
        // shares therefore need not add up to 100% when some stars lack a listed class.
        int objCount = kategorienRepository.getAnzahl(ObjektKategorie.STERNE.getKategorienName());
        // The title holds the localised total and is rebuilt on each collection.
        title = this.getChartName() + " (" + sprache.toLocalisedNumber(objCount) + " "
                + sprache.getString("sim_m47") + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        for (String leuchtkraftklasse : db.getLeuchtkraftklassen()) {
            int classCount = sterneDAO.getAnzahlLeuchtkraftklasse(leuchtkraftklasse);
            // A count of -1 from the DAO is shown as zero, so neither the bar nor its percentage
            // goes negative.
            if (classCount == -1) {
                classCount = 0;
            }
            String luminosity = "";
            // Maps the Roman class codes to translated names. Any other code from the database
            // falls to the default label, so it still gets a bar.
            switch (leuchtkraftklasse) {
            case "Ia":
                luminosity = sprache.getString("sim_m32_1");
                break;
            case "Ib":
                luminosity = sprache.getString("sim_m32_2");
                break;
            case "II":
                luminosity = sprache.getString("sim_m33");
                break;
            case "III":
                luminosity = sprache.getString("sim_m34");
                break;
            case "IV":
                luminosity = sprache.getString("sim_m35");
                break;
            case "V":
                luminosity = sprache.getString("sim_m36");
                break;
            case "VI":
                luminosity = sprache.getString("sim_m37");
                break;
            case "VII":
                luminosity = sprache.getString("sim_m31");
                break;
            default:
                luminosity = sprache.getString("db_unbekannt");
                break;
            }
            // Unlike the form charts in this package, the column key here is the class code, which
            // places each class in its own category. The share is rounded to one decimal: 1234 of
            // 10000 stars gives 1234 * 1000 / 10000 = 123.4, rounded to 123, shown as 12.3%.
            dataset.addValue(classCount, luminosity + " ("
                    + sprache.toLocalisedNumber(Double.valueOf(Math.round(classCount * 1000d / objCount) / 10d)) + "%)",
                    leuchtkraftklasse);
        }
    }

    @Override
    public JPanel createChart() {
    	JFreeChart chart = ChartFactory.createBarChart(title,
                sprache.getString("sim_m26"), sprache.getString("sim_m54"), dataset, PlotOrientation.VERTICAL, true,
                true, false);
        return new ChartPanel(chart);
    }

	@Override
	public String getChartName() {
		return sprache.getString("sim_gui52");
	}

	@Override
	public String getChartKey() {
		return "sim_gui52";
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
		return BasisdialogId.SIMULATION_DIAGRAMM_STATISTIK_ANZAHL_STERN_HELLIGKEITSKLASSEN;
	}

}
