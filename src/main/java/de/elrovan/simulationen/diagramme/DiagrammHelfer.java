/*
 * Shared helpers for the chart classes. One asks the user for a number in a Swing input dialog and
 * clamps it to a range. The others turn point data from a two-column array, a DTO list or a list
 * of pairs into a JFreeChart XYSeries and add it to a given collection. Texts and number
 * formatting come from the language container passed to the constructor. Each series label gets
 * the localised point count appended in brackets.
 */
package de.elrovan.simulationen.diagramme;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.tuple.Pair;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Gemeinsam von Klassen implementierte Methoden.
 */
public final class DiagrammHelfer {

  private final ISprachcontainer i18n;

  private final ILogging logging;

  /**
   * Konstruktor.
   */
  public DiagrammHelfer(final ISprachcontainer i18n) {
    super();
    this.i18n = i18n;
    this.logging = LoggingFactory.getLoggerForClass(this.getClass());
  }

  /**
   * Zeigt einen Dialog an, um einen Wert (z.B. eine maximale Entfernung) zu erfragen.<br />
   * Liefert den gewählten Wert zurück, begrenzt auf das Minimum und ein optionales Maximum.
   */
  public double zeigeEingabeDialog(final JFrame parent, final String bezeichnung, final String bezugsname,
      final double standard, final String einheit, final double minimum, final double... maximum) {
    // The dialog preselects the default value and returns null when the user cancels.
    final String s = (String) JOptionPane.showInputDialog(parent, i18n.getString("sim_m17") + " " + bezeichnung + " ("
        + i18n.getString("sim_m18") + " " + einheit + ") " + i18n.getString("sim_m19") + " " + bezugsname + " "
        + i18n.getString("sim_m20") + " " + i18n.toLocalisedDouble(standard) + ")?", bezeichnung + " "
        + i18n.getString("sim_m21"), JOptionPane.QUESTION_MESSAGE, null, null, standard);
    // Cancel or empty input keeps the default without clamping it. With default 100 and minimum
    // 50, input 30 becomes 50, and input 200 stays 200 when no maximum is passed.
    double max = standard;
    if (s != null && !"".equals(s)) {
      try {
        max = i18n.parseDouble(s);
        if (max < minimum) {
          max = minimum;
        } else if (maximum != null && maximum.length == 1 && max > maximum[0]) {
          max = maximum[0];
        }
      } catch (final NumberFormatException nfex) {
        // Unparsable text falls back to the default and shows an error box instead of returning a
        // partial value.
        max = standard;
        final String error = i18n.getString("sim_f3_1") + " " + bezeichnung + " " + i18n.getString("sim_f3_2") + " "
            + standard + " " + einheit + " " + i18n.getString("sim_f3_3");
        logging.showErrorMessageBox(null, error, i18n.getString("sim_f3_titel"));
      }
    }
    return max;
  }

  /**
   * Füllt Daten in Collection für Diagramm.
   */
  public void fuelleCollection(final XYSeriesCollection collection, final String bezeichnung, final double[][] daten) {
    try {
      // Each row must hold x at index 0 and y at index 1. A shorter row throws, which is caught
      // and logged, and then no series is added.
      final XYSeries xyVals = new XYSeries(bezeichnung + " (" + i18n.toLocalisedInt(daten.length) + ")");
      for (int i = 0; i < daten.length; i++) {
        xyVals.add(daten[i][0], daten[i][1]);
      }
      // The series is added only after all points are in, so a failure leaves the collection
      // unchanged.
      collection.addSeries(xyVals);
    } catch (final ArrayIndexOutOfBoundsException aioobe) {
      logging.error("fuelleCollection(" + bezeichnung + "," + daten.length + ")", aioobe);
    }
  }

  /**
   * Builds one series from the x and y of each DTO in list order, labelled with the name and the
   * list size.
   */
  public void fuelleXYSeriesCollection(final XYSeriesCollection collection, final String bezeichnung,
      final List<ErgebnisXYDto> daten) {
    try {
      final XYSeries xyVals = new XYSeries(bezeichnung + " (" + i18n.toLocalisedInt(daten.size()) + ")");
      for (final ErgebnisXYDto paar : daten) {
        xyVals.add(paar.getX(), paar.getY());
      }
      collection.addSeries(xyVals);
    } catch (final ArrayIndexOutOfBoundsException aioobe) {
      logging.error("fuelleCollection(" + bezeichnung + "," + daten.size() + ")", aioobe);
    }
  }

  public void fuelleCollection(final XYSeriesCollection collection, final String bezeichnung,
      final List<Pair<Double, Double>> daten) {
    try {
      final XYSeries xyVals = new XYSeries(bezeichnung + " (" + i18n.toLocalisedInt(daten.size()) + ")");
      for (final Pair<Double, Double> paar : daten) {
        // The pair's key becomes x and its value becomes y, both unboxed to double.
        xyVals.add(paar.getKey().doubleValue(), paar.getValue().doubleValue());
      }
      collection.addSeries(xyVals);
    } catch (final ArrayIndexOutOfBoundsException aioobe) {
      logging.error("fuelleCollection(" + bezeichnung + "," + daten.size() + ")", aioobe);
    }
  }

}
