/*
 * Migrates the database to version 76 by adding an entdeckungsjahr integer column to the daten
 * table, filling it from each row's discovery date, and registering the DMPP discoverer project.
 * The ALTER runs first because the reads and writes that follow use the new field. The fill step
 * loads every daten row with a non-empty entdeckungsdatum, parses the last four characters as the
 * year, and writes the row back through MigrationHelper.updateElrovanObjekt.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;

public final class Version76Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version76Migrator.class);

  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper mh;

  @Inject
  public Version76Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    mh = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    // alter daten table to add entdeckungsjahr 
    try {
      // A SQLSyntaxErrorException here is taken to mean the column already exists and is only
      // logged, so a rerun continues. Any other SQLException escapes update.
      datenbankverbinder.query("ALTER TABLE daten ADD COLUMN entdeckungsjahr INTEGER;");
    } catch (final SQLSyntaxErrorException saltException) {
      LOGGER.info("spalte entdeckungsjahr existiert schon: " + saltException.getMessage());
    }
    
    // go through all entries with a discovery date and populate field entdeckungsjahr with its last four characters
    final var daten = QDaten.daten;
    final var query = datenbankverbinder.getQueryFactory().selectFrom(daten).where(daten.entdeckungsdatum.isNotEmpty());
    for(final var planet : query.fetch()) {
      try {
        // Example: '23.10.2019' yields the substring '2019' and the year 2019. A date shorter than
        // four characters throws StringIndexOutOfBoundsException, and a non-numeric tail throws
        // NumberFormatException. Both, and any RuntimeException from the write, land in the catch
        // below, which skips only that row.
        planet.setEntdeckungsjahr(Integer.parseInt(planet.getEntdeckungsdatum().substring(planet.getEntdeckungsdatum().length()-4)));
        mh.updateElrovanObjekt(planet);
      } catch (final RuntimeException e) {
        LOGGER.warn("Entdeckungsdatum '"+planet.getEntdeckungsdatum()+"' ungültig/nicht erkannt");
      }
    }

    // Passes null as the planet list, like the NGTS registration in version 72.
    mh.addPlanetsToDiscovererProject(EntdeckerProjekte.DMPP, "find interessting exoplanets for detailed study",
        null);

  }

  @Override
  public int updateToVersion() {
    return 76;
  }
}
