/*
 * Migrates the database to version 73 by registering three discoverer projects, CARMENES, EDEN and
 * WINE, each with a descriptive text and the planet names attributed to it. All work is delegated
 * to MigrationHelper.addPlanetsToDiscovererProject, with one call per project in that order. The
 * planets variable is reassigned between calls so each call receives only its own list.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version73Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version73Migrator.class);

  private final IDatenbankverbinder datenbankverbinder;
  /**
   * Built from the injected connector; update issues all of its writes through this helper.
   */
  private final MigrationHelper mh;

  @Inject
  public Version73Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    mh = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    // CARMENES
    var planets = Arrays.asList(
        "G 264-012 b", "G 264-012 c", "GJ 1148 c", "GJ 1265 b", "GJ 338 B b", "GJ 3512 b", "GJ 3779 b", "GJ 4276 b", "GJ 486 b",
        "HD 147379 b", "HD 180617 b", "LSPM J2116+0234 b", "Teegarden's Star b", "Teegarden's Star c");
    mh.addPlanetsToDiscovererProject(EntdeckerProjekte.CARMENES,
        "Calar Alto high-Resolution search for M dwarfs with Exoearths with Near-infrared and optical Echelle Spectrographs", 
        planets);

    // EDEN
    planets = Arrays.asList("Kepler-539 c");
    // A single-name list still goes through Arrays.asList, so every project call receives a List
    // and never null.
    mh.addPlanetsToDiscovererProject(EntdeckerProjekte.EDEN, 
        "ExoEarth Discovery and Exploration Network", planets);
    
    // WINE
    planets = Arrays.asList("HD 213885 b", "TOI-481 b", "TOI-892 b");
    mh.addPlanetsToDiscovererProject(EntdeckerProjekte.WINE, 
        "Warm Gigants with TESS", planets);
  }

  @Override
  public int updateToVersion() {
    // Target version reported by updateToVersion and logged when update starts.
    return 73;
  }
}
