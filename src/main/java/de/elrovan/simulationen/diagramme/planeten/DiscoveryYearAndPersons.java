/*
 * Builds a stacked bar chart per discovery year, showing discovery counts for at most three
 * discoverers in each year. beforeCollectData asks the user for a start year and fixes the current
 * year. collectData then queries every year from the start through the current year and builds the
 * title, and createChart draws the result. This order is required because collectData relies on
 * both years set in the dialog step.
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
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Diagramm, das das <b>Entdeckungsjahr</b> eines Exoplaneten gegen die
 * Anzahl der <b>Entdeckungen</b> durch eine
 * beteiligte Organisation darstellt. Zugehoeriges DAO:
 * {@link IEntdeckungsjahrRepository}.
 */
public final class DiscoveryYearAndPersons implements IChart {
    private static final int FIRST_EXOPLANET_YEAR = 1989;

    private final ISprachcontainer i18n;

    private final IEntdeckungsjahrRepository entdeckungsjahrRepository;

    private DefaultCategoryDataset dataset;
    /**
     * Starts at 0; after a dialog it keeps the last choice, which the next dialog offers as its
     * preselected value.
     */
    private int startJahr;
    private int aktuellesJahr;
    private String titel;

    @Inject
    public DiscoveryYearAndPersons(final IChartRepository repo, final IEntdeckungsjahrRepository dao) {
        entdeckungsjahrRepository = dao;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        repo.register(this);
    }

    private void waehleStartEntdeckungsjahr() {
        GregorianCalendar cal = new GregorianCalendar();
        aktuellesJahr = cal.get(Calendar.YEAR);
        // The choices run from FIRST_EXOPLANET_YEAR up to the year before the current one, so the
        // array length is their difference and the current year cannot be picked as the start.
        Object[] possibilities = new Object[aktuellesJahr - FIRST_EXOPLANET_YEAR];
        int j = 0;
        for (int i = FIRST_EXOPLANET_YEAR; i < aktuellesJahr; i++) {
            possibilities[j] = Integer.valueOf(i);
            j++;
        }
        Object s = JOptionPane.showInputDialog(null, i18n.getString("sim_m145"), i18n.getString("um_gui1"), JOptionPane.QUESTION_MESSAGE, null, possibilities,
                Integer.valueOf(startJahr)
                );
        // The dialog returns null when cancelled or closed, and the start then falls back to
        // FIRST_EXOPLANET_YEAR; otherwise the selected Integer is read back through its string
        // form.
        if (s != null) {
            startJahr = Integer.parseInt(s.toString());
        } else {
            startJahr = FIRST_EXOPLANET_YEAR;
        }
    }

    @Override
    public JPanel createChart() {
        JFreeChart chart = ChartFactory.createStackedBarChart(titel, // Diagrammtitel
                i18n.getString("sim_gui12"), // Achsenbeschriftung -X-Achse
                i18n.getString("sim_gui195"), // Achsenbeschriftung -Y-Achse
                dataset, //Dataset
                PlotOrientation.VERTICAL, //Balken ausgerichtet
                true, //Legende vorhanden
                true, //Tooltips vorhanden
                false); //URL vorhanden
        NumberAxis rangeAxis = (NumberAxis) chart.getCategoryPlot().getRangeAxis();
        // Integer tick units keep the count axis from showing fractional steps.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        return new ChartPanel(chart);
    }

    @Override
    public void beforeCollectData() {
        waehleStartEntdeckungsjahr();
    }

    @Override
    public String getChartName() {
        return i18n.getString("sim_m151");
    }

    @Override
    public String getChartKey() {
        return "sim_m151";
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
        Map.Entry<String, Integer> vergleichsposition;
        int summe = 0;
        dataset = new DefaultCategoryDataset();
        // Both ends are inclusive, and the year string serves as the column key, so each year
        // forms one stacked bar.
        for (int i = startJahr; i <= aktuellesJahr; i++) {
            final Map<String, Integer> eingelesenePlaneten = entdeckungsjahrRepository.getEntdeckerUndAnzahl(i);

            // je Jahr werden hoechstens die ersten drei Entdecker uebernommen
            Iterator<Map.Entry<String, Integer>> it = eingelesenePlaneten.entrySet().iterator();
            // Only the first three entries in the map's iteration order are taken, so which
            // discoverers appear depends on the order the repository's map yields; smaller maps
            // add fewer rows.
            for (int j = 0; j < 3; j++) {
                if (it.hasNext()) {
                    vergleichsposition = it.next();
                    String teleskop = vergleichsposition.getKey();
                    Integer anzahl = vergleichsposition.getValue();
                    dataset.addValue(anzahl, teleskop, Integer.toString(i));
                    // summe adds only the counts actually placed in the chart, so discoverers
                    // beyond the third in a year are not included in the title total.
                    summe += anzahl.intValue();
                }
            }
        }
        // For example, counts 4, 2 and 1 in one year and 3 in another give summe 10, shown as the
        // localized 10, the translated label, and the year range in parentheses.
        titel = i18n.toLocalisedInt(summe) + " " + i18n.getString("sim_gui110") + " (" + startJahr + "-" + aktuellesJahr
                + ")";
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKUNGSJAHR_PERSONEN;
    }
}
