/*
 * Checks a VizieR catalog for a Gaia DR2 source with a synchronous TAP ADQL query on its gaiadr2
 * column. The id is the third space-separated word of a name such as "Gaia DR2 <id>". A row with a
 * filled spectID yields a green GalahSurveyDto holding that id, a RUWE value and a fixed catalog
 * link. No row, no id, a timeout or an error give an empty Optional.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.core.Check;
import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.datenbank.vizier.VotTableParser;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class VizierGalahSurveySb2Service {

    private static final String BASE_URL
            = "https://tapvizier.u-strasbg.fr/TAPVizieR/tap/sync?request=doQuery&lang=ADQL&query=SELECT%20spectID,ruwe%20FROM%20%22J/A%2bA/638/A145/catalog%22%20WHERE%20gaiadr2=";
    private static final String LINK_URL
            = "https://vizier.cds.unistra.fr/viz-bin/VizieR-3?-source=J/A%2bA/638/A145/catalog&-out.max=50&-out.form=HTML%20Table&-out.add=_r&-out.add=_RAJ,_DEJ&-sort=_r&-oc.form=sexa";
    private static final int TIMEOUT_IN_MS = 10_000;

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    public Optional<GalahSurveyDto> query(String gaiaName) {
        try {
            // third word of the name is the Gaia DR2 id
            String gaiaId = gaiaName.split(" ")[2];
            // "Gaia DR2 123" splits into ["Gaia", "DR2", "123"] and yields "123". A name with
            // fewer than three words throws ArrayIndexOutOfBoundsException, which is caught below
            // as a RuntimeException.
            String url = BASE_URL + gaiaId;

            List<String> response = UrlQueryUtil.getListResponseFromUrlQuery(url, TIMEOUT_IN_MS);

            VotTableParser parser = new VotTableParser();
            Map<String, String> keyValues = parser.parseKeysAndValues(response);
            // An empty map means the catalog has no row for this Gaia id.
            if (keyValues.isEmpty()) {
                return Optional.empty();
            }

            GalahSurveyDto dto = new GalahSurveyDto();
            if (Check.isFilled(keyValues.get("spectID"))) {
                dto.setId(keyValues.get("spectID"));
                dto.setRuwe(keyValues.get("RUWE"));
                dto.setLink(LINK_URL);
                // Green here only means a row with a spectID exists; the link is the same for
                // every star.
                dto.setStatus(IconPoolCustom.AMPEL_GRUEN);
                return Optional.of(dto);
            } else {
                // A reply that has columns but no spectID is treated as not found and logged as a
                // warning.
                logger.warn("query Vizier for GALAH survey ok but no id found for '" + gaiaName + "'?");
                return Optional.empty();
            }
        } catch (SocketTimeoutException e) {
            // server not available
        } catch (IOException | RuntimeException e) {
            // Timeouts return empty without logging; a null name or any other failure is logged
            // first.
            logger.error(e);
        }
        return Optional.empty();
    }
}
