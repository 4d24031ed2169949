/*
 * Applies a further batch of name corrections to a populated database. Extra designations are
 * attached to existing objects, stale or misplaced names are deleted, and new double-star entries
 * are created with their name lists. Component objects are then linked to those entries through
 * zugehoerigkeit. addNameToExistingObject and setParentComponent both resolve objects by a current
 * name. Each lookup therefore has to run while that name is still present and unique, before any
 * later rename or delete touches it.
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

public final class Version29Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version29Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version29Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public int updateToVersion() {
        return 29;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QNamen qNamen = QNamen.namen1;
        // Name tables under 10,000 rows are left untouched.
        if ((datenbankverbinder.getQueryFactory().select(qNamen.count()).from(qNamen).fetchCount()) < 10_000) {
            return;
        }
        // Each call copies the datenid of the first name onto a new name row, so both names then
        // lead to the same object.
        addNameToExistingObject("Gl 581 d", "GJ 581 d");
        addNameToExistingObject("Zeta01 Aquarii", "WDS J22288-0001B");
        addNameToExistingObject("Zeta01 Aquarii", "ADS 15971 AB");
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("ADS 6335 AD")).execute();

        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("GJ 222 B")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("CD-22 1211")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("LHS 201")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("CSI+59 736 2")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("CSI+59 736 3")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("CSI+59 736 4")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("CSI+59 736 5")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("PPM 766138")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("Ups Andromedae")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("Ups And")).execute();
        // HIP 94076 and HD 178911B are removed from their current objects here. The first
        // reappears on the new entry created below, and the second moves onto the HIP 94075
        // object, so neither name ends up on two objects.
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("HIP 94076")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("HD 178911")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("HD 178911B")).execute();
        addNameToExistingObject("HIP 94075", "ADS 12101 B");
        addNameToExistingObject("HIP 94075", "STF 2474B");
        addNameToExistingObject("HIP 94075", "HD 178911B");
        addNameToExistingObject("HIP 94075", "ASCC 608589");
        addNameToExistingObject("HIP 94075", "2MASS J19090309+3435590");
        // The returned id is not kept because no component is attached to this entry; it only
        // receives these eighteen names.
        createDoubleStar(Arrays.asList(
                "HD 178911A", "ADS 12101 A", "STF 2474A", "ASCC 608592", "BD+34 3439",
                "GC 26396", "GCRV 11621", "HIP 94076", "HR 7272", "LAL 35998", "LTT 15609",
                "2MASS J19090438+3436011", "NLTT 47474", "PPM 82386", "SAO 67879",
                "TYC 2648-2148-1", "WDS J19091+3436A", "Gaia DR2 2044341077844183040"));

        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("CD-22 5691")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("ADS 6335 AD")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("CD-63 757")).execute();
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("HIP 79098 A")).execute();
        // The bare GJ 229 name is freed here so it can become a name of the pair entry built
        // below. Meanwhile the A and B objects first gain their own catalog names.
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("GJ 229")).execute();
        addNameToExistingObject("GJ 229 A", "8pc 173.19A");
        addNameToExistingObject("GJ 229 A", "WDS J06106-2152A");
        addNameToExistingObject("GJ 229 B", "8pc 173.19B");
        addNameToExistingObject("GJ 229 B", "WDS J06106-2152B");
        Integer gl229 = createDoubleStar(Arrays.asList("GJ 229", "GJ 229 AB", "WDS J06106-2152AB", "8pc 173.19AB"));
        setParentComponent(gl229, "GJ 229 A");
        setParentComponent(gl229, "GJ 229 B");

        // Deleting before re-adding moves PG 2341+323 onto the ASCC 646131 object. In the other
        // order the name would exist twice and the fetchOne lookup would fail.
        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("PG 2341+323")).execute();
        addNameToExistingObject("ASCC 646131", "PG 2341+323");

        datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("KIC 4862625 A")).execute();
        addNameToExistingObject("KIC 4862625", "PH 1");

        // The pair gets a single name, NN Serpentis AB. Four objects, including the two lettered
        // companions, are attached to it.
        Integer nnserpentis = createDoubleStar(Arrays.asList("NN Serpentis AB"));
        setParentComponent(nnserpentis, "NN Serpentis A");
        setParentComponent(nnserpentis, "NN Serpentis B");
        // These lookups use the old "(ab)" names, so they must run before the two renames below.
        // Afterwards the same objects are found only as "AB c" and "AB d".
        setParentComponent(nnserpentis, "NN Serpentis (ab) c");
        setParentComponent(nnserpentis, "NN Serpentis (ab) d");
        datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "NN Serpentis AB c").where(qNamen.namen.eq("NN Serpentis (ab) c")).execute();
        datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "NN Serpentis AB d").where(qNamen.namen.eq("NN Serpentis (ab) d")).execute();

        // These renames only insert a space before the component letter. Each update matches exact
        // names, so rows with other spellings are unaffected.
        datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "2MASS J21402931+1625183 A").where(qNamen.namen.eq("2MASS J21402931+1625183A")).execute();
        datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "2MASS J21402931+1625183 A b").where(qNamen.namen.eq("2MASS J21402931+1625183A b")).execute();

        datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "WASP-87 A").where(qNamen.namen.eq("WASP-87A")).execute();
        datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "WASP-87 A b").where(qNamen.namen.eq("WASP-87A b")).execute();
    }

    /**
     * Inserts neuerName as an extra name row for the object that currently carries
     * vorhandenerName. The lookup uses fetchOne, so vorhandenerName must occur only once.
     */
    private void addNameToExistingObject(String vorhandenerName, String neuerName) throws SQLException {
        QNamen qNamen = QNamen.namen1;
        Namen aktNamen = new Namen();
        aktNamen.setDatenid(datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen).where(qNamen.namen.eq(vorhandenerName)).fetchOne());
        aktNamen.setNamen(neuerName);
        datenbankverbinder.getNewSqlInsertClause(qNamen).populate(aktNamen).execute();
    }

    /**
     * Looks up the object named parentName and sets its zugehoerigkeit to componentId. For
     * example, NN Serpentis A ends up pointing at the new NN Serpentis AB entry.
     */
    private void setParentComponent(final Integer componentId, String parentName) throws SQLException {
        QDaten qDaten = QDaten.daten;
        QNamen qNamen = QNamen.namen1;
        Integer parent = datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen).where(qNamen.namen.eq(parentName)).fetchOne();
        datenbankverbinder.getNewSqlUpdateClause(qDaten).set(qDaten.zugehoerigkeit, componentId).where(qDaten.id.eq(parent)).execute();
    }

    /**
     * Builds a new daten row of type "Doppelstern physisch" plus one name row per given name. It
     * returns the generated id, which callers pass to setParentComponent.
     */
    private Integer createDoubleStar(Collection<String> names) throws SQLException {
        QObjekttypen qot = QObjekttypen.objekttypen;
        Integer objektTypId = datenbankverbinder.getQueryFactory().select(qot.id).from(qot).where(qot.typ.eq("Doppelstern physisch")).fetchFirst();

        QDaten qDaten = QDaten.daten;
        Daten daten = new Daten();
        daten.setObjektid(objektTypId);
        daten.setAutor("Erik Muster");
        daten.setStamp(new Timestamp(System.currentTimeMillis()));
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
