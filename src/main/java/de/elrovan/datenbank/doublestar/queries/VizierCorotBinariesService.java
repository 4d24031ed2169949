/*
 * Looks up a CoRoT id in a VizieR binaries table with a synchronous TAP ADQL query and parses the
 * VOTable reply into column/value pairs. A matching row gives a green CorotBinaryDto with the id,
 * the period when present and a fixed catalog link. Empty input, no row, no id or any failure give
 * an empty Optional.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.core.Check;
import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.datenbank.vizier.VotTableParser;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Query binary catalog from CoRoT mission.
 */
public class VizierCorotBinariesService {

    /**
     * The ADQL selects the CoRoT-ID and Per columns. The caller's value is appended as the WHERE
     * operand without further encoding.
     */
    private static final String BASE_URL
            = "https://tapvizier.u-strasbg.fr/TAPVizieR/tap/sync?request=doQuery&lang=ADQL&query=SELECT%20%22CoRoT-ID%22,Per%20FROM%20%22J/A%2bA/602/A117/table1%22%20WHERE%20%22CoRoT-ID%22=";
    /**
     * A fixed link to the catalog table, the same for every star.
     */
    private static final String LINK_URL
            = "https://vizier.cds.unistra.fr/viz-bin/VizieR-3?-source=J/A%2bA/602/A117/table1&-out.max=50&-out.form=HTML%20Table&-out.add=_r&-out.add=_RAJ,_DEJ&-sort=_r&-oc.form=sexa";
    private static final int TIMEOUT_IN_MS = 10_000;
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    public Optional<CorotBinaryDto> query(String corotName) {
        if (Check.isEmpty(corotName)) {
            return Optional.empty();
        }
        // For the input "123" the query ends with "=123".
        String url = BASE_URL + corotName;

        try {
            List<String> response = UrlQueryUtil.getListResponseFromUrlQuery(url, TIMEOUT_IN_MS);

            VotTableParser parser = new VotTableParser();
            Map<String, String> keyValues = parser.parseKeysAndValues(response);
            // An empty map means the table returned no matching row.
            if (keyValues.isEmpty()) {
                return Optional.empty();
            }

            CorotBinaryDto dto = new CorotBinaryDto();
            if (Check.isFilled(keyValues.get("CoRoT-ID"))) {
                // A non-numeric id makes parseLong throw NumberFormatException, which the
                // RuntimeException clause below catches and logs.
                dto.setCorotId(Long.parseLong(keyValues.get("CoRoT-ID")));
            } else {
                logger.warn("query Vizier for CoRoT binary catalog ok but no id found for '" + corotName + "'?");
                return Optional.empty();
            }
            if (Check.isFilled(keyValues.get("Per"))) {
                // If the Per value is missing, periodInDays stays null while the entry still rates
                // green.
                dto.setPeriodInDays(Double.valueOf(keyValues.get("Per")));
            }
            dto.setLink(LINK_URL);
            dto.setStatus(IconPoolCustom.AMPEL_GRUEN);
            return Optional.of(dto);
        } catch (IOException | RuntimeException e) {
            // Network, parse and number failures are all logged and give an empty result.
            logger.error(e);
        }
        return Optional.empty();
    }
}
