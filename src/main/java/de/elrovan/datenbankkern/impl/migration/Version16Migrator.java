/*
 * Applies the version-16 name corrections to the names table through the injected database
 * connector. It first deletes rows whose name exactly matches one of three strings, then rewrites
 * a list of old spellings to new ones, and finally adds alias rows. Each alias is inserted only
 * when looking up an existing name yields a data id, and the new row reuses that id so both names
 * point at the same data record. Every statement runs on its own via execute() and the code opens
 * no transaction itself, so a failing statement leaves the earlier ones applied while the
 * SQLException propagates to the caller.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Migrator for database version {@link Version16Migrator 16}. Handles all names corrections since
 * {@link Version15Migrator 15}.
 */
public final class Version16Migrator implements DatabaseUpdater {

  /**
   * Shared by all instances and used here only for the start message.
   */
  private static final ILogging LOGGER =
      LoggingFactory.getLoggerForClass(Version16Migrator.class);
  /**
   * Injected connector that supplies the query factory and the delete, update and insert clauses
   * used by every step.
   */
  private final IDatenbankverbinder datenbankverbinder;

  @Inject
  public Version16Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
  }

  /**
   * Reports 16 as the schema version this migrator produces.
   */
  @Override
  public int updateToVersion() {
    return 16;
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version 16");
    // The same generated table alias is reused by every clause below, so all paths and clauses
    // refer to one table reference.
    final QNamen qNamen = QNamen.namen1;
    // entfernen von falschen namen
    this.datenbankverbinder.getNewSqlDeleteClause(qNamen)
        .where(qNamen.namen.eq("2MASS 19454459+4438296")).execute();
    // Deletes match the whole name exactly; a name that is not present deletes zero rows and
    // raises no error.
    this.datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("Kepler-16A"))
        .execute();
    this.datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.namen.eq("BD-082823 c"))
        .execute();
    // korrigieren anderer namen
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "Kepler-16 b")
        .where(qNamen.namen.eq("Kepler-16A b")).execute();
    // Each update renames every row carrying the exact old spelling; if none exists the update
    // changes nothing, so a repeated run leaves the table as it is.
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "2MASS J16222521-2405139 b")
        .where(qNamen.namen.eq("Oph 11 b")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "CFBDS J145829+101343 b")
        .where(qNamen.namen.eq("CFBDS 1458 b")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "HIP 61595 A")
        .where(qNamen.namen.eq("HIP 61595A")).execute();
    // Because eq compares whole strings, renaming the host does not touch "OGLE-2011-BLG-0251 b",
    // which is why the companion needs its own statement next.
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "OGLE-2011-BLG-0251L")
        .where(qNamen.namen.eq("OGLE-2011-BLG-0251")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "OGLE-2011-BLG-0251L b")
        .where(qNamen.namen.eq("OGLE-2011-BLG-0251 b")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "MOA-2003-BLG-053L")
        .where(qNamen.namen.eq("MOA-2003-BLG-53L")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "PSR B1257+12")
        .where(qNamen.namen.eq("PSR 1257+12")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "PSR B1257+12 b")
        .where(qNamen.namen.eq("PSR 1257+12 b")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "PSR B1257+12 c")
        .where(qNamen.namen.eq("PSR 1257+12 c")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "PSR B1257+12 d")
        .where(qNamen.namen.eq("PSR 1257+12 d")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 667 C b")
        .where(qNamen.namen.eq("GJ 667C b")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 667 C c")
        .where(qNamen.namen.eq("GJ 667C c")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 667 C d")
        .where(qNamen.namen.eq("GJ 667C d")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 667 C e")
        .where(qNamen.namen.eq("GJ 667C e")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 667 C f")
        .where(qNamen.namen.eq("GJ 667C f")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 667 C g")
        .where(qNamen.namen.eq("GJ 667C g")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 676 A b")
        .where(qNamen.namen.eq("GJ 676A b")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 676 A c")
        .where(qNamen.namen.eq("GJ 676A c")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 676 A d")
        .where(qNamen.namen.eq("GJ 676A d")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "GJ 676 A e")
        .where(qNamen.namen.eq("GJ 676A e")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "HIP 59743 A")
        .where(qNamen.namen.eq("HIP 59743A")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "WASP-77 A")
        .where(qNamen.namen.eq("WASP-77A")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "WASP-77 A b")
        .where(qNamen.namen.eq("WASP-77A b")).execute();
    // Same exact-match pattern: "WASP-70" and "WASP-70 b" are distinct values, so the star and the
    // planet each get a separate update.
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "WASP-70 A").where(qNamen.namen.eq("WASP-70")).execute();
    this.datenbankverbinder.getNewSqlUpdateClause(qNamen).set(qNamen.namen, "WASP-70 A b").where(qNamen.namen.eq("WASP-70 b")).execute();
    
    // fetchFirst yields the data id of one matching row, or null when no row has this name; if
    // several rows share the name only the first id is used.
    final Integer pots1DatenId = this.datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen)
        .where(qNamen.namen.eq("POTS-1")).fetchFirst();
    final Integer pots1bDatenId = this.datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen)
        .where(qNamen.namen.eq("POTS-1 b")).fetchFirst();
    // The null check skips the alias when the old name is absent, so no name row is inserted
    // without a data id.
    if (pots1DatenId != null) {
      // Only the name and the data id are set; the bean's own id stays unset.
      final Namen namen = new Namen();
      namen.setNamen("2MASS J13342613-6634520");
      namen.setDatenid(pots1DatenId);
      // populate with the default mapper binds only non-null bean properties, so the unset id is
      // not written into the insert.
      this.datenbankverbinder.getNewSqlInsertClause(qNamen).populate(namen).execute();
    }
    if (pots1bDatenId != null) {
      final Namen namen = new Namen();
      namen.setNamen("2MASS J13342613-6634520 b");
      namen.setDatenid(pots1bDatenId);
      this.datenbankverbinder.getNewSqlInsertClause(qNamen).populate(namen).execute();
    }
    // Same lookup-then-alias pattern: the new name is attached to the data record that the
    // existing name already points at.
    final Integer rxsDatenId = this.datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen)
        .where(qNamen.namen.eq("1RXS1609 b")).fetchFirst();
    if (rxsDatenId != null) {
      final Namen namen = new Namen();
      namen.setNamen("2MASS J16093030-2104589 b");
      namen.setDatenid(rxsDatenId);
      this.datenbankverbinder.getNewSqlInsertClause(qNamen).populate(namen).execute();
    }
    final Integer wiseDatenId = this.datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen)
        .where(qNamen.namen.eq("WISE 1217+16A b")).fetchFirst();
    if (wiseDatenId != null) {
      final Namen namen = new Namen();
      namen.setNamen("WDS J12179+1627A b");
      namen.setDatenid(wiseDatenId);
      this.datenbankverbinder.getNewSqlInsertClause(qNamen).populate(namen).execute();
    }
    // The alias written here uses the same zero-padded host spelling that the rename earlier in
    // this method gives the host star.
    final Integer ogleDatenId = this.datenbankverbinder.getQueryFactory().select(qNamen.datenid).from(qNamen)
        .where(qNamen.namen.eq("OGLE-235/MOA-53 b")).fetchFirst();
    if (ogleDatenId != null) {
      final Namen namen = new Namen();
      namen.setNamen("MOA-2003-BLG-053L b");
      namen.setDatenid(ogleDatenId);
      this.datenbankverbinder.getNewSqlInsertClause(qNamen).populate(namen).execute();
    }
  }
}
