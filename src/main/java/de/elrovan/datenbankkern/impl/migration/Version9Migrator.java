/*
 * Removes duplicate discoverer rows and then adds a UNIQUE constraint on surname and first name.
 * It first collects surnames with repeated name pairs. For each one, if no row of the discoverer
 * link table refers to any discoverer with that surname, all but the lowest id per name pair are
 * deleted; otherwise the surname is left in place and the constraint is not added. SQL errors are
 * caught and logged, so update never throws.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version9Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version9Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;

  @Inject
  public Version9Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
  }

  @Override
  public int updateToVersion() {
    return 9;
  }

  @Override
  public void update() {
    try {
      // Turns false as soon as one duplicated surname is still referenced, and stays false for the
      // rest of the run.
      boolean canAddConstraint = true;

      final QEntdecker entdecker = QEntdecker.entdecker;
      final QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

      // Returns surnames whose surname/first-name pair occurs more than once; the later delete
      // keeps one discoverer for each surname/first-name pair with that surname.
      final List<String> duplicateLastNamesToBeRemoved =
          datenbankverbinder.getQueryFactory().select(entdecker.nachname)
              .from(entdecker)
              .groupBy(entdecker.nachname, entdecker.vorname)
              .having(entdecker.nachname.count().gt(1).and(entdecker.vorname.count().gt(1)))
              .fetch();

      LOGGER.debug("entdecker doppelt?");
      if (!duplicateLastNamesToBeRemoved.isEmpty()) {
        for (final String entdeckerLastName : duplicateLastNamesToBeRemoved) {
          LOGGER.debug("doppelter entdecker " + entdeckerLastName + " gefunden");
          // Finds references to every discoverer with this surname, not only the duplicated ones,
          // so any linked row blocks the cleanup for the whole surname.
          final List<Integer> relatedObjectIds =
              datenbankverbinder.getQueryFactory().select(ztentdecker.id)
                  .from(ztentdecker)
                  .where(
                      ztentdecker.entdeckerid.in(SQLExpressions.select(entdecker.id).from(entdecker)
                          .where(entdecker.nachname.eq(entdeckerLastName)))
                  )
                  .fetch();
          if (relatedObjectIds.isEmpty()) {
            // Lowest id of each surname/first-name pair. For example, ids 4 and 7 with first name
            // A and id 9 with first name B give [4, 9], and the delete below removes only 7.
            final List<Integer> idsToKeep =
                datenbankverbinder.getQueryFactory().select(entdecker.id.min())
                    .from(entdecker)
                    .where(entdecker.nachname.eq(entdeckerLastName))
                    .groupBy(entdecker.nachname, entdecker.vorname)
                    .fetch();
            datenbankverbinder.getNewSqlDeleteClause(entdecker)
                .where(entdecker.nachname.eq(entdeckerLastName), entdecker.id.notIn(idsToKeep))
                .execute();
          } else {
            canAddConstraint = false;
            LOGGER.debug("entdecker " + entdeckerLastName + " kann nicht gel\u00f6scht werden, da "
                + relatedObjectIds.size() + " objekte darauf verweisen!");
          }
        }
      }

      if (canAddConstraint) {
        // Only reached when no listed surname was left in place, since remaining duplicate pairs
        // would make adding the UNIQUE constraint fail.
        datenbankverbinder.query(
            "ALTER TABLE ENTDECKER ADD CONSTRAINT chk_nameunique UNIQUE (nachname, vorname);"
        );
      }
    } catch (final SQLException e) {
      // The exception is caught here, so callers of update receive no exception when the cleanup
      // or the constraint fails.
      e.printStackTrace(System.out);
      LOGGER.error("Fehler beim Hinzuf\u00fcgen eines constraints", e);
    }
  }
}
