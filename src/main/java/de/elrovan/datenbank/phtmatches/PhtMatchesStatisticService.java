/*
 * Builds a statistic report comparing the user's transit matches with Planet Hunters TESS results
 * and writes it line by line into a dialog. showStatistic is the only entry point. It pulls counts
 * from the transit-match repository, the PHT-discovered exoplanets from the planet repository, and
 * name counts from the object-name repository. Each figure is formatted through a localized
 * message key. The helper methods count either over the one PHT planet list or over scan results
 * fetched from the transit repository, and scan results are queried once in each of the two
 * helpers that need them.
 */
package de.elrovan.datenbank.phtmatches;

import de.elrovan.datenbank.importierer.csv.nasa.ExofopPlanetStatus;
import de.elrovan.datenbankkern.api.kategorien.ExoplanetOverviewDto;
import de.elrovan.datenbankkern.api.kategorien.IPlanetenRepository;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IPhtTransitMatchesRepository;
import de.elrovan.datenbankkern.querydsl5.PhtTransitMatches;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class PhtMatchesStatisticService {
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    private final IPhtTransitMatchesRepository transitRepo;
    private final IPlanetenRepository planetenRepository;
    private final IObjektnamenRepository objektnamenRepository;
    private final ISprachcontainer i18n;
    /**
     * Output sink: every statistic line is appended here in the order showStatistic computes it.
     */
    private final PhtMatchesDialog dialog;

    public PhtMatchesStatisticService(final IPhtTransitMatchesRepository transitRepo, final IPlanetenRepository planetenRepository, final IObjektnamenRepository objektnamenRepository, final ISprachcontainer i18n, final PhtMatchesDialog dialog) {
        this.transitRepo = transitRepo;
        this.planetenRepository = planetenRepository;
        this.objektnamenRepository = objektnamenRepository;
        this.i18n = i18n;
        this.dialog = dialog;
    }

    /**
     * The report order is fixed, and each message key gets its arguments in the order given here,
     * so swapping arguments changes the displayed text. The sheet name only appears inside the
     * messages.
     */
    public void showStatistic(final String sheetname) {
        dialog.appendAusgabe(i18n.getString("db_m480", transitRepo.countAllPlanets(), transitRepo.countAllStars()));

        final long EXOPLANET_CANDIDATES = transitRepo.countMatchesWithExofopState(ExofopPlanetStatus.PLANET_CANDIDATE.getExofopKuerzel());
        dialog.appendAusgabe(i18n.getString("db_m477", sheetname, EXOPLANET_CANDIDATES));

        // Confirmed and known planets are reported together as one figure.
        final long CONFIRMED_EXOPLANETS = transitRepo.countMatchesWithExofopState(List.of(ExofopPlanetStatus.CONFIRMED_PLANET.getExofopKuerzel(), ExofopPlanetStatus.KNOWN_PLANET.getExofopKuerzel()));
        dialog.appendAusgabe(i18n.getString("db_m478", sheetname, CONFIRMED_EXOPLANETS));

        final long OTHER_CANDIDATES_FOUND = transitRepo.countMatchesWithExofopState(List.of(ExofopPlanetStatus.AMBIGUOUS_PLANET_CANDIDATE.getExofopKuerzel(),
                ExofopPlanetStatus.FALSE_ALARM.getExofopKuerzel(),
                ExofopPlanetStatus.FALSE_POSITIVE.getExofopKuerzel(),
                ExofopPlanetStatus.ECLIPSING_BINARY.getExofopKuerzel(),
                ExofopPlanetStatus.OTHER.getExofopKuerzel()));
        dialog.appendAusgabe(i18n.getString("db_m479", sheetname, OTHER_CANDIDATES_FOUND));

        // Planets whose discoverer is the Planet Hunters TESS project. This one list feeds both
        // counters and the unpublished-candidate check.
        final List<ExoplanetOverviewDto> exoplanetsFromPht = planetenRepository.getExoplanetsByDiscovererLastName(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase());
        final int nrOfPhtCandidates = countCandidates(exoplanetsFromPht);
        final int nrOfPhtExoplanets = countConfirmed(exoplanetsFromPht);
        dialog.appendAusgabe(i18n.getString("db_m481", nrOfPhtCandidates, nrOfPhtExoplanets));

        final int userCandidatesNotPublishedByPht = countUserCandidatesNotPublishedByPht(exoplanetsFromPht);
        dialog.appendAusgabe(i18n.getString("db_m482", sheetname, userCandidatesNotPublishedByPht));

        // Guards the division below: with no PHT candidates, no percentage line is written at all.
        if (nrOfPhtCandidates > 0) {
            // Multiplying by 1000, rounding and dividing by 10 gives a percentage with one
            // decimal. For example, 12 candidates minus 2 unpublished over 30 PHT candidates gives
            // 10 × 1000.0 / 30 = 333.33, which rounds to 333 and is shown as 33.3.
            double percentage = Math.round((EXOPLANET_CANDIDATES - userCandidatesNotPublishedByPht) * 1000.0 / nrOfPhtCandidates) / 10.0;
            dialog.appendAusgabe(i18n.getString("db_m484", sheetname, percentage));
        }

        final Pair<Integer, Integer> candidates = countConfirmedAndUnconfirmedUserPlanetsInElrovan();
        // Left is the confirmed count and right the unconfirmed count, matching the argument order
        // of this message.
        dialog.appendAusgabe(i18n.getString("db_m483", sheetname, candidates.getLeft(), candidates.getRight()));

        logger.debug("PHT statistik ende");
    }

    /**
     * Counts entries whose confirmed flag is false, the complement of countConfirmed over the same
     * list.
     */
    private int countCandidates(List<ExoplanetOverviewDto> exoplanets) {
        int count = 0;
        for (ExoplanetOverviewDto exoplanet : exoplanets) {
            if (!exoplanet.isConfirmed()) {
                count++;
            }
        }
        return count;
    }

    private int countConfirmed(List<ExoplanetOverviewDto> exoplanets) {
        int count = 0;
        for (ExoplanetOverviewDto exoplanet : exoplanets) {
            if (exoplanet.isConfirmed()) {
                count++;
            }
        }
        return count;
    }

    /**
     * A scan match counts when its parsed disposition is a planet candidate and no PHT planet name
     * contains its planet id as a substring. For example, id "TOI-100" counts as published if a
     * PHT name reads "TOI-100 b".
     */
    private int countUserCandidatesNotPublishedByPht(List<ExoplanetOverviewDto> exoplanetsFromPht) {
        final List<PhtTransitMatches> phtScanResults = transitRepo.findScanResults();
        int count = 0;
        // Names are extracted once, so the inner loop compares plain strings; each candidate match
        // still scans the whole name list.
        final List<String> phtPlanetNames = exoplanetsFromPht.stream().map(ExoplanetOverviewDto::getPlanetName).collect(Collectors.toList());
        for (final PhtTransitMatches match : phtScanResults) {
            final ExofopPlanetStatus status = ExofopPlanetStatus.parse(match.getExofopState());
            if (status.isPlanetCandidate()) {
                final String planetName = match.getPlanetId();
                boolean isPublishedByPht = false;
                for (String phtName : phtPlanetNames) {
                    if (phtName.contains(planetName)) {
                        isPublishedByPht = true;
                        break;
                    }
                }
                if (!isPublishedByPht) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Splits scan results by parsed disposition into candidate ids and confirmed ids, ignoring
     * every other disposition. It then asks the object-name repository how many of each list are
     * known names.
     */
    private Pair<Integer, Integer> countConfirmedAndUnconfirmedUserPlanetsInElrovan() {
        final List<String> confirmedPlanets = new ArrayList<>();
        final List<String> unconfirmedPlanets = new ArrayList<>();
        final List<PhtTransitMatches> phtScanResults = transitRepo.findScanResults();
        logger.debug("found " + phtScanResults.size() + " scan results for statistics");
        for (final PhtTransitMatches match : phtScanResults) {
            final String planetName = match.getPlanetId();
            final ExofopPlanetStatus status = ExofopPlanetStatus.parse(match.getExofopState());
            if (status.isPlanetCandidate()) {
                unconfirmedPlanets.add(planetName);
            } else if (status.isConfirmedPlanet()) {
                confirmedPlanets.add(planetName);
            }
        }

        int confirmed = 0;
        int unconfirmed = 0;
        try {
            // Skips the query when no ids were collected; the count then stays 0.
            if (!confirmedPlanets.isEmpty()) {
                confirmed = objektnamenRepository.countNamen(confirmedPlanets);
            }
        } catch (SQLException e) {
            logger.error("error on counting confirmed exoplanets " + confirmedPlanets, e);
        }

        try {
            if (!unconfirmedPlanets.isEmpty()) {
                unconfirmed = objektnamenRepository.countNamen(unconfirmedPlanets);
            }
        } catch (SQLException e) {
            logger.error("error on counting unconfirmed exoplanets " + unconfirmedPlanets, e);
        }
        return Pair.of(confirmed, unconfirmed);
    }
}
