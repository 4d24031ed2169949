/*
 * Merges duplicated planet records into one object per planet, then deletes placeholder planets
 * using the same filter as version 95. For each map key the kept object is looked up first. Each
 * listed name is either added as a new alias when no object carries it yet, or, when another
 * object carries it, that object is deleted and the name is added to the kept one. The planet
 * object type ids are fetched once at the start and are used only by the final cleanup query.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Version96Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version96Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper migrationHelper;


  public Version96Migrator(final IDatenbankverbinder datenbankverbinder) {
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

    final List<Integer> objektTypenIds = datenbankverbinder.getQueryFactory().select(objekttypen.id)
        .from(objekttypen)
        .where(objekttypen.kategorieid
            .eq(SQLExpressions.select(kategorie.id).from(kategorie)
                .where(kategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName()))))
        .fetch();

    // Lists may differ in length; every element is looked up and handled on its own.
    final Map<String, List<String>> objectsToMerge = new HashMap<>();
    objectsToMerge.put("KOI-12 c", List.of("KIC 5812701 c", "Kepler-448 c"));
    objectsToMerge.put("KOI-1783 b", List.of("Kepler-1662 b", "KOI-1783.01", "KIC 10005758 b"));
    objectsToMerge.put("KOI-1783 c", List.of("Kepler-1662 c", "KOI-1783.02", "KIC 10005758 c"));
    objectsToMerge.put("KOI-142 d", List.of("Kepler-88 d", "KIC 5446285 d"));
    objectsToMerge.put("EPIC 201757695 b", List.of("K2-328 b", "EPIC 201757695.02"));
    objectsToMerge.put("EPIC 201170410 b", List.of("K2-327 b", "EPIC 201170410.02"));

    for (final Map.Entry<String, List<String>> entry : objectsToMerge.entrySet()) {
      final Daten originalObject = this.migrationHelper
          .readElrovanObject(entry.getKey());
      // If the kept object is absent, none of its aliases are touched, even those that exist as
      // separate objects.
      if (originalObject == null) {
        continue;
      }

      for (final String newName : entry.getValue()) {
        final Daten duplicatedObject = this.migrationHelper
            .readElrovanObject(newName);
        if (duplicatedObject == null) {
          this.migrationHelper.addNamen(entry.getKey(), newName);
        } else if (duplicatedObject.getId().intValue() != originalObject.getId().intValue()) {
          this.migrationHelper.deleteElrovanObject(duplicatedObject.getId());
          this.migrationHelper.addNamen(entry.getKey(), newName);
        }
      }
    }

    // Runs after the merges, so it only sees rows that survived them. It matches unconfirmed rows
    // whose diameter, mass and orbital period are all exactly 0.0.
    final List<Integer> daten0Planeten = datenbankverbinder.getQueryFactory().select(daten.id)
        .from(daten).where(daten.objektid.in(objektTypenIds))
        .where(daten.entdeckungbestaetigt.isFalse())
        .where(daten.durchmesser.eq(0.0))
        .where(daten.masse.eq(0.0))
        .where(daten.umlaufszeit.eq(0.0)).fetch();

    for (final Integer datenId : daten0Planeten) {
      this.migrationHelper.deleteElrovanObject(datenId);
    }
  }

  @Override
  public int updateToVersion() {
    return 96;
  }
}
