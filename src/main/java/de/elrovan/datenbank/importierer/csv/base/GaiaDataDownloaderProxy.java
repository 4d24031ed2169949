/*
 * Fills Gaia astrometric quality values and extra star data into an ElrovanObjektPruefer by
 * querying GaiaDoubleStarIndicatorService with a Gaia DR2 or DR3 designation taken from the
 * object's names. A whitelist of object names limits which stars are queried, and while it is
 * empty every star qualifies. A query runs only when all three Gaia values are still unknown; each
 * returned value is copied only if present, and speeds are converted from m/s to km/s. Runtime
 * failures are logged and not rethrown.
 */
package de.elrovan.datenbank.importierer.csv.base;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.gaia.doublestar.GaiaAstrometricDto;
import de.elrovan.datenbank.gaia.doublestar.GaiaDoubleStarIndicatorService;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Regelungen zum komfortablen Anfragen der Stern-Daten bei Gaia
 */
public class GaiaDataDownloaderProxy {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    private final GaiaDoubleStarIndicatorService gaiaDoubleStarService = new GaiaDoubleStarIndicatorService();

    /**
     * Entries are only ever added, so duplicates are possible; each whitelist check is a linear
     * contains over this list.
     */
    private final List<String> whiteListObjectNamesForGaiaQuery = new ArrayList<>();

    /**
     * Fügt einen Stern auf die WhiteList für Gaia Abfragen hinzu
     *
     * @param objectName Objektname
     */
    public void addObjectNameToGaiaQueryWhiteList(final String objectName) {
        whiteListObjectNamesForGaiaQuery.add(objectName);
    }

    /**
     * lädt die Sterndaten von Gaia sowie gewünschte Zusatzinformationen
     *
     * @param pruefer Prüfer
     */
    public void downloadAndSetGaiaData(final ElrovanObjektPruefer pruefer) {
        try {
            // The whitelist is checked before anything else, so a star that is not listed never
            // triggers a query.
            if (!isStarOnWhitelist(pruefer)) {
                return;
            }

            // nur abfragen, wenn noch keiner dieser Gaia-Werte bekannt ist
            if (!pruefer.isGaiaAstroExNoiseSigUnbekannt() || !pruefer.isGaiaRuweUnbekannt() || !pruefer.isGaiaRvErrorUnbekannt()) {
                return;
            }

            // The whole matching object name, prefix included, is passed to the service. If no
            // name carries the prefix, nothing is queried and nothing is logged.
            final String gaiaDr2Id = findGaiaDr2Dr3Id(pruefer.getObjektNamen());
            if (gaiaDr2Id != null) {
                final Optional<GaiaAstrometricDto> gaiaStellarDataToAdd = gaiaDoubleStarService.queryGaia(gaiaDr2Id);
                if (gaiaStellarDataToAdd.isPresent()) {
                    final GaiaAstrometricDto gaiaStellarDto = gaiaStellarDataToAdd.get();
                    if (gaiaStellarDto.getAstrometricExcessNoiseSignificance() != null) {
                        pruefer.setGaiaAstroExNoiseSig(gaiaStellarDto.getAstrometricExcessNoiseSignificance());
                    }
                    if (gaiaStellarDto.getRuwe() != null) {
                        pruefer.setGaiaRuwe(gaiaStellarDto.getRuwe());
                    }

                    if (gaiaStellarDto.getRvErrorInMeterPerSeconds() != null) {
                        // The error is converted from m/s to km/s by dividing by 1000, e.g. 1500
                        // m/s becomes 1.5 km/s.
                        pruefer.setGaiaRvError(gaiaStellarDto.getRvErrorInMeterPerSeconds() / 1000.0);
                    }
                    if (gaiaStellarDto.getRvInMeterPerSeconds() != null) {
                        // Radialgeschwindigkeit ergänzen
                        if (pruefer.isGeschwindigkeitUnbekannt()) {
                            // m/s wird nach km/s umgewandelt
                            pruefer.setGeschwindigkeit(gaiaStellarDto.getRvInMeterPerSeconds() / 1000.0);
                        }
                    }

                    // non-single star category
                    if (gaiaStellarDto.getIsSingleStar() == null) {
                        pruefer.setGaiaNonSingle(GaiaNonSingleStar.UNKNOWN);
                    } else if (gaiaStellarDto.getIsSingleStar()) {
                        pruefer.setGaiaNonSingle(GaiaNonSingleStar.SINGLE);
                    } else {
                        pruefer.setGaiaNonSingle(gaiaStellarDto.getNonSingleStarType());
                    }
                } else {
                    // The service returned nothing for the id; this is logged, and the pruefer is
                    // left unchanged.
                    logger.warn("no gaia stellar data found for Gaia DR2/DR3 " + gaiaDr2Id);
                }
            }
        } catch (final RuntimeException e) {
            // Any runtime failure, including one from a pruefer setter, is logged here together
            // with the object names, and the call returns normally.
            logger.error("error during download or evaluate the gaia stellar data for star " + pruefer.getObjektNamen(), e);
        }
    }

    private boolean isStarOnWhitelist(final ElrovanObjektPruefer pruefer) {
        boolean erfuellt = false;
        // An empty whitelist admits every star; otherwise any one of the object's names must be on
        // the list.
        if (!whiteListObjectNamesForGaiaQuery.isEmpty()) {
            for (final String name : pruefer.getObjektNamen()) {
                if (whiteListObjectNamesForGaiaQuery.contains(name)) {
                    erfuellt = true;
                    break;
                }
            }
        } else {
            // leere WhiteList erlaubt alle Sterne
            erfuellt = true;
        }
        return erfuellt;
    }

    private String findGaiaDr2Dr3Id(final List<String> objektNames) {
        for (final String objektName : objektNames) {
            // Returns the first name in list order that carries either prefix; the test is
            // case-sensitive and includes the trailing space.
            if (objektName.startsWith("Gaia DR2 ") || objektName.startsWith("Gaia DR3 ")) {
                return objektName;
            }
        }

        return null;
    }

}
