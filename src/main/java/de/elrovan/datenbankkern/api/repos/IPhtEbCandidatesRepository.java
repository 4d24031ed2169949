/*
 * Declares storage for EB candidates found through tags: candidates linking TIC ids to subject ids
 * and tags, per-tag paging progress, TCE entries, auto-validation status, and links to object ids,
 * plus lists of TIC ids that lack Gaia data, are unanalyzed or are known EBs.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.PhtEbCandidateTce;

import java.sql.SQLException;
import java.util.List;

public interface IPhtEbCandidatesRepository {

    PhtEbCandidateTce getTceForTic(long ticid);

    void saveTceEntry(PhtEbCandidateTce model) throws SQLException;

    long countTceEntries();

    /**
     * Paired with saveProcessedPage, which stores the next page number for the same tag string.
     */
    int getNextPageForTag(String ebTag);

    void saveProcessedPage(String ebTag, int nextPage) throws SQLException;

    boolean entryExistsForSubjectAndTag(long subjectid, String ebTag);

    void createEbCandidate(long ticid, long subjectid, String ebTag, int ebTagHitsOverall) throws SQLException;

    int getEbTagCountForTicId(long ticid);

    void saveAutoValidStatus(long ticid, PhtEbCandidateAutoValidStatus status) throws SQLException;

    /**
     * Same as the two-argument overload, but it also stores a free-text infos string with the
     * status.
     */
    void saveAutoValidStatus(long ticid, PhtEbCandidateAutoValidStatus status, String infos) throws SQLException;

    List<Long> findMissingGaiaData();

    List<Long> findUnanalyzedTargets();

    List<PhtEbCandidateDto> findAll();

    List<Long> findKnownEbs();

    void savePsObjectLink(long ticid, int psObjectId) throws SQLException;
}
