/*
 * Contract for time-based lookups using String dates, Instant cutoffs and a SQL Timestamp result;
 * only getZuletztAktualisiert declares SQLException.
 */
package de.elrovan.datenbank.dbmodel.api;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.List;

public interface ITimestampDAO {

  List<Integer> getIDsFuerTag(String aufgabe);

  List<Integer> getIDsNachTag(String datum);

  long countInsertedExoplanetIdsAfterDate(Instant date);

  long countInsertedIdsAfterDate(Instant date);

  List<String> getZeitraeume();

  Timestamp getZuletztAktualisiert(String kategorie) throws SQLException;

}
