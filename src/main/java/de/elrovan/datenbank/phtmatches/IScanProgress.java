/*
 * Declares callbacks through which a scan reports its progress counts and status texts: data
 * download, candidate list, stops by user or by error, and transit counts.
 */
package de.elrovan.datenbank.phtmatches;

import java.util.Optional;

public interface IScanProgress {
    void updateProgress(int jobs, int workload);

    void printTextDownloadData();

    void printTextScanPlanetCandidateList();

    void printMsg(String msg);

    void printTextScanStoppedUser();

    void printTextScanStoppedError();

    /**
     * The subject id is an Optional, so implementations must also handle an empty value.
     */
    void printScanCurrentlyPcName(String planetId, Optional<String> subjectId);

    void printTextUserHasNoTransits();

    void printTextUserTransitCount(int userHasPlanetTransitClassifications);
}
