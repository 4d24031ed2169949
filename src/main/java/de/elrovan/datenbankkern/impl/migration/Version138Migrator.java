/*
 * Migration to database version 138, working on the daten, entdecker and ztentdecker tables
 * through QueryDSL clauses. The steps run in order: ensure the bibCode column exists, rename the
 * NGTS project row, delete discoverer assignments of confirmed planets, then add five discoverer
 * projects that are not yet stored. Each step is written so that running it again changes nothing.
 * Any SQLException outside the column probe ends update and skips the later steps.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version138Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version138Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version138Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // add column 'bibcode' if querying it fails
        try {
            // Same probe as in version 136, so a database that already has the column is left
            // unchanged and only a missing column is added.
            datenbankverbinder.query("SELECT bibCode FROM daten WHERE bibCode IS NOT NULL;");
        } catch (final SQLException exception) {
            datenbankverbinder.query("ALTER TABLE daten ADD COLUMN bibCode VARCHAR(19) NULL;");
        }

        // update NGTS name
        final var entdecker = QEntdecker.entdecker;
        // Only rows whose last name is exactly the long survey name are renamed; renamed rows no
        // longer match, so a repeated run updates nothing.
        datenbankverbinder.getNewSqlUpdateClause(entdecker)
                .set(entdecker.nachname, EntdeckerProjekte.NGTS.getNameInDatabase())
                .where(entdecker.nachname.eq("Next-Generation Transit Survey"))
                .execute();

        // entfernt alle Entdecker-Zuordnungen bestätigter Planeten
        final var ztentdecker = QZtentdecker.ztentdecker;
        final var daten = QDaten.daten;
        final var objekttypen = QObjekttypen.objekttypen;
        final var kategorie = QKategorie.kategorie;
        // The subquery collects ids of daten rows with a confirmed discovery whose object type
        // belongs to the planet category. Every ztentdecker row pointing at one of them is
        // removed, whatever kind of discoverer it links. Unconfirmed planets and other categories
        // keep their assignments.
        datenbankverbinder.getNewSqlDeleteClause(ztentdecker)
                .where(ztentdecker.datenid.in(SQLExpressions.select(daten.id)
                        .from(daten).join(objekttypen).on(daten.objektid.eq(objekttypen.id)).join(kategorie)
                        .on(objekttypen.kategorieid.eq(kategorie.id))
                        .where(daten.entdeckungbestaetigt.isTrue()
                                .and(kategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName())))))
                .execute();

        // Each call inserts its project only when no row with that name exists yet.
        insertProjectIfMissing(EntdeckerProjekte.MICROFUN, "Microlensing Follow-Up Network (μFUN)");
        insertProjectIfMissing(EntdeckerProjekte.ROBONET, "RoboNet Global Telescope Network");
        insertProjectIfMissing(EntdeckerProjekte.MINDSTEP,
                "Microlensing Network for the Detection of Small Terrestrial Exoplanets (MiNDSTEp)");
        insertProjectIfMissing(EntdeckerProjekte.SPIROU,
                "SPIRou Science Consortium (SpectroPolarimètre InfraRouge)");
        insertProjectIfMissing(EntdeckerProjekte.CFHT, "Canada-France-Hawaii Telescope Collaboration (CFHT)");
    }

    /**
     * The lookup compares only the last name, so any row with that name, of any type, counts as
     * present and blocks the insert; fetchFirst returns null when nothing matches.
     */
    private void insertProjectIfMissing(final EntdeckerProjekte projekte, final String fachgebiet) throws SQLException {
        final var entdecker = QEntdecker.entdecker;
        if (datenbankverbinder.getQueryFactory()
                .selectFrom(entdecker)
                .where(entdecker.nachname.eq(projekte.getNameInDatabase()))
                .fetchFirst() == null) {
            final var neuerEntdecker = new Entdecker();
            neuerEntdecker.setFachgebiet(fachgebiet);
            neuerEntdecker.setNachname(projekte.getNameInDatabase());
            // An empty first name with type PROJECT matches how DiscovererMapperUtil reads project
            // rows: by type, with the name parsed from the last name.
            neuerEntdecker.setVorname("");
            neuerEntdecker.setTyp(EntdeckerTyp.PROJECT.getType());
            // populate fills the insert columns from the bean properties set above.
            datenbankverbinder.getNewSqlInsertClause(entdecker)
                    .populate(neuerEntdecker)
                    .execute();
        }
    }

    @Override
    public int updateToVersion() {
        // Also used in the debug message at the start of update.
        return 138;
    }

}
