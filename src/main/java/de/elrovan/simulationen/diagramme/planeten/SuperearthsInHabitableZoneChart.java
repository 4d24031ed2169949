/*
 * Asks for an upper mass limit, loads the super-earths in the habitable zone up to that limit, and
 * plots each one as a single-point series of mass against diameter. An object with an unknown mass
 * or diameter gets a substitute value before plotting and is marked with asterisks in its display
 * name. The calls run in the order beforeCollectData, collectData, createChart: the dialog sets
 * maxErdMasse, collectData builds the collection from it, and createChart plots that collection.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.diagramme.DiagrammHelfer;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.PlanetennamenAuswaehlerUtil;
import de.elrovan.simulationen.diagramme.util.ExoplanetRadiusCalculator;
import de.elrovan.simulationen.diagramme.util.XYSeriesUtil;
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
 * Supererden in potentiell bewohnbaren Zonen mit Masse/Durchmesser-Funktion.
 */
public final class SuperearthsInHabitableZoneChart implements IChart {

  private final ISprachcontainer sprache;
  private final IPlanetenDAO planetenDAO;
  private final IObjektnamenRepository objektnamenRepository;

  private final DiagrammHelfer helfer;
  /**
   * Used only to derive a diameter from the mass when the diameter is unknown; the result of
   * calcRadius is multiplied by 2.
   */
  private final ExoplanetRadiusCalculator exoplanetRadiusCalculator;
  private XYSeriesCollection collection;
  private double maxErdMasse;

  @Inject
  public SuperearthsInHabitableZoneChart(final IChartRepository repo, final IPlanetenDAO planetenDAO, final IObjektnamenRepository objektnamenRepository) {
    this.planetenDAO = planetenDAO;
    this.objektnamenRepository = objektnamenRepository;
    this.sprache = SprachcontainerFabrik.getSprachcontainer();
    this.helfer = new DiagrammHelfer(sprache);
    exoplanetRadiusCalculator = new ExoplanetRadiusCalculator();
    repo.register(this);
  }

  @Override
  public void beforeCollectData() {
    // Same dialog parameters as the distance/temperature variant: default 10.0 and bounds 1.1 and
    // 10.0. The result is kept until the dialog runs again.
    maxErdMasse = helfer.zeigeEingabeDialog(null, //Frame- Parent
        sprache.getString("sim_m11"), //Basis-Titel
        sprache.getString("ps_planeten"), //Prefix
        10.0, //Defaultwert
        sprache.getString("sim_m137"), //Eigentlicher Titel
        1.1, //Kleinster möglicher Wert
        10.0 //Größter möglicher Wert
    );
  }

  @Override
  public void collectData() throws SQLException {
    // Rebuilt on each call, so substituted values and names from earlier loads do not carry over.
    collection = new XYSeriesCollection();

    final PlanetennamenAuswaehlerUtil util = new PlanetennamenAuswaehlerUtil();

    //Es werden Planeten bis maxErdMasse genommen und
    //gegen die Durchmesserfunktion gezeichnet.
    final List<ElrovanObjekt> ergebnis = planetenDAO.getSupererdenInGruenerZone(maxErdMasse);
    for (final ElrovanObjekt e : ergebnis) {
      // Unlike the distance/temperature variant, this loop does not make display names unique, so
      // several planets can yield the same name.
      String anzeigename = util.getBekannterName(
          objektnamenRepository.getNamenByDatenId(e.getDatenid(), ObjektnamenSortierung.BEKANNTHEIT));
      //Sollte tatsächlich die Masse unbekannt sein ...
      if (e.isMasseUnbekannt()) {
        // The substitute values below are written into the objects returned by the DAO, not into
        // copies made here.
        anzeigename = anzeigename + "*";
        //  ... diagrammbedingt die Masse auf den Durchmesser gesetzt
        e.setMasse(e.getDurchmesser());
      }

      //Sollte tatsächlich der Durchmesser unbekannt sein ...
      if (e.isDurchmesserUnbekannt()) {
        // The mass check runs first. When both values are unknown, the mass has already been
        // replaced by the diameter, so the new diameter is computed from that substitute and the
        // name ends in three asterisks.
        anzeigename = anzeigename + "**";
        //  ... diagrammbedingt den Durchmesser aus der Masse berechnen
        e.setDurchmesser(exoplanetRadiusCalculator.calcRadius(e.getMasse()) * 2);
      }

      final XYSeries series = new XYSeries(anzeigename);
      // Mass goes on x and diameter on y, after any substitution above.
      series.add(e.getMasse(), e.getDurchmesser());
      // Because names are not made unique in this loop, the same key can reach this call for
      // several planets.
      XYSeriesUtil.addOrMergeSeries(collection, series);
    }
  }

  @Override
  public JPanel createChart() {
    JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
        sprache.getString("sim_m137"), sprache.getString("sim_m136"), collection, PlotOrientation.VERTICAL, true, true, false);
    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return sprache.getString("sim_gui117");
  }

  @Override
  public String getChartKey() {
    return "sim_gui117";
  }

  @Override
  public String getCategoryName() {
    return sprache.getString("ps_planeten");
  }

  @Override
  public String toString() {
    return getChartName();
  }

  @Override
  public BasisdialogId getBasisdialogId() {
    return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_SUPERERDEN_HZ;
  }
}
