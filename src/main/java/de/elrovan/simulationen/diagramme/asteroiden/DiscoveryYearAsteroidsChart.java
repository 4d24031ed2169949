/*
 * Bar chart counting asteroids discovered per year. collectData queries the DAO once for each year
 * from 1600 up to the current year, keeps only years with discoveries, and builds the title from
 * their total. createChart then draws that dataset, so it needs collectData to have run first. The
 * constructor registers the instance with the repository.
 */
package de.elrovan.simulationen.diagramme.asteroiden;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.IEntdeckungsdatumDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Diagramm für Asteroiden, Säulendarstellung je Entdeckungsjahr.
 *
 */
public final class DiscoveryYearAsteroidsChart implements IChart {

  private final ISprachcontainer i18n;
  private final IEntdeckungsdatumDAO entdeckungsdatumDAO;
  /**
   * Set by collectData and still null before it.
   */
  private DefaultCategoryDataset dataset;
  private String ueberschriftBarchart;

  /**
   * Konstruktor.
   *
   */
  @Inject
  public DiscoveryYearAsteroidsChart(final IChartRepository repository, final IEntdeckungsdatumDAO entdeckungsdatumDAO) {
    super();
    this.entdeckungsdatumDAO = entdeckungsdatumDAO;
    i18n = SprachcontainerFabrik.getSprachcontainer();
    repository.register(this);
  }

  @Override
  public void beforeCollectData() {
    // nichts zu erheben.

  }

  @Override
  public void collectData() throws SQLException {
    dataset = new DefaultCategoryDataset();
    final GregorianCalendar gc = new GregorianCalendar();
    int gesamtZaehler = 0;
    // This makes one DAO query per year, so the number of calls grows with the current year.
    for (int i = 1600; i <= gc.get(Calendar.YEAR); i++) {
      final int zaehler = entdeckungsdatumDAO.getAnzahlProEntdeckungsjahr(i, ObjektKategorie.ASTEROIDEN);
      if (zaehler > 0) {
        gesamtZaehler += zaehler;
        // Each year is its own series under one empty category, so every bar gets its own legend
        // entry. Years with zero discoveries do not appear at all.
        dataset.addValue(zaehler, Integer.toString(i), "");
      }
    }
    // For example, 3 discoveries in 1801 and 2 in 1802 give the title "5" followed by the asteroid
    // label.
    ueberschriftBarchart = i18n.toLocalisedInt(gesamtZaehler) + " " + i18n.getString("ps_asteroiden");
  }

  @Override
  public JPanel createChart() {
    final JFreeChart chart = ChartFactory.createBarChart(ueberschriftBarchart, // Title
        i18n.getString("sim_gui12"), // X-Axis label
        i18n.getString("sim_m82"), // Y-Axis label
        dataset, // Dataset
        PlotOrientation.VERTICAL, // Plot orientation
        true, // Show legend
        true, // Use tooltips
        false
        );
    final ChartPanel chartPanel = new ChartPanel(chart);
    return chartPanel;
  }

  @Override
  public String getChartName() {
    return i18n.getString("sim_gui12");
  }

  @Override
  public String getChartKey() {
    // This key differs from the name's text key and selects the description file
    // sim_gui12A_de.html or sim_gui12A_en.html in the repository.
    return "sim_gui12A";
  }

  @Override
  public String getCategoryName() {
    // Serves as the grouping key in the repository. It is localised, so grouping follows the
    // language active at registration.
    return i18n.getString("ps_asteroiden");
  }

  @Override
  public String toString() {
    return getChartName();
  }

  @Override
  public BasisdialogId getBasisdialogId() {
    return BasisdialogId.SIMULATION_DIAGRAMM_ASTEROIDEN_DISCOVERY_YEAR;
  }
}
