/*
 * Resolves an object name or a TIC number to a SesameResponseDto by querying the CDS Sesame name
 * resolver over HTTP and parsing its plain-text lines. The name variant returns only what Sesame
 * reports. The TIC variant also reads the Vizier TIC catalog, asks Sesame again with the Gaia DR2
 * id when no object type came back, and merges the catalog identifiers into the result. Parsing
 * turns each "%I " line into an alias and a "%C.0 " line into the object type, then picks a Gaia
 * name and a Simbad link. Both queries rethrow UnknownHostException and turn other failures into
 * an empty Optional.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.core.Check;
import de.elrovan.datenbank.tic.VizierTicCatalogDto;
import de.elrovan.datenbank.tic.VizierTicCatalogQueryService;
import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

/**
 * Query the CDS Sesame servie.
 * 
 * (based on https://cds.unistra.fr/cgi-bin/nph-sesame/-oI/SV?2mass%202153273+4304480)
 */
public class SesameService {

    /**
     * Each query appends one identifier to this prefix and reads the answer as text lines.
     */
    private final String baseUrl = "https://cds.unistra.fr/cgi-bin/nph-sesame/-oI/SV?";
    /**
     * Timeout passed to every HTTP request this class makes, including the retry with the Gaia DR2
     * id.
     */
    private final int timeoutInMs = 10000;
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final VizierTicCatalogQueryService vizierTicService = new VizierTicCatalogQueryService();

    /**
     * Query CDS Sesame service.
     * 
     * @param name
     *            Name or coordinates
     * @return optional value with the queried information
     * @throws UnknownHostException in case of no internet connection
     */
    public Optional<SesameResponseDto> querySesame(String name) throws UnknownHostException {
        try {
            // Only spaces are encoded, so "2mass 2153273+4304480" is sent as
            // "2mass%202153273+4304480"; all other characters go out unchanged.
            String url = baseUrl + name.replaceAll(" ", "%20");
            List<String> response = UrlQueryUtil.getListResponseFromUrlQuery(url, timeoutInMs);
            // A null or empty response falls through to the empty Optional, just like a timeout.
            if (Check.isFilled(response)) {
                SesameResponseDto dto = createSesameResultDto(response, name);
                return Optional.of(dto);
            }
        } catch (SocketTimeoutException e) {
            // server not available
        } catch (UnknownHostException e) {
            // UnknownHostException is a subclass of IOException, so it has to be caught before the
            // IOException clause to reach the caller instead of being logged.
            throw e;
        } catch (IOException | RuntimeException e) {
            // Any other I/O or runtime failure is logged and produces an empty result.
            logger.error(e);
        }
        return Optional.empty();
    }

    /**
     * Query CDS Sesame service.
     * 
     * @param ticId
     *            TIC
     * @return optional value with the queried information
     * @throws UnknownHostException in case of no internet connection
     */
    public Optional<SesameResponseDto> querySesame(long ticId) throws UnknownHostException {
        // The TIC number is sent as "TIC <n>" with an encoded space, so 12345 becomes the query
        // string "TIC%2012345".
        String url = baseUrl + "TIC%20" + ticId;

        try {
            // Starting from an empty dto lets the catalog step below fill in names even when
            // Sesame times out or returns nothing.
            SesameResponseDto dto = new SesameResponseDto();
            try {
                List<String> response = UrlQueryUtil.getListResponseFromUrlQuery(url, timeoutInMs);
                if (Check.isFilled(response)) {
                    // Passing "TIC <n>" as the queried name makes the Simbad link point to the TIC
                    // identifier.
                    dto = createSesameResultDto(response, "TIC " + ticId);
                }
            } catch (SocketTimeoutException ignore) {
                // server not available, or TIC not known in Simbad
            }

            // fill from TIC
            try {
                // A timeout here skips both the Gaia retry and the merge, which leaves whatever
                // Sesame returned.
                Optional<VizierTicCatalogDto> vizierOptional = vizierTicService.findByTicId(ticId);

                // check if Gaia DR2 is known by Simbad (TIC not!)
                if (Check.isEmpty(dto.getSimbadObjectType()) && vizierOptional.isPresent() && Check.isFilled(vizierOptional.get().getGaiaDr2Id())) {
                    // Runs only when Sesame gave no object type and the catalog row has a Gaia DR2
                    // id. A non-empty answer replaces the dto completely, and the merge below then
                    // adds the TIC alias back.
                    url = baseUrl + "Gaia%20DR2%20" + vizierOptional.get().getGaiaDr2Id();
                    List<String> response = UrlQueryUtil.getListResponseFromUrlQuery(url, timeoutInMs);
                    if (Check.isFilled(response)) {
                        dto = createSesameResultDto(response, "Gaia DR2 " + vizierOptional.get().getGaiaDr2Id());
                    }
                }

                // fill from Vizier
                dto = mergeSesameAndVizier(dto, vizierOptional);
            } catch (SocketTimeoutException ignore) {
                // server not available, or TIC not in Vizier TIC catalog
            }

            // When the merge has run, dto is not null here, so the Optional is present even if
            // neither source knew the star; in that case it carries an empty name set.
            return Optional.ofNullable(dto);
        } catch (UnknownHostException e) {
            // Rethrown before the IOException clause so callers can detect a missing connection.
            throw e;
        } catch (IOException | RuntimeException e) {
            // Logged failures give an empty Optional and drop any partial result.
            logger.error(e);
        }
        return Optional.empty();
    }

    /**
     * Lines are matched by prefix, and lines with other prefixes are ignored. queriedName is used
     * only to build the Simbad link. The names are kept in a HashSet, so duplicate aliases
     * collapse and the iteration order is not fixed.
     */
    private SesameResponseDto createSesameResultDto(List<String> response, String queriedName) {
        SesameResponseDto dto = new SesameResponseDto();
        dto.setNames(new HashSet<>());

        for (String line : response) {
            try {
                // Each "%I " line holds one alias; stripping the three-character prefix turns "%I
                // Gaia DR2 123" into "Gaia DR2 123".
                if (line.startsWith("%I ")) {
                    dto.getNames().add(line.substring(3).trim());
                } else if (line.startsWith("%C.0 ")) {
                    // When several "%C.0 " lines appear, the last one overwrites the earlier
                    // types.
                    setSimbadObjectType(line, dto);
                }
            } catch (IndexOutOfBoundsException e) {
                // The catch logs a bad line and moves on, so one bad line does not stop the parse.
                logger.error("Simbad result: '" + line + "'", e);
            }
        }

        // erzeuge Simbad Link (nur ein Link zu einer der Simbad-Namen, nicht mehrere)
        if (Check.isFilled(dto.getNames())) {
            // The link is created only when at least one alias was found, and it always uses the
            // queried name rather than one of the aliases.
            dto.setSimbadLink("https://simbad.u-strasbg.fr/simbad/sim-id?Ident=" + queriedName.replaceAll(" ", "%20"));

            // prefer Gaia DR2 before Gaia DR3
            for (String id : dto.getNames()) {
                // A DR2 alias wins. DR3 is searched only when no DR2 alias exists, and with
                // several matches the set order decides.
                if (id.startsWith("Gaia DR2 ")) {
                    dto.setGaiaName(id);
                    break;
                }
            }
            if (Check.isEmpty(dto.getGaiaName())) {
                // otherwise use Gaia DR3
                for (String id : dto.getNames()) {
                    if (id.startsWith("Gaia DR3 ")) {
                        dto.setGaiaName(id);
                        break;
                    }
                }
            }
        }

        return dto;
    }

    /**
     * "%C.0 " is five characters long, so substring(5) leaves the short code, for example "EB*".
     * The short code is always stored; if the mapping file cannot be read, the readable name falls
     * back to the short code.
     */
    private void setSimbadObjectType(String line, SesameResponseDto dto) {
        /*
         * examples:
         * BS*d SBd* V1163Ori EB* EB* AB*
         */
        String shortValue = line.substring(5).trim();
        dto.setSimbadObjectTypeShort(shortValue);

        try {
            // The mapper reads its language file again on every call.
            dto.setSimbadObjectType(SimbadObjectType2ReadableNameMapper.getStarTypeName(shortValue));
        } catch (IOException e) {
            logger.error("Simbad result: '" + line + "'", e);
            dto.setSimbadObjectType(shortValue);
        }
    }

    /**
     * Returns null only when both inputs are absent. Otherwise it adds the identifiers present in
     * the catalog row, each with its catalog prefix, to the Sesame name set and skips null fields.
     */
    private SesameResponseDto mergeSesameAndVizier(SesameResponseDto sesameDto, Optional<VizierTicCatalogDto> vizierOptional) {
        if (sesameDto == null && vizierOptional.isEmpty()) {
            return null;
        }

        SesameResponseDto result = sesameDto != null ? sesameDto : new SesameResponseDto();

        if (result.getNames() == null) {
            result.setNames(new HashSet<>());
        }
        if (vizierOptional.isPresent()) {
            VizierTicCatalogDto vizier = vizierOptional.get();

            // Whenever a catalog row exists, the TIC alias is added, even after the Gaia retry
            // replaced the dto.
            result.getNames().add("TIC " + vizier.getTicId());
            if (vizier.getGaiaDr2Id() != null) {
                String gaiaName = "Gaia DR2 " + vizier.getGaiaDr2Id();
                // The catalog's DR2 id overrides any Gaia name Sesame chose, including a DR3 one.
                result.setGaiaName(gaiaName);
                result.getNames().add(gaiaName);
            }
            if (vizier.getHipId() != null) {
                result.getNames().add("HIP " + vizier.getHipId());
            }
            if (vizier.getKicId() != null) {
                result.getNames().add("KIC " + vizier.getKicId());
            }
            if (vizier.getSdssDr9Id() != null) {
                result.getNames().add("SDSS DR9 " + vizier.getSdssDr9Id());
            }
            if (vizier.getTwoMassId() != null) {
                result.getNames().add("2MASS " + vizier.getTwoMassId());
            }
            if (vizier.getTyc2Id() != null) {
                result.getNames().add("TYC " + vizier.getTyc2Id());
            }
            if (vizier.getUcac4Id() != null) {
                result.getNames().add("UCAC4 " + vizier.getUcac4Id());
            }
            if (vizier.getWiseaId() != null) {
                result.getNames().add("WISE " + vizier.getWiseaId());
            }
        }
        return result;
    }
}
