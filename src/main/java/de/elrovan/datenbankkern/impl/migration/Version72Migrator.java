/*
 * Migrates the database to version 72 in two phases. First it sets the first name of every
 * discoverer surnamed Dai to Fei. It then uses MigrationHelper to register the discoverers
 * Demangeon, Barbato and Morton, the NGTS project and the TESS telescope. Next it reruns the
 * discoverer mapping on every object in the planet category and compares each object's
 * surname-to-first-name map before and after. For each discoverer the object newly gained, it
 * inserts a ztentdecker row linking the object's datenid to that discoverer's entdecker id. The
 * helper calls run before the linking loop so that its name lookups can find any discoverer rows
 * they create.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.common.collect.Maps;
import com.google.inject.Inject;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.EntdeckermappingService;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.datenbankkern.querydsl5.Ztentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class Version72Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version72Migrator.class);

  private final IDatenbankverbinder datenbankverbinder;
  /**
   * Helper built on the same connector; every registration step in update goes through it.
   */
  private final MigrationHelper mh;

  @Inject
  public Version72Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    mh = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());


    // Fix Dai
    final var qentdecker = QEntdecker.entdecker;
    final var qztEntdecker = QZtentdecker.ztentdecker;
    // The update touches every row whose surname is Dai, not just one, and it runs before the
    // linking loop so the corrected first name is in place for that loop's exact-name lookups.
    datenbankverbinder.getNewSqlUpdateClause(qentdecker)
        .set(qentdecker.vorname, "Fei")
        .where(qentdecker.nachname.eq("Dai")).execute();

    // Add Entdecker Demangeon
    List<String> planets = Arrays.asList(
        "HD 109286 b", "HD 115954 b", "HD 211403 b", "HD 27969 b", "HD 80869 b", "HD 95544 b",
        "L 98-59 e", "WASP-151 b", "WASP-153 b", "WASP-156 b"
    );
    mh.addPlanetsToDiscoverer("Olivier", "Demangeon", planets);

    // Add Entdecker Barbato
    planets = Arrays.asList(
        "BD-11 4672 c", "HD 126525 b", "HD 220197 b", "HD 233832 b"
    );
    mh.addPlanetsToDiscoverer("Domenico", "Barbato", planets);

    // Passes null where the discoverer calls pass a planet list, and so does the TESS call below.
    mh.addPlanetsToDiscovererProject(EntdeckerProjekte.NGTS, "NGTS is a ground-based robotic search for exoplanets", null);

    mh.addPlanetsToSpaceTelescope(EntdeckerWeltraumteleskope.TESS, "space telescope to find exoplanets by transit method", null);

    // add Entdecker Morton
    mh.addPlanetsToDiscoverer("Timothy", "Morton", null);

    // link planets with their newly determined discoverers (ztentdecker)
    try {
      final var entdeckerMappingService = new EntdeckermappingService();
      // Alle Objekte, die Planeten sind:
      final var planetenids = BeanFactory.getInjector().getInstance(IElrovanObjektRepository.class)
          .read(BeanFactory.getInjector().getInstance(IKategorienRepository.class)
              .getDatenidsFuerKategorie(ObjektKategorie.PLANETEN.getKategorienName()));
      // planetenids holds the full objects read for the planet category's data ids, not bare ids.
      for (final IElrovanObjekt object : planetenids) {
        // A copy is taken before the mapping service runs, so the difference below compares the
        // old discoverer map with the recomputed one rather than with itself.
        final var entdecker = new HashMap<>(object.getEntdeckerMitNachnamenVornamen());
        entdeckerMappingService.ermittleUndSetzeEntdecker(object);
        // Keys are surnames and values are first names. For example, before {Dai=Fei} and after
        // {Dai=Fei, Morton=Timothy} give entriesOnlyOnRight {Morton=Timothy}. A surname whose
        // first name merely changed falls under entriesDiffering and gets no row here.
        final var difference = Maps.difference(entdecker, object.getEntdeckerMitNachnamenVornamen());
        if (!difference.areEqual()) {
          // Add ztEntdecker for Datenid<->Entdeckerid
          final var newentdecker = difference.entriesOnlyOnRight();
          for (final var dbeventry : newentdecker.entrySet()) {
            LOGGER.debug("versuche " + object.getObjektNamen().toString()
                + " mit Entdecker " + dbeventry.toString() + " zu verbinden");

            // A non-null first name must match exactly. A null first name is matched against
            // discoverers whose vorname is empty or null. fetchOne returns null when nothing
            // matches and throws when several rows match.
            Integer entdeckerid = null;
            if (dbeventry.getValue() != null) {
              entdeckerid = datenbankverbinder.getQueryFactory()
                  .select(qentdecker.id)
                  .from(qentdecker)
                  .where(qentdecker.nachname.eq(dbeventry.getKey()).and(qentdecker.vorname.eq(dbeventry.getValue())))
                  .fetchOne();
            } else {
              entdeckerid = datenbankverbinder.getQueryFactory()
                  .select(qentdecker.id)
                  .from(qentdecker)
                  .where(qentdecker.nachname.eq(dbeventry.getKey())
                      .and(qentdecker.vorname.isEmpty().or(qentdecker.vorname.isNull())))
                  .fetchOne();
            }
            // Only a found id produces an insert; an unknown name is logged and skipped so the
            // remaining entries and objects are still processed.
            if (entdeckerid != null) {
              Ztentdecker ztEntdecker = new Ztentdecker();
              ztEntdecker.setDatenid(object.getDatenid());
              ztEntdecker.setEntdeckerid(entdeckerid);
              datenbankverbinder.getNewSqlInsertClause(qztEntdecker).populate(ztEntdecker).execute();
            } else {
              LOGGER.warn("kein Entdecker gefunden für " + dbeventry.toString());
            }
          }
        }
      }
    } catch (IOException e) {
      LOGGER.error(e);
      // An IOException raised inside the block is logged and rethrown wrapped in SQLException, the
      // only checked exception update declares.
      throw new SQLException(e);
    }
  }

  /**
   * Target version; it is also embedded in the start log message of update.
   */
  @Override
  public int updateToVersion() {
    return 72;
  }
}
