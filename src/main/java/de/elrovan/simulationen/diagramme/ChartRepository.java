/*
 * Collects chart objects grouped by their category name and loads a per-language HTML description
 * for a chart from disk. Charts add themselves through register, which keeps the order in which
 * categories and charts first arrive. getRegisteredCharts hands out the field's map itself, so
 * callers see later registrations. getChartDescription picks "de" or "en" from the current
 * language container and reads the matching file under sprachen/charts.
 */
package de.elrovan.simulationen.diagramme;

import com.google.common.io.Files;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Repository des Registrators für den Diagrammgenerator.
 *
 */
public final class ChartRepository implements IChartRepository {

  private final ILogging logging = LoggingFactory.getLoggerForClass(this.getClass());

  /**
   * Keyed by category name; LinkedHashMap and LinkedHashSet keep first-registration order, and a
   * chart equal to one already in its set is not added twice.
   */
  private final Map<String, Set<IChart>> registeredCharts = new LinkedHashMap<>();

  @Override
  public synchronized void register(final IChart chart) {
    Set<IChart> charts = registeredCharts.get(chart.getCategoryName());
    if (charts == null) {
      charts = new LinkedHashSet<>();
    }
    charts.add(chart);
    // For a new category this stores the freshly created set; for an existing one it puts the same
    // set back again.
    registeredCharts.put(chart.getCategoryName(), charts);
  }

  @Override
  public Map<String, Set<IChart>> getRegisteredCharts() {
    return registeredCharts;
  }

  @Override
  public String getChartDescription(final IChart chart) {
    // The builder starts with a space and each file line is followed by one, so lines "a" and "b"
    // give " a b ", and a missing file gives " ".
    final StringBuilder sb = new StringBuilder(" ");
    String sprachKuerzel = "de";
    if (!SprachcontainerFabrik.getSprachcontainer().isAktuelleSpracheDeutsch()) {
      sprachKuerzel = "en";
    }
    final String dateiname = chart.getChartKey() + "_" + sprachKuerzel + ".html";
    try {
      // Path is relative to the working directory; for example, key sim_gui11 in English resolves
      // to sprachen/charts/sim_gui11_en.html.
      final File datei = new File("sprachen" + File.separator + "charts" + File.separator + dateiname);
      if (!datei.exists()) {
        logging.warn("Keine Beschreibung fuer Diagramm '" + chart.getChartKey() + "' gefunden!");
        logging.warn("Dateiname: " + dateiname);
        return sb.toString();
      }
      final List<String> zeilen = Files.readLines(datei, Charset.forName("UTF-8"));
      for (final String zeile : zeilen) {
        sb.append(zeile).append(" ");
      }
    } catch (final IOException ioex) {
      // Read errors are only logged, and whatever was appended before the failure is returned.
      logging.error(ioex);
    }
    return sb.toString();
  }
}
