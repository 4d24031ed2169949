/*
 * Looks up a TESS Input Catalog id in a VizieR table through a synchronous TAP request in ADQL and
 * turns the answer into an EclipsingBinaryCatalogDto that carries the period, a catalog link and a
 * green status. The id is appended to a fixed query string, the response lines are parsed into a
 * key/value map by VotTableParser, and the map's "TIC" and "Per" entries decide the result.
 * Missing input, no parsed data or a missing TIC give an empty Optional. Transport and parsing
 * failures become a VizierQueryException, and timeouts get their own message.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.core.Check;
import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.datenbank.vizier.VizierQueryException;
import de.elrovan.datenbank.vizier.VotTableParser;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TessTenThousandService {

    /**
     * The id is appended to the end of this string as it is, so it becomes the literal after TIC=
     * in the WHERE clause; the query selects only the TIC and Per columns.
     */
    private static final String BASE_URL = "https://tapvizier.cds.unistra.fr/TAPVizieR/tap/sync?request=doQuery&lang=ADQL&query=SELECT%20TIC,Per%20FROM%20%22J/ApJS/279/50/table3%22%20WHERE%20TIC=";
    private static final String LINK_URL = "https://vizier.cds.unistra.fr/viz-bin/VizieR-3?-source=J/ApJS/279/50/table3&-out.max=50&-out.form=HTML%20Table&-out.add=_r&-out.add=_RAJ,_DEJ&-sort=_r&-oc.form=sexa";
    /**
     * Passed to the URL query as its timeout: 10,000 ms is 10 seconds.
     */
    private static final int TIMEOUT_IN_MS = 10_000;

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    /**
     * Returns empty for an id that Check.isEmpty rejects, without sending any request.
     */
    public Optional<EclipsingBinaryCatalogDto> query(final String ticId) throws VizierQueryException {
        if (Check.isEmpty(ticId)) {
            return Optional.empty();
        }

        try {
            final List<String> rawResult = UrlQueryUtil.getListResponseFromUrlQuery(BASE_URL + ticId, TIMEOUT_IN_MS);
            final Map<String, String> gefundeneInformationen = new VotTableParser().parseKeysAndValues(rawResult);
            if (gefundeneInformationen.isEmpty()) {
                logger.debug("no data found for TIC " + ticId);
                return Optional.empty();
            }

            final EclipsingBinaryCatalogDto dto = new EclipsingBinaryCatalogDto();
            // A response can parse into a non-empty map and still have no TIC value; this case is
            // logged as a warning and treated as no match.
            if (Check.isEmpty(gefundeneInformationen.get("TIC"))) {
                logger.warn("query Vizier for TESS 10-thousand catalog ok but no id found for 'TIC " + ticId + "'?");
                return Optional.empty();
            }

            // Per is optional: a missing value or a value of zero or less leaves the DTO period
            // unset. A non-numeric value makes parseDouble throw a NumberFormatException, which
            // the RuntimeException handler below wraps.
            if (Check.isFilled(gefundeneInformationen.get("Per"))) {
                final double planetPeriod = Double.parseDouble(gefundeneInformationen.get("Per"));
                if (planetPeriod > 0) {
                    dto.setPeriodInDays(planetPeriod);
                }
            }

            // The link points at the catalog table as a whole and does not depend on the queried
            // TIC.
            dto.setLink(LINK_URL);
            dto.setEntryStatus(IconPoolCustom.AMPEL_GRUEN);

            return Optional.of(dto);
        } catch (SocketTimeoutException timeout) {
            throw new VizierQueryException("Timeout while querying TESS 10k catalog for TIC=" + ticId, timeout);
        } catch (IOException | RuntimeException t) {
            logger.error(t);
            throw new VizierQueryException("Failed to query TESS 10k catalog for TIC=" + ticId, t);
        }
    }
}
