/*
 * Stores and reads candidate data through QueryDSL across four tables: a parent row per TIC id
 * with auto-valid status, catalog and datenid; tag rows of subject, TIC id, tag and count; a
 * current page number per tag; and a TCE row per TIC id with six period, offset and sector slots.
 * createEbCandidate is the only method here that inserts parent rows, so status and link updates
 * only change rows it created. New parents start as TBD, which findUnanalyzedTargets returns and
 * findAll excludes until saveAutoValidStatus sets another status. Each insert-or-update method
 * reads first and then writes in a separate statement.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IPhtEbCandidatesRepository;
import de.elrovan.datenbankkern.api.repos.PhtEbCandidateAutoValidStatus;
import de.elrovan.datenbankkern.api.repos.PhtEbCandidateDto;
import de.elrovan.datenbankkern.querydsl5.PhtEbCandidateTags;
import de.elrovan.datenbankkern.querydsl5.PhtEbCandidateTce;
import de.elrovan.datenbankkern.querydsl5.PhtEbCandidates;
import de.elrovan.datenbankkern.querydsl5.QPhtEbCandidatePages;
import de.elrovan.datenbankkern.querydsl5.QPhtEbCandidateTags;
import de.elrovan.datenbankkern.querydsl5.QPhtEbCandidateTce;
import de.elrovan.datenbankkern.querydsl5.QPhtEbCandidates;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each call builds a fresh query or clause from the injected connector; besides the QueryDSL table
 * handles the repository keeps no state between calls.
 */
public class PhtEbCandidatesRepository implements IPhtEbCandidatesRepository {

  private final QPhtEbCandidates phtEbsTable = QPhtEbCandidates.phtEbCandidates;
  private final QPhtEbCandidateTags phtEbsTagsTable =
      QPhtEbCandidateTags.phtEbCandidateTags;
  private final QPhtEbCandidatePages phtEbCandidatePagesTable =
      QPhtEbCandidatePages.phtEbCandidatePages;

  private final QPhtEbCandidateTce phtTceTable = QPhtEbCandidateTce.phtEbCandidateTce;

  private final IDatenbankverbinder datenbankverbinder;

  @Inject
  public PhtEbCandidatesRepository(IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
  }

  /**
   * fetchOne yields null when no tag row matches the subject and tag pair and raises an exception
   * if more than one does, so false means no row exists.
   */
  @Override
  public boolean entryExistsForSubjectAndTag(long subjectId, String tagName) {
    PhtEbCandidateTags result =
        datenbankverbinder
            .getQueryFactory()
            .selectFrom(phtEbsTagsTable)
            .where(phtEbsTagsTable.subjectId.eq(subjectId).and(phtEbsTagsTable.tagName.eq(tagName)))
            .fetchOne();
    return result != null;
  }

  @Override
  public void createEbCandidate(long subjectId, long ticId, String tagName, int count)
      throws SQLException {
    // check if there already is a pht_eb entry for the tic id, if not, create that first
    PhtEbCandidates existingPhtEb =
        datenbankverbinder
            .getQueryFactory()
            .selectFrom(phtEbsTable)
            .where(phtEbsTable.ticId.eq(ticId))
            .fetchOne();
    // A missing parent row is created with status TBD and no catalog, so the candidate appears in
    // findUnanalyzedTargets and stays out of findAll until a status is saved.
    if (existingPhtEb == null) {
      datenbankverbinder
          .getNewSqlInsertClause(phtEbsTable)
          .columns(phtEbsTable.ticId, phtEbsTable.autoValid)
          .values(ticId, PhtEbCandidateAutoValidStatus.TBD.name())
          .execute();
    }

    // The tag row is inserted whether or not one already exists for this subject and tag; calling
    // twice with the same pair leaves two rows whose counts both add into getEbTagCountForTicId
    // and findAll.
    datenbankverbinder
        .getNewSqlInsertClause(phtEbsTagsTable)
        .columns(
            phtEbsTagsTable.subjectId,
            phtEbsTagsTable.ticId,
            phtEbsTagsTable.tagName,
            phtEbsTagsTable.count)
        .values(subjectId, ticId, tagName, count)
        .execute();
  }

  /**
   * Sums the count column over every tag row of the TIC id in Java; for rows with counts 3 and 5
   * it returns 8, and with no rows the empty stream sums to 0.
   */
  @Override
  public int getEbTagCountForTicId(long ticId) {
    List<Integer> counts =
        datenbankverbinder
            .getQueryFactory()
            .select(phtEbsTagsTable.count)
            .from(phtEbsTagsTable)
            .where(phtEbsTagsTable.ticId.eq(ticId))
            .fetch();
    int countSum = counts.stream().mapToInt(Integer::intValue).sum();
    return countSum;
  }

  /**
   * Stores the enum constant's name, which findAll turns back with valueOf; if no parent row has
   * this TIC id the update changes nothing and raises no error.
   */
  @Override
  public void saveAutoValidStatus(long ticId, PhtEbCandidateAutoValidStatus status)
      throws SQLException {
    datenbankverbinder
        .getNewSqlUpdateClause(phtEbsTable)
        .set(phtEbsTable.autoValid, status.name())
        .where(phtEbsTable.ticId.eq(ticId))
        .execute();
  }

  /**
   * Same as the two-argument form but also writes the catalog value in the same statement.
   */
  @Override
  public void saveAutoValidStatus(long ticId, PhtEbCandidateAutoValidStatus status, String ebCatalog)
      throws SQLException {
    datenbankverbinder
        .getNewSqlUpdateClause(phtEbsTable)
        .set(phtEbsTable.autoValid, status.name())
        .set(phtEbsTable.ebCatalog, ebCatalog)
        .where(phtEbsTable.ticId.eq(ticId))
        .execute();
  }

  @Override
  public List<PhtEbCandidateDto> findAll() {
    // The inner join drops parents with no tag rows and the filter skips TBD, so only candidates
    // that have a saved status and at least one tag are returned.
    List<Tuple> result =
        datenbankverbinder
            .getQueryFactory()
            .select(
                phtEbsTable.ticId,
                phtEbsTable.autoValid,
                phtEbsTable.ebCatalog,
                phtEbsTagsTable.count,
                phtEbsTagsTable.subjectId,
                phtEbsTagsTable.tagName)
            .from(phtEbsTable)
            .join(phtEbsTagsTable)
            .on(phtEbsTable.ticId.eq(phtEbsTagsTable.ticId))
            .where(phtEbsTable.autoValid.ne(PhtEbCandidateAutoValidStatus.TBD.name()))
            .fetch();
    // The join yields one tuple per tag row, so these maps fold rows back into one entry per TIC
    // id: counts are summed, subject ids and tag names are collected without duplicates, and
    // status and catalog, taken from the one parent row, are overwritten with the same value.
    Map<Long, Set<String>> tagsByTicId = new HashMap<>();
    Map<Long, Integer> countByTicId = new HashMap<>();
    Map<Long, Set<Long>> subjectIdsByTicId = new HashMap<>();
    Map<Long, String> ebCatalogByTicId = new HashMap<>();
    Map<Long, PhtEbCandidateAutoValidStatus> statusByTicId = new HashMap<>();
    for (Tuple tuple : result) {
      // These unbox the columns into primitives, so a null ticId, subjectId or count in a row
      // throws a NullPointerException here.
      long ticId = tuple.get(phtEbsTable.ticId);
      long subjectId = tuple.get(phtEbsTagsTable.subjectId);
      int count = tuple.get(phtEbsTagsTable.count);
      String tagName = tuple.get(phtEbsTagsTable.tagName);

      // Example: rows for TIC 7 with (subject 11, tag a, count 2) and (subject 12, tag a, count 3)
      // give count 5, subjects {11, 12} and tags {a}.
      Integer existingCount = countByTicId.get(ticId);
      Integer newCount = existingCount == null ? count : existingCount + count;
      countByTicId.put(ticId, newCount);

      Set<String> tags = tagsByTicId.get(ticId);
      if (tags == null) {
        Set<String> newTags = new HashSet<>();
        newTags.add(tagName);
        tagsByTicId.put(ticId, newTags);
      } else if (!tags.contains(tagName)) {
        tags.add(tagName);
        tagsByTicId.put(ticId, tags);
      }

      Set<Long> subjectIds = subjectIdsByTicId.get(ticId);
      if (subjectIds == null) {
        Set<Long> newSubjectIds = new HashSet<>();
        newSubjectIds.add(subjectId);
        subjectIdsByTicId.put(ticId, newSubjectIds);
      } else if (!subjectIds.contains(subjectId)) {
        subjectIds.add(subjectId);
        subjectIdsByTicId.put(ticId, subjectIds);
      }

      // valueOf throws IllegalArgumentException if the stored string is not the name of a
      // constant.
      PhtEbCandidateAutoValidStatus status =
          PhtEbCandidateAutoValidStatus.valueOf(tuple.get(phtEbsTable.autoValid));
      statusByTicId.put(ticId, status);

      String ebCatalog = tuple.get(phtEbsTable.ebCatalog);
      ebCatalogByTicId.put(ticId, ebCatalog);
    }

    // HashMap order is arbitrary, so the keys are sorted to return candidates by ascending TIC id;
    // every map has each key because every tuple fills all five.
    List<Long> ticIds = new ArrayList<>();
    ticIds.addAll(statusByTicId.keySet());
    Collections.sort(ticIds);

    List<PhtEbCandidateDto> ebCandidates = new ArrayList<>();
    for (Long ticId : ticIds) {
      ebCandidates.add(
          new PhtEbCandidateDto(
              ticId,
              subjectIdsByTicId.get(ticId),
              tagsByTicId.get(ticId),
              countByTicId.get(ticId),
              ebCatalogByTicId.get(ticId),
              statusByTicId.get(ticId)));
    }
    return ebCandidates;
  }

  /**
   * These are the TIC ids whose parents still carry the TBD status set by createEbCandidate.
   */
  @Override
  public List<Long> findUnanalyzedTargets() {
    return datenbankverbinder
        .getQueryFactory()
        .select(phtEbsTable.ticId)
        .from(phtEbsTable)
        .where(phtEbsTable.autoValid.eq(PhtEbCandidateAutoValidStatus.TBD.name()))
        .fetch();
  }

  /**
   * Selects parents with no datenid or with datenid equal to 1; savePsObjectLink writes that
   * column, so any other value takes the row off this list.
   */
  @Override
  public List<Long> findMissingGaiaData() {
    return datenbankverbinder
        .getQueryFactory()
        .select(phtEbsTable.ticId)
        .from(phtEbsTable)
        .where(phtEbsTable.datenid.isNull().or(phtEbsTable.datenid.eq(1)))
        .fetch();
  }

  /**
   * Updates only the parent row of the TIC id; without one nothing changes.
   */
  @Override
  public void savePsObjectLink(long ticId, int datenid) throws SQLException {
    datenbankverbinder
        .getNewSqlUpdateClause(phtEbsTable)
        .set(phtEbsTable.datenid, datenid)
        .where(phtEbsTable.ticId.eq(ticId))
        .execute();
  }

  /**
   * Returns the stored page number as is, not incremented; no row, null, or a value below 1 give
   * 1, so a stored 0 yields 1 and a stored 4 yields 4.
   */
  @Override
  public int getNextPageForTag(String tagName) {
    Integer currentPageNo =
        datenbankverbinder
            .getQueryFactory()
            .select(phtEbCandidatePagesTable.currentPageNo)
            .from(phtEbCandidatePagesTable)
            .where(phtEbCandidatePagesTable.tagName.eq(tagName))
            .fetchOne();
    return (currentPageNo == null || currentPageNo < 1) ? 1 : currentPageNo;
  }

  @Override
  public void saveProcessedPage(String tagName, int currentPageNo) throws SQLException {
    // The id is selected only to learn whether the tag has a row; the method then inserts a new
    // row or updates the page number of the existing one, matched by tag name.
    Integer existing =
        datenbankverbinder
            .getQueryFactory()
            .select(phtEbCandidatePagesTable.id)
            .from(phtEbCandidatePagesTable)
            .where(phtEbCandidatePagesTable.tagName.eq(tagName))
            .fetchOne();
    if (existing == null) {
      datenbankverbinder
          .getNewSqlInsertClause(phtEbCandidatePagesTable)
          .columns(phtEbCandidatePagesTable.tagName, phtEbCandidatePagesTable.currentPageNo)
          .values(tagName, currentPageNo)
          .execute();
    } else {
      datenbankverbinder
          .getNewSqlUpdateClause(phtEbCandidatePagesTable)
          .set(phtEbCandidatePagesTable.currentPageNo, currentPageNo)
          .where(phtEbCandidatePagesTable.tagName.eq(tagName))
          .execute();
    }
  }

  @Override
  public List<Long> findKnownEbs() {
    return datenbankverbinder
        .getQueryFactory()
        .select(phtEbsTable.ticId)
        .from(phtEbsTable)
        .where(phtEbsTable.autoValid.eq(PhtEbCandidateAutoValidStatus.KNOWN_EB.name()))
        .fetch();
  }

  /**
   * fetchOne returns null when the TIC id has no TCE row, which saveTceEntry uses to choose
   * between insert and update.
   */
  @Override
  public PhtEbCandidateTce getTceForTic(long ticId) {
    return datenbankverbinder
        .getQueryFactory()
        .selectFrom(phtTceTable)
        .where(phtTceTable.ticId.eq(ticId))
        .fetchOne();
  }

  @Override
  public void saveTceEntry(PhtEbCandidateTce tce) throws SQLException {
    PhtEbCandidateTce existingEntry = getTceForTic(tce.getTicId());
    // The TIC id is the key: an existing row gets all eighteen slot columns overwritten while its
    // TIC id stays, otherwise a row with all nineteen columns is inserted.
    if (existingEntry == null) {
      datenbankverbinder.getNewSqlInsertClause(phtTceTable).columns(
          phtTceTable.ticId,
          phtTceTable.period1, phtTceTable.period2, phtTceTable.period3, phtTceTable.period4, phtTceTable.period5, phtTceTable.period6,
          phtTceTable.targetOffset1, phtTceTable.targetOffset2, phtTceTable.targetOffset3, phtTceTable.targetOffset4, phtTceTable.targetOffset5, phtTceTable.targetOffset6,
          phtTceTable.numSectors1, phtTceTable.numSectors2, phtTceTable.numSectors3, phtTceTable.numSectors4, phtTceTable.numSectors5, phtTceTable.numSectors6
      )
          .values(
              tce.getTicId(),
              tce.getPeriod1(), tce.getPeriod2(), tce.getPeriod3(), tce.getPeriod4(), tce.getPeriod5(),tce.getPeriod6(),
              tce.getTargetOffset1(), tce.getTargetOffset2(), tce.getTargetOffset3(), tce.getTargetOffset4(), tce.getTargetOffset5(), tce.getTargetOffset6(),
              tce.getNumSectors1(), tce.getNumSectors2(), tce.getNumSectors3(), tce.getNumSectors4(), tce.getNumSectors5(), tce.getNumSectors6()
          ).execute();
    } else {
      datenbankverbinder
          .getNewSqlUpdateClause(phtTceTable)
          .set(phtTceTable.period1, tce.getPeriod1())
          .set(phtTceTable.period2, tce.getPeriod2())
          .set(phtTceTable.period3, tce.getPeriod3())
          .set(phtTceTable.period4, tce.getPeriod4())
          .set(phtTceTable.period5, tce.getPeriod5())
          .set(phtTceTable.period6, tce.getPeriod6())
          .set(phtTceTable.targetOffset1, tce.getTargetOffset1())
          .set(phtTceTable.targetOffset2, tce.getTargetOffset2())
          .set(phtTceTable.targetOffset3, tce.getTargetOffset3())
          .set(phtTceTable.targetOffset4, tce.getTargetOffset4())
          .set(phtTceTable.targetOffset5, tce.getTargetOffset5())
          .set(phtTceTable.targetOffset6, tce.getTargetOffset6())
          .set(phtTceTable.numSectors1, tce.getNumSectors1())
          .set(phtTceTable.numSectors2, tce.getNumSectors2())
          .set(phtTceTable.numSectors3, tce.getNumSectors3())
          .set(phtTceTable.numSectors4, tce.getNumSectors4())
          .set(phtTceTable.numSectors5, tce.getNumSectors5())
          .set(phtTceTable.numSectors6, tce.getNumSectors6())
          .where(phtTceTable.ticId.eq(tce.getTicId())).execute();
    }
  }

  /**
   * fetchCount counts the rows the query would return, which here is the number of rows in the TCE
   * table.
   */
  @Override
  public long countTceEntries() {
    return datenbankverbinder.getQueryFactory().select(phtTceTable.count()).from(phtTceTable).fetchCount();
  }
}
