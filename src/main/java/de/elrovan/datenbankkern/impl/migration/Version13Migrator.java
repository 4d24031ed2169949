/*
 * Adds fifteen stars to the catalogue, each under a list of names and one object type. The
 * migration first resolves seven type ids by their type names. It then hands each star to
 * saveNewStar. That method either merges the names into an object already stored under one of
 * them, or inserts a new data row plus one name row per name.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.Timestamp;

public final class Version13Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version13Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;
    private final MigrationHelper migrationHelper;

    @Inject
    public Version13Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        // The helper shares the injected connector, so its reads and writes go to the same
        // database as the direct insert clauses below.
        migrationHelper = new MigrationHelper(this.datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 13;
    }

    @Override
    public void update() {
        LOGGER.info("update Datenbank von Version 12 auf 13...");
        try {
            // Each lookup takes the id of the first type row whose name matches, and fetchFirst
            // yields null when no row matches. The ids are passed into saveNewStar's int
            // parameter, so every one of these type names must exist: a null would be unboxed and
            // throw NullPointerException, which the SQLException handler below does not catch.
            QObjekttypen objekttypen = QObjekttypen.objekttypen;
            final Integer doppelsternPhysischId =
                    datenbankverbinder
                            .getQueryFactory()
                            .select(objekttypen.id)
                            .from(objekttypen)
                            .where(objekttypen.typ.eq("Doppelstern physisch"))
                            .fetchFirst();
            final Integer einzelsternId =
                    datenbankverbinder
                            .getQueryFactory()
                            .select(objekttypen.id)
                            .from(objekttypen)
                            .where(objekttypen.typ.eq("Einzelstern"))
                            .fetchFirst();
            final Integer multiStarId =
                    datenbankverbinder
                            .getQueryFactory()
                            .select(objekttypen.id)
                            .from(objekttypen)
                            .where(objekttypen.typ.eq(StarObjectType.MULTI_STAR_SYSTEM.getTypeName()))
                            .fetchFirst();
            final Integer veraenderlicherUnregelmaessigId =
                    datenbankverbinder
                            .getQueryFactory()
                            .select(objekttypen.id)
                            .from(objekttypen)
                            .where(objekttypen.typ.eq("Veraenderlicher unregelmaessig"))
                            .fetchFirst();
            final Integer veraenderlicherKurzperiodischId =
                    datenbankverbinder
                            .getQueryFactory()
                            .select(objekttypen.id)
                            .from(objekttypen)
                            .where(objekttypen.typ.eq("Veraenderlicher kurzperiodisch"))
                            .fetchFirst();
            final Integer bedeckungsveraenderlicherId =
                    datenbankverbinder
                            .getQueryFactory()
                            .select(objekttypen.id)
                            .from(objekttypen)
                            .where(objekttypen.typ.eq("Bedeckungsveraenderlicher"))
                            .fetchFirst();
            final Integer novaId =
                    datenbankverbinder
                            .getQueryFactory()
                            .select(objekttypen.id)
                            .from(objekttypen)
                            .where(objekttypen.typ.eq("Nova"))
                            .fetchFirst();

            // Stars are saved one after another; if one call throws SQLException, the calls after
            // it are skipped.
            saveNewStar(new String[]{"2MASS J01033563-5515561 AB"}, doppelsternPhysischId);
            saveNewStar(new String[]{"2MASS J01225093-2439505 AB", "WDS J01228-2440AB"}, doppelsternPhysischId);
            saveNewStar(new String[]{"2MASS J02192210-3925225 AB"}, doppelsternPhysischId);
            saveNewStar(new String[]{"WDS J04417+2302Aa,Ab", "2MASS J04414489+2301513", "WDS J04417+2302A"}, multiStarId);
            saveNewStar(new String[]{"TYC 9486-927-1", "ASAS J212528-8138.5", "2MASS J21252752-8138278"}, einzelsternId);
            saveNewStar(new String[]{"V866 Scorpii", "AS 205A", "GSC 06205-01297", "2MASS J16113134-1838259", "MHA 365-14"}, veraenderlicherUnregelmaessigId);
            saveNewStar(new String[]{"CI Tauri", "GCRV 55186", "Haro 6-25", "2MASS J04335200+2250301"}, veraenderlicherUnregelmaessigId);
            saveNewStar(new String[]{"2MASS J22362452+4751425", "UCAC4 690-119045"}, veraenderlicherKurzperiodischId);
            saveNewStar(new String[]{"DW Ursae Majoris", "2MASS J10335283+5846547", "GSC 03822-00464", "GUVV J103352.8+584655.1"}, bedeckungsveraenderlicherId);
            saveNewStar(new String[]{"GP Comae Berenices", "LTT 18284", "2MASS J13054243+1801039", "NLTT 32844", "WD 1303+18"}, novaId);
            saveNewStar(new String[]{"V396 Hydrae", "L 854-35", "WD 1310-230"}, novaId);
            saveNewStar(new String[]{"MXB 1658-298", "V2134 Ophiuchi"}, doppelsternPhysischId);
            saveNewStar(new String[]{"BD+03 2562", "GSC 00276-00507", "2MASS J11501555+0245365", "PPM 158252", "TYC 276-507-1"}, einzelsternId);
            saveNewStar(new String[]{"CoRoT 223977153", "2MASS J06404684+0915267"}, veraenderlicherKurzperiodischId);
            saveNewStar(new String[]{"LP 358-499", "ASCC 659586", "2MASS J04403562+2500361", "NLTT 13719"}, einzelsternId);
        } catch (SQLException e) {
            // The exception is only logged at debug level and update returns normally, so the
            // caller sees no failure.
            LOGGER.debug("", e);
        }
    }

    /**
     * Returns early after merging when any given name already names an object, so running this
     * again does not create a second object. Example: if only "WDS J01228-2440AB" exists, the loop
     * reaches it as the second name, adds both names of that array to it via addNamen and returns.
     */
    private void saveNewStar(final String[] names, final int objektTypId) throws SQLException {
        // first check if we had an object with this new name (maybe we already imported this one)
        for (String newName : names) {
            Daten daten = migrationHelper.readElrovanObject(newName);
            if (daten != null) {
                for (String newName2 : names) {
                    migrationHelper.addNamen(newName, newName2);
                }
                return;
            }
        }

        QDaten qDaten = QDaten.daten;
        QNamen qNamen = QNamen.namen1;

        // The new bean carries only the type id, author and creation time; its other properties
        // stay unset.
        final Daten daten = new Daten();
        daten.setObjektid(objektTypId);
        daten.setAutor("Hanno Beispiel");
        daten.setStamp(new Timestamp(System.currentTimeMillis()));

        // executeWithKey returns the generated id of the inserted data row, and that id links
        // every name row to it.
        final Integer newId =
                datenbankverbinder.getNewSqlInsertClause(qDaten).populate(daten).executeWithKey(qDaten.id);
        // One name row is written per array entry; the array is not deduplicated, so a repeated
        // entry would produce two rows.
        for (String newName : names) {
            final Namen namen = new Namen();
            namen.setDatenid(newId);
            namen.setNamen(newName);
            datenbankverbinder.getNewSqlInsertClause(qNamen).populate(namen).execute();
        }
    }
}
