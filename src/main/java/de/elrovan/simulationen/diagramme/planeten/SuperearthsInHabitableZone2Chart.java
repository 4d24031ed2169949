/*
 * Asks the user for an upper mass limit, loads the planet DAO's super-earths in the habitable zone
 * up to that limit, and plots each one as its own single-point series of distance against
 * temperature. beforeCollectData must run before collectData, because otherwise maxErdMasse is
 * passed to the DAO with its default of 0.0. collectData in turn must run before createChart,
 * which plots the collection collectData builds. Each series key is a display name picked from the
 * object's names, made unique with a numbered suffix.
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
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Supererden in potentiell bewohnbaren Zonen mit Entfernung/Temperatur-Funktion.
 */
public final class SuperearthsInHabitableZone2Chart implements IChart {

  private final ISprachcontainer sprache;
  private final IPlanetenDAO planetenDAO;
  private final IObjektnamenRepository objektnamenRepository;

  private final DiagrammHelfer helfer;
  private XYSeriesCollection collection;
  /**
   * Set only by the input dialog, which is called with 10.0 as the default and 1.1 to 10.0 as the
   * allowed range.
   */
  private double maxErdMasse;

  @Inject
  public SuperearthsInHabitableZone2Chart(final IChartRepository repo, final IPlanetenDAO planetenDAO, final IObjektnamenRepository objektnamenRepository) {
    this.planetenDAO = planetenDAO;
    this.objektnamenRepository = objektnamenRepository;
    this.sprache = SprachcontainerFabrik.getSprachcontainer();
    this.helfer = new DiagrammHelfer(sprache);
    repo.register(this);
  }

  @Override
  public void beforeCollectData() {
    // The returned value is stored as it is and reused on every later collectData until the dialog
    // runs again.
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
    collection = new XYSeriesCollection();

    // Created anew on each call, like the set of used names, so names are only unique within one
    // data load.
    final PlanetennamenAuswaehlerUtil util = new PlanetennamenAuswaehlerUtil();
    final Set<String> vergebeneNamen = new HashSet<>();

    //Es werden Planeten bis maxErdMasse genommen, aber immer
    //gegen die Entfernungsfunktion gezeichnet.
    final List<ElrovanObjekt> ergebnis = planetenDAO.getSupererdenInGruenerZone(maxErdMasse);
    for (final ElrovanObjekt e : ergebnis) {
      // The object's names are fetched sorted by BEKANNTHEIT, and the util picks one of them as
      // the display name.
      String anzeigename = util.getBekannterName(
          objektnamenRepository.getNamenByDatenId(e.getDatenid(), ObjektnamenSortierung.BEKANNTHEIT));

      // Two planets with the same display name get a numbered suffix, so every series key
      // stays unique in the XYSeriesCollection.
      final String basisname = anzeigename;
      int nummer = 2;
      // Worked example: three objects named X become X, X (2) and X (3); the third tries X, then X
      // (2), and succeeds with X (3). The counter starts again at 2 for each object.
      while (!vergebeneNamen.add(anzeigename)) {
        anzeigename = basisname + " (" + nummer++ + ")";
      }
      // One series per planet means one legend entry per planet, each holding a single point.
      final XYSeries series = new XYSeries(anzeigename);
      series.add(e.getEntfernung(), e.getTemperatur());
      collection.addSeries(series);
    }
  }

  @Override
  public JPanel createChart() {
    // Distance goes on x and temperature on y; legend and tooltips are on and URLs are off.
    JFreeChart chart = ChartFactory.createScatterPlot(getChartName(),
        sprache.getString("db_m215"), sprache.getString("fs_m31"), collection, PlotOrientation.VERTICAL, true, true, false);
    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return sprache.getString("sim_gui118");
  }

  @Override
  public String getChartKey() {
    return "sim_gui118";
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
    return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_SUPERERDEN_HZ2;
  }
}
