/*
 * Merges duplicate catalog objects and removes malformed names. When the name 'KOI-1599 b' or
 * 'KOI-1599 c' resolves to a different daten id than its '.02' or '.01' counterpart, that object
 * is deleted with its zt and name rows, and the name is re-attached to the surviving object.
 * Afterwards every KOI name ending in a dot is removed. update() drives the flow and calls
 * deletePsObject before addNameToExistingObject for each pair, with all statements sent through
 * the shared datenbankverbinder.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version31Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version31Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version31Migrator(final IDatenbankverbinder aDatenbankverbinder) {
        datenbankverbinder = aDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QNamen qnamen = QNamen.namen1;
        final QDaten qdaten = QDaten.daten;
        final QZt qzt = QZt.zt;

        // Returns early when the namen table reports no rows, which skips every lookup and delete
        // below.
        if (datenbankverbinder.getQueryFactory().select(qnamen.count()).from(qnamen).fetchCount() < 1) {
            return;
        }

        // fetchOne yields null when no row carries the name. The merge below runs only when both
        // names exist and point to different daten ids, so a database that is already merged is
        // left unchanged.
        final Integer idKoi1599b = datenbankverbinder.getQueryFactory().select(qnamen.datenid).from(qnamen)
                .where(qnamen.namen.eq("KOI-1599 b")).fetchOne();
        final Integer idKoi159902 = datenbankverbinder.getQueryFactory().select(qnamen.datenid).from(qnamen)
                .where(qnamen.namen.eq("KOI-1599.02")).fetchOne();

        if (idKoi1599b != null && idKoi159902 != null && !idKoi1599b.equals(idKoi159902)) {
            // delete KOI-1599 b and add name KOI-1599 b to KOI-1599.02
            deletePsObject(qzt, idKoi1599b, qnamen, qdaten);
            // Runs after the delete, which removed every name of the dropped object, including the
            // one being re-added, so this insert creates the only row with that name.
            addNameToExistingObject("KOI-1599.02", "KOI-1599 b");
        }

        final Integer idKoi1599c = datenbankverbinder.getQueryFactory().select(qnamen.datenid).from(qnamen)
                .where(qnamen.namen.eq("KOI-1599 c")).fetchOne();
        final Integer idKoi159901 = datenbankverbinder.getQueryFactory().select(qnamen.datenid).from(qnamen)
                .where(qnamen.namen.eq("KOI-1599.01")).fetchOne();

        if (idKoi1599c != null && idKoi159901 != null && !idKoi1599c.equals(idKoi159901)) {
            // delete KOI-1599 c and add name KOI-1599 c to KOI-1599.01
            deletePsObject(qzt, idKoi1599c, qnamen, qdaten);
            addNameToExistingObject("KOI-1599.01", "KOI-1599 c");
        }

        // LIKE 'KOI-%.' matches names that start with KOI- and end with a dot, e.g. 'KOI-1599.'
        // but not 'KOI-1599.01'.
        final List<Namen> kepler227nameList = datenbankverbinder.getQueryFactory().select(qnamen).from(qnamen)
                .where(qnamen.namen.like("KOI-%.")).fetch();

        // remove all koi names ending with a point e.g. KOI-1599. (these values are invalid)
        if (!kepler227nameList.isEmpty()) {
            for (final Namen koiPlanetName : kepler227nameList) {
                LOGGER.debug("remove invalid koi name '" + koiPlanetName.getNamen() + "'");
                // Deletes by primary id rather than by name, so only the fetched row is removed.
                datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.id.eq(koiPlanetName.getId())).execute();
            }
        }
    }

    /**
     * Removes a whole object: first the zt rows and name rows that reference the daten id, then
     * the daten row itself, so no child row is left pointing at a removed id.
     */
    private void deletePsObject(final QZt qzt, final Integer idDaten, final QNamen qnamen, final QDaten qdaten)
            throws SQLException {

        datenbankverbinder.getNewSqlDeleteClause(qzt).where(qzt.datenid.eq(idDaten)).execute();
        datenbankverbinder.getNewSqlDeleteClause(qnamen).where(qnamen.datenid.eq(idDaten)).execute();
        datenbankverbinder.getNewSqlDeleteClause(qdaten).where(qdaten.id.eq(idDaten)).execute();
    }

    /**
     * The caller has already confirmed that nameExistingObject exists, so the lookup returns the
     * surviving object's daten id, which the new name row then stores.
     */
    private void addNameToExistingObject(final String nameExistingObject, final String newName) throws SQLException {

        final QNamen qnamen = QNamen.namen1;

        final Namen namen = new Namen();
        namen.setDatenid(datenbankverbinder.getQueryFactory().select(qnamen.datenid).from(qnamen)
                .where(qnamen.namen.eq(nameExistingObject)).fetchOne());
        namen.setNamen(newName);

        datenbankverbinder.getNewSqlInsertClause(qnamen).populate(namen).execute();
    }

    @Override
    public int updateToVersion() {
        // The target version reported to the caller and printed in the start log message.
        return 31;
    }

}
