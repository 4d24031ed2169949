/*
 * Looks up one star's Gaia DR3 astrophysical parameters through a synchronous request to the Gaia
 * archive's TAP service, which answers in JSON. The ADQL query is built from a shared column list
 * plus a WHERE part that depends on the data release. The raw text is read into
 * GaiaArchiveRawResponseDto. Only the first result row is used: each cell is picked by its
 * position in the column list and passed to GaiaStellarDataDtoBuilder. A DR2 id is first mapped to
 * DR3 sources through dr2_neighbourhood.
 */
package de.elrovan.datenbank.gaia.main;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.elrovan.core.Check;
import de.elrovan.datenbank.gaia.doublestar.GaiaArchiveRawResponseDto;
import de.elrovan.datenbank.vizier.UrlQueryUtil;

import java.io.IOException;
import java.util.Optional;

/**
 * Fragt die astrophysikalischen Parameter (Gaia DR3, GSP-Phot, GSP-Spec, FLAME, ESP-HS) eines Sterns
 * beim Gaia-Archiv ab (TAP, JSON), wie {@link de.elrovan.datenbank.gaia.doublestar.GaiaDoubleStarIndicatorService}.
 * Eine DR2-Id wird über die Tabelle dr2_neighbourhood der nächstgelegenen DR3-Quelle zugeordnet.
 */
public class GaiaStellarDataService {

    /**
     * The query is already URL-encoded, with '+' standing for spaces. The column order fixes the
     * indices queryGaia reads: 0 is source_id, and each later group of three is value, lower and
     * upper bound, except index 10, the spectral type.
     */
    private static final String SPALTEN = "SELECT+ap.source_id,"
            + "ap.teff_gspphot,ap.teff_gspphot_lower,ap.teff_gspphot_upper,"
            + "ap.teff_gspspec,ap.teff_gspspec_lower,ap.teff_gspspec_upper,"
            + "ap.distance_gspphot,ap.distance_gspphot_lower,ap.distance_gspphot_upper,"
            + "ap.spectraltype_esphs,"
            + "ap.radius_gspphot,ap.radius_gspphot_lower,ap.radius_gspphot_upper,"
            + "ap.radius_flame,ap.radius_flame_lower,ap.radius_flame_upper,"
            + "ap.mass_flame,ap.mass_flame_lower,ap.mass_flame_upper"
            + "+FROM+gaiadr3.astrophysical_parameters+AS+ap+";

    private static final String BASIS_URL =
            "https://gea.esac.esa.int/tap-server/tap/sync?REQUEST=doQuery&LANG=ADQL&FORMAT=json&QUERY=";

    /**
     * XXX is a placeholder that queryGaia replaces with the numeric source_id.
     */
    private static final String URL_DR3 = BASIS_URL + SPALTEN + "WHERE+ap.source_id=XXX";

    /**
     * A DR2 id can match several DR3 sources, so rows are sorted by angular_distance and the first
     * row, the nearest DR3 source, is the one used.
     */
    private static final String URL_DR2 = BASIS_URL + SPALTEN
            + "JOIN+gaiadr3.dr2_neighbourhood+AS+dr2+ON+ap.source_id=dr2.dr3_source_id+"
            + "WHERE+dr2.dr2_source_id=XXX+ORDER+BY+dr2.angular_distance+ASC";

    /**
     * UrlQueryUtil uses this value for both the connect timeout and the read timeout.
     */
    private final int timeoutInMs = 15000;

    /**
     * Fehlende Werte werden als 0 geliefert.
     *
     * @param dataRelease Release, zu dem die Id gehört
     * @param sourceId    Gaia source_id
     * @return Daten der ersten Ergebniszeile, leer wenn das Archiv nichts kennt
     * @throws IOException bei Verbindungsfehlern (auch {@link java.net.UnknownHostException})
     */
    public Optional<GaiaStellarDataDto> queryGaia(final GaiaDataRelease dataRelease, final long sourceId) throws IOException {
        // For example, DR3 with id 42 gives a URL ending in WHERE+ap.source_id=42; any release
        // other than DR2 takes the DR3 query.
        final String url = (dataRelease == GaiaDataRelease.DR2 ? URL_DR2 : URL_DR3).replace("XXX", Long.toString(sourceId));
        final StringBuilder antwort = UrlQueryUtil.getResponseFromUrlQuery(url, timeoutInMs);
        final ObjectMapper mapper = new ObjectMapper();
        // Fields in the response other than metadata and data are skipped instead of making
        // readValue fail.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        final GaiaArchiveRawResponseDto dto = mapper.readValue(antwort.toString(), GaiaArchiveRawResponseDto.class);
        // No row, or an empty source_id in the first row, means the archive knows no such source,
        // and that gives an empty Optional.
        if (dto.getData() == null || dto.getData().length == 0 || Check.isEmpty(dto.getData()[0][0])) {
            return Optional.empty();
        }
        // Only the first row is read; for a DR2 query that is the nearest neighbour.
        final Object[] z = dto.getData()[0];
        return Optional.of(new GaiaStellarDataDtoBuilder()
                .setDr3SourceId(z[0].toString())
                .setTeffGspphot(zahl(z[1]), zahl(z[2]), zahl(z[3]))
                .setTeffGspspec(zahl(z[4]), zahl(z[5]), zahl(z[6]))
                .setDistanceInPc(zahl(z[7]), zahl(z[8]), zahl(z[9]))
                .setSptyp(z[10] == null ? null : z[10].toString())
                .setRadiusGspphot(zahl(z[11]), zahl(z[12]), zahl(z[13]))
                .setRadiusFlame(zahl(z[14]), zahl(z[15]), zahl(z[16]))
                .setMass(zahl(z[17]), zahl(z[18]), zahl(z[19]))
                .build());
    }

    /**
     * A value Check.isEmpty treats as empty becomes 0.0; any other value goes through its text, so
     * a JSON number such as 5772.3 is parsed back to 5772.3.
     */
    private static double zahl(final Object wert) {
        if (Check.isEmpty(wert)) {
            return 0.0;
        }
        return Double.parseDouble(wert.toString());
    }
}
