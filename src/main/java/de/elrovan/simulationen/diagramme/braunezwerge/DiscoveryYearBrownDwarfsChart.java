/*
 * Draws a bar chart of brown dwarf discoveries per year. collectData asks the discovery date DAO
 * for the count of each year from 1600 up to the current one. Only years with discoveries become
 * bars in a fresh dataset, and their sum goes into the title. createChart builds the panel from
 * that dataset and title, so it must be called after collectData. The constructor registers the
 * chart with the injected repository.
 */
package de.elrovan.simulationen.diagramme.braunezwerge;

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
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class DiscoveryYearBrownDwarfsChart implements IChart {

  private final ISprachcontainer i18n;
  private final IEntdeckungsdatumDAO entdeckungsdatumDAO;
  private DefaultCategoryDataset dataset;
  private String ueberschrift;

  @Inject
  public DiscoveryYearBrownDwarfsChart(final IChartRepository chartRepository,
                                       final IEntdeckungsdatumDAO entdeckungsdatumDAO) {
    this.entdeckungsdatumDAO = entdeckungsdatumDAO;
    i18n = SprachcontainerFabrik.getSprachcontainer();
    chartRepository.register(this);
  }

  @Override
  public void beforeCollectData() {
  }

  @Override
  public void collectData() throws SQLException {
    dataset = new DefaultCategoryDataset();
    // The calendar is created once, so the current year stays fixed for the whole loop even though
    // the loop bound is read again on each pass.
    final GregorianCalendar greg = new GregorianCalendar();
    int gesamtAnzahlBrauneZwerge = 0;
    // Alle Jahre ab 1600 bis zum aktuellen Jahr; nur Jahre mit Entdeckungen erscheinen im Diagramm.
    for (int jahr = 1600; jahr <= greg.get(Calendar.YEAR); jahr++) {
      // There is one DAO call per year, so the number of queries grows with the span from 1600
      // onward. An SQLException aborts the collection partway through.
      final int anzahlAktuellesJahr = entdeckungsdatumDAO.getAnzahlProEntdeckungsjahr(jahr, ObjektKategorie.BR_ZWERGE);
      if (anzahlAktuellesJahr > 0) {
        gesamtAnzahlBrauneZwerge += anzahlAktuellesJahr;
        // The year string is the row key under one empty column, so each year with discoveries
        // becomes a separately coloured bar with its own legend entry. Years without discoveries
        // leave no gap.
        dataset.addValue(anzahlAktuellesJahr, Integer.toString(jahr), "");
      }
    }
    // For example, 2 dwarfs in one year and 5 in another give the localized 7 followed by the
    // category text.
    ueberschrift = i18n.toLocalisedInt(gesamtAnzahlBrauneZwerge) + " " + i18n.getString("ps_br_zwerge");
  }

  @Override
  public JPanel createChart() {
    final JFreeChart chart = ChartFactory.createBarChart(ueberschrift,
      i18n.getString("sim_gui12"),
      i18n.getString("sim_m84"),
      dataset,
      PlotOrientation.VERTICAL,
      true,
      true,
      false);
    final CategoryPlot categoryPlot = chart.getCategoryPlot();
    final NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();
    // Integer tick units keep the count axis on whole numbers.
    rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return i18n.getString("sim_gui12");
  }

  @Override
  public String getChartKey() {
    return "sim_gui12B";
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
    return BasisdialogId.SIMULATION_DIAGRAMM_BRAUNE_ZWERGE_ENTDECKUNGSJAHR;
  }

}
