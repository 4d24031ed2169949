package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.io.IOException;
import java.util.List;

/**
 * Query the TESS Eclipsing Binary catalog.
 */
@Deprecated
public class TessEbCatalogService {

    private final String baseSearchUrl = "http://tessebs.villanova.edu/search_results?tic=";
    private final String baseDetailsUrl = "http://tessebs.villanova.edu/";
    private final int timeoutInMs = 10000;
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    /**
     * Always returns a non-null result whose entry status is set on every path.
     */
    public EclipsingBinaryCatalogDto findEntry(String ticId) {
        EclipsingBinaryCatalogDto result = new EclipsingBinaryCatalogDto();

        try {
            String id;
            // Accepts both "TIC 123" and "123"; either way the id becomes "123".
            if (ticId.startsWith("TIC ")) {
                id = ticId.substring(4).trim();
            } else {
                id = ticId.trim();
            }
            String url = baseSearchUrl + id;
            // The link is set before the request so the result carries it even when the query
            // fails.
            result.setLink(url);

            List<String> response = UrlQueryUtil.getListResponseFromUrlQuery(url, timeoutInMs);
            for (String line : response) {
                // These exact comparisons must come before the generic contains test below;
                // otherwise the zero- and one-match lines would fall into the yellow branch.
                if ("1 objects satisfy the search criteria.".equals(line)) {
                    url = baseDetailsUrl + id;
                    result.setLink(url);
                    // With one match, the details page (base plus id) is fetched, its link
                    // replaces the search link, and the page is handed to isInCatalog.
                    response = UrlQueryUtil.getListResponseFromUrlQuery(url, timeoutInMs);

                    if (isInCatalog(response)) {
                        result.setPeriodInDays(getPeriod(response));
                        result.setEntryStatus(IconPoolCustom.AMPEL_GRUEN);
                    } else {
                        result.setEntryStatus(IconPoolCustom.AMPEL_ROT);
                    }
                    return result;
                } else if ("0 objects satisfy the search criteria.".equals(line)) {
                    result.setEntryStatus(IconPoolCustom.AMPEL_ROT);
                    return result;
                } else if (line.contains("objects satisfy the search criteria.")) {
                    // there should be no more than one match on the result list page
                    logger.warn("found unexpected result in TESS EB catalog for TIC " + ticId);
                    // Any other count, for example "2 objects satisfy the search criteria.", rates
                    // yellow.
                    result.setEntryStatus(IconPoolCustom.AMPEL_GELB);
                    return result;
                }
            }
        } catch (IOException | RuntimeException e) {
            logger.error("input=" + ticId, e);
        }

        // Reached when no line holds the summary text or the request failed; both cases rate
        // yellow.
        logger.warn("error or found nothing in the TESS EB result page for TIC " + ticId);
        result.setEntryStatus(IconPoolCustom.AMPEL_GELB);
        return result;
    }

    boolean isInCatalog(List<String> text) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    Double getPeriod(List<String> text) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
