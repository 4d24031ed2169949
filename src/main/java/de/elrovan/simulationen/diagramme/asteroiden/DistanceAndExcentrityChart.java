/*
 * Scatter plot of asteroid orbital distance against eccentricity, limited to a maximum distance
 * the user chooses. beforeCollectData asks for that limit, and collectData passes it to the DAO
 * and fills a fresh collection through DiagrammHelfer. createChart then plots that collection, so
 * the three steps must run in that order. The constructor registers the chart with the repository.
 */
package de.elrovan.simulationen.diagramme.asteroiden;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IAsteroidenDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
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
import org.jfree.data.xy.XYSeriesCollection;

/**
 * X-Y-Diagramm zu Asteroiden: Entfernung zur Sonne von der Exzentrizität.
 */
public final class DistanceAndExcentrityChart implements IChart {

  private final ISprachcontainer sprache;

  private XYSeriesCollection collection;

  private final DiagrammHelfer helfer;

  private final IAsteroidenDAO asteroidenDAO;

  /**
   * Zero until beforeCollectData runs, then at least 50 whenever the user entered a value.
   */
  private double maxEntfernung;

  @Inject
  public DistanceAndExcentrityChart(final IChartRepository repository, final IAsteroidenDAO asteroidenDAO) {
    super();
    this.asteroidenDAO = asteroidenDAO;
    sprache = SprachcontainerFabrik.getSprachcontainer();
    helfer = new DiagrammHelfer(sprache);
    repository.register(this);
  }

  @Override
  public void beforeCollectData() {
    // Default 100, minimum 50, no maximum: input 20 becomes 50, cancel keeps 100, and 500 stays
    // 500.
    maxEntfernung = helfer.zeigeEingabeDialog(null, sprache.getString("sim_m13"), sprache.getString("ps_asteroiden"),
        100, "AE", 50.0);
  }

  @Override
  public void collectData() throws SQLException {
    // A new collection on each run keeps series from earlier runs out of the plot.
    collection = new XYSeriesCollection();
    helfer.fuelleCollection(collection, sprache.getString("ps_asteroiden"),
        asteroidenDAO.getBahnabstandUndExzentrizitaet(maxEntfernung));
  }

  @Override
  public JPanel createChart() {
    final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
        sprache.getString("sim_m75"), sprache.getString("db_m111"), collection, PlotOrientation.VERTICAL, true, true,
        false);
    final ChartPanel chartPanel = new ChartPanel(chart);
    return chartPanel;
  }

  @Override
  public String getChartName() {
    return sprache.getString("sim_gui11");
  }

  @Override
  public String getChartKey() {
    // Same as the name's text key, so the description file is sim_gui11_de.html or
    // sim_gui11_en.html.
    return "sim_gui11";
  }

  @Override
  public String getCategoryName() {
    return sprache.getString("ps_asteroiden");
  }

  @Override
  public String toString() {
    return getChartName();
  }

  @Override
  public BasisdialogId getBasisdialogId() {
    return BasisdialogId.SIMULATION_DIAGRAMM_ASTEROIDEN_ENTFERNUNG_EXCENTRITAET;
  }
}
