package de.elrovan.datenbank.vsx;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Optional;

/**
 * Fragt den Variablentyp eines Sterns beim AAVSO International Variable Star Index (VSX, JSON-API)
 * ab und bildet ihn auf {@link StarObjectType} ab.
 */
public class AavsoDatabaseApiClient {

    /**
     * The format parameter is already part of the base URL, so every further parameter starts with
     * "&".
     */
    private static final String BASE_URL = "https://www.aavso.org/vsx/index.php?format=json";
    /** Suchradius der Positionssuche in Grad (ca. 10 Bogensekunden). */
    private static final double RADIUS_IN_DEGREES = 0.003;
    private static final int TIMEOUT_IN_MS = 10000;

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    /**
     * Mit Position wird per Positionssuche gesucht (nächster Eintrag), sonst über den Namen (Gaia
     * DR3, falls bekannt, sonst TIC).
     *
     * @param tic       TIC id
     * @param ra        Rektaszension in Grad
     * @param dec       Deklination in Grad, darf null sein
     * @param gaiaDr3Id Gaia DR3 id oder 0
     * @return Objekttyp; leer, wenn VSX den Stern nicht kennt oder die Abfrage scheitert
     */
    public Optional<StarObjectType> fetchObjectType(final long tic, final double ra, final Double dec, final long gaiaDr3Id) {
        final String url;
        // Only a known declination allows the position search. Without it the lookup falls back to
        // a name, even though ra is given.
        if (dec != null) {
            url = BASE_URL + "&view=api.list&ra=" + ra + "&dec=" + dec + "&radius=" + RADIUS_IN_DEGREES;
        } else {
            // A gaiaDr3Id of 0 or less counts as unknown and selects the TIC name, e.g. "TIC
            // 12345".
            final String name = gaiaDr3Id > 0 ? "Gaia DR3 " + gaiaDr3Id : "TIC " + tic;
            // The name contains spaces and must be URL-encoded. ra and dec are appended as plain
            // Double text.
            url = BASE_URL + "&view=api.object&ident=" + URLEncoder.encode(name, StandardCharsets.UTF_8);
        }
        try {
            final JsonNode antwort = new ObjectMapper().readTree(UrlQueryUtil.getResponseFromUrlQuery(url, TIMEOUT_IN_MS).toString());
            // The list view may return a single object or an array. Only the first element of an
            // array is used.
            JsonNode objekt = antwort.path("VSXObjects").path("VSXObject");
            if (objekt.isArray()) {
                objekt = objekt.path(0);
            }
            // The object view puts VSXObject at the top level. path() yields a missing node
            // instead of null, so this chain never throws.
            if (objekt.isMissingNode()) {
                objekt = antwort.path("VSXObject");
            }
            // Two field names are tried. asText(null) gives null for a missing node, which
            // Check.isEmpty then rejects.
            String typ = objekt.path("VariabilityType").asText(null);
            if (Check.isEmpty(typ)) {
                typ = objekt.path("VarType").asText(null);
            }
            if (Check.isEmpty(typ)) {
                logger.debug("no VSX entry for TIC " + tic);
                return Optional.empty();
            }
            return Optional.of(mapVariabilityType(typ));
        } catch (IOException | RuntimeException e) {
            logger.warn("AAVSO/VSX query failed for TIC " + tic, e);
            return Optional.empty();
        }
    }

    /**
     * Bildet den VSX-Variablentyp (GCVS-Kürzel, z.B. "EA", "EW:", "SRB", "DSCT|GDOR") ab; nur das erste
     * Kürzel zählt, ":" markiert unsichere Typen.
     */
    StarObjectType mapVariabilityType(final String vsxTyp) {
        final String gross = vsxTyp.trim().toUpperCase(Locale.ROOT);
        // This runs on the whole text before the split, because "SN IA" would otherwise be cut at
        // the space. "SN IA" gives SUPERNOVA_I_A and "SN II" gives SUPERNOVA_II.
        if (gross.startsWith("SN")) {
            return gross.contains("IA") ? StarObjectType.SUPERNOVA_I_A : StarObjectType.SUPERNOVA_II;
        }
        // A colon anywhere counts as uncertain. "EW:" gives kuerzel "EW" and
        // ECLIPSING_BINARY_CANDIDATE, and "DSCT|GDOR" gives "DSCT".
        final boolean unsicher = gross.contains(":");
        final String kuerzel = gross.split("[|+/ ]")[0].replace(":", "");
        if (kuerzel.equals("ELL")) {
            return StarObjectType.DOUBLE_STAR_REAL;
        }
        if (kuerzel.matches("E|EA|EB|EW|ESD|EC|ED")) {
            return unsicher ? StarObjectType.ECLIPSING_BINARY_CANDIDATE : StarObjectType.ECLIPSING_BINARY;
        }
        if (kuerzel.startsWith("SR")) {
            return StarObjectType.VARIABLE_HALF_REGULAR;
        }
        if (kuerzel.equals("M") || kuerzel.equals("LPV")) {
            return StarObjectType.VARIABLE_LONG_PERIOD;
        }
        if (kuerzel.startsWith("L") || kuerzel.startsWith("I")) {
            return StarObjectType.VARIABLE_IRREGULAR;
        }
        // This is a prefix match, so subtypes such as "RRAB" or "DCEPS" also count as short
        // period.
        if (kuerzel.matches("(RR|DSCT|HADS|DCEP|CEP|BCEP|CW|GDOR|BY|ACV|SXPHE|ROT).*")) {
            return StarObjectType.VARIABLE_SHORT_PERIOD;
        }
        if (kuerzel.startsWith("N")) {
            return StarObjectType.NOVA;
        }
        if (kuerzel.startsWith("WR")) {
            return StarObjectType.WOLF_RAYET_STAR;
        }
        if (kuerzel.startsWith("PSR")) {
            return StarObjectType.PULSAR;
        }
        return StarObjectType.VARIABLE_UNKNOWN_TYPE;
    }
}
