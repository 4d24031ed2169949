/*
 * Checks whether a star appears in an online Kepler eclipsing-binary catalog by fetching its
 * overview page and scanning the returned text lines. The result carries the page link and a
 * traffic-light status. Green means a listed entry, red means the page says there is none, and
 * yellow means the answer is unclear or the request failed. The period field is never set.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.io.IOException;
import java.util.List;

public class KeplerEbCatalogService {
    private final String baseUrl = "https://keplerebs.villanova.edu/overview/?k=";
    /**
     * Passed as the page request's timeout; by its name this is ten seconds.
     */
    private final int timeoutInMs = 10_000;

    private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());

    public EclipsingBinaryCatalogDto findEntry(String input) {
        EclipsingBinaryCatalogDto dto = new EclipsingBinaryCatalogDto();
        try {
            String suchname;
            // A leading "KIC " is stripped so the catalog gets the bare number; any other input is
            // only trimmed. For example, "KIC 123 " becomes "123".
            if (input.startsWith("KIC ")) {
                suchname = input.substring(4).trim();
            } else {
                suchname = input.trim();
            }
            String url = baseUrl + suchname;
            // The link is set before the request, so the result includes it even when the request
            // fails.
            dto.setLink(url);

            List<String> responseLines = UrlQueryUtil.getListResponseFromUrlQuery(url, timeoutInMs);
            // Lines are checked in page order, and the first line matching any phrase decides the
            // status. Lines that match no phrase are skipped.
            for (String s : responseLines) {
                if (s.contains("1 ephemeris in the catalog:") || s.contains("2 ephemeris in the catalog:") ||
                        s.contains("3 ephemeris in the catalog:")) { // respect multiple assessments of possible EBs
                    dto.setEntryStatus(IconPoolCustom.AMPEL_GRUEN);
                    return dto;
                } else if (s.contains("This entry is not currently in the EB Catalog")
                        || s.contains("No entries found.")
                        || s.contains("0 ephemerides in the catalog:")
                        || s.contains("0 ephemeris in the catalog:")
                        || s.contains("This entry is not currently in the EB Catalog")) {
                    dto.setEntryStatus(IconPoolCustom.AMPEL_ROT);
                    return dto;
                } else if (s.contains("ephemeris in the catalog:")) {
                    logger.warn("found unexpected result in Kepler EB catalog for " + input);
                    dto.setEntryStatus(IconPoolCustom.AMPEL_GELB);
                    return dto;
                }
            }
            // Reached when no line matched any phrase, including when the page is empty.
            logger.warn("error or found nothing in the Kepler EB result page for " + input);
            dto.setEntryStatus(IconPoolCustom.AMPEL_GELB);
        } catch (IOException | RuntimeException e) {
            // A null input also ends here, through the exception from startsWith, and leaves the
            // link unset.
            logger.error("input=" + input, e);
            logger.warn("error or found nothing in the Kepler EB result page for " + input);
            dto.setEntryStatus(IconPoolCustom.AMPEL_GELB);
        }
        return dto;
    }
}
