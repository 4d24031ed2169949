/*
 * Reads x/y pairs from the planet DAO's getStarDistanceAndPlanetMass query and plots them as one
 * scatter series. Each instance registers itself with the chart repository when it is constructed.
 * After that, beforeCollectData (which does nothing here), collectData and createChart are called
 * in that order. collectData fills a fresh collection and createChart wraps it in a Swing panel,
 * so the collection is the only shared state and stays null until collectData has run.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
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
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Diagramm zu Exoplaneten, die nicht im eigenen Sonnensystem sind.
 */
public final class StarDistanceAndMassOfExoplanetsChart implements IChart {

  private final ISprachcontainer i18n;
  private final IPlanetenDAO planetenDAO;
  /**
   * Replaced by a new collection on each collectData call, so repeated loads never keep points
   * from earlier ones.
   */
  private XYSeriesCollection collection;

  @Inject
  public StarDistanceAndMassOfExoplanetsChart(final IChartRepository repo, final IPlanetenDAO planetenDAO) {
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
    final List<ErgebnisXYDto> ergebnis = planetenDAO.getStarDistanceAndPlanetMass();

    // The legend label ends with the localized row count; 120 rows give the label text followed by
    // " (120)" in the locale's number format.
    final XYSeries series = new XYSeries(i18n.getString("sim_gui110") + " (" + i18n.toLocalisedInt(ergebnis.size()) + ")");

    for (final ErgebnisXYDto e: ergebnis) {
      // Each DTO becomes one point, with its x on the horizontal axis and its y on the vertical
      // axis.
      series.add(e.getX(), e.getY());
    }
    collection.addSeries(series);
  }

  @Override
  public JPanel createChart() {
    // Legend and tooltips are on and URLs are off; both axis labels come from the language
    // container.
    JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
        i18n.getString("sim_gui154"), i18n.getString("sim_gui155"), collection, PlotOrientation.VERTICAL, true, true, false);
    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return i18n.getString("sim_gui152");
  }

  @Override
  public String getChartKey() {
    return "sim_gui152";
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
    return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_STERN_ENTFERNUNG_MASSE;
  }
}
