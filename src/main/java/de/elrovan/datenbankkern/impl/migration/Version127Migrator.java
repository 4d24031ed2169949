/*
 * Runs the version-127 data migration as a fixed sequence of MigrationHelper calls on the injected
 * connection; updateToVersion supplies the number used in the log line.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version127Migrator implements DatabaseUpdater {
  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version127Migrator.class);

  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper helper;

  public Version127Migrator(IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    this.helper = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());
    // This delete runs before the addNamen call below that reuses the same string "TOI-1798 b"
    // under "TOI-1798.01".
    helper.deleteName("TOI-1798 b");
    helper.addNamen("TOI-1798.01", "TOI-1798 b");
    helper.addNamen("TOI-1798.02", "TOI-1798 c");
    // No SQLException is caught, so a failure in any earlier call means this delete never runs.
    helper.deleteElrovanObject("TOI-5559.02");
  }

  @Override
  public int updateToVersion() {
    return 127;
  }
}
