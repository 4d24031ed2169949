/*
 * Plots three scatter series of paired values from the planet DAO's
 * getSonnenmasseUndPlanetenmassen, one query per series with the arguments 2, 3 and 1. The
 * constructor registers the chart with the repository. collectData builds the collection that
 * createChart plots, so it has to run first. In every returned row the second column is drawn as x
 * and the first column as y.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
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
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Diagramm zu Sonnenmassen und Planetenmassen.
 */
public final class StarMassAndMassOfExoplanetsChart implements IChart {

  private final ISprachcontainer i18n;
  private final IPlanetenDAO planetenDAO;
  /**
   * Rebuilt from scratch in collectData, always in the same order of three series, which also
   * fixes the order of the legend entries.
   */
  private XYSeriesCollection collection;

  @Inject
  public StarMassAndMassOfExoplanetsChart(final IChartRepository repo, final IPlanetenDAO planetenDAO) {
    this.planetenDAO = planetenDAO;
    this.i18n = SprachcontainerFabrik.getSprachcontainer();
    repo.register(this);
  }

  @Override
  public void beforeCollectData() {
    //keine Eingaben
  }

  @Override
  public void collectData() throws SQLException {
    collection = new XYSeriesCollection();

    //keine Bereichseingaben notwendig
    final double[][] ergebnisExoplaneten = planetenDAO.getSonnenmasseUndPlanetenmassen(2);

    // Only the first and third series show a row count in their label; 57 returned rows give the
    // label text followed by " (57)".
    final XYSeries series = new XYSeries(i18n.getString("sim_gui110") + " (" + i18n.toLocalisedInt(ergebnisExoplaneten.length) + ")");

    for (int i = 0; i < ergebnisExoplaneten.length; i++) {
      // Column 1 becomes x and column 0 becomes y, so the axis labels set in createChart have to
      // follow that order.
      series.add(ergebnisExoplaneten[i][1], ergebnisExoplaneten[i][0]);
    }
    collection.addSeries(series);

    //Sonnenmassen und Planetenmassen aus Planeten unseres Sonnensystems
    final double[][] ergebnisEigenesSonnensystem = planetenDAO.getSonnenmasseUndPlanetenmassen(3);

    final XYSeries series1 = new XYSeries(i18n.getString("sim_gui65"));
    // Only the first row of this result is plotted, so the query is expected to return at least
    // one row; any further rows are ignored.
    series1.add(ergebnisEigenesSonnensystem[0][1], ergebnisEigenesSonnensystem[0][0]);
    collection.addSeries(series1);

    //Sonnenmassen und Planetenmassen aus irgendeinem anderem Sonnensystem


    final double[][] ergebnisAnderesSonnensystem = planetenDAO.getSonnenmasseUndPlanetenmassen(1);

    final XYSeries series2 = new XYSeries(i18n.getString("sim_m116") + " (" + i18n.toLocalisedInt(ergebnisAnderesSonnensystem.length) + ")");

    for (int i = 0; i < ergebnisAnderesSonnensystem.length; i++) {
      // Same column swap as the first series: index 1 goes on x and index 0 on y.
      series2.add(ergebnisAnderesSonnensystem[i][1], ergebnisAnderesSonnensystem[i][0]);
    }
    collection.addSeries(series2);
  }

  @Override
  public JPanel createChart() {
    // Legend and tooltips are on and URLs are off; the legend shows the three series labels built
    // in collectData.
    JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
        i18n.getString("sim_m122"), i18n.getString("sim_m123"), collection, PlotOrientation.VERTICAL, true, true, false);
    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return i18n.getString("sim_m121");
  }

  @Override
  public String getChartKey() {
    return "sim_m121";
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
    return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_STERN_MASSE_PLANETEN_MASSE;
  }
}
