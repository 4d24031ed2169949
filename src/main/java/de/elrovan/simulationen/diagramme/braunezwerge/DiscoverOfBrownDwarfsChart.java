/*
 * Draws a bar chart of how many brown dwarfs each discoverer found. The constructor registers the
 * instance with the injected chart repository. collectData then reads the counts through the DAO
 * into a fresh dataset and a title. createChart builds the Swing panel from those two fields, so
 * collectData must run before createChart. beforeCollectData does nothing here.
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

@SuppressWarnings("HardcodedFileSeparator")
public final class DiscoverOfBrownDwarfsChart implements IChart {

  /**
   * Language container taken from the factory. It supplies every label, the localized count in the
   * title, and the chart and category names.
   */
  private final ISprachcontainer i18n;
  private final IBrauneZwergeDAO brauneZwergeDAO;
  private DefaultCategoryDataset dataset;
  private String ueberschrift;

  @Inject
  public DiscoverOfBrownDwarfsChart(final IChartRepository chartRepository,
                                    final IBrauneZwergeDAO brauneZwergeDAO) {
    this.brauneZwergeDAO = brauneZwergeDAO;
    i18n = SprachcontainerFabrik.getSprachcontainer();
    chartRepository.register(this);
  }

  @Override
  public void beforeCollectData() {
  }

  @Override
  public void collectData() throws SQLException {
    // A new dataset is built on each call, so collecting again replaces the earlier bars instead
    // of adding to them.
    dataset = new DefaultCategoryDataset();

    final List<String> entdecker = new ArrayList<>();
    final List<Integer> anzahlenBrauneZwerge = new ArrayList<>();
    // The DAO fills the two lists in parallel, and index i of the counts belongs to discoverer i.
    // The counts list must therefore be at least as long as the discoverer list.
    brauneZwergeDAO.getEntdeckerVonBraunenZwergen(entdecker, anzahlenBrauneZwerge);

    for (int i = 0; i < entdecker.size(); i++) {
      // Each discoverer is its own row key under one empty column, which gives one coloured bar
      // and one legend entry per discoverer. A repeated name would overwrite the earlier value for
      // that key.
      dataset.addValue(anzahlenBrauneZwerge.get(i), entdecker.get(i), "");
    }

    // The title counts discoverers, not dwarfs: three names give the localized 3 followed by the
    // text.
    ueberschrift = i18n.toLocalisedInt(entdecker.size()) + " " + i18n.getString("sim_m38");
  }

  @Override
  public JPanel createChart() {
    final JFreeChart chart = ChartFactory.createBarChart(ueberschrift,
      i18n.getString("sim_m38"),
      i18n.getString("sim_m84"),
      dataset,
      PlotOrientation.VERTICAL,
      true,
      true,
      false);
    final CategoryPlot categoryPlot = chart.getCategoryPlot();
    final NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();
    // Counts are whole numbers, so integer tick units keep the value axis from showing fractional
    // steps.
    rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return i18n.getString("sim_gui102");
  }

  @Override
  public String getChartKey() {
    return "sim_gui102";
  }

  @Override
  public String getCategoryName() {
    return i18n.getString("ps_br_zwerge");
  }

  @Override
  public String toString() {
    return getChartName();
  }

  @Override
  public BasisdialogId getBasisdialogId() {
    return BasisdialogId.SIMULATION_DIAGRAMM_BRAUNE_ZWERGE_ENTDECKER;
  }

}
