/*
 * Rebuilds one star entry and adds discoverer rows. It deletes four name rows, looks up the id of
 * the single-star object type, inserts a new data row with that type and the current time, and
 * gives it a name row. If the matching planet name exists, that planet's data row gets its
 * affiliation column pointed at the new id. Three discoverers are then inserted unconditionally
 * and two only when no row with their surname exists.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Migrator for database version {@link Version17Migrator 17}. Recreates the Kepler-582 entry and
 * adds further discoverers.
 */
public final class Version17Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER =
      LoggingFactory.getLoggerForClass(Version17Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;

  @Inject
  public Version17Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
  }

  @Override
  public void update() throws SQLException {
    // Builds the message from updateToVersion, so it always matches the number returned below.
    LOGGER.debug("starting DB migration to Version " + this.updateToVersion());
    final QNamen qNamen = QNamen.namen1;
    final QDaten qDaten = QDaten.daten;
    // Any name row equal to one of the four strings is removed; the nested or calls combine into
    // one condition, so their grouping does not change which rows match.
    this.datenbankverbinder.getNewSqlDeleteClause(qNamen)
        .where(qNamen.namen.eq("KOI-507").or(qNamen.namen.eq("2MASS J19500088+4103252")
            .or(qNamen.namen.eq("KIC 5812960")).or(qNamen.namen.eq("Kepler-582"))))
        .execute();

    final QObjekttypen objekttypen = QObjekttypen.objekttypen;
    // Yields null when no object type has this exact name.
    final Integer objekttypId = this.datenbankverbinder.getQueryFactory()
        .select(objekttypen.id).from(objekttypen).where(objekttypen.typ.eq("Einzelstern"))
        .fetchFirst();

    Daten newDaten = new Daten();
    newDaten.setObjektid(objekttypId);
    newDaten.setAutor("NASA");
    // The stamp records the wall-clock time at which the migration runs.
    newDaten.setStamp(new Timestamp(System.currentTimeMillis()));
    // executeWithKey returns the generated id of the new data row; both the name row and the
    // planet link below depend on it.
    final Integer datenId = this.datenbankverbinder.getNewSqlInsertClause(qDaten)
        .populate(newDaten).executeWithKey(qDaten.id);

    Namen namen = new Namen();
    namen.setDatenid(datenId);
    namen.setNamen("Kepler-582");
    this.datenbankverbinder.getNewSqlInsertClause(qNamen)
        .populate(namen).execute();
    // The variable is reused for the query result, which is null when the planet name is absent.
    namen = this.datenbankverbinder.getQueryFactory().select(qNamen).from(qNamen)
        .where(qNamen.namen.eq("Kepler-582 b")).fetchFirst();
    if (namen != null) {
      // Points the planet's data row at the new star's data row through its affiliation column.
      this.datenbankverbinder.getNewSqlUpdateClause(qDaten).set(qDaten.zugehoerigkeit, datenId)
          .where(qDaten.id.eq(namen.getDatenid())).execute();
    }

    Entdecker entdecker = new Entdecker();
    entdecker.setFachgebiet("Planetenforscher");
    entdecker.setNachname("Mustermann");
    entdecker.setVorname("Max K.");
    // These first three discoverers are inserted without a prior lookup, unlike the two below.
    this.insertDiscoverer(entdecker);

    entdecker = new Entdecker();
    entdecker.setFachgebiet("Planetenforscher");
    entdecker.setNachname("Beispiel");
    entdecker.setVorname("Lukas");
    this.insertDiscoverer(entdecker);

    entdecker = new Entdecker();
    entdecker.setFachgebiet("Planetenforscher");
    entdecker.setNachname("Weidenfels");
    entdecker.setVorname("Jakob");
    this.insertDiscoverer(entdecker);

    QEntdecker qEntdecker = QEntdecker.entdecker;
    // The lookup checks only the surname, so any existing row with that surname prevents the
    // insert whatever its first name.
    entdecker = this.datenbankverbinder.getQueryFactory().select(qEntdecker).from(qEntdecker)
        .where(qEntdecker.nachname.eq("Halvorsen")).fetchFirst();
    if (entdecker == null) {
      entdecker = new Entdecker();
      entdecker.setFachgebiet("Planetenforscher");
      entdecker.setNachname("Halvorsen");
      entdecker.setVorname("T.");
      this.insertDiscoverer(entdecker);
    }

    entdecker = this.datenbankverbinder.getQueryFactory().select(qEntdecker).from(qEntdecker)
        .where(qEntdecker.nachname.eq("Lindqvist")).fetchFirst();
    if (entdecker == null) {
      entdecker = new Entdecker();
      entdecker.setFachgebiet("Planetenforscher");
      entdecker.setNachname("Lindqvist");
      entdecker.setVorname("Jonas");
      this.insertDiscoverer(entdecker);
    }
  }

  @Override
  public int updateToVersion() {
    return 17;
  }

  /**
   * Runs the insert and discards any generated key, so the passed bean keeps no id.
   */
  private void insertDiscoverer(final Entdecker entdecker) throws SQLException {
    final QEntdecker qEntdecker = QEntdecker.entdecker;
    this.datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(entdecker)
        .execute();
  }
}
