/*
 * Assigns an automatic validation status to an eclipsing-binary candidate from its Gaia fields,
 * its TCE and the number of EB tags it received. The ticId overload loads all three from the
 * repositories and delegates to the object overload. That overload runs ordered checks, and the
 * first matching rule decides the status.
 */
package de.elrovan.datenbank.phtebs;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbankkern.api.repos.IPhtEbCandidatesRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.PhtEbCandidateAutoValidStatus;
import de.elrovan.datenbankkern.querydsl5.PhtEbCandidateTce;

import java.sql.SQLException;
import java.util.Optional;

public class EbGaiaDataClassifier {

    /**
     * Minimum number of EB tags; with a value of 1, a candidate with zero tags is rated
     * UNLIKELY_EB.
     */
    private static final int TAG_COUNT_THRESHOLD = 1;

    private final IElrovanObjektRepository psRepo;
    private final IPhtEbCandidatesRepository phtRepo;
    private final TicTceNebDetector ticTceNebDetector;

    public EbGaiaDataClassifier(IElrovanObjektRepository psRepo,
      IPhtEbCandidatesRepository phtRepo) {
        this.psRepo = psRepo;
        this.phtRepo = phtRepo;
        this.ticTceNebDetector = new TicTceNebDetector();
    }

    /**
     * Returns empty only when a repository call throws IllegalArgumentException or SQLException,
     * because every path of the delegate returns a status.
     */
    public Optional<PhtEbCandidateAutoValidStatus> isProbablyEclipsingBinary(long ticId) {
        try {
            return Optional.ofNullable(isProbablyEclipsingBinary(
              psRepo.read("TIC " + ticId),
              phtRepo.getTceForTic(ticId),
              phtRepo.getEbTagCountForTicId(ticId)));
        } catch (IllegalArgumentException | SQLException e) {
            return Optional.empty();
        }
    }

    public PhtEbCandidateAutoValidStatus isProbablyEclipsingBinary(IElrovanObjekt psObject,
      PhtEbCandidateTce tce, int tagCount) {
        // Gaia's own EB flag decides first and overrides the NEB test and the tag count.
        if (GaiaNonSingleStar.ECLIPSING_BINARY.equals(psObject.getGaiaNonSingle())) {
            return PhtEbCandidateAutoValidStatus.KNOWN_EB;
        }
        if(ticTceNebDetector.isNeb(tce, psObject.getScheinbareHelligkeit())) {
            // the star seems to be the neighbor of a brighter EB
            return PhtEbCandidateAutoValidStatus.NEB;
        }
        // Reached before any Gaia binarity hint is checked, so an untagged star stays UNLIKELY_EB
        // even with a high RUWE.
        if (tagCount < TAG_COUNT_THRESHOLD) {
            // too few EB tags
            return PhtEbCandidateAutoValidStatus.UNLIKELY_EB;
        }
        if (GaiaNonSingleStar.ASTROMETRIC_BINARY.equals(psObject.getGaiaNonSingle())
          || GaiaNonSingleStar.SPECTROSCOPIC_BINARY.equals(psObject.getGaiaNonSingle())) {
            return PhtEbCandidateAutoValidStatus.NEW_EB;
        }
        // Applies only when all three Gaia values are unknown; a single known value is enough to
        // reach the threshold tests.
        if (psObject.isGaiaAstroExNoiseSigUnbekannt() && psObject.isGaiaRuweUnbekannt()
          && psObject.isGaiaRvErrorUnbekannt()) {
            return PhtEbCandidateAutoValidStatus.INCOMPLETE_DATA;
        }

        // Requirements for detecting some peculiar binaries
        if (!psObject.isGaiaRuweUnbekannt() && (psObject.getGaiaRuwe() >= 1.2)) {
            return PhtEbCandidateAutoValidStatus.NEW_EB;
        }
        // Each threshold is inclusive: RUWE 1.2 or an excess-noise significance of 2.0 already
        // gives NEW_EB, whereas RUWE 1.19 with the other values unknown falls through.
        if (!psObject.isGaiaAstroExNoiseSigUnbekannt() && (psObject.getGaiaAstroExNoiseSig() >= 2 )) {
            return PhtEbCandidateAutoValidStatus.NEW_EB;
        }
        // When DataMapper set the RV error, it is in km/s, so 1500 m/s from Gaia becomes 1.5 and
        // meets this threshold.
        if (!psObject.isGaiaRvErrorUnbekannt() && (psObject.getGaiaRvError() >= 1.5)) {
            return PhtEbCandidateAutoValidStatus.NEW_EB;
        }

        // non-informative data from Gaia
        return PhtEbCandidateAutoValidStatus.UNLIKELY_EB;
    }

}
