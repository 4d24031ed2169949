/*
 * Looks up astrometric double-star indicators for one star in the public Gaia archive TAP service,
 * by DR2 id, DR3 id or sky position. Each public entry point fills an ADQL URL template, and
 * queryAndExtractData fetches the JSON reply, keeps only the first result row and maps its columns
 * to a GaiaAstrometricDto with traffic-light ratings. Every public method catches failures, logs
 * them and returns an empty Optional, so callers never see exceptions. An empty Optional therefore
 * means either no match or a failed query.
 */
package de.elrovan.datenbank.gaia.doublestar;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.io.IOException;
import java.util.Optional;

public class GaiaDoubleStarIndicatorService {

    /**
     * XXX is replaced by the DR2 id; the join through the DR2 neighbourhood table can return
     * several DR3 sources, and sorting by angular distance puts the closest one first, which is
     * the only row used.
     */
    private final String gaiaBaseUrlDr2 =
            "https://gea.esac.esa.int/tap-server/tap/sync?REQUEST=doQuery&LANG=ADQL&FORMAT=json" +
                    "&QUERY=SELECT+dr3.source_id,dr3.non_single_star,dr3.ruwe,dr3.astrometric_excess_noise_sig,dr3.radial_velocity,dr3.radial_velocity_error" +
                    "+FROM+gaiadr3.gaia_source+AS+dr3+" +
                    "JOIN+gaiadr3.dr2_neighbourhood+AS+dr2+ON+dr3.source_id=dr2.dr3_source_id+" +
                    "WHERE+dr2.dr2_source_id=XXX+" +
                    "ORDER+BY+dr2.angular_distance+ASC";

    /**
     * XXX is replaced by the DR3 id, so at most one row is expected.
     */
    private final String gaiaBaseUrlDr3 =
            "https://gea.esac.esa.int/tap-server/tap/sync?REQUEST=doQuery&LANG=ADQL&FORMAT=json" +
                    "&QUERY=SELECT+dr3.source_id,dr3.non_single_star,dr3.ruwe,dr3.astrometric_excess_noise_sig,dr3.radial_velocity,dr3.radial_velocity_error" +
                    "+FROM+gaiadr3.gaia_source+AS+dr3+" +
                    "WHERE+dr3.source_id=XXX";

    /**
     * XXR and XXD take RA and Dec in degrees; %3C is the URL-encoded "<". Results are sorted by
     * separation, so the nearest star brighter than G 20 comes first, and the extra ang_sep column
     * is ignored.
     */
    private final String gaiaBaseUrlDr3ByCoordinates =
            "https://gea.esac.esa.int/tap-server/tap/sync?REQUEST=doQuery&LANG=ADQL&FORMAT=json" +
                    "&QUERY=SELECT+dr3.source_id,dr3.non_single_star,dr3.ruwe,dr3.astrometric_excess_noise_sig,dr3.radial_velocity,dr3.radial_velocity_error,DISTANCE(XXR,XXD,dr3.ra,dr3.dec)+AS+ang_sep" +
                    "+FROM+gaiadr3.gaia_source+AS+dr3+" +
                    // 5 arc minutes = ~ 0.08 degree (0.0833333...)
                    "WHERE+DISTANCE(XXR,XXD,dr3.ra,dr3.dec)%3C0.083333333+AND+dr3.phot_g_mean_mag%3C20.0+" +
                    "ORDER+BY+ang_sep+ASC";


    /**
     * Passed to UrlQueryUtil for the HTTP request.
     */
    private final int timeoutInMs = 15000;
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    public Optional<GaiaAstrometricDto> queryGaiaByCoordinates(double rektaszension, double deklination) {
        try {
            // Right ascension arrives in hours and is multiplied by 15 to give degrees, e.g. 6.0 h
            // gives 90.0.
            return queryAndExtractData(gaiaBaseUrlDr3ByCoordinates
                    .replaceAll("XXR", Double.toString(rektaszension * 360/24))
                    .replaceAll("XXD", Double.toString(deklination))
            );
        } catch (IOException | RuntimeException e) {
            logger.error("query failed for coordinate search by ra '" + rektaszension + "' and decl '" + deklination + "'", e);
            return Optional.empty();
        }
    }

    public Optional<GaiaAstrometricDto> queryGaiaByGaiaDr3(long gaiaId) {
        try {
            return queryAndExtractData(gaiaBaseUrlDr3.replace("XXX", Long.toString(gaiaId)));
        } catch (IOException | RuntimeException e) {
            logger.error("query failed for 'Gaia DR3 " + gaiaId + "'", e);
            return Optional.empty();
        }
    }

    public Optional<GaiaAstrometricDto> queryGaiaByGaiaDr2(long gaiaId) {
        try {
            return queryAndExtractData(gaiaBaseUrlDr2.replace("XXX", Long.toString(gaiaId)));
        } catch (IOException | RuntimeException e) {
            logger.error("query failed for 'Gaia DR2 " + gaiaId + "'", e);
            return Optional.empty();
        }
    }

    /**
     * Columns are read by position, so the index order must match the SELECT order of every
     * template: 0 source_id, 1 non_single_star, 2 ruwe, 3 noise significance, 4 radial velocity, 5
     * its error.
     */
    private Optional<GaiaAstrometricDto> queryAndExtractData(String url) throws IOException, JsonProcessingException {
        StringBuilder responseFromUrlQuery = UrlQueryUtil.getResponseFromUrlQuery(url, timeoutInMs);
        ObjectMapper mapper = new ObjectMapper();
        // Lets the reply carry fields that GaiaArchiveRawResponseDto does not declare.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        GaiaArchiveRawResponseDto dto = mapper.readValue(responseFromUrlQuery.toString(), GaiaArchiveRawResponseDto.class);
        // No matching source gives an empty Optional and no warning.
        if (dto.getData().length == 0) {
            return Optional.empty();
        }
        // A row without a source id is treated as no result, because the DTO cannot be built
        // without its id.
        if (Check.isEmpty(dto.getData()[0][0])) {
            logger.warn("Gaia Id is empty but response not?! response: " + dto.toString());
            return Optional.empty();
        }

        GaiaAstrometricDto ergebnis = new GaiaAstrometricDto();
        // A non-numeric id or value in the helpers below throws a NumberFormatException, which the
        // public caller catches.
        ergebnis.setGaiaDr3Id(Long.parseLong(dto.getData()[0][0].toString()));
        // Each optional column is mapped only when filled, so its DTO field and status stay null
        // otherwise.
        if (Check.isFilled(dto.getData()[0][1])) {
            setNonSingleStarFields(dto, ergebnis);
        }
        if (Check.isFilled(dto.getData()[0][2])) {
            setRuweFields(dto, ergebnis);
        }
        if (Check.isFilled(dto.getData()[0][3])) {
            setAstrometricFields(dto, ergebnis);
        }
        if (Check.isFilled(dto.getData()[0][4])) {
            setRvFields(dto, ergebnis);
        }
        if (Check.isFilled(dto.getData()[0][5])) {
            setRvErrorFields(dto, ergebnis);
        }

        return Optional.of(ergebnis);

    }

    /**
     * Expects three space-separated tokens such as "Gaia DR3 123", with the release as the second
     * token and the id as the third. Too few tokens, a non-numeric id or another release throws
     * inside the try block, so the call is logged and returns an empty Optional.
     */
    public Optional<GaiaAstrometricDto> queryGaia(String stern) {
        try {
            String[] teile = stern.split(" ");
            String id = teile[2];
            Optional ergebnis;
            switch (teile[1]) {
                case "DR2":
                    ergebnis = queryGaiaByGaiaDr2(Long.parseLong(id));
                    break;
                case "DR3":
                    ergebnis = queryGaiaByGaiaDr3(Long.parseLong(id));
                    break;
                default:
                    throw new UnsupportedOperationException("unsupported DR for star '" + stern + "'");
            }

            return ergebnis;
        } catch (RuntimeException e) {
            logger.error("query failed for '" + stern + "'", e);
            return Optional.empty();
        }
    }

    /**
     * Any reported error value gets the yellow rating, whatever its size.
     */
    private void setRvErrorFields(GaiaArchiveRawResponseDto dto, GaiaAstrometricDto ergebnis) {
        ergebnis.setRvErrorInMeterPerSeconds(Double.parseDouble(dto.getData()[0][5].toString()) * 1000);
        ergebnis.setRvErrorStatus(IconPoolCustom.AMPEL_GELB);
    }

    private void setRvFields(GaiaArchiveRawResponseDto dto, GaiaAstrometricDto ergebnis) {
        ergebnis.setRvInMeterPerSeconds(Double.parseDouble(dto.getData()[0][4].toString()) * 1000);
    }

    private void setAstrometricFields(GaiaArchiveRawResponseDto dto, GaiaAstrometricDto ergebnis) {
        double wert = Double.parseDouble(dto.getData()[0][3].toString());
        ergebnis.setAstrometricExcessNoiseSignificance(wert);
        // The boundary belongs to yellow: 2.0 gives yellow and 1.99 gives red.
        if (wert >= 2.0) {
            ergebnis.setAstrometricStatus(IconPoolCustom.AMPEL_GELB);
        } else {
            ergebnis.setAstrometricStatus(IconPoolCustom.AMPEL_ROT);
        }
    }

    private void setRuweFields(GaiaArchiveRawResponseDto dto, GaiaAstrometricDto ergebnis) {
        double wert = Double.parseDouble(dto.getData()[0][2].toString());
        ergebnis.setRuwe(wert);
        // 1.4 itself is yellow, 1.41 is green and 1.19 is red.
        if (wert > 1.4) {
            ergebnis.setRuweStatus(IconPoolCustom.AMPEL_GRUEN);
        } else if (wert >= 1.2) {
            ergebnis.setRuweStatus(IconPoolCustom.AMPEL_GELB);
        } else {
            ergebnis.setRuweStatus(IconPoolCustom.AMPEL_ROT);
        }
    }

    private void setNonSingleStarFields(GaiaArchiveRawResponseDto dto, GaiaAstrometricDto ergebnis) {
        // Codes 0, 1, 2 and 4 are mapped; any other code, e.g. 3, leaves both fields null.
        switch (dto.getData()[0][1].toString()) {
            case "0":
                ergebnis.setIsSingleStar(true);
                ergebnis.setNonSingleStarType(null);
                break;
            case "1":
                ergebnis.setIsSingleStar(false);
                ergebnis.setNonSingleStarType(GaiaNonSingleStar.ASTROMETRIC_BINARY);
                break;
            case "2":
                ergebnis.setIsSingleStar(false);
                ergebnis.setNonSingleStarType(GaiaNonSingleStar.SPECTROSCOPIC_BINARY);
                break;
            case "4":
                ergebnis.setIsSingleStar(false);
                ergebnis.setNonSingleStarType(GaiaNonSingleStar.ECLIPSING_BINARY);
                break;
            default:
                ergebnis.setIsSingleStar(null);
                ergebnis.setNonSingleStarType(null);
                break;
        }

        // This rating runs after the switch, so a single star rates red, a known binary green, and
        // an unknown code yellow.
        if (ergebnis.getIsSingleStar() == null) {
            ergebnis.setNonSingleStarStatus(IconPoolCustom.AMPEL_GELB);
        } else if (ergebnis.getIsSingleStar()) {
            ergebnis.setNonSingleStarStatus(IconPoolCustom.AMPEL_ROT);
        } else {
            ergebnis.setNonSingleStarStatus(IconPoolCustom.AMPEL_GRUEN);
        }
    }


}
