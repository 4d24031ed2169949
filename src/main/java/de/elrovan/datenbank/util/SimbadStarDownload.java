/*
 * Builds an ADQL query on SIMBAD's basic and ident tables for one identifier and sends it through
 * UrlQueryUtil. It reads the sp_type column of the first VOTable row with VotTableParser; any
 * failure ends in an empty Optional and a warning in the log.
 */
package de.elrovan.datenbank.util;

import de.elrovan.core.Check;
import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.datenbank.vizier.VotTableParser;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * Lädt den Spektraltyp eines Sterns aus SIMBAD (TAP, VOTable).
 */
public class SimbadStarDownload {

    private static final String BASE_URL =
            "https://simbad.cds.unistra.fr/simbad/sim-tap/sync?request=doQuery&lang=adql&format=votable&query=";
    private static final int TIMEOUT_IN_MS = 10000;

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    /**
     * @param name Bezeichnung des Sterns, z.B. "HD 209458"
     * @return Spektraltyp laut SIMBAD; leer, wenn SIMBAD keinen kennt oder nicht erreichbar ist
     */
    public Optional<String> getSptypFromSimbad(final String name) {
        // Doubling single quotes keeps the name inside the ADQL string literal, so Barnard's Star
        // becomes 'Barnard''s Star'.
        final String adql = "SELECT basic.sp_type FROM basic JOIN ident ON ident.oidref = basic.oid WHERE ident.id = '"
                + name.replace("'", "''") + "'";
        try {
            // URLEncoder turns spaces into '+', and these are replaced by %20 in the query
            // parameter.
            final String url = BASE_URL + URLEncoder.encode(adql, StandardCharsets.UTF_8).replace("+", "%20");
            // get returns null if the response has no sp_type column or no row.
            final String sptyp = new VotTableParser()
                    .parseKeysAndValues(UrlQueryUtil.getListResponseFromUrlQuery(url, TIMEOUT_IN_MS)).get("sp_type");
            if (Check.isFilled(sptyp)) {
                return Optional.of(sptyp.trim());
            }
        } catch (IOException | RuntimeException e) {
            logger.warn("SIMBAD query for spectral type of '" + name + "' failed", e);
        }
        return Optional.empty();
    }
}
