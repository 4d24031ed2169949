/*
 * Looks up a TESS Input Catalog id in a VizieR TAP table of KELT false positives and builds a
 * KeltFalsePositiveDto from the KELT, FName and Per values. query fetches the response lines,
 * parses them into a key/value map and fills the DTO from it. mapToName turns the FName code into
 * text, and isTypeEclipsingBinary chooses the status icon. An empty id, no match, a timeout or any
 * failure returns an empty Optional.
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

public class VizierKeltFalsePositiveService {
	/**
	 * The caller's id is appended unencoded after the ADQL TIC= condition.
	 */
	private static final String BASE_URL = "https://tapvizier.u-strasbg.fr/TAPVizieR/tap/sync?request=doQuery&lang=ADQL&query=SELECT%20KELT,FName,Per%20FROM%20%22J/AJ/156/234/table4%22%20WHERE%20TIC=";
	private static final String LINK_URL = "https://vizier.cds.unistra.fr/viz-bin/VizieR-3?-source=J/AJ/156/234/table4&-out.max=50&-out.form=HTML%20Table&-out.add=_r&-out.add=_RAJ,_DEJ&-sort=_r&-oc.form=sexa";
	private static final int TIMEOUT_IN_MS = 10_000;
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	/**
	 * @param tessTicId
	 *            TESS Input Catalog identifier
	 * @return the {@link KeltFalsePositiveDto} or an empty {@link Optional} in case of nothing found or error
	 */
	public Optional<KeltFalsePositiveDto> query(String tessTicId) {
		if (Check.isEmpty(tessTicId)) {
			return Optional.empty();
		}
		try {
			String url = BASE_URL + tessTicId;
			List<String> lines = UrlQueryUtil.getListResponseFromUrlQuery(url, TIMEOUT_IN_MS);
			VotTableParser parser = new VotTableParser();
			Map<String, String> data = parser.parseKeysAndValues(lines);
			// data available?
			if (data.isEmpty()) {
				return Optional.empty();
			}

			// data set
			KeltFalsePositiveDto kep = new KeltFalsePositiveDto();
			// KELT
			if (!Check.isFilled(data.get("KELT"))) {
				// A result without a KELT value is treated as no match and logged as a warning.
				logger.warn("query Vizier for KELT false-positive catalog ok but no KELT id found for 'TIC " + tessTicId
						+ "'?");
				return Optional.empty();
			}
			String kelt = data.get("KELT");
			kep.setKeltName(kelt);

			// Type
			String fName = data.get("FName");
			// An absent FName makes mapToName switch on null, which throws NullPointerException;
			// the handler below logs it and returns empty.
			String typeName = mapToName(fName);
			kep.setType(typeName);
			// Period
			if (Check.isFilled(data.get("Per"))) {
				// A non-numeric Per ends the same way through NumberFormatException; an absent Per
				// leaves the period unset.
				Double period = Double.valueOf(data.get("Per"));
				kep.setPeriodInDays(period);
			}
			// link
			kep.setLink(LINK_URL);

			// check status
			if (isTypeEclipsingBinary(fName)) {
				kep.setStatus(IconPoolCustom.AMPEL_GRUEN);
			} else {
				kep.setStatus(IconPoolCustom.AMPEL_GELB);
			}
			return Optional.of(kep);
		} catch (SocketTimeoutException e) {
			// timeout
			return Optional.empty();
		} catch (IOException | RuntimeException re) {
			// Timeouts are caught above without logging. That catch must come first because
			// SocketTimeoutException is an IOException.
			logger.error(re);
			return Optional.empty();
		}
	}

	/**
	 * Only SB1, SB2, EB1 and EB2 give the green icon; RV0, Giant, BEB, Variable, NEB and unknown
	 * codes give yellow.
	 */
	private boolean isTypeEclipsingBinary(String fName) {
		switch (fName) {
		case "SB1": // Single-lined binary (RV>1km/s)
		case "SB2": // Multi-lined binary
		case "EB1": // Too deep in follow-up
		case "EB2": // Different primary and secondary depths
			return true;
		}
		return false;
	}

	private String mapToName(String fName) {
		switch (fName) {
		case "SB1":
			return "Single-lined binary (RV>1km/s)";
		case "SB2":
			return "Multi-lined binary";
		case "RV0":
			return "No significant RV detected";
		case "Giant":
			return "Spectroscopic Giant";
		case "EB1":
			return "Too deep in follow-up";
		case "EB2":
			return "Different primary and secondary depths";
		case "BEB":
			return "Blend in follow-up aper. (chromaticity)";
		case "Variable":
			return "Variable star caused KELT detection";
		case "NEB":
			return "Nearby EB (blend in KELT aperture)";
		default:
			return fName;
		}
	}

}
