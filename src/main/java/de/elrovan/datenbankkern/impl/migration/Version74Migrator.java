/*
 * Migrates the database to version 74 by registering the CHEOPS space telescope with its
 * descriptive name and attributing one planet, HD 108236 f, to it through MigrationHelper.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version74Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version74Migrator.class);

  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper mh;

  @Inject
  public Version74Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    mh = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    // CHEOPS
    var planets = Arrays.asList("HD 108236 f");
    // A single-element list; the other HD 108236 planets, b to e, are handed to the TESS Science
    // Office and to Daylan in version 75.
    mh.addPlanetsToSpaceTelescope(EntdeckerWeltraumteleskope.CHEOPS, "CHaracterising ExOPlanet Satellite", planets);
  }

  @Override
  public int updateToVersion() {
    return 74;
  }
}
