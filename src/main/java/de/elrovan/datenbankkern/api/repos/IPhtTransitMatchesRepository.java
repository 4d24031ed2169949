/*
 * Declares storage of PhtTransitMatches records looked up by name: existence check, read and save,
 * lists of unprocessed entries and of scan results, a reset of those results, and counts by ExoFOP
 * state, planet and star.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.PhtTransitMatches;

import java.sql.SQLException;
import java.util.List;

public interface IPhtTransitMatchesRepository {

    boolean existsPlanet(String planetname);

    PhtTransitMatches read(String name);

    void save(PhtTransitMatches model) throws SQLException;

    List<PhtTransitMatches> findUnprocessedList();

    List<PhtTransitMatches> findScanResults();

    void resetScanResults() throws SQLException;

    long countMatchesWithExofopState(String state);

    long countMatchesWithExofopState(List<String> states);

    long countAllPlanets();

    long countAllStars();
}
