/*
 * Contract for one chart. The implementations here expect beforeCollectData, then collectData,
 * then createChart, because each step uses fields set by the one before. Name, key, dialog id and
 * category identify the chart in the repository.
 */
package de.elrovan.simulationen.diagramme;

import de.elrovan.guidesigner.components.BasisdialogId;

import java.sql.SQLException;

import javax.swing.JPanel;

/**
 * Interface für alle Diagramme.
 *
 */
public interface IChart {

  void beforeCollectData();

  void collectData() throws SQLException;

  JPanel createChart();

  String getChartName();

  String getChartKey();

  BasisdialogId getBasisdialogId();

  String getCategoryName();
}
