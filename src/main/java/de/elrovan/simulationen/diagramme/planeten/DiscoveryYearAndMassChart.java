/*
 * Builds a scatter plot of planet masses against discovery year. collectData queries the DAO once
 * per year, from a fixed first year up to the current calendar year, and gathers all returned
 * masses into one series whose name carries the total number of points. createChart draws that
 * collection, so collectData must have run first.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.IEntdeckungsdatumDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Diagramm, das die <b>Planetenmasse</b> gegen das <b>Entdeckungsjahr</b>
 * darstellt. Zugehöriges DAO: {@link IEntdeckungsdatumDAO}.
 */
public final class DiscoveryYearAndMassChart implements IChart {
    private final ISprachcontainer i18n;

    private final IEntdeckungsdatumDAO entdeckungsdatumDAO;

    /**
     * Rebuilt on each collectData call, and it holds exactly one series.
     */
    private XYSeriesCollection collection;

    /**
     * Erzeugt ein neues Diagramm und saemtliche Bestandteile, die zur
     * Erstellung benoetigt werden. Meldet sich anschliessend noch selbst beim
     * {@link IChartRepository} an.
     * @param repository {@link IChartRepository}, bei dem sich das Diagramm
     *        anmeldet
     * @param entdeckungsdatumDAO {@link IEntdeckungsdatumDAO}, um die Ergebnisse
     *        fuer das Diagramm auszulesen
     */
    @Inject
    public DiscoveryYearAndMassChart(final IChartRepository repository,
            final IEntdeckungsdatumDAO entdeckungsdatumDAO) {
        this.entdeckungsdatumDAO = entdeckungsdatumDAO;
        i18n = SprachcontainerFabrik.getSprachcontainer();
        repository.register(this);
    }

    @Override
    public void beforeCollectData() {
        // nicht benötigt
    }

    @Override
    public void collectData() throws SQLException {
        collection = new XYSeriesCollection();
        int summe = 0;
        // The same value, passed as a Double, goes to every yearly query together with the mass
        // column and the flag true.
        int obergrenze = 30;

        Map<Integer, List<Double>> valuesTmp = new HashMap<>();

        GregorianCalendar calendar = new GregorianCalendar();
        // The bound is inclusive, so the current year is queried too; the same calendar object
        // yields the same year on each loop check.
        for (int i = 1989; i <= calendar.get(Calendar.YEAR); i++) {
            final List<Double> values = entdeckungsdatumDAO.getValuesForDiscoveryYearAndColumn(i,
                    QDaten.daten.masse,
                    Double.valueOf(obergrenze), true);
            valuesTmp.put(Integer.valueOf(i), values);
            // summe counts returned values, not years: for example, 5 masses in one year and 3 in
            // another give 8, shown as "(8)" after the translated label.
            summe += values.size();
        }

        XYSeries xySeries = new XYSeries(i18n.getString("sim_gui110") + " " + "(" + i18n.toLocalisedInt(Integer.valueOf(summe))
                + ")");

        // HashMap iteration order is unspecified, but an XYSeries created with only a key sorts
        // its items by x and allows duplicate x values. As a result, several masses per year all
        // appear and end up ordered by year.
        for (Map.Entry<Integer, List<Double>> values : valuesTmp.entrySet()) {
            for (Double mass : values.getValue()) {
                xySeries.add(values.getKey(), mass);
            }

        }

        collection.addSeries(xySeries);
    }

    @Override
    public JPanel createChart() {
        // Integer tick units on the domain axis keep year labels free of fractional values.
        JFreeChart chart = ChartFactory
                .createScatterPlot(getChartName(), i18n.getString("sim_gui12"), i18n.getString("sim_m76"),
                        collection, PlotOrientation.VERTICAL, true, true, false);
        ((NumberAxis) ((XYPlot) chart.getPlot()).getDomainAxis()).setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        return new ChartPanel(chart);
    }

    @Override
    public String getChartName() {
        return i18n.getString("sim_gui15");
    }

    @Override
    public String getChartKey() {
        return "sim_gui15";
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
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_ENTDECKUNGSJAHR_MASSE;
    }
}
