/*
 * Removes two specific names by calling MigrationHelper.deleteName once per name, with no lookup
 * or condition beforehand.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version98Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version98Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper migrationHelper;


  public Version98Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    this.migrationHelper = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    // Both calls run unconditionally, so whether a rerun, or a name that is already missing,
    // causes an error depends on deleteName.
    migrationHelper.deleteName("GSC2 N01331313260");
    migrationHelper.deleteName("GSC2.3 N1JX003260");
  }

  @Override
  public int updateToVersion() {
    return 98;
  }
}
