/*
 * Decides whether a TIC star already appears in an external eclipsing-binary or false-positive
 * source, and names the first source that lists it. findEbCatalogNameForTic queries the services
 * one after another in a fixed order: TESS OBA-type EBs, SuperWASP, KELT, GALAH, Kepler, AAVSO/VSX
 * and Sesame/Simbad. It stops at the first hit, so later sources are contacted only when every
 * earlier one misses. Each query's wall-clock duration goes to the debug log. The services are
 * created once in the constructor and reused across calls.
 */
package de.elrovan.datenbank.phtebs;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbank.doublestar.queries.EclipsingBinaryCatalogDto;
import de.elrovan.datenbank.doublestar.queries.KeplerEbCatalogService;
import de.elrovan.datenbank.doublestar.queries.SesameResponseDto;
import de.elrovan.datenbank.doublestar.queries.SesameService;
import de.elrovan.datenbank.doublestar.queries.VizierGalahSurveySb2Service;
import de.elrovan.datenbank.doublestar.queries.VizierKeltFalsePositiveService;
import de.elrovan.datenbank.doublestar.queries.VizierSuperWaspFalsePositiveService;
import de.elrovan.datenbank.doublestar.queries.VizierTessOBAtypeEbCatalogService;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.BedeckungsveraenderlicherKandidatMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.BedeckungsveraenderlicherMapper;
import de.elrovan.datenbank.vsx.AavsoDatabaseApiClient;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.net.UnknownHostException;
import java.util.Optional;

public class EbCatalogEntryFinder {

    private final VizierTessOBAtypeEbCatalogService tessEbCatalogService;
    private final VizierSuperWaspFalsePositiveService superwaspService;
    private final VizierKeltFalsePositiveService keltService;
    private final VizierGalahSurveySb2Service galahService;
    private final AavsoDatabaseApiClient aavsoService;
    private final KeplerEbCatalogService keplerService;
    private final SesameService sesameService;
    private final BedeckungsveraenderlicherMapper simbadEbTypeMapper;
    private final BedeckungsveraenderlicherKandidatMapper simbadEbCandidateTypeMapper;
    /**
     * Logger used only for the per-query timing messages.
     */
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    /**
     * Every finder builds its own service and mapper instances; none are passed in from outside.
     */
    public EbCatalogEntryFinder() {
        tessEbCatalogService = new VizierTessOBAtypeEbCatalogService();
        superwaspService = new VizierSuperWaspFalsePositiveService();
        keltService = new VizierKeltFalsePositiveService();
        galahService = new VizierGalahSurveySb2Service();
        aavsoService = new AavsoDatabaseApiClient();
        keplerService = new KeplerEbCatalogService();
        sesameService = new SesameService();
        simbadEbTypeMapper = new BedeckungsveraenderlicherMapper();
        simbadEbCandidateTypeMapper = new BedeckungsveraenderlicherKandidatMapper();
    }

    /**
     * Returns a readable source label, or empty when no consulted source lists the star. gaiaDr2Id
     * gates only the GALAH query and keplerId only the Kepler query. gaiaDr3Id and the coordinates
     * reach only the AAVSO/VSX query, with decl passed unchanged.
     */
    public Optional<String> findEbCatalogNameForTic(long ticId, long gaiaDr2Id, long gaiaDr3Id,
      String keplerId, double raInHours, double decl) {
        long fetchStart = System.currentTimeMillis();
        // The TIC ID is sent as a decimal string, and any present result counts as a match without
        // its content being inspected.
        Optional<?> ebEntry = tessEbCatalogService.query(ticId + "");
        logger.debug(
          "duration of TESS EB query: " + (System.currentTimeMillis() - fetchStart) + "ms");
        if (ebEntry.isPresent()) {
                return Optional.of("TESS OBA-type EBs");
        } else {
            long superwaspStartTime = System.currentTimeMillis();
            Optional<?> queryResult = superwaspService.querySuperWasp(ticId);
            logger.debug("duration of SuperWASP query: " + (System.currentTimeMillis() - superwaspStartTime) + "ms");
            if (queryResult.isPresent()) {
                return Optional.of("SuperWASP FP catalog");
            } else {
                long keltStartTime = System.currentTimeMillis();
                Optional<?> keltResult = keltService.query("" + ticId);
                logger.debug(
                  "duration of KELT query: " + (System.currentTimeMillis() - keltStartTime) + "ms");
                if (keltResult.isPresent()) {
                    return Optional.of("KELT transit FP catalog");
                } else {
                    // GALAH is looked up by Gaia DR2 designation, so stars without a positive DR2
                    // ID skip it and go on to Kepler.
                    if (gaiaDr2Id > 0) {
                        long galahStartTime = System.currentTimeMillis();
                        Optional<?> galahResult = galahService.query("Gaia DR2 " + gaiaDr2Id);
                        logger.debug("duration of GALAH query: " + (System.currentTimeMillis() - galahStartTime) + "ms");
                        if (galahResult.isPresent()) {
                            return Optional.of("GALAH survey FGK binaries");
                        }
                    }
                    // A Kepler entry counts only when its status is the green marker; a missing
                    // entry or any other status falls through to AAVSO/VSX.
                    if (Check.isFilled(keplerId)) {
                        long keplerStartTime = System.currentTimeMillis();
                        EclipsingBinaryCatalogDto keplerResult = keplerService.findEntry(keplerId);
                        logger.debug("duration of Kepler query: " + (System.currentTimeMillis() - keplerStartTime) + "ms");
                        if (keplerResult !=null) {
                            if (keplerResult.getEntryStatus() == IconPoolCustom.AMPEL_GRUEN) {
                                return Optional.of("Kepler EB catalog");
                            }
                        }
                    }
                    // Converts hours to degrees at 15 degrees per hour, e.g. 6 h gives 90 degrees.
                    double raInDegrees = (raInHours * 360D) / 24D;
                    long aavsoStartTime = System.currentTimeMillis();
                    Optional<StarObjectType> aavsoResult = aavsoService.fetchObjectType(ticId, raInDegrees, decl, gaiaDr3Id);
                    logger.debug("duration of AAVSO/VSX query: " + (System.currentTimeMillis() - aavsoStartTime) + "ms");
                    if (aavsoResult.isPresent()) {
                        // AAVSO/VSX matches only when the returned type equals ECLIPSING_BINARY;
                        // any other variable type falls through to Sesame.
                        if (StarObjectType.ECLIPSING_BINARY.equals(aavsoResult.get())) {
                            return Optional.of("AAVSO/VSX database (as EB)");
                        }
                    }

                    // Only a failed host lookup is absorbed here, so an unresolvable Sesame host
                    // behaves like a miss and the method returns empty.
                    try {
                        long sesameStartTime = System.currentTimeMillis();
                        // Simbad is reached through Sesame by TIC name, and its short object type
                        // counts if either the EB mapper or the EB-candidate mapper accepts it.
                        Optional<SesameResponseDto> sesameResult = sesameService.querySesame("TIC " + ticId);
                        logger.debug("duration of Sesame query: " + (System.currentTimeMillis() - sesameStartTime) + "ms");
                        if (sesameResult.isPresent()) {
                            String objectType = sesameResult.get().getSimbadObjectTypeShort();
                            if (objectType!=null) {
                                if (simbadEbTypeMapper.istZustaendig(objectType) ||
                                  simbadEbCandidateTypeMapper.istZustaendig(objectType)) {
                                    return Optional.of("Simbad database (as EB)");
                                }
                            }
                        }
                    } catch (UnknownHostException uhe) {
                        // Sesame host not resolvable: treat as no catalog entry
                    }
                }
            }
        }
        // Reached when every consulted source misses or the Sesame host cannot be resolved.
        return Optional.empty();
    }


}
