/*
 * Fills Gaia quality values, radial velocity and a single/non-single star class onto a star being
 * imported. It looks up the star's first Gaia DR2/DR3 designation through
 * GaiaDoubleStarIndicatorService. Names may be registered on a whitelist first;
 * downloadAndSetGaiaData then skips stars with no listed name, and an empty whitelist lets every
 * star through. A query is made only while excess-noise significance, RUWE and RV error are all
 * still unknown, and runtime failures are logged rather than thrown.
 */
package de.elrovan.datenbank.importierer.csv;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.gaia.doublestar.GaiaAstrometricDto;
import de.elrovan.datenbank.gaia.doublestar.GaiaDoubleStarIndicatorService;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public class GaiaDataDownloader {
	private final ILogging logger;
	private final GaiaDoubleStarIndicatorService gaiaDoubleStarService;
	/**
	 * An empty list means no restriction; names must match exactly, since the lookup uses
	 * List.contains.
	 */
	private final List<String> whiteListObjectNamesForGaiaQuery;

	public GaiaDataDownloader() {
		logger = LoggingFactory.getLoggerForClass(getClass());
		gaiaDoubleStarService = new GaiaDoubleStarIndicatorService();
		whiteListObjectNamesForGaiaQuery = new ArrayList<>();
	}

	public void addObjectNameToGaiaQueryWhiteList(String objectName) {
		whiteListObjectNamesForGaiaQuery.add(objectName);
	}

	public void downloadAndSetGaiaData(ElrovanObjektPruefer starPruefer) {
		try {
			if (!isStarOnWhitelist(starPruefer)) {
				return;
			}
			// If any one of the three Gaia values is already known, the star is left untouched and
			// no query is sent.
			if (!(starPruefer.isGaiaAstroExNoiseSigUnbekannt() && starPruefer.isGaiaRuweUnbekannt()
					&& starPruefer.isGaiaRvErrorUnbekannt())) {
				return;
			}

			// The whole name, prefix included, is passed as the id, e.g. "Gaia DR3 123", not just
			// the number.
			String gaiaId = findGaiaDr2Dr3Id(starPruefer.getObjektNamen());
			if (gaiaId != null) {
				Optional<GaiaAstrometricDto> gaiaObject = gaiaDoubleStarService.queryGaia(gaiaId);
				if (gaiaObject.isPresent()) {
					GaiaAstrometricDto gaia = gaiaObject.get();
					if (gaia.getAstrometricExcessNoiseSignificance() != null) {
						starPruefer.setGaiaAstroExNoiseSig(gaia.getAstrometricExcessNoiseSignificance());
					}
					if (gaia.getRuwe() != null) {
						starPruefer.setGaiaRuwe(gaia.getRuwe());
					}
					if (gaia.getRvErrorInMeterPerSeconds() != null) {
						// The getter's value is divided by 1000, so 1500 becomes 1.5.
						starPruefer.setGaiaRvError(gaia.getRvErrorInMeterPerSeconds() / 1000.0);
					}
					// Radial velocity only fills an empty Geschwindigkeit and never overwrites an
					// existing one.
					if (gaia.getRvInMeterPerSeconds() != null && starPruefer.isGeschwindigkeitUnbekannt()) {
						starPruefer.setGeschwindigkeit(gaia.getRvInMeterPerSeconds() / 1000.0);
					}
					// A null flag gives UNKNOWN, true gives SINGLE, and false takes the type
					// reported by Gaia.
					if (gaia.getIsSingleStar() == null) {
						starPruefer.setGaiaNonSingle(GaiaNonSingleStar.UNKNOWN);
					} else if (gaia.getIsSingleStar()) {
						starPruefer.setGaiaNonSingle(GaiaNonSingleStar.SINGLE);
					} else {
						starPruefer.setGaiaNonSingle(gaia.getNonSingleStarType());
					}
				} else {
					logger.warn("no gaia stellar data found for Gaia DR2/DR3 " + gaiaId);
				}
			} else {
				logger.debug("cancel download Gaia stellar parameter: no Gaia DR2/DR3 id found for star "
						+ starPruefer.getObjektNamen());
			}
		} catch (RuntimeException e) {
			// Catching here keeps one failed download from stopping the import that calls this
			// method.
			logger.error("error during download or evaluate the gaia stellar data for star "
					+ starPruefer.getObjektNamen(), e);
		}
	}

	private boolean isStarOnWhitelist(ElrovanObjektPruefer starPruefer) {
		boolean isOnWhitelist = false;
		if (!whiteListObjectNamesForGaiaQuery.isEmpty()) {
			whitelistCheckLoop: for (String starName : starPruefer.getObjektNamen()) {
				if (whiteListObjectNamesForGaiaQuery.contains(starName)) {
					isOnWhitelist = true;
					break whitelistCheckLoop;
				}
			}
		} else {
			isOnWhitelist = true;
		}
		return isOnWhitelist;
	}

	/**
	 * Returns the first name starting with "Gaia DR2 " or "Gaia DR3 " in list order, or null if
	 * there is none.
	 */
	private String findGaiaDr2Dr3Id(List<String> objektNamen) {
		String gaiaId = null;

		Iterator<String> iterator = objektNamen.iterator();

		while (iterator.hasNext()) {
			String name = iterator.next();
			if (name.startsWith("Gaia DR2 ") || name.startsWith("Gaia DR3 ")) {
				gaiaId = name;
				break;
			}
		}

		return gaiaId;
	}

}
