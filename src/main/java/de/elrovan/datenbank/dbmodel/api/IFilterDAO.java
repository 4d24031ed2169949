package de.elrovan.datenbank.dbmodel.api;

import java.sql.SQLException;

/**
 * Builds SQL from the filter configuration; the result must be combined into a query by the
 * caller.
 */
public interface IFilterDAO {

  /**
   * Erzeugt die WHERE-Bedingungen für mehrere Filter
   * 
   * @param objektID - die Datenbank-ID des Objekts
   * @param filterkonfiguration Der Filter mit Daten
   * @return den erzeugten SQL-Filter
   * @throws SQLException bei Datenbank-Problemen
   */
  String erzeugeSQLBedingungen(int objektID, FilterkonfigurationDto filterkonfiguration)
      throws SQLException;

}
