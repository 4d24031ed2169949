package de.elrovan.simulationen.diagramme;

import java.util.Map;
import java.util.Set;

/**
 * Repository für bereits beim Registrator angemeldete Diagramme.
 *
 */
public interface IChartRepository {

  /**
   * Charts register themselves from their constructors.
   */
  void register(final IChart chart);

  /**
   * Charts grouped by category name.
   */
  Map<String, Set<IChart>> getRegisteredCharts();

  /**
   * Never null; a blank when no description exists.
   */
  String getChartDescription(final IChart chart);
}
