/*
 * Unifies the star stored as LP 358-499 with the one stored as K2-133 and completes its aliases.
 * Depending on which of the two names resolve, it adds aliases to whichever object exists. When
 * both exist as separate objects, it moves the children of LP 358-499 to K2-133, deletes LP
 * 358-499 and records that name as an alias of K2-133.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version97Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version97Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper migrationHelper;


  public Version97Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    this.migrationHelper = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    final Daten geoDaten = migrationHelper
        .readElrovanObject("LP 358-499");

    final Daten geoK2Daten = migrationHelper.readElrovanObject("K2-133");

    // Five cases: only LP 358-499 found; both found as different objects; both found as one
    // object, where nothing is done; only K2-133 found; neither found, where nothing is done.
    if (geoDaten != null) {
      if (geoK2Daten == null) {
        migrationHelper.addNamen("LP 358-499", "K2-133");
        migrationHelper.addNamen("LP 358-499", "EPIC 247887989");
        migrationHelper.addNamen("LP 358-499", "TIC 150096001");
        migrationHelper.addNamen("LP 358-499", "Gaia DR2 148080473682357376");
      } else {
        if (geoDaten.getId().intValue() != geoK2Daten.getId().intValue()) {
          // In this branch K2-133 is the object kept, and children are moved before the delete so
          // they end up under it.
          migrationHelper.moveChildObjectsToNewParent(geoDaten.getId(), geoK2Daten.getId());

          migrationHelper.deleteElrovanObject(geoDaten.getId());
          migrationHelper.addNamen("K2-133", "LP 358-499");

          migrationHelper.addNamen("K2-133", "ASCC 659586");
          migrationHelper.addNamen("K2-133", "2MASS J04403562+2500361");
          migrationHelper.addNamen("K2-133", "NLTT 13719");
        }
      }
    } else {
      if (geoK2Daten != null) {
        migrationHelper.addNamen("K2-133", "LP 358-499");

        migrationHelper.addNamen("K2-133", "ASCC 659586");
        migrationHelper.addNamen("K2-133", "2MASS J04403562+2500361");
        migrationHelper.addNamen("K2-133", "NLTT 13719");
      }
    }
  }

  @Override
  public int updateToVersion() {
    return 97;
  }
}
