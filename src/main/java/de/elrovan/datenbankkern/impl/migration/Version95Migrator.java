/*
 * Deletes placeholder planet records. It first collects the ids of all object types whose category
 * has the planet category's name. It then selects every data row of those types whose discovery is
 * unconfirmed and whose diameter, mass and orbital period are all exactly 0.0, and removes each
 * one through MigrationHelper.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version95Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version95Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper migrationHelper;


  public Version95Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    this.migrationHelper = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    // delete 0 planets
    final QDaten daten = QDaten.daten;

    final QObjekttypen objekttypen = QObjekttypen.objekttypen;
    final QKategorie kategorie = QKategorie.kategorie;

    // The subquery finds the planet category id by name, and every object type carrying that
    // category id is returned.
    List<Integer> objektTypenIds = datenbankverbinder.getQueryFactory().select(objekttypen.id)
        .from(objekttypen)
        .where(objekttypen.kategorieid
            .eq(SQLExpressions.select(kategorie.id).from(kategorie)
                .where(kategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName()))))
        .fetch();

    // The chained where calls are combined with AND. In SQL a NULL never equals 0.0, so rows with
    // an unset diameter, mass or period are not selected.
    List<Integer> daten0Planeten = datenbankverbinder.getQueryFactory().select(daten.id)
        .from(daten).where(daten.objektid.in(objektTypenIds))
        .where(daten.entdeckungbestaetigt.isFalse())
        .where(daten.durchmesser.eq(0.0))
        .where(daten.masse.eq(0.0))
        .where(daten.umlaufszeit.eq(0.0)).fetch();

    // Each id is removed with deleteElrovanObject, the same call the merge migrators use for
    // duplicates.
    for (final Integer datenId : daten0Planeten) {
      migrationHelper.deleteElrovanObject(datenId);
    }
  }

  @Override
  public int updateToVersion() {
    return 95;
  }
}
