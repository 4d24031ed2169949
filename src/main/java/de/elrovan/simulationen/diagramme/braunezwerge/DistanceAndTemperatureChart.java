/*
 * Draws a scatter plot of brown dwarfs in two series, those with a host star and those without,
 * each point taken from a pair returned by the DAO. collectData rebuilds the series collection on
 * every call, and createChart plots it, so collectData must run first. The chart title is the
 * fixed chart name, while the point counts appear in the series names shown in the legend.
 */
package de.elrovan.simulationen.diagramme.braunezwerge;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IBrauneZwergeDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.lang3.tuple.Pair;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public final class DistanceAndTemperatureChart implements IChart {

  private final ISprachcontainer sprache;
  private final IBrauneZwergeDAO brauneZwergeDAO;
  /**
   * The collection holds both series and is replaced on each collection. It stays null until
   * collectData has run once.
   */
  private XYSeriesCollection collection;

  @Inject
  public DistanceAndTemperatureChart(final IChartRepository chartRepository,
                                     final IBrauneZwergeDAO brauneZwergeDAO) {
    this.brauneZwergeDAO = brauneZwergeDAO;
    sprache = SprachcontainerFabrik.getSprachcontainer();
    chartRepository.register(this);
  }

  @Override
  public void beforeCollectData() {
  }

  @Override
  public void collectData() throws SQLException {
    collection = new XYSeriesCollection();

    final List<Pair<Double, Double>> entfernungUndTemperaturMitStern = brauneZwergeDAO.getDistanceAndTemperatureWithHostStar();
    // The series key carries the number of points, so 12 pairs give "12 " followed by the text.
    // The count is concatenated directly instead of going through toLocalisedInt like the titles
    // of the bar charts.
    final XYSeries seriesMitStern = new XYSeries(
      entfernungUndTemperaturMitStern.size() + " " + sprache.getString("ps_br_zwerge"));
    for (final Pair<Double, Double> pair : entfernungUndTemperaturMitStern) {
      // The first element of each pair becomes the x value and the second the y value, matching
      // the axis labels set in createChart.
      seriesMitStern.add(pair.getKey(), pair.getValue());
    }
    collection.addSeries(seriesMitStern);

    // This is a second query for objects without a host star. Its series is added after the first,
    // so it takes the second legend position and the second series colour.
    final List<Pair<Double, Double>> entfernungUndTemperaturOhneStern = brauneZwergeDAO.getDistanceAndTemperatureWithoutHostStar();
    final XYSeries seriesOhneStern = new XYSeries(
      entfernungUndTemperaturOhneStern.size() + " " + sprache.getString("ps_ot_brzwergohne"));
    for (final Pair<Double, Double> pair : entfernungUndTemperaturOhneStern) {
      seriesOhneStern.add(pair.getKey(), pair.getValue());
    }
    collection.addSeries(seriesOhneStern);
  }

  @Override
  public JPanel createChart() {
    final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
      sprache.getString("sim_gui154"), // X-Achse
      sprache.getString("db_m53"), // Y-Achse
      collection,
      PlotOrientation.VERTICAL,
      true,  // Legende anzeigen
      true,
      false);

    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return sprache.getString("sim_gui168");
  }

  @Override
  public String getChartKey() {
    return "sim_gui168";
  }

  @Override
  public String getCategoryName() {
    return sprache.getString("ps_br_zwerge");
  }

  @Override
  public String toString() {
    return getChartName();
  }

  @Override
  public BasisdialogId getBasisdialogId() {
    return BasisdialogId.SIMULATION_DIAGRAMM_BRAUNE_ZWERGE_ENTFERNUNG_TEMPERATUR;
  }

}
