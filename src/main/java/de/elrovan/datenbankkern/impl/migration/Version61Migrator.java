/*
 * Finds every Daten row that has no row in the names table, then deletes each such object together
 * with the objects whose zugehoerigkeit points at it. Deletions go through the migration helper,
 * children first and parent last. A RuntimeException while deleting one object is logged, and the
 * loop goes on with the next id.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * objekte ohne namen samt ihren kindobjekten löschen.
 * 
 */
public final class Version61Migrator implements DatabaseUpdater {

    /**
     * logger für diese klasse.
     */
    private static final ILogging LOGGER = LoggingFactory
        .getLoggerForClass(Version61Migrator.class);

    /**
     * tmp datenbankverbinder.
     */
    private final IDatenbankverbinder datenbankverbinder;

    /**
     * tmp migration helper.
     */
    private final MigrationHelper helper;

    /**
     * konstruktor.
     *
     * @param datenbankverbinder
     *            datenbankverbinder für migration
     */
    public Version61Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        // These paths drive a left join: rows of daten with no partner in namen get a null joined
        // datenid, so the where clause keeps exactly those ids.
        final QDaten daten = QDaten.daten;
        final QNamen qNamen = QNamen.namen1;
        // alle objekte ohne namen suchen
        final List<Integer> objekteOhneNamen = this.datenbankverbinder.getQueryFactory()
            .select(daten.id).from(daten).leftJoin(qNamen).on(daten.id.eq(qNamen.datenid))
            .where(qNamen.datenid.isNull()).fetch();

        // An empty result logs a count of 0 and the loop does not run.
        LOGGER.warn("insgesamt " + objekteOhneNamen.size() + " objekte ohne namen zum löschen gefunden");

        for (final Integer datenId : objekteOhneNamen) {

            LOGGER.warn("keine Namen für datenid " + datenId + " gefunden; objekt wird gelöscht");

            // Only direct children are fetched by zugehoerigkeit; objects attached to a child are
            // not searched here.
            final List<Daten> kinder =
                this.datenbankverbinder.getQueryFactory().selectFrom(daten)
                    .where(daten.zugehoerigkeit.eq(datenId)).fetch();

            // Child and parent deletions share one try, so if deleting a child throws, the rest of
            // that id is left in place and the next id follows.
            try {
                // alle kinderobjekte auch löschen
                if (Check.isFilled(kinder)) {

                    // When Check.isFilled rejects the child list, this branch is skipped and only
                    // the parent is deleted.
                    LOGGER.warn("datenid " + datenId + " hat noch " + kinder.size()
                        + " Kindobjekte; Kinder werden auch gelöscht...");

                    // Children go first, so the parent is removed only after the rows that refer
                    // to it.
                    for (final Daten kind : kinder) {
                        this.helper.deleteElrovanObject(kind.getId());
                    }
                }
                // jetzt das selbe parent objekt
                this.helper.deleteElrovanObject(datenId);
            } catch (final RuntimeException e) {
                // The warning carries only the id, not the caught exception.
                LOGGER.warn("Objekt ohne Namen konnte nicht gelöscht werden, (parent) datenId = "
                    + datenId);
            }
        }
    }

    @Override
    public int updateToVersion() {
        // The target version reported by this step.
        return 61;
    }
}
