/*
 * Looks up one star in the TIC catalogue through the VizieR TAP service by TIC, KIC or Gaia DR2 id
 * and maps the answer onto a VizierTicCatalogDto. Each finder adds the id to a fixed ADQL query
 * URL and hands it to downloadData. downloadData fetches the VOTable response, parses it into a
 * column-to-value map, and passes that map to setValueToDto. No lookup throws to the caller: no
 * match, network errors and unparsable values all end as Optional.empty(), the last two also
 * logged.
 */
package de.elrovan.datenbank.tic;

import de.elrovan.core.Check;
import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.datenbank.vizier.VotTableParser;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class VizierTicCatalogQueryService {
    /**
     * The URL-encoded query selects the catalogue columns and ends with WHERE, so each derived URL
     * below only has to append one column-equals condition.
     */
    private final String baseUrl = "https://tapvizier.u-strasbg.fr/TAPVizieR/tap/sync?request=doQuery&lang=ADQL&query=SELECT%20%22IV/39/tic82%22.TIC,%20%20%20%22IV/39/tic82%22.HIP,%20%20%22IV/39/tic82%22.TYC,%20%20%22IV/39/tic82%22.UCAC4,%20%20%22IV/39/tic82%22.%222MASS%22,%20%22IV/39/tic82%22.objID,%20%20%22IV/39/tic82%22.WISEA,%20%20%22IV/39/tic82%22.GAIA,%20%20%22IV/39/tic82%22.KIC,%20%20%22IV/39/tic82%22.%22S/G%22,%20%20%22IV/39/tic82%22.Dist,%20%20%22IV/39/tic82%22.RAJ2000,%20%20%22IV/39/tic82%22.DEJ2000,%20%20%22IV/39/tic82%22.Bmag,%20%20%22IV/39/tic82%22.Vmag,%20%20%22IV/39/tic82%22.Teff,%20%20%22IV/39/tic82%22.Rad,%20%20%22IV/39/tic82%22.Mass,%20%20%22IV/39/tic82%22.Plx%20FROM%20%22IV/39/tic82%22%20WHERE";
    /**
     * The numeric id is appended directly as decimal digits by the finder methods, so no further
     * encoding is needed.
     */
    private final String baseUrlQueryByTicId = baseUrl + "%20%22IV/39/tic82%22.TIC=";
    private final String baseUrlQueryByKicId = baseUrl + "%20%22IV/39/tic82%22.KIC=";
    private final String baseUrlQueryByGaiaDr2Id = baseUrl + "%20%22IV/39/tic82%22.GAIA=";
    /**
     * Passed to UrlQueryUtil on every request, so a slow service costs at most about 20 seconds
     * per lookup.
     */
    private final int timeoutInMs = 20000;
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    /**
     * The second argument is only a label for the error log.
     */
    public Optional<VizierTicCatalogDto> findByGaiaDr2Id(long gaiaDr2Id) {
        return downloadData(baseUrlQueryByGaiaDr2Id + gaiaDr2Id, "Gaia DR2 " + gaiaDr2Id);
    }

    public Optional<VizierTicCatalogDto> findByKicId(long kicId) {
        return downloadData(baseUrlQueryByKicId + kicId, "KIC " + kicId);
    }

    public Optional<VizierTicCatalogDto> findByTicId(long ticId) {
        return downloadData(baseUrlQueryByTicId + ticId, "TIC " + ticId);
    }

    /**
     * Returns Optional.empty() when the response holds no row with a TIC id, so an unknown id is
     * distinguishable from a found star.
     */
    private Optional<VizierTicCatalogDto> downloadData(String urlStr, String query) {
        try {
            final VizierTicCatalogDto dto = new VizierTicCatalogDto();
            // The raw response lines go straight to the parser, which turns them into column names
            // and values.
            final List listShowTableResult = UrlQueryUtil.getListResponseFromUrlQuery(urlStr, timeoutInMs);
            final Map<String, String> mapKeysAndValues = new VotTableParser().parseKeysAndValues(listShowTableResult);
            // An absent or unfilled TIC column is taken to mean that no star matched the id.
            if (!Check.isFilled(mapKeysAndValues.get("TIC"))) {
                return Optional.empty();
            }
            setValueToDto(mapKeysAndValues, dto);
            return Optional.of(dto);
        } catch (IOException | RuntimeException e) {
            logger.error("query for id = " + query, e);
            return Optional.empty();
        }
    }

    /**
     * Copies each filled column into the matching setter and leaves the field null otherwise.
     * Parse errors are not caught here and propagate to downloadData.
     */
    private void setValueToDto(Map<String, String> mapKeysAndValues, VizierTicCatalogDto dto) {
        final String ticStr = mapKeysAndValues.get("TIC");
        if (Check.isFilled(ticStr)) {
            dto.setTicId(Long.parseLong(ticStr));
        }
        final String hipStr = mapKeysAndValues.get("HIP");
        if (Check.isFilled(hipStr)) {
            dto.setHipId(Integer.valueOf(hipStr));
        }
        final String tycStr = mapKeysAndValues.get("TYC");
        if (Check.isFilled(tycStr)) {
            dto.setTyc2Id(tycStr);
        }
        final String ucac4Str = mapKeysAndValues.get("UCAC4");
        if (Check.isFilled(ucac4Str)) {
            dto.setUcac4Id(ucac4Str);
        }
        final String twoMassStr = mapKeysAndValues.get("2MASS");
        if (Check.isFilled(twoMassStr)) {
            // The raw 2MASS value is stored with a "J" prefix, so a value "X" becomes "JX".
            dto.setTwoMassId("J" + twoMassStr);
        }
        final String objIdStr = mapKeysAndValues.get("objID");
        if (Check.isFilled(objIdStr)) {
            dto.setSdssDr9Id(Long.valueOf(objIdStr));
        }
        final String wiseaStr = mapKeysAndValues.get("WISEA");
        if (Check.isFilled(wiseaStr)) {
            dto.setWiseaId(wiseaStr);
        }
        final String gaiaStr = mapKeysAndValues.get("GAIA");
        if (Check.isFilled(gaiaStr)) {
            dto.setGaiaDr2Id(Long.valueOf(gaiaStr));
        }
        final String kicStr = mapKeysAndValues.get("KIC");
        if (Check.isFilled(kicStr)) {
            dto.setKicId(Integer.valueOf(kicStr));
        }
        final String categoryStr = mapKeysAndValues.get("S/G");
        if (Check.isFilled(categoryStr)) {
            dto.setObjectCategory(categoryStr);
        }
        final String ra2000Str = mapKeysAndValues.get("RAJ2000");
        if (Check.isFilled(ra2000Str)) {
            // degrees to hours
            dto.setRaJ2000(Double.parseDouble(ra2000Str) * 24 / 360);
        }
        final String de2000Str = mapKeysAndValues.get("DEJ2000");
        if (Check.isFilled(de2000Str)) {
            dto.setDeclJ2000(Double.parseDouble(de2000Str));
        }
        final String distStr = mapKeysAndValues.get("Dist");
        if (Check.isFilled(distStr)) {
            // The distance column is read before the parallax, so the parallax below can only fill
            // a gap and never overrides a given distance.
            dto.setDistanceInPc(Double.parseDouble(distStr));
        }
        final String bmagStr = mapKeysAndValues.get("Bmag");
        if (Check.isFilled(bmagStr)) {
            dto.setBmag(Double.parseDouble(bmagStr));
        }
        final String vmagStr = mapKeysAndValues.get("Vmag");
        if (Check.isFilled(vmagStr)) {
            dto.setVmag(Double.parseDouble(vmagStr));
        }
        final String temperatureStr = mapKeysAndValues.get("Teff");
        if (Check.isFilled(temperatureStr)) {
            dto.setTemperatureInKelvin(Double.parseDouble(temperatureStr));
        }
        final String radStr = mapKeysAndValues.get("Rad");
        if (Check.isFilled(radStr)) {
            dto.setRadius(Double.parseDouble(radStr));
        }
        final String massStr = mapKeysAndValues.get("Mass");
        if (Check.isFilled(massStr)) {
            dto.setMass(Double.parseDouble(massStr));
        }
        // distance from the parallax (milliarcseconds) only if no distance was given
        final String plxStr = mapKeysAndValues.get("Plx");
        if (Check.isFilled(plxStr) && dto.getDistanceInPc() == null) {
            // For example, a parallax of 10 milliarcseconds gives 0.01 arcseconds and so 1 / 0.01
            // = 100 parsecs.
            final double valueArcSec = Double.parseDouble(plxStr) / 1000;
            // A zero or negative parallax is skipped, which avoids dividing by zero and storing a
            // negative distance. The distance then stays null.
            if (valueArcSec > 0.0) {
                dto.setDistanceInPc(1.0 / valueArcSec);
            }
        }
    }

}
