/*
 * Creates missing discoverer entries for every known discoverer project and space telescope. For
 * each enum constant it queries ENTDECKER for a row whose surname equals the constant's database
 * name. Only when no such row exists does it call the matching MigrationHelper method, so existing
 * entries are not added again and a rerun is harmless.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version94Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version94Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper migrationHelper;


  public Version94Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    this.migrationHelper = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    final QEntdecker entdecker = QEntdecker.entdecker;

    for (final EntdeckerProjekte projekte : EntdeckerProjekte.values()) {
      // The surname column is what gets compared, so a single matching row is enough to treat the
      // entry as already present.
      final List<Entdecker> discoverer = datenbankverbinder.getQueryFactory().select(entdecker)
          .from(entdecker).where(entdecker.nachname.eq(projekte.getNameInDatabase())).fetch();

      if (Check.isEmpty(discoverer)) {
        // The repos enum is mapped to the datamodel enum by constant name; valueOf throws
        // IllegalArgumentException if the datamodel enum has no constant with that name.
        migrationHelper.addPlanetsToDiscovererProject(
            de.elrovan.datamodel.api.EntdeckerProjekte.valueOf(projekte.name()), "", null);
      }
    }

    for (final EntdeckerWeltraumteleskope weltraumteleskope : EntdeckerWeltraumteleskope
        .values()) {
      final List<Entdecker> discoverer = datenbankverbinder.getQueryFactory().select(entdecker)
          .from(entdecker).where(entdecker.nachname.eq(weltraumteleskope.getNameInDatabase()))
          .fetch();

      if (Check.isEmpty(discoverer)) {
        // Unlike the project loop, this passes the repos enum constant directly, with no name
        // mapping.
        migrationHelper.addPlanetsToSpaceTelescope(weltraumteleskope, "", null);
      }
    }
  }

  @Override
  public int updateToVersion() {
    return 94;
  }
}
