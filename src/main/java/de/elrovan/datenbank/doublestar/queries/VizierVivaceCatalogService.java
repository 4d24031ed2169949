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

/**
 * Service to query the VIVACE catalog
 */
public class VizierVivaceCatalogService {
	/**
	 * Matched on the Gaia EDR3 source id, not on a TIC.
	 */
	private static final String BASE_URL = //
			"https://tapvizier.u-strasbg.fr/TAPVizieR/tap/sync" + //
					"?request=doQuery&lang=ADQL&query=SELECT%20VIVACE,Class,Period" + //
					"%20FROM%20%22J/MNRAS/509/2566/vivace%22%20WHERE%20GaiaEDR3=";
	private static final String LINK_URL = "https://vizier.cds.unistra.fr/viz-bin/VizieR-3?" //
			+ "-source=J/MNRAS/509/2566/vivace&-out.max=50&-out.form=HTML%20Table&-out.add=_r&-out.add=_RAJ,_DEJ" //
			+ "&-sort=_r&-oc.form=sexa";
	private static final int TIMEOUT_IN_MS = 10_000;
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	/**
	 * @param gaiaEdr3Id
	 *            GAIA EDR3 id
	 * @return the {@link VivaceDto} or an empty {@link Optional} in case of nothing found or error
	 */
	public Optional<VivaceDto> query(final long gaiaEdr3Id) {
		// Zero and negative ids are not valid Gaia ids and return empty without a request.
		if (gaiaEdr3Id <= 0L) {
			return Optional.empty();
		}
		try {

			String url = BASE_URL + gaiaEdr3Id;
			List<String> lines = UrlQueryUtil.getListResponseFromUrlQuery(url, TIMEOUT_IN_MS);
			VotTableParser parser = new VotTableParser();
			Map<String, String> data = parser.parseKeysAndValues(lines);
			// data available?
			if (data.isEmpty()) {
				return Optional.empty();
			}

			// data set
			VivaceDto dto = new VivaceDto();

			// VIVACE
			if (!Check.isFilled(data.get("VIVACE"))) {
				logger.warn("query Vizier for VIVACE catalog ok but no VIVACE id found for 'Gaia EDR3 " + gaiaEdr3Id
						+ "'?");
				return Optional.empty();
			}
			// The id must be an integer; anything else throws NumberFormatException and ends in
			// the logged empty result.
			dto.setVivaceId(Integer.parseInt(data.get("VIVACE")));

			// Type
			String clazz = data.get("Class");
			String typeName = mapToName(clazz);
			dto.setType(typeName);
			// Period
			if (Check.isFilled(data.get("Period"))) {
				Double period = Double.valueOf(data.get("Period"));
				dto.setPeriodInDays(period);
			}
			// link
			dto.setLink(LINK_URL);

			// check status
			if (isTypeEclipsingBinary(clazz)) {
				dto.setStatus(IconPoolCustom.AMPEL_GRUEN);
			} else {
				dto.setStatus(IconPoolCustom.AMPEL_GELB);
			}

			return Optional.of(dto);
		} catch (SocketTimeoutException e) {
			// timeout
			return Optional.empty();
		} catch (IOException | RuntimeException re) {
			logger.error(re);
			return Optional.empty();
		}
	}

	/**
	 * Must stay consistent with mapToName: every class that mapToName names explicitly returns
	 * true here.
	 */
	private boolean isTypeEclipsingBinary(String fName) {
		switch (fName) {
		case "RRab": // RR Lyrae ab (RRab)
		case "RRcd":// RR Lyrae c/d (RRcd)
		case "CEP": // Classical Cepheid (CEP)
		case "T2CEP": // Type II Cepheid (T2CEP)
		case "LPV": // Long period variables (LPV)
		case "EA/EB":// Detached eclipsing binary (EA/EB)
		case "EW": // Contact eclipsing binary (EW)
		case "Ell":// Ellipsoidal binary (Ell)
		case "DSCT": // Delta Scuti (DSCT)
			return true;
		}
		return false;
	}

	private String mapToName(String fName) {
		switch (fName) {
		case "RRab":
			return "RR Lyrae ab (RRab)";
		case "RRcd":
			return "RR Lyrae c/d (RRcd)";
		case "CEP":
			return "Classical Cepheid (CEP)";
		case "T2CEP":
			return "Type II Cepheid (T2CEP)";
		case "LPV":
			return "Long period Binary (LPV)";
		case "EA/EB":
			return "Detached Eclipsing Binary (EA/EB)";
		case "EW":
			return "Contact Eclipsing Binary (EW)";
		case "Ell":
			return "Ellipsoidal Binary (Ell)";
		case "DSCT":
			return "Delta Scuti (DSCT)";
		default:
			// Unknown classes are shown as "? (code)", e.g. "? (XYZ)", unlike the other services,
			// which pass the raw code through.
			return "? (" + fName + ")";
		}
	}

}
