/*
 * Builds two planet discovery bar charts from per-year database counts. One chart splits the
 * counts into series by discovery method; the other shows total discoveries per year with a
 * cumulative line over the bars. The injected constructor registers two configured instances with
 * the chart repository, and the two flags decide which chart an instance produces. Calls must run
 * in this order: beforeCollectData asks for the start year and fixes the end year to the current
 * year, collectData rebuilds the dataset and the title, and createChart reads them. The list of
 * methods is fetched once per instance and then kept.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.planeten.IEntdeckungsjahrRepository;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.DefaultKeyedValues;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DatasetUtils;

/**
 * Ermittelt und speichert die Anzahl der neu entdeckten Planeten pro Jahr.
 */
public final class Entdeckungsjahr implements IChart {
    /**
     * Lowest year offered in the start-year dialog, and the start year used when the dialog is
     * cancelled.
     */
    private static final int FIRST_EXOPLANET_YEAR = 1989;

    private final ISprachcontainer i18n;
    private final IEntdeckungsjahrRepository entdeckungsjahrRepository;

    /** Das Dataset dieser Simulation. */
    private DefaultCategoryDataset dataset;
    /**
     * Running totals keyed by the year as a string, filled only in per-year mode. The keys match
     * the bar categories, so each point of the line sits on its year's bar.
     */
    private DefaultKeyedValues dataForKumulativView;

    /**
     * Loaded on first use in getAnzahlEntdeckungsmethode and reused by every later collectData
     * call on this instance.
     */
    private List<String> entdeckungsmethoden;

    /**
     * Each instance registered by the injected constructor has exactly one of these flags set, and
     * the shown code never changes them after construction.
     */
    private boolean showEntdeckungsmethoden;
    private boolean showEntdeckungenProJahr;

    /** Das erste Jahr, ab dem Planeten gefunden werden. */
    private int startJahr;

    /** Das Jahr, bis zu dem Planeten gefunden werden. */
    private int aktuellesJahr;

    /** Der Titel dieser Simulation. */
    private String titel;

    /**
     * Registers two new instances, one per mode, instead of itself. This instance keeps both flags
     * false, so its getChartName and getChartKey return null.
     */
    @Inject
    public Entdeckungsjahr(final IChartRepository repository, final IEntdeckungsjahrRepository entdeckungsjahrRepository) {
        this.entdeckungsjahrRepository = entdeckungsjahrRepository;
        this.i18n = SprachcontainerFabrik.getSprachcontainer();
        repository.register(new Entdeckungsjahr(entdeckungsjahrRepository, true, false));
        repository.register(new Entdeckungsjahr(entdeckungsjahrRepository, false, true));
    }

    public Entdeckungsjahr(final IEntdeckungsjahrRepository entdeckungsjahrRepository, final boolean showEntdeckungsmethoden, final boolean showEntdeckungenProJahr) {
        this.entdeckungsjahrRepository = entdeckungsjahrRepository;
        this.i18n = SprachcontainerFabrik.getSprachcontainer();
        this.showEntdeckungsmethoden = showEntdeckungsmethoden;
        this.showEntdeckungenProJahr = showEntdeckungenProJahr;
    }

    /**
     * Zeigt einen Eingabedialog an, bei dem der User das Jahr auswählen kann, ab dem die Entdeckungen in die Simulation einbezogen werden.
     */
    private void waehleStartEntdeckungsjahr() {
    	GregorianCalendar cal = new GregorianCalendar();
        aktuellesJahr = cal.get(Calendar.YEAR);
    	// With current year Y, the loop fills exactly Y - 1989 slots with the years 1989 to Y - 1.
    	// The current year is not offered, though collectData still counts up to it.
    	Object[] optionen = new Object[aktuellesJahr - 1989];
    	int index = 0;
    	for (int jahr = FIRST_EXOPLANET_YEAR; jahr < aktuellesJahr; jahr++) {
    		optionen[index] = jahr;
    		index++;
    	}
        // Offers the previous start year as the initial choice; the dialog returns the chosen
        // Integer, or null when cancelled.
        Object eingabe = JOptionPane.showInputDialog(null, i18n.getString("sim_m145"), i18n.getString("um_gui1"), JOptionPane.QUESTION_MESSAGE, null,
                    optionen, Integer.valueOf(startJahr));
            if (eingabe != null) {
                // The chosen option is an Integer, so its string form parses back without error.
                startJahr = Integer.parseInt(eingabe.toString());
            } else {
                startJahr = FIRST_EXOPLANET_YEAR;
            }
    }

    @Override
    public JPanel createChart() {
        JFreeChart chart;
        // Per-year mode: the yearly counts are drawn as bars, and the cumulative totals as a line
        // series on dataset index 1, which uses the same range axis.
        if (showEntdeckungenProJahr) {
            CategoryDataset dataset2 = DatasetUtils.createCategoryDataset(i18n.getString("sim_gui111"),
                    this.dataForKumulativView);
            chart = ChartFactory.createBarChart(titel, i18n.getString("sim_gui12"), i18n.getString("sim_gui195"), dataset, PlotOrientation.VERTICAL,
                    true, // include legend
                    true, // tooltips?
                    false // URLs?
                    );
            CategoryPlot categoryPlot = chart.getCategoryPlot();
            NumberAxis valueAxis = (NumberAxis) categoryPlot.getRangeAxis();
            // Integer tick units keep the axis labels at whole planet counts.
            valueAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
            LineAndShapeRenderer renderer2 = new LineAndShapeRenderer();
            categoryPlot.setDataset(1, dataset2);
            categoryPlot.setRenderer(1, renderer2);
            // REVERSE draws the highest dataset index first, so the bars of index 0 are painted
            // over the line.
            categoryPlot.setDatasetRenderingOrder(DatasetRenderingOrder.REVERSE);
        } else {
            chart = ChartFactory.createBarChart(titel, i18n.getString("sim_gui12"), i18n.getString("sim_gui195"), dataset, PlotOrientation.VERTICAL,
                    true, // include legend
                    true, // tooltips?
                    false // URLs?
                    );
            CategoryPlot categoryPlot = chart.getCategoryPlot();
            NumberAxis valueAxis = (NumberAxis) categoryPlot.getRangeAxis();
            valueAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        }
        return new ChartPanel(chart);
    }

    @Override
    public void beforeCollectData() {
        waehleStartEntdeckungsjahr();
    }

    @Override
    public String getChartName() {
        String s = null;
        // Per-year mode is checked first, so it would win if both flags were set; with neither
        // flag set the result stays null.
        if (showEntdeckungenProJahr) {
            s = i18n.getString("sim_gui12");
        } else if (showEntdeckungsmethoden) {
            s = i18n.getString("sim_gui137");
        }
        return s;
    }

	@Override
	public String getChartKey() {
		// Returns the untranslated key of the same text that getChartName returns, chosen in the
		// same order.
		String s = null;
        if (showEntdeckungenProJahr) {
            s = "sim_gui12";
        } else if (showEntdeckungsmethoden) {
            s = "sim_gui137";
        }
        return s;
	}

	@Override
	public String getCategoryName() {
		return i18n.getString("ps_planeten");
	}

    @Override
    public String toString() {
        return getChartName();
    }

    @Override
    public void collectData() throws SQLException {
        // summe adds up every year in the range, so after the loop it holds the total from
        // startJahr to aktuellesJahr inclusive.
        int summe = 0;
        // New containers on each call, so a repeated run with another start year keeps no values
        // from the previous range.
        dataset = new DefaultCategoryDataset();
        dataForKumulativView = new DefaultKeyedValues();
        for (int i = startJahr; i <= aktuellesJahr; i++) {
            if (showEntdeckungsmethoden) {
                summe += getAnzahlEntdeckungsmethode(i);
            } else if (showEntdeckungenProJahr) {
                summe += getAnzahlEntdeckungen(i);
                // Example: yearly counts 3, 5, 2 store cumulative values 3, 8, 10, and the title
                // then starts with the localised 10.
                this.dataForKumulativView.addValue(Integer.toString(i), summe);
            }
        }
        // The title shows the total with the year range, for example "10 …
        // (startJahr-aktuellesJahr)"; it is read later by createChart.
        this.titel = i18n.toLocalisedInt(summe) + " " + i18n.getString("sim_gui110") + " (" + startJahr + "-" + aktuellesJahr + ")";
    }

    /**
     * Liest die Anzahl der Planeten in einem bestimmten Jahr aus der Datenbank aus.
     *
     * @param jahr
     *            (das Jahr)
     */
    private int getAnzahlEntdeckungen(final int jahr) throws SQLException {
        // Every year gets a column in this mode, including years with zero planets.
        int countPlanetenProJahr = entdeckungsjahrRepository.countPlanetenProJahr(jahr);
        dataset.addValue(countPlanetenProJahr, i18n.getString("sim_gui110"), Integer.toString(jahr));
        return countPlanetenProJahr;
    }

    /**
     * Liest die Anzahl der Planeten das jeweils in einem bestimmten Jahr durch eine bestimmte Entdeckungsmethode gefunden wurden aus der
     * Datenbank aus.
     *
     * @param jahr
     *            (das Jahr)
     */
    private int getAnzahlEntdeckungsmethode(final int jahr) throws SQLException {
        // Fetched once and cached, so each later year and each later run reuses the same list of
        // methods.
        if (this.entdeckungsmethoden == null) {
            this.entdeckungsmethoden = this.entdeckungsjahrRepository.getAlleEntdeckungsmethoden();
        }
        int summe = 0;
        // The year's total is the sum of all methods' counts for that year.
        for (String methode : this.entdeckungsmethoden) {
            summe += addEntdeckungsmethodeToDataset(jahr, methode);
        }
        return summe;
    }

    private int addEntdeckungsmethodeToDataset(int jahr, String methode) throws SQLException {
        int countPlanetenNachMethode = entdeckungsjahrRepository.countPlanetenNachMethode(jahr, methode);
        // Zero counts are skipped, so a method series and a year column appear only when something
        // was found. A year with no finds by any method therefore has no column in the method
        // chart.
        if (countPlanetenNachMethode > 0) {
            // The series key is the translated method name, so each method becomes one coloured
            // series in the legend.
            String uebersetzungFuerAktuelleSprache = i18n.getUebersetzungFuerAktuelleSprache(methode);
            dataset.addValue(countPlanetenNachMethode, uebersetzungFuerAktuelleSprache, Integer.toString(jahr));
        }
        return countPlanetenNachMethode;
    }

	@Override
	public BasisdialogId getBasisdialogId() {
		return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKUNGSJAHR;
	}

}
