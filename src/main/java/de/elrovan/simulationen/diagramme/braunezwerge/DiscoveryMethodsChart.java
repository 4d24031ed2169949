/*
 * Draws a bar chart of brown dwarf counts per discovery method, with each bar labelled by its
 * share in percent. collectData reads "count;method" strings from the DAO and sums the counts in a
 * first pass. Only when that sum is above zero does it turn each well-formed entry into a bar in a
 * fresh dataset and set the title. createChart builds the panel from the dataset and title left by
 * collectData, so it must be called afterwards.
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
public final class DiscoveryMethodsChart implements IChart {

  private final ISprachcontainer i18n;
  private final IBrauneZwergeDAO brauneZwergeDAO;
  private DefaultCategoryDataset dataset;
  private String ueberschrift;

  @Inject
  public DiscoveryMethodsChart(final IChartRepository chartRepository,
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
    dataset = new DefaultCategoryDataset();

    final List<String> anzahlBrauneZwergeProEntdeckungsmethode = brauneZwergeDAO.getAnzahlBrauneZwergeProEntdeckungsmethode();
    int gesamtAnzahlBrauneZwerge = 0;
    for (int i = 0; i < anzahlBrauneZwergeProEntdeckungsmethode.size(); i++) {
      final String[] anzahlUndMethode = anzahlBrauneZwergeProEntdeckungsmethode.get(i).split(";");

      // This pass parses the first field of every entry, including entries later skipped for
      // having the wrong number of fields. A non-numeric first field throws NumberFormatException
      // out of collectData.
      gesamtAnzahlBrauneZwerge += Integer.parseInt(anzahlUndMethode[0]);
    }

    // Wenn keine Daten für die Entdeckungsmethoden vorhanden sind, gibt es kein Diagramm.
    if (gesamtAnzahlBrauneZwerge == 0) {
      // Returning here avoids the division by zero in the percentage below. The dataset stays
      // empty, and the title keeps whatever value it had before, which is null on the first call.
      return;
    }

    for (int i = 0; i < anzahlBrauneZwergeProEntdeckungsmethode.size(); i++) {
      final String[] anzahlUndMethode = anzahlBrauneZwergeProEntdeckungsmethode.get(i).split(";");
      // Only entries that split into exactly two fields become bars, although the counts of the
      // other entries are already part of the total.
      if (anzahlUndMethode.length != 2) {
        continue;
      }

      final int anzahl = Integer.parseInt(anzahlUndMethode[0]);
      // The second field is translated through the language container rather than shown as stored.
      final String methode = i18n.getUebersetzungFuerAktuelleSprache(anzahlUndMethode[1]);

      // The share is rounded to one decimal. For example, 7 of 40 gives 7000 / 40 = 175, which
      // rounds to 175 and divided by 10 gives 17.5; 1 of 3 gives 333.3, rounded 333, shown as
      // 33.3.
      final double prozent = Math.round(anzahl * 1000.0 / gesamtAnzahlBrauneZwerge) / 10.0d;

      // The percentage is part of the row key, so it appears in the legend, and each method gets
      // its own bar under one empty column.
      dataset.addValue(anzahl, methode + " (" + prozent + "%)", "");
    }

    // The title counts list entries, that is methods, not dwarfs, and it includes entries that
    // were skipped above.
    ueberschrift = i18n.toLocalisedInt(anzahlBrauneZwergeProEntdeckungsmethode.size()) + " " + i18n.getString("sim_gui108");
  }

  @Override
  public JPanel createChart() {
    final JFreeChart chart = ChartFactory.createBarChart(ueberschrift,
      i18n.getString("db_m126"),
      i18n.getString("sim_m84"),
      dataset,
      PlotOrientation.VERTICAL,
      true,
      true,
      false);
    final CategoryPlot categoryPlot = chart.getCategoryPlot();
    final NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();
    rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

    return new ChartPanel(chart);
  }

  @Override
  public String getChartName() {
    return i18n.getString("sim_gui108");
  }

  @Override
  public String getChartKey() {
    // This key is a fixed string that does not depend on the current language, and it differs from
    // the resource key used by getChartName.
    return "sim_gui108B";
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
    return BasisdialogId.SIMULATION_DIAGRAMM_BRAUNE_ZWERGE_ENTDECKUNGSMETHODEN;
  }

}
