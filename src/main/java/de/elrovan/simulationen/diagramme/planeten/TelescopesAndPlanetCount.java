/*
 * Builds a bar chart of discovery counts per telescope from the map returned by the telescope DAO.
 * collectData sorts the telescope names, adds one value per name to a fresh category dataset, and
 * builds the chart title from the number of names. createChart uses that dataset and title, so it
 * must run after collectData. The name shown in listings comes from getChartName and stays a fixed
 * localized text, separate from the chart title.
 */
package de.elrovan.simulationen.diagramme.planeten;

import com.google.inject.Inject;

import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenTeleskopeDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Anzahl der Planeten-Entdeckungen pro Weltraumteleskop.
 */
public final class TelescopesAndPlanetCount implements IChart {

  private final ISprachcontainer i18n;
  private final IPlanetenTeleskopeDAO planetenDAO;
  /**
   * Replaced by a new dataset on each collectData call.
   */
  private DefaultCategoryDataset dataset;
  /**
   * Stays null until the first collectData call, and createChart uses it as the chart title.
   */
  private String ueberschrift;

  @Inject
  public TelescopesAndPlanetCount(final IChartRepository repo, final IPlanetenTeleskopeDAO planetenDAO) {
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
    dataset = new DefaultCategoryDataset();

    //keine Bereichseingaben noetig
    final Map<String, Integer> ergebnis = planetenDAO.getWeltraumteleskopeUndAnzahlEntdeckungen();

    final List<String> teleskopnamen = new ArrayList<>(ergebnis.keySet());
    // Natural String order, so names sort case-sensitively and the bar order does not depend on
    // the map's iteration order.
    Collections.sort(teleskopnamen);

    int anzahlTeleskope = 0;
    for (final String teleskopname : teleskopnamen) {
      final Integer anzahl = ergebnis.get(teleskopname);
      // Each telescope is its own row key under one shared empty column key. All bars therefore
      // sit in one category group, and each gets its own legend entry.
      dataset.addValue(anzahl, teleskopname, "");
      // Ends equal to the number of map keys; 7 telescopes give the title "7 " followed by the
      // localized text.
      anzahlTeleskope++;
    }
    ueberschrift = i18n.toLocalisedInt(anzahlTeleskope) + " " + i18n.getString("sim_m150");
  }

  @Override
  public JPanel createChart() {
    JFreeChart chart = ChartFactory.createBarChart(ueberschrift,
        i18n.getString("sim_m150"), i18n.getString("sim_gui195"), dataset, PlotOrientation.VERTICAL, true, true, false);
    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return i18n.getString("sim_gui121");
  }

  @Override
  public String getChartKey() {
    return "sim_gui121";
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
    return BasisdialogId.SIMULATION_DIAGRAMM_PLANETEN_TELESKOPE_PLANETENANZAHL;
  }
}
