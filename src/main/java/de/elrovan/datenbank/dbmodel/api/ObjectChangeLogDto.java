/*
 * Mutable change-log entry, as returned by IDAOhighService.getObjectChangeLog, pairing an object
 * name with a Timestamp.
 */
package de.elrovan.datenbank.dbmodel.api;

import java.sql.Timestamp;

public class ObjectChangeLogDto {

  private String objectName;

  private Timestamp timestamp;

  /**
   * This value is not derived from timestamp here; the code that fills the DTO must set both
   * fields so they match.
   */
  private String timestampI18n;

  public String getObjectName() {
    return this.objectName;
  }

  public void setObjectName(final String objectName) {
    this.objectName = objectName;
  }

  public Timestamp getTimestamp() {
    return this.timestamp;
  }

  public void setTimestamp(final Timestamp timestamp) {
    this.timestamp = timestamp;
  }

  public String getTimestampI18n() {
    return this.timestampI18n;
  }

  public void setTimestampI18n(final String timestampI18n) {
    this.timestampI18n = timestampI18n;
  }

}
