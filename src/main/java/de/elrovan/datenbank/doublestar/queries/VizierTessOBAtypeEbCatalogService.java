/*
 * Queries a VizieR TAP table of OB-type eclipsing binaries for one TESS Input Catalog id and
 * returns an EclipsingBinaryCatalogDto when the id is listed. query parses the response lines into
 * a key/value map and requires a TIC value. It takes the eclPer period if it is usable, then sets
 * the catalog link and a green status icon. A timeout, missing data or a parse or I/O failure
 * gives an empty Optional.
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

/**
 * Service to query the TESS catalog of detected OB-type eclipsing binaries
 */
public class VizierTessOBAtypeEbCatalogService {
	/**
	 * Selects TIC and eclPer; %2b in the table path is the URL-encoded plus sign.
	 */
	private static final String BASE_URL = //
			"https://tapvizier.u-strasbg.fr/TAPVizieR/tap/sync?request=doQuery&lang=ADQL" //
					+ "&query=SELECT%20TIC,eclPer%20FROM%20%22J/A%2bA/652/A120/eb-cat%22%20WHERE%20TIC=";
	private static final String LINK_URL = "https://vizier.cds.unistra.fr/viz-bin/VizieR-3?" //
			+ "-source=J/A%2bA/652/A120/eb-cat&-out.max=50&-out.form=HTML%20Table&-out.add=_r&-out.add=_RAJ,_DEJ" //
			+ "&-sort=_r&-oc.form=sexa";
	private static final int TIMEOUT_IN_MS = 10_000;
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	/**
	 * @param ticId
	 *            TESS Input Catalog identifier
	 * @return the {@link EclipsingBinaryCatalogDto} or an empty {@link Optional} in case of nothing found or error
	 */
	public Optional<EclipsingBinaryCatalogDto> query(final String ticId) {
		if (Check.isEmpty(ticId)) {
			return Optional.empty();
		}
		try {

			String url = BASE_URL + ticId;
			List<String> lines = UrlQueryUtil.getListResponseFromUrlQuery(url, TIMEOUT_IN_MS);
			VotTableParser parser = new VotTableParser();
			Map<String, String> data = parser.parseKeysAndValues(lines);
			// data available?
			if (data.isEmpty()) {
				// An empty map is the ordinary no-match case, so it is logged only at debug level.
				logger.debug("no data found for TIC " + ticId);
				return Optional.empty();
			}

			// data set
			EclipsingBinaryCatalogDto eb = new EclipsingBinaryCatalogDto();

			// TIC
			if (Check.isEmpty(data.get("TIC"))) {
				logger.warn("query Vizier for TESS EB catalog ok but no id found for 'TIC " + ticId + "'?");
				return Optional.empty();
			}

			// Period
			if (Check.isFilled(data.get("eclPer"))) {
				double period = Double.parseDouble(data.get("eclPer"));
				// Only a positive period is stored, so "0" or "-1.5" leaves it unset. A
				// non-numeric value throws NumberFormatException and is logged below.
				if (period > 0.0) {
					eb.setPeriodInDays(period);
				}
			}

			// link
			eb.setLink(LINK_URL);

			// Status
			eb.setEntryStatus(IconPoolCustom.AMPEL_GRUEN);
			return Optional.of(eb);
		} catch (SocketTimeoutException e) {
			// timeout
			return Optional.empty();
		} catch (IOException | RuntimeException re) {
			// Timeouts are handled by the catch above without logging; all other I/O and runtime
			// failures are logged here.
			logger.error(re);
			return Optional.empty();
		}
	}
}
