/*
 * Reworks catalog names for three star pairs in a populated database. Names are deleted or
 * renamed, and each pair gets a new daten row of type "Doppelstern physisch" with its own name
 * rows. The two existing component objects are then pointed at that row through their
 * zugehoerigkeit column. update runs everything in a fixed order: createStarABComponent supplies
 * the new id, and setParentComponent links components by looking them up by name. Every name
 * lookup uses fetchOne, so a name must be deleted before it is inserted again on the new entry.
 */
package de.elrovan.datenbankkern.impl.migration;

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
import java.util.Arrays;
import java.util.Collection;

public final class Version28Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version28Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version28Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public int updateToVersion() {
        return 28;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QNamen qNamen = QNamen.namen1;
        // Name tables with fewer than 10,000 rows skip the whole migration and keep their data
        // unchanged.
        if ((datenbankverbinder.getQueryFactory().select(qNamen.count()).from(qNamen).fetchCount()) < 10_000) {
            return;
        }

        // These four names are removed from whichever objects hold them. Three of them are
        // inserted again below on the new pair entry, so afterwards they belong only to that
        // entry.
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("SAO 146107")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("HD 213051/2")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("HIP 110960")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("PPM 181465")).execute();
        // The unsuffixed designation becomes its A form before the AB form is added on the new
        // entry, so the component and the pair carry distinct names.
        datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "WDS J22288-0001A").where(qNamen.namen.eq("WDS J22288-0001")).execute();
        Integer hipstar = createStarABComponent(Arrays.asList("HIP 110960", "PPM 181465", "SAO 146107", "WDS J22288-0001AB", "2MASS J22284987-0001124"));
        // Each call sets zugehoerigkeit to hipstar on the object currently named as given. The
        // deletions above do not touch these two names, so the lookups still find them.
        setParentComponent(hipstar, "Zeta01 Aquarii");
        setParentComponent(hipstar, "Zeta02 Aquarii");

        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("PPM 86047")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("FK5 793")).execute();
        datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "WDS J21069+3845A").where(qNamen.namen.eq("WDS J21069+3845")).execute();
        // Adds a B designation as a second name of the existing 61 Cygni B object. Its datenid is
        // read through that object's current name, which must resolve to a single row.
        Namen newname = new Namen();
        newname.setDatenid(datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen).where(qNamen.namen.eq("61 Cygni B")).fetchOne());
        newname.setNamen("WDS J21069+3845B");
        datenbankverbinder.getNewSqlInsertClause(qNamen).populate(newname).execute();
        Integer starAB = createStarABComponent(Arrays.asList("61 Cygni", "ADS 14636 AB", "FK5 793", "PPM 86047", "WDS J21069+3845AB"));
        setParentComponent(starAB, "61 Cygni A");
        setParentComponent(starAB, "61 Cygni B");

        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("GJ 876 A")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("VVO 325")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("WD 2341+322")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("WDS J18571+3253")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("WDS J18570+3254AB")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("WDS J18570+3253AB")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("GCRV 8909")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("HD 137107/8")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("HIP 75312")).execute();
        datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "WDS J15232+3017A").where(qNamen.namen.eq("WDS J15232+3017")).execute();

        Integer stfstar = createStarABComponent(Arrays.asList(
                "2 Coronae Borealis", "Eta Coronae Borealis", "ADS 9617 AB", "GCRV 8909", "HIP 75312", "WDS J15232+3017AB"));
        setParentComponent(stfstar, "2 Coronae Borealis A");
        setParentComponent(stfstar, "2 Coronae Borealis B");

        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("CD-25 10549")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("CPD-23 501")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("XZ 54014")).execute();
    }

    /**
     * Despite the parameter name, parent names a component, not the pair. For example, if "61
     * Cygni A" has datenid 12 and starABNeu is 900, daten row 12 gets zugehoerigkeit 900.
     */
    private void setParentComponent(final Integer starABNeu, String parent) throws SQLException {
        QDaten qDaten = QDaten.daten;
        QNamen qNamen = QNamen.namen1;
        // Querydsl's fetchOne returns null when no row matches and throws when more than one does,
        // so the name must be unique here.
        Integer zugehoerigkeit = datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen).where(qNamen.namen.eq(parent)).fetchOne();
        datenbankverbinder.getNewSqlUpdateClause(qDaten).set(qDaten.zugehoerigkeit, starABNeu).where(qDaten.id.eq(zugehoerigkeit)).execute();
    }

    /**
     * Inserts one daten row typed as a physical double star, then one name row per given name that
     * references it, and returns the generated id. An empty collection still creates the daten
     * row, just without names.
     */
    private Integer createStarABComponent(Collection<String> names) throws SQLException {
        QObjekttypen qot = QObjekttypen.objekttypen;
        Integer objektTypId = datenbankverbinder.getQueryFactory().select(qot.id).from(qot).where(qot.typ.eq("Doppelstern physisch")).fetchFirst();

        QDaten qDaten = QDaten.daten;
        Daten daten = new Daten();
        daten.setObjektid(objektTypId);
        daten.setAutor("Erik Muster");
        daten.setStamp(new Timestamp(System.currentTimeMillis()));
        // executeWithKey returns the generated id, which every name row below stores as its
        // datenid. Names can only be inserted after this row exists.
        Integer objektId = datenbankverbinder.getNewSqlInsertClause(qDaten).populate(daten).executeWithKey(qDaten.id);
        QNamen qNamen = QNamen.namen1;
        for (String name : names) {
            Namen namen = new Namen();
            namen.setDatenid(objektId);
            namen.setNamen(name);
            datenbankverbinder.getNewSqlInsertClause(qNamen).populate(namen).execute();
        }
        return objektId;
    }
}
