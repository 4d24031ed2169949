/*
 * Reads and writes transit match rows through QueryDSL, updating by id and looking up by planet
 * id. Rows with checked false form the unprocessed queue; resetScanResults puts every unmatched
 * row back into it. Rows with a matched subject id count as scan results and feed the ExoFOP state
 * counters. save inserts when the id is null and otherwise updates a fixed set of columns.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IPhtTransitMatchesRepository;
import de.elrovan.datenbankkern.querydsl5.PhtTransitMatches;
import de.elrovan.datenbankkern.querydsl5.QPhtTransitMatches;

import java.sql.SQLException;
import java.util.List;

public final class PhtTransitMatchesRepository implements IPhtTransitMatchesRepository {
  private final IDatenbankverbinder datenbankverbinder;
  private final QPhtTransitMatches qPhtTransitMatches = QPhtTransitMatches.phtTransitMatches;

  @Inject
  public PhtTransitMatchesRepository(IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
  }

  @Override
  public boolean existsPlanet(String planetId) {
    // Relies on read, so more than one row with the same planet id makes fetchOne throw rather
    // than return true.
    return read(planetId) != null;
  }

  @Override
  public void save(PhtTransitMatches transitMatch) throws SQLException {
    // A null id means a new row, and populate maps the bean's properties onto columns; otherwise
    // only the eight columns set below are updated by id, leaving planet id, TIC id and entry
    // creation time as stored.
    if (transitMatch.getId() == null) {
      datenbankverbinder
          .getNewSqlInsertClause(qPhtTransitMatches)
          .populate(transitMatch)
          .execute();
    } else {
      datenbankverbinder
          .getNewSqlUpdateClause(qPhtTransitMatches)
          .set(qPhtTransitMatches.checked, transitMatch.getChecked())
          .set(qPhtTransitMatches.epochBjd, transitMatch.getEpochBjd())
          .set(qPhtTransitMatches.epochBjdError, transitMatch.getEpochBjdError())
          .set(qPhtTransitMatches.exofopState, transitMatch.getExofopState())
          .set(qPhtTransitMatches.matchedSubjectId, transitMatch.getMatchedSubjectId())
          .set(qPhtTransitMatches.periodDays, transitMatch.getPeriodDays())
          .set(qPhtTransitMatches.periodDaysError, transitMatch.getPeriodDaysError())
          .set(qPhtTransitMatches.userComment, transitMatch.getUserComment())
          .where(qPhtTransitMatches.id.eq(transitMatch.getId()))
          .execute();
    }
  }

  @Override
  public List<PhtTransitMatches> findUnprocessedList() {
    return datenbankverbinder
        .getQueryFactory()
        .selectFrom(qPhtTransitMatches)
        .where(qPhtTransitMatches.checked.isFalse())
        .fetch();
  }

  /**
   * Oldest ExoFOP entry first; the id breaks ties so rows with equal creation times come back in a
   * stable order.
   */
  @Override
  public List<PhtTransitMatches> findScanResults() {
    return datenbankverbinder
        .getQueryFactory()
        .selectFrom(qPhtTransitMatches)
        .where(qPhtTransitMatches.matchedSubjectId.isNotNull())
        .orderBy(qPhtTransitMatches.exofopEntryCreated.asc(), qPhtTransitMatches.id.asc())
        .fetch();
  }

  @Override
  public PhtTransitMatches read(String planetId) {
    return datenbankverbinder
        .getQueryFactory()
        .selectFrom(qPhtTransitMatches)
        .where(qPhtTransitMatches.planetId.eq(planetId))
        .fetchOne();
  }

  /**
   * Marks every unmatched row unchecked again so findUnprocessedList returns it; matched rows keep
   * their checked flag.
   */
  @Override
  public void resetScanResults() throws SQLException {
    datenbankverbinder
        .getNewSqlUpdateClause(qPhtTransitMatches)
        .set(qPhtTransitMatches.checked, false)
        .where(qPhtTransitMatches.matchedSubjectId.isNull())
        .execute();
  }

  /**
   * Counts only matched rows whose state equals the given string.
   */
  @Override
  public long countMatchesWithExofopState(String state) {
    return datenbankverbinder
        .getQueryFactory()
        .select(qPhtTransitMatches.count())
        .from(qPhtTransitMatches)
        .where(
            qPhtTransitMatches
                .matchedSubjectId
                .isNotNull()
                .and(qPhtTransitMatches.exofopState.eq(state)))
        .fetchCount();
  }

  /**
   * The list form uses IN, counting matched rows whose state is any of the given values.
   */
  @Override
  public long countMatchesWithExofopState(List<String> states) {
    return datenbankverbinder
        .getQueryFactory()
        .select(qPhtTransitMatches.count())
        .from(qPhtTransitMatches)
        .where(
            qPhtTransitMatches
                .matchedSubjectId
                .isNotNull()
                .and(qPhtTransitMatches.exofopState.in(states)))
        .fetchCount();
  }

  @Override
  public long countAllPlanets() {
    return datenbankverbinder
        .getQueryFactory()
        .select(qPhtTransitMatches.planetId.count())
        .from(qPhtTransitMatches)
        .fetchCount();
  }

  /**
   * With the groupBy on TIC id, fetchCount counts the groups, one per distinct TIC id.
   */
  @Override
  public long countAllStars() {
    return datenbankverbinder
        .getQueryFactory()
        .select(qPhtTransitMatches.count())
        .from(qPhtTransitMatches)
        .groupBy(qPhtTransitMatches.ticId)
        .fetchCount();
  }
}
