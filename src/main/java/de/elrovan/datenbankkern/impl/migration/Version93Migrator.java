/*
 * Merges objects that are stored twice under different names into one. Each map key names the
 * object to keep, and the first name in its list is looked up as the duplicate. The duplicate's
 * children are moved to the kept object, the duplicate is deleted, and then both listed names are
 * added as aliases of the kept object. Entries are handled independently, so the HashMap's
 * iteration order does not affect the result.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Version93Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version93Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper migrationHelper;


  public Version93Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    this.migrationHelper = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    // Index 0 is the name used to find the duplicate; index 1 is never looked up and is only added
    // as an alias.
    final Map<String, List<String>> planetsWithMultipleEntries = new HashMap<>();
    planetsWithMultipleEntries.put("HIP 94235", List.of("TIC 464646604", "TOI-4399"));
    planetsWithMultipleEntries.put("HIP 13754", List.of("TIC 207141131", "TOI-179"));
    planetsWithMultipleEntries.put("HIP 17047", List.of("TIC 100990000", "TOI-411"));
    planetsWithMultipleEntries.put("HIP 6365", List.of("TIC 262530407", "TOI-177"));
    planetsWithMultipleEntries.put("HIP 20295", List.of("TIC 29781292", "TOI-282"));
    planetsWithMultipleEntries.put("HIP 15249", List.of("TIC 333657795", "TOI-4524"));

    for (final Map.Entry<String, List<String>> entry : planetsWithMultipleEntries.entrySet()) {
      final Daten originalPlanet = migrationHelper.readElrovanObject(entry.getKey());
      if (originalPlanet == null) {
        continue;
      }

      final Daten planetToDelete = migrationHelper
          .readElrovanObject(entry.getValue().get(0));
      if (planetToDelete == null) {
        continue;
      }

      // Skipped when both names already resolve to the same id, so a second run changes nothing.
      if (originalPlanet.getId().intValue() != planetToDelete.getId().intValue()) {
        // Children are moved before the delete so they end up under the kept object rather than
        // under the one being removed.
        migrationHelper.moveChildObjectsToNewParent(planetToDelete.getId(), originalPlanet.getId());
        migrationHelper.deleteElrovanObject(planetToDelete.getId());

        // add new names
        migrationHelper.addNamen(entry.getKey(), entry.getValue().get(0));
        migrationHelper.addNamen(entry.getKey(), entry.getValue().get(1));
      }

    }
  }

  @Override
  public int updateToVersion() {
    return 93;
  }
}
