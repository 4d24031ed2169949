/*
 * Checks whether a TESS Input Catalog id appears in a VizieR TESS eclipsing binary table and, if
 * so, returns an EclipsingBinaryCatalogDto with its period and a fixed catalog link. query appends
 * the id to the TAP URL and parses the response into a key/value map. It requires a TIC value
 * before building the DTO. Every DTO it returns carries the green status icon, since being listed
 * is the match.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.core.Check;
import de.elrovan.datenbank.vizier.UrlQueryUtil;
import de.elrovan.datenbank.vizier.VotTableParser;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class VizierTessEbCatalogService {
	private static final String BASE_URL = "https://tapvizier.u-strasbg.fr/TAPVizieR/tap/sync?request=doQuery&lang=ADQL&query=SELECT%20TIC,Per%20FROM%20%22J/ApJS/258/16/tess-ebs%22%20WHERE%20TIC=";
	private static final String LINK_URL = "https://vizier.cds.unistra.fr/viz-bin/VizieR-3?-source=J/ApJS/258/16&-out.max=50&-out.form=HTML%20Table&-out.add=_r&-out.add=_RAJ,_DEJ&-sort=_r&-oc.form=sexa";
	private static final int TIMEOUT_IN_MS = 10_000;
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	/**
	 * @param tessId
	 *            TESS Input catalog ID
	 * @return the {@link EclipsingBinaryCatalogDto} or an empty {@link Optional} in case of nothing found or error
	 */
	public Optional<EclipsingBinaryCatalogDto> query(final String tessId) {
		if (Check.isEmpty(tessId)) {
			return Optional.empty();
		}
		try {

			String url = BASE_URL + tessId;
			List<String> lines = UrlQueryUtil.getListResponseFromUrlQuery(url, TIMEOUT_IN_MS);
			VotTableParser parser = new VotTableParser();
			Map<String, String> data = parser.parseKeysAndValues(lines);
			// data available?
			if (data.isEmpty()) {
				return Optional.empty();
			}

			// data set
			EclipsingBinaryCatalogDto eb = new EclipsingBinaryCatalogDto();

			// TIC
			if (Check.isEmpty(data.get("TIC"))) {
				// A result without a TIC value is treated as no match and logged as a warning.
				logger.warn("query Vizier for TESS EB catalog ok but no id found for 'TIC " + tessId + "'?");
				return Optional.empty();
			}

			// Period
			if (Check.isFilled(data.get("Per"))) {
				// A non-numeric Per throws NumberFormatException and ends in the logged empty
				// result; an absent Per leaves the period unset.
				Double period = Double.valueOf(data.get("Per"));
				eb.setPeriodInDays(period);
			}

			// link
			eb.setLink(LINK_URL);

			// Status
			eb.setEntryStatus(IconPoolCustom.AMPEL_GRUEN);
			return Optional.of(eb);
		} catch (IOException | RuntimeException re) {
			// There is no separate timeout handler here, so a SocketTimeoutException, being an
			// IOException, is logged like any other failure.
			logger.error(re);
			return Optional.empty();
		}
	}
}
