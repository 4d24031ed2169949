/*
 * Applies three independent corrections to objects found by name. TOI-1097 is merged into HD
 * 109833, with its children moved first. TOI-2180.01 is deleted as a duplicate of TOI-2180 b, and
 * its names are added to that object. Finally, an object that answers to both Kepler-429 b and
 * Kepler-429 c is removed. Each block reads its own objects and does nothing when a needed name is
 * missing.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version99Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version99Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper migrationHelper;


  public Version99Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    this.migrationHelper = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    final Daten geoDaten = migrationHelper
        .readElrovanObject("HD 109833");

    final Daten geoToi1097Daten = migrationHelper.readElrovanObject("TOI-1097");

    // If HD 109833 is missing, nothing happens in this block even when TOI-1097 exists. If both
    // names already give the same id, the merge is skipped.
    if (geoDaten != null && geoToi1097Daten == null) {
      migrationHelper.addNamen("HD 109833", "TOI-1097");
      migrationHelper.addNamen("HD 109833", "TIC 360630575");
    } else if (geoDaten != null && geoToi1097Daten != null) {
      if (geoDaten.getId().intValue() != geoToi1097Daten.getId().intValue()) {
        migrationHelper.moveChildObjectsToNewParent(geoToi1097Daten.getId(), geoDaten.getId());

        migrationHelper.deleteElrovanObject(geoToi1097Daten.getId());
        migrationHelper.addNamen("HD 109833", "TOI-1097");
        migrationHelper.addNamen("HD 109833", "TIC 360630575");
      }
    }

    final Daten geoToi2180bDaten = migrationHelper
        .readElrovanObject("TOI-2180 b");

    final Daten geoToi2180bTwoDaten = migrationHelper
        .readElrovanObject("TOI-2180.01");

    // As in the first case, skipped when both names already resolve to one object, so reruns do
    // no harm.
    if (geoToi2180bDaten != null && geoToi2180bTwoDaten != null
        && geoToi2180bDaten.getId().intValue() != geoToi2180bTwoDaten.getId().intValue()) {
      // Unlike the first block, TOI-2180.01 is deleted without moving its children first.
      migrationHelper.deleteElrovanObject(geoToi2180bTwoDaten.getId());
      migrationHelper.addNamen("TOI-2180 b", "TOI-2180.01");
      migrationHelper.addNamen("TOI-2180 b", "TIC 298663873.01");
    }

    final Daten geoKepler429StarDaten = migrationHelper
        .readElrovanObject("Kepler-429 b");

    final Daten geoToKepler429PlanetDaten = migrationHelper
        .readElrovanObject("Kepler-429 c");

    if (geoKepler429StarDaten != null && geoToKepler429PlanetDaten != null) {
      // Here the delete happens only when both names resolve to the same object id, the reverse of
      // the merge blocks above; distinct objects are left alone.
      if (geoKepler429StarDaten.getId()
          .intValue() == geoToKepler429PlanetDaten.getId().intValue()) {
        migrationHelper.deleteElrovanObject(geoKepler429StarDaten.getId());
      }
    }
  }

  @Override
  public int updateToVersion() {
    return 99;
  }
}
