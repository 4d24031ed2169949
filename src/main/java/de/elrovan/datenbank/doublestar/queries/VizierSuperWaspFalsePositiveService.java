/*
 * Looks up a TESS Input Catalog id in a VizieR TAP table of SuperWASP false positives and builds a
 * SuperWaspFalsePositiveDto from the SWASP, Flag and Ffollowup values. querySuperWasp fetches the
 * response lines and parses them into a key/value map. It translates the two codes into text with
 * mapToFlagText and mapToFollowUpFlagText, then sets a green or yellow status icon from the raw
 * codes through isEclipsingBinary. No match, a timeout or any failure returns an empty Optional.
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

public class VizierSuperWaspFalsePositiveService {
	private static final String BASE_URL = "https://tapvizier.u-strasbg.fr/TAPVizieR/tap/sync?request=doQuery&lang=ADQL&query=SELECT%20swasp,flag,ffollowup%20FROM%20%22J/MNRAS/488/4905/table2%22%20WHERE%20tess=";
	private static final String LINK_URL = "https://vizier.cds.unistra.fr/viz-bin/VizieR-3?-source=J/MNRAS/488/4905/table2&-out.max=50&-out.form=HTML%20Table&-out.add=_r&-out.add=_RAJ,_DEJ&-sort=_r&-oc.form=sexa";
	private static final int TIMEOUT_IN_MS = 10_000;
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	/**
	 * @param ticId
	 *            TESS Input Catalog identifier
	 * @return the {@link SuperWaspFalsePositiveDto} or an empty {@link Optional} in case of nothing found or error
	 */
	public Optional<SuperWaspFalsePositiveDto> querySuperWasp(final long ticId) {
		try {
			// The numeric id gets a ".0" suffix, so ticId 12345 yields the condition tess=12345.0.
			String url = BASE_URL + ticId + ".0";
			List<String> lines = UrlQueryUtil.getListResponseFromUrlQuery(url, TIMEOUT_IN_MS);
			VotTableParser parser = new VotTableParser();
			Map<String, String> data = parser.parseKeysAndValues(lines);
			// data available?
			if (data.isEmpty()) {
				return Optional.empty();
			}

			// data set
			SuperWaspFalsePositiveDto wfp = new SuperWaspFalsePositiveDto();
			// SWASP
			if (!Check.isFilled(data.get("SWASP"))) {
				// Without a SWASP value the row counts as no match and is logged as a warning.
				logger.warn("query Vizier for SuperWasp catalog ok but no id found for TIC " + ticId + "?");
				return Optional.empty();
			}
			String swasp = data.get("SWASP");
			wfp.setSuperWaspName(swasp);

			// Flag
			if (Check.isFilled(data.get("Flag"))) {
				// Flag is only translated when present; otherwise the DTO's flag stays unset.
				String flag = data.get("Flag");
				String flagText = mapToFlagText(flag);
				wfp.setFlag(flagText);
			}

			// Ffollowup
			if (Check.isFilled(data.get("Ffollowup"))) {
				String ffollowup = data.get("Ffollowup");
				String flagFollowUpText = mapToFollowUpFlagText(ffollowup);
				wfp.setFollowupFlag(flagFollowUpText);
			} else {
				// Unlike the flag, an absent follow-up flag is stored as an empty string.
				wfp.setFollowupFlag("");
			}
			// link
			wfp.setLink(LINK_URL);

			// check status
			if (isEclipsingBinary(data.get("Flag"), data.get("Ffollowup"))) {
				// The status is decided from the raw codes, not the translated texts, so it does
				// not depend on whether a code has a mapping.
				wfp.setFlagStatus(IconPoolCustom.AMPEL_GRUEN);
			} else {
				wfp.setFlagStatus(IconPoolCustom.AMPEL_GELB);
			}
			return Optional.of(wfp);
		} catch (SocketTimeoutException e) {
			// timeout
			return Optional.empty();
		} catch (IOException | RuntimeException re) {
			// Timeouts are caught above without logging; all other I/O and runtime failures are
			// logged here.
			logger.error(re);
			return Optional.empty();
		}
	}

	/**
	 * Unknown flag codes are returned unchanged.
	 */
	private String mapToFlagText(String flagId) {
		switch (flagId) {
		case "EB":
			return "Eclipsing binary";
		case "EBLM":
			return "Low Mass Companion";
		case "Blend":
			return "Blend with nearby Star(s)";
		case "V":
			return "Variable Star";
		case "X":
			return "False Detection";
		case "RAF":
			return "Rejected after follow-up";
		default:
			return flagId;
		}
	}

	/**
	 * The same pass-through rule applies here: an unmapped code such as "Q" is stored as "Q".
	 */
	private String mapToFollowUpFlagText(String followupId) {
		String text;
		switch (followupId) {
		case "SB1":
			text = "Single lines eclipsing binary (spectral)";
			break;
		case "SB2":
			text = "Double lined eclipsing binary (spectral)";
			break;
		case "BEB":
			text = "blended eclipsing binary";
			break;
		case "O":
			text = "Other";
			break;
		case "RR":
			text = "Rapid rotator, generally FWHM > 8km^s";
			break;
		case "FP":
			text = "Non-astrophysical false positive";
			break;
		case "LB":
			text = "Line bissector variations (spectral)";
			break;
		case "G":
			text = "Giant star";
			break;
		default:
			text = followupId;
		}
		return text;
	}

	/**
	 * Uses equals on the constants, so null codes just fail each test. For example, flag "V" with
	 * follow-up "SB2" gives green, while flag "Blend" with no follow-up gives yellow.
	 */
	private boolean isEclipsingBinary(String flag, String followupFlag) {
		if ("EB".equals(flag) || "EBLM".equals(flag)) {
			return true;
		}
		if ("SB1".equals(followupFlag) || "SB2".equals(followupFlag)) {// single or double line spectroscopic binary
			return true;
		}
		return false;
	}

}
