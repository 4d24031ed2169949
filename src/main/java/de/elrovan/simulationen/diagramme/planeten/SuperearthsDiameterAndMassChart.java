/*
 * Sorts the planet DAO's super-earths into four density bands and plots each band as its own
 * scatter series, with the mass and the diameter both converted by constants. collectData first
 * creates the four empty series. It then computes a density for each object and looks up the
 * target series by the label getPartName returns, so those labels must match the series keys
 * character for character. The chart title is also state: it starts as the plain localized text
 * and collectData replaces it with a version that begins with the object count.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datamodel.formeln.DensityCalculator;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.List;
import java.util.Optional;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Diagramm zu Supererden-Durchmessern und Supererden-Massen.
 */
public final class SuperearthsDiameterAndMassChart implements IChart {

  private final ISprachcontainer i18n;
  private final IPlanetenDAO planetenDAO;
  private XYSeriesCollection collection;
  /**
   * getChartName returns this field, so the displayed name changes after the first collectData
   * while getChartKey stays fixed.
   */
  private String title;

  @Inject
  public SuperearthsDiameterAndMassChart(final IChartRepository repo, final IPlanetenDAO planetenDAO) {
    this.planetenDAO = planetenDAO;
    this.i18n = SprachcontainerFabrik.getSprachcontainer();
    this.title = i18n.getString("sim_gui106");
    repo.register(this);
  }

  @Override
  public void beforeCollectData() {
    //keine Eingaben
  }

  @Override
  public void collectData() throws SQLException {
    collection = new XYSeriesCollection();

    // The series are added in descending density order, which fixes their order in the legend.
    collection.addSeries(new XYSeries(">5.0 g/cm\u00B3"));
    collection.addSeries(new XYSeries("4.0-5.0 g/cm\u00B3"));
    collection.addSeries(new XYSeries("3.0-4.0 g/cm\u00B3"));
    collection.addSeries(new XYSeries("<3.0 g/cm\u00B3"));

    final List<ElrovanObjekt> supererden = planetenDAO.getSupererden();

    // The count covers every returned object, including those with no computable density that are
    // never plotted; 40 objects give "40 " followed by the localized text.
    title = i18n.toLocalisedInt(supererden.size()) + " " + i18n.getString("sim_gui106");

    for (final ElrovanObjekt e: supererden) {
      final Optional<Double> dichte = DensityCalculator.calcDensityInGcmCubic(e);

      // An object whose density result is empty is skipped and gets no point.
      if (dichte.isPresent()) {
        //Umrechnung von Jupiter- in Erdeinheiten
        collection.getSeries(getPartName(dichte.get())).add(e.getMasse() / Konstanten.ERDMASSEN_IN_JUPITERMASSEN,
            e.getDurchmesser() / Konstanten.ERDDURCHMESSER_IN_JUPITERDURCHMESSER);
      }
    }
  }

  /**
   * Maps a density to one of the four series keys. Exactly 5.0 falls into 4.0-5.0, exactly 4.0
   * also into 4.0-5.0, exactly 3.0 into 3.0-4.0, and 4.2 into 4.0-5.0. A NaN fails every
   * comparison and ends in <3.0.
   */
  private String getPartName(final Double dichte) {
    if (dichte > 5.0) {
      return ">5.0 g/cm\u00B3";
    }
    else if (dichte >= 4.0) {
      return "4.0-5.0 g/cm\u00B3";
    }
    else if (dichte >= 3.0) {
      return "3.0-4.0 g/cm\u00B3";
    }
    return "<3.0 g/cm\u00B3";
  }

  @Override
  public JPanel createChart() {
    JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
        i18n.getString("sim_m137"), i18n.getString("sim_m136"), collection, PlotOrientation.VERTICAL, true, true, false);
    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return title;
  }

  @Override
  public String getChartKey() {
    return "sim_gui106";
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
    return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_SUPERERDEN_DURCHMESSER_MASSE;
  }
}
