/*
 * Updates the database from version 11 to 12 by reworking a handful of catalogue entries through
 * QueryDSL clauses and the shared MigrationHelper. WASP-85 and Kepler-410 rows are cleared under
 * their target names, their old spellings are renamed into place, and their primary records get a
 * type id looked up from objekttypen. A new record named "WASP-85 AB" is inserted and given
 * aliases, and Kepler-34 b is removed while "Kepler-34(AB) b" gains aliases and is marked
 * confirmed. Every step sits inside one try block, so a failure stops the remaining steps.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * The suppression covers the literal version number returned by updateToVersion.
 */
@SuppressWarnings({"checkstyle:MagicNumber"})
public final class Version12Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version12Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;
    // The helper is built over the same connector as the direct clauses below, so helper calls and
    // inline statements act on one database.
    private final MigrationHelper migrationHelper;

    @Inject
    public Version12Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.migrationHelper = new MigrationHelper(this.datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 12;
    }

    @Override
    public void update() {
        LOGGER.info("update Datenbank von Version 11 auf 12...");

        final QDaten daten = QDaten.daten;
        final QNamen namen = QNamen.namen1;

        try {
            final List<String> waspObjekte = new ArrayList<>();
            waspObjekte.add("WASP-85 A");
            waspObjekte.add("WASP-85 A b");
            // Objects already stored under the target names are deleted first, so the renames
            // below do not leave two entries with the same name.
            migrationHelper.deleteElrovanObjects(waspObjekte);
            // The update matches on the exact old name, so every Namen row spelled "WASP-85" is
            // renamed; if none exists, nothing changes.
            this.datenbankverbinder.getNewSqlUpdateClause(namen).set(namen.namen, "WASP-85 A").where(namen.namen.eq("WASP-85")).execute();
            this.datenbankverbinder.getNewSqlUpdateClause(namen).set(namen.namen, "WASP-85 A b").where(namen.namen.eq("WASP-85 b")).execute();

            final QObjekttypen objekttypen = QObjekttypen.objekttypen;
            // fetchFirst yields the first matching id, or null if no type has that text; this one
            // id is reused for WASP-85 A, the new WASP-85 AB record and Kepler-410 A.
            final Integer objekttypId = this.datenbankverbinder.getQueryFactory().select(objekttypen.id).from(objekttypen).where(objekttypen.typ.eq("Doppelstern physisch")).fetchFirst();

            // readElrovanObject may find nothing, so the type change is applied only if the
            // object exists.
            Daten waspDaten = migrationHelper.readElrovanObject("WASP-85 A");
            if (waspDaten != null) {
                waspDaten.setObjektid(objekttypId);
                migrationHelper.updateElrovanObjekt(waspDaten);
            }
            // The new record gets only a type id, an author string and the current time; its key
            // comes from the database.
            final Daten neueDaten = new Daten();
            neueDaten.setObjektid(objekttypId);
            neueDaten.setAutor("Erika Beispiel");
            neueDaten.setStamp(new Timestamp(System.currentTimeMillis()));
            // executeWithKey returns the generated id, which is the only link between this Daten
            // row and the Namen row inserted next.
            final Integer datenId = this.datenbankverbinder.getNewSqlInsertClause(daten).populate(neueDaten).executeWithKey(daten.id);
            final Namen namen1 = new Namen();
            namen1.setDatenid(datenId);
            namen1.setNamen("WASP-85 AB");
            // This name row must exist before the addNamen calls below, because they refer to the
            // object by "WASP-85 AB".
            this.datenbankverbinder.getNewSqlInsertClause(namen).populate(namen1).execute();
            migrationHelper.addNamen("WASP-85 AB", "WDS J11436+0634AB");
            migrationHelper.addNamen("WASP-85 AB", "CCDM J11436+0634AB");
            migrationHelper.addNamen("WASP-85 AB", "TYC 278-584-1");
            migrationHelper.addNamen("WASP-85 AB", "ADS 8279 AB");
            migrationHelper.addNamen("WASP-85 AB", "BD+07 2474");

            final List<String> keplerObjekte = new ArrayList<>();
            keplerObjekte.add("Kepler-410 A");
            keplerObjekte.add("Kepler-410 A b");
            // The same delete-then-rename order as for WASP-85 keeps the Kepler-410 names from
            // being duplicated.
            migrationHelper.deleteElrovanObjects(keplerObjekte);
            this.datenbankverbinder.getNewSqlUpdateClause(namen).set(namen.namen, "Kepler-410 A").where(namen.namen.eq("Kepler-410A")).execute();
            this.datenbankverbinder.getNewSqlUpdateClause(namen).set(namen.namen, "Kepler-410 A b").where(namen.namen.eq("Kepler-410A b")).execute();

            Daten keplerDaten = migrationHelper.readElrovanObject("Kepler-410 A");
            if (keplerDaten != null) {
                keplerDaten.setObjektid(objekttypId);
                migrationHelper.updateElrovanObjekt(keplerDaten);
            }

            migrationHelper.addNamen("Kepler-410 A", "HD 175289");
            migrationHelper.addNamen("Kepler-410 A", "BD+44 3008");
            migrationHelper.addNamen("Kepler-410 A", "Gaia 2106904144153090560");
            migrationHelper.addNamen("Kepler-410 A", "GSC 03540-00760");
            migrationHelper.addNamen("Kepler-410 A", "2MASS J18523616+4508233");
            migrationHelper.addNamen("Kepler-410 A", "PPM 57594");
            migrationHelper.addNamen("Kepler-410 A", "SAO 47882");
            migrationHelper.addNamen("Kepler-410 A", "TYC 3540-760-1");
            migrationHelper.addNamen("Kepler-410 A", "WDS J18526+4508AB");
            migrationHelper.addNamen("Kepler-410 A", "WISE J185236.23+450824.2");

            final List<String> kepler34Objekte = new ArrayList<>();
            kepler34Objekte.add("Kepler-34 b");
            // Only "Kepler-34 b" is deleted; the remaining steps work on the entry named
            // "Kepler-34(AB) b".
            migrationHelper.deleteElrovanObjects(kepler34Objekte);
            migrationHelper.addNamen("Kepler-34(AB) b", "KOI-2459.02");
            migrationHelper.addNamen("Kepler-34(AB) b", "KIC 8572936 b");
            // The subquery yields the datenid of the name row; if no row has that name no record
            // is marked, and if several have it the database rejects the scalar comparison and the
            // catch block takes the exception.
            this.datenbankverbinder.getNewSqlUpdateClause(daten).set(daten.entdeckungbestaetigt, true)
                    .where(daten.id.eq(SQLExpressions.select(namen.datenid).from(namen).where(namen.namen.eq("Kepler-34(AB) b")))).execute();
        } catch (final Exception ex) {
            LOGGER.debug("", ex);
        }
    }
}
