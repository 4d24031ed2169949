/*
 * Turns transit matches into display DTOs, one per match and in input order, and enriches each
 * with data from the local object repository. The public list method delegates to the per-match
 * converter. That converter copies the match fields first and only then reads the planet by its
 * id, so a missing or unreadable planet still yields a DTO carrying the match data. Planet types
 * come from the detector service, which receives the size in Earth units.
 */
package de.elrovan.datenbank.phtmatches;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbank.PlanetTypeDetectorService;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.querydsl5.PhtTransitMatches;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PhtScanResultMapper {
    private final ILogging logger;
    private final IElrovanObjektRepository psRepo;
    private final PlanetTypeDetectorService planetenTypErmittelnService;

    public PhtScanResultMapper(final IElrovanObjektRepository psRepo, final PlanetTypeDetectorService planetenTypErmittelnService) {
        this.psRepo = psRepo;
        this.planetenTypErmittelnService = planetenTypErmittelnService;
        logger = LoggingFactory.getLoggerForClass(getClass());
    }

    public List<PhtScanResultDto> convertTo(final List<PhtTransitMatches> scanResults) {
        final List<PhtScanResultDto> results = new ArrayList<>();
        for (final PhtTransitMatches match : scanResults) {
            results.add(convertTo(match));
        }
        return results;
    }

    private PhtScanResultDto convertTo(final PhtTransitMatches match) {
        final PhtScanResultDto dto = new PhtScanResultDto();
        dto.setExofopDisposition(match.getExofopState());
        dto.setPlanetName(match.getPlanetId());
        dto.setSubjectId(match.getMatchedSubjectId());
        dto.setTicId(match.getTicId());
        dto.setUserComment(match.getUserComment());

        // Each match costs one repository read. A SQLException or IllegalArgumentException is
        // logged as a warning, and the DTO keeps whatever fields were already set, so it may be
        // only partly enriched.
        try {
            final IElrovanObjekt planet = psRepo.read(match.getPlanetId());
            if (planet == null) {
                return dto;
            }
            dto.setElrovanComment(planet.getNotiz());
            dto.setElrovanDiscoveryConfirmed(planet.isEntdeckungBestaetigt());
            for (final String objektName : planet.getObjektNamen()) {
                // The prefix test is case-sensitive, and the first matching name in iteration
                // order wins; later TOI names are ignored.
                if (objektName.startsWith("TOI")) {
                    dto.setToiPlanetName(objektName);
                    break;
                }
            }
            dto.setPhtCandidate(planet.getEntdeckerMitNachnamenVornamen()
                    .containsKey(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase()));

            // With an unknown diameter no type is computed, and the type field stays null.
            if (!planet.isDurchmesserUnbekannt()) {
                // Jupiter to Earth units
                final double planetenRadius = Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER * planet.getDurchmesser();
                dto.setElrovanPlanetType(planetenTypErmittelnService.getType(planetenRadius));
            }
        } catch (SQLException | IllegalArgumentException e) {
            logger.warn("could not load planet candidate '" + match.getPlanetId() + "'", e);
        }

        return dto;
    }

}
