/*
 * Draws a scatter plot for brown dwarfs whose points come from the DAO's getMasseUndBahnabstand
 * query, called with a fixed argument of 3000.0. collectData hands the returned list to the
 * helper, which fills a fresh series collection under the brown dwarf category name. createChart
 * plots that collection under the fixed chart name, so collectData has to run before it. The
 * constructor registers the chart with the injected repository.
 */
package de.elrovan.simulationen.diagramme.braunezwerge;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IBrauneZwergeDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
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
import org.jfree.data.xy.XYSeriesCollection;

public final class MassAndSemiMajorAxisChart implements IChart {

  private final ISprachcontainer sprache;
  /**
   * The helper is built in the constructor from the same language container that supplies the
   * labels.
   */
  private final DiagrammHelfer helfer;
  private final IBrauneZwergeDAO brauneZwergeDAO;
  /**
   * Replaced on every call to collectData, and null until the first call.
   */
  private XYSeriesCollection collection;

  @Inject
  public MassAndSemiMajorAxisChart(final IChartRepository chartRepository,
                                   final IBrauneZwergeDAO brauneZwergeDAO) {
    this.brauneZwergeDAO = brauneZwergeDAO;
    sprache = SprachcontainerFabrik.getSprachcontainer();
    helfer = new DiagrammHelfer(sprache);
    chartRepository.register(this);
  }

  @Override
  public void beforeCollectData() {
  }

  @Override
  public void collectData() throws SQLException {
    collection = new XYSeriesCollection();

    // The list is raw-typed and passed on unchanged, so its element type is whatever the helper
    // expects from this DAO method.
    final List massenUndBahnabstaende = brauneZwergeDAO.getMasseUndBahnabstand(3000.0);
    // The name of the brown dwarf object category is the series name passed to the helper.
    helfer.fuelleXYSeriesCollection(collection, ObjektKategorie.BR_ZWERGE.getKategorienName(), massenUndBahnabstaende);
  }

  @Override
  public JPanel createChart() {
    // Both axis labels come from the language container at the time the chart is built, so a
    // language switch shows up on the next createChart call.
    final JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
      sprache.getString("sim_m75"), // X-Achse
      sprache.getString("sim_m76"), // Y-Achse
      collection,
      PlotOrientation.VERTICAL,
      true,  // Legende anzeigen
      true,
      false);

    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return sprache.getString("sim_gui22");
  }

  @Override
  public String getChartKey() {
    return "sim_gui22B";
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
    return BasisdialogId.SIMULATION_DIAGRAMM_BRAUNE_ZWERGE_MASSE_APHEL;
  }

}
