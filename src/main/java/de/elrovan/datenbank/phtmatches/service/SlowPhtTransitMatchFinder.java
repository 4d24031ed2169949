/*
 * Checks, for one Planet Hunters TESS user, which stored C/TOI entries the user marked in a sector
 * whose end plus 28 days lies before the entry's ExoFOP or discovery date. startScan first fetches
 * all of the user's transit marks and stops if there are none. Otherwise it stores the username in
 * the configuration and walks the repository's unprocessed entries. For each entry it queries PHT
 * transits by TIC id, collects distinct subject ids and passes them to checkAllSubjectsForTicId.
 * That method fetches the user's marks and the Zooniverse metadata per subject, then applies the
 * epoch match and the date test. The volatile stopScan flag is polled in all three loops, so
 * another thread can end the scan between requests.
 */
package de.elrovan.datenbank.phtmatches.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.csv.nasa.ExofopPlanetStatus;
import de.elrovan.datenbank.phtmatches.IScanProgress;
import de.elrovan.datenbankkern.api.repos.IPhtTransitMatchesRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.querydsl5.PhtTransitMatches;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class SlowPhtTransitMatchFinder implements IPhtTransitMatchFinder {

	/**
	 * Milliseconds, used for the RestTemplate connect and read timeouts and for the Zooniverse
	 * URLConnection.
	 */
	private final int timeout = 6000;

	/**
	 * Same offset as DateTimeUtil.BJD_START; sector values and mark centers are relative to it.
	 */
	private final int bjdStart = 2457000;

	private final IPhtTransitMatchesRepository transitMatchesRepo;
	private final IElrovanObjektRepository elrovanRepo;

	private final RestTemplate restTemplate;

	private final ILogging logger;

	/**
	 * Volatile, so a stopScan call from another thread is seen by the running loops; startScan
	 * clears it.
	 */
	private volatile boolean stopScan = false;

	@Inject
	public SlowPhtTransitMatchFinder(IPhtTransitMatchesRepository transitMatchesRepo,
			IElrovanObjektRepository elrovanRepo) {
		this.transitMatchesRepo = transitMatchesRepo;
		this.elrovanRepo = elrovanRepo;
		logger = LoggingFactory.getLoggerForClass(getClass());
		// Only the Jackson converter is registered, so responses are read as JSON into
		// UserFindingsRawDataDto.
		SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
		requestFactory.setConnectTimeout(timeout);
		requestFactory.setReadTimeout(timeout);
		restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(
				Arrays.asList(new HttpMessageConverter<?>[] { new MappingJackson2HttpMessageConverter() }));
		restTemplate.setRequestFactory(requestFactory);
	}

	@Override
	public void startScan(String phtUsername, IScanProgress scanProgress) {
		// Cleared first so that a stop requested in an earlier run does not end this one at once.
		stopScan = false;
		try {
			// Uses a separate 20-second client without retries. The result is only tested for
			// emptiness and counted.
			List<List<String>> allPhtTransitsOfUser = getDataFromPhtApiLongRequest(
					"https://mast.stsci.edu/phad/api/v0.1/access/transit/users?username=" + phtUsername);
			if (Check.isEmpty(allPhtTransitsOfUser)) {
				scanProgress.printTextUserHasNoTransits();
			} else {
				savePhtUsernameInKonfigFile(phtUsername);
				scanProgress.printTextUserTransitCount(allPhtTransitsOfUser.size());
				scanProgress.printTextScanPlanetCandidateList();
				List<PhtTransitMatches> unprocessedMatches = transitMatchesRepo.findUnprocessedList();
				// Starts at -1 so the first progress call reports 0 before the first entry is
				// handled.
				int i = -1;
				for (PhtTransitMatches phtTransitMatch : unprocessedMatches) {
					if (stopScan) {
						logger.info("scan stopped");
						scanProgress.printTextScanStoppedUser();
						return;
					}
					i++;
					scanProgress.updateProgress(i, unprocessedMatches.size());
					scanProgress.printScanCurrentlyPcName(phtTransitMatch.getPlanetId(), Optional.empty());
					try {
						List<List<String>> pcTransits = getDataFromPhtApi(
								"https://mast.stsci.edu/phad/api/v0.1/access/transit?tic_id="
										+ phtTransitMatch.getTicId());
						if (Check.isEmpty(pcTransits)) {
							// keine PHT-Transits zu dieser TIC id: als geprüft markieren
							phtTransitMatch.setChecked(true);
							transitMatchesRepo.save(phtTransitMatch);
							continue;
						}
						Set<String> distinctSubjectIds = new HashSet<>();
						for (List<String> phtApiTransitdetail : pcTransits) {
							// Column 0 of each transit row is the subject id. The set makes each
							// subject queried once, in no fixed order.
							distinctSubjectIds.add(phtApiTransitdetail.get(0));
						}
						checkAllSubjectsForTicId(distinctSubjectIds, phtUsername, phtTransitMatch, scanProgress);
					} catch (SocketTimeoutException | ResourceAccessException e) {
						String msg = "skip " + phtTransitMatch.getPlanetId() + " because of " + e.getMessage();
						logger.warn(msg, e);
						scanProgress.printMsg(msg);
					}
				}
				logger.debug("PHT scan finished");
				// Reports completion as 100 of 100, whatever the entry count.
				scanProgress.updateProgress(100, 100);
			}
		} catch (Exception e) {
			scanProgress.printTextScanStoppedError();
			logger.error("user name '" + phtUsername + "' for scan used", e);
		}
	}

	/**
	 * Reads the whole configuration, changes only the username and writes it back. An IOException
	 * is logged and the scan goes on.
	 */
	private void savePhtUsernameInKonfigFile(String phtUsername) {
		try {
			IKonfigurator konfi = KonfiguratorFabrik.getKonfigurator();
			// existierende Konfi wird geladen, geändert, geschrieben
			KonfigurationDTO konf = konfi.read();
			konf.setPhtUsername(phtUsername);
			konfi.write(konf);
		} catch (IOException e) {
			logger.error(e);
		}
	}

	/**
	 * Returns as soon as one mark on one subject passes both tests, saving that subject id, so
	 * later subjects are not queried. If no subject matches, the entry is still saved as checked.
	 * A stop request returns without saving, leaving the entry as it was.
	 */
	private void checkAllSubjectsForTicId(Set<String> distinctSubjectIds, String phtUsername,
			PhtTransitMatches phtTtransitMatch, IScanProgress scanProgress)
			throws RestClientException, SQLException, IOException, SocketTimeoutException, InterruptedException {
		for (String subjectid : distinctSubjectIds) {
			if (stopScan) {
				return;
			}
			scanProgress.printScanCurrentlyPcName(phtTtransitMatch.getPlanetId(), Optional.of(subjectid));
			List<List<String>> phtApiUserFindings = getDataFromPhtApi(
					"https://mast.stsci.edu/phad/api/v0.1/access/transit/users?subject_id=" + subjectid
							+ "&username=" + phtUsername);
			// The user did not mark this subject, so no metadata is fetched for it.
			if (Check.isEmpty(phtApiUserFindings)) {
				continue;
			}
			List<UserTransitDto> findings = createUserTransitList(phtApiUserFindings, subjectid);
			// Metadata is fetched once per subject and shared by all of its marks.
			PhtInfoDialogDto phtInfoDialogDto = findMetaDataForSubjectId(subjectid);
			double phtStartBjd = findSectorStartForSubjectId(phtInfoDialogDto);

			for (UserTransitDto transit : findings) {
				if (stopScan) {
					return;
				}

				boolean match = matchPlanetTransitMarks(transit, phtStartBjd, phtTtransitMatch);
				// Short-circuits, so the date test, which may read the planet repository, runs
				// only for a matching mark.
				boolean createdAfterDiscovery = match && isExofopEntryCreatedAfterUserDiscovery(phtTtransitMatch,
						phtInfoDialogDto, subjectid);

				if (match && createdAfterDiscovery) {
					phtTtransitMatch.setChecked(true);
					phtTtransitMatch.setMatchedSubjectId(Long.parseLong(subjectid));
					transitMatchesRepo.save(phtTtransitMatch);
					String msg = "user " + phtUsername + " found exoplanet candidate " + phtTtransitMatch.getPlanetId()
							+ " in PHT talk https://www.zooniverse.org/projects/nora-dot-eisner/planet-hunters-tess/talk/subjects/"
							+ subjectid;
					logger.info(msg);
					scanProgress.printMsg(msg);
					return;
				}
			}
		}
		logger.debug("user " + phtUsername + " missed exoplanet " + phtTtransitMatch.getPlanetId());
		phtTtransitMatch.setChecked(true);
		transitMatchesRepo.save(phtTtransitMatch);
	}

	/**
	 * Columns 3 and 4 of each row are passed on as strings together with the subject id. A row
	 * with fewer than five columns throws IndexOutOfBoundsException.
	 */
	private List<UserTransitDto> createUserTransitList(List<List<String>> phtApiUserFindings, String subjectid) {
		List<UserTransitDto> konvertierteMarkierungen = new ArrayList<>();
		for (List<String> itemTransitUser : phtApiUserFindings) {
			konvertierteMarkierungen
					.add(new UserTransitDto(subjectid, itemTransitUser.get(3), itemTransitUser.get(4)));
		}
		return konvertierteMarkierungen;
	}

	private boolean isExofopEntryCreatedAfterUserDiscovery(PhtTransitMatches phtTransitMatches,
			PhtInfoDialogDto phtInfoDialogDto, String subjectId) {
		double exofopEntryCreatedBjd = getPlanetDiscoveryDate(phtTransitMatches);
		// Example: sector end 1815.0 gives 1815.0 + 2457000 + 28 = 2458843.0, and the entry date
		// must be strictly later.
		double pcUserDiscoveryBjd = findSectorEndForSubjectId(phtInfoDialogDto) + bjdStart + 28;
		logger.debug("first possible user discovery bjd: " + pcUserDiscoveryBjd + " for subject id " + subjectId);
		return exofopEntryCreatedBjd > pcUserDiscoveryBjd;
	}

	/**
	 * For a known planet, a filled discovery date from the object repository is preferred.
	 * Otherwise the ExoFOP entry creation time is used, and the same fallback applies when reading
	 * or parsing the date fails with SQLException or IllegalArgumentException. Both paths return
	 * the DateTimeUtil day number.
	 */
	private double getPlanetDiscoveryDate(PhtTransitMatches phtTransitMatches) {
		if (ExofopPlanetStatus.parse(phtTransitMatches.getExofopState()).equals(ExofopPlanetStatus.KNOWN_PLANET)) {
			try {
				IElrovanObjekt existingPlanet = elrovanRepo.read(phtTransitMatches.getPlanetId());
				if (existingPlanet != null) {
					String planetDiscoveryDate = existingPlanet.getEntdeckungsdatum();
					if (Check.isFilled(planetDiscoveryDate)) {
						return DateTimeUtil.convertDiscoveryDateToTimestamp(planetDiscoveryDate);
					}
				}
			} catch (SQLException | IllegalArgumentException e) {
				logger.warn("read of exofop known planet " + phtTransitMatches.getPlanetId() + " failed", e);
			}
		}
		return DateTimeUtil.convertToBjd(phtTransitMatches.getExofopEntryCreated());
	}

	/**
	 * Makes at most two attempts, sleeping 550 ms before the first and 1100 ms before the second,
	 * so even successful calls are throttled. After the second failure the last
	 * RestClientException is thrown.
	 */
	private List<List<String>> getDataFromPhtApi(String url) throws RestClientException, InterruptedException {
		RestClientException lastException = null;
		int retryCount = 0;
		while (retryCount < 2) {
			try {
				Thread.sleep(550L * (retryCount + 1));
				ResponseEntity<UserFindingsRawDataDto> res = restTemplate.getForEntity(url,
						UserFindingsRawDataDto.class);
				// A response without a body throws NullPointerException here, which is not
				// retried.
				return res.getBody().getData();
			} catch (RestClientException e) {
				lastException = e;
				retryCount++;
			}
		}
		if (lastException != null) {
			throw lastException;
		}
		return null;
	}

	private List<List<String>> getDataFromPhtApiLongRequest(String url) throws RestClientException, InterruptedException {
		// Builds a fresh client with 20-second timeouts on every call, with no retry or delay.
		SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
		requestFactory.setConnectTimeout(20000);
		requestFactory.setReadTimeout(20000);
		RestTemplate longRestTemplate = new RestTemplate();
		longRestTemplate.setRequestFactory(requestFactory);
		longRestTemplate.setMessageConverters(
				Arrays.asList(new HttpMessageConverter<?>[] { new MappingJackson2HttpMessageConverter() }));
		ResponseEntity<UserFindingsRawDataDto> res = longRestTemplate
				.getForEntity(url, UserFindingsRawDataDto.class);
		return res.getBody().getData();
	}

	private boolean matchPlanetTransitMarks(UserTransitDto transit, double phtStartBjd,
			PhtTransitMatches phtTransitMatches) {
		// The mark's center is relative to the sector start; for example, start 1790.0 and center
		// 10.2 give 2458800.2.
		double userMarkedTransitBjd = phtStartBjd + bjdStart + transit.getCenter();

		double diff;
		// Absolute distance. Against epoch 2458800.25 it is 0.05, which passes with epoch error
		// 0.01 and width 0.1, since the limit is 0.11.
		if (phtTransitMatches.getEpochBjd() > userMarkedTransitBjd) {
			diff = phtTransitMatches.getEpochBjd() - userMarkedTransitBjd;
		} else {
			diff = userMarkedTransitBjd - phtTransitMatches.getEpochBjd();
		}
		double allowedDiffBecauseUserMarkerWidth = phtTransitMatches.getEpochBjdError() + transit.getWidth();
		if (diff <= allowedDiffBecauseUserMarkerWidth) {
			return true;
		}
		// User hat einen um volle Transitperioden verschobenen Transit markiert?
		logger.debug("user marked planet transit BJD " + userMarkedTransitBjd);
		// Without a period, only the direct comparison counts.
		if (phtTransitMatches.getPeriodDays() != null) {
			// Tries shifts of i = 1 to 199 periods in both directions. For example, period 3.0 and
			// a mark at 2458806.2 match epoch 2458800.25 at i = 2 with j = 0.
			for (int i = 1; i < 200; i++) {
				for (int j = 0; j < 2; j++) {
					double hypothetischeVorherigeTransiterkennung;
					if (j == 0) {
						hypothetischeVorherigeTransiterkennung = phtStartBjd + bjdStart + transit.getCenter()
								- phtTransitMatches.getPeriodDays() * i;
					} else {
						hypothetischeVorherigeTransiterkennung = phtStartBjd + bjdStart + transit.getCenter()
								+ phtTransitMatches.getPeriodDays() * i;
					}

					double diff2;
					if (phtTransitMatches.getEpochBjd() > hypothetischeVorherigeTransiterkennung) {
						diff2 = phtTransitMatches.getEpochBjd() - hypothetischeVorherigeTransiterkennung;
					} else {
						diff2 = hypothetischeVorherigeTransiterkennung - phtTransitMatches.getEpochBjd();
					}
					double allowedDiffBasedOnUserMarkerWidthAndPlanetPeriodError = phtTransitMatches
							.getEpochBjdError() + transit.getWidth();
					// The period error is added once and is not scaled by i.
					if (phtTransitMatches.getPeriodDaysError() != null) {
						allowedDiffBasedOnUserMarkerWidthAndPlanetPeriodError += phtTransitMatches
								.getPeriodDaysError();
					}
					if (diff2 <= allowedDiffBasedOnUserMarkerWidthAndPlanetPeriodError) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private double findSectorStartForSubjectId(PhtInfoDialogDto phtInfoDialogDto)
			throws MalformedURLException, IOException {
		// Uses the first subject only. An empty array or missing metadata throws a runtime
		// exception, which ends the scan in startScan.
		return phtInfoDialogDto.getSubjects()[0].getMetadata().getSectorStart();
	}

	private double findSectorEndForSubjectId(PhtInfoDialogDto phtInfoDialogDto) {
		return phtInfoDialogDto.getSubjects()[0].getMetadata().getSectorEnd();
	}

	private PhtInfoDialogDto findMetaDataForSubjectId(String subjectId)
			throws IOException, JsonProcessingException, MalformedURLException, SocketTimeoutException {
		String url = "https://www.zooniverse.org/api/subjects/" + subjectId + "?http_cache=true";
		URL obj = new URL(url);
		URLConnection con = obj.openConnection();
		con.setConnectTimeout(timeout);
		con.setReadTimeout(timeout);
		// Requests JSON API version 1 from the Zooniverse subjects endpoint. Response lines are
		// joined without separators before parsing.
		con.addRequestProperty("Accept", "application/vnd.api+json; version=1");
		StringBuilder response = new StringBuilder();
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(con.getInputStream()))) {
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
		}
		ObjectMapper objectMapper = new ObjectMapper();
		// Only subjects, id and metadata are mapped, so every other key in the response must be
		// ignored.
		objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		return objectMapper.readValue(response.toString(), PhtInfoDialogDto.class);
	}

	@Override
	public void stopScan() {
		// Only sets the flag; a request already in progress finishes before a loop sees it.
		stopScan = true;
	}

	@Override
	public void resetScan() {
		try {
			// A SQLException is only logged, so callers get no sign of failure.
			transitMatchesRepo.resetScanResults();
		} catch (SQLException e) {
			logger.error("error in reset results", e);
		}
	}

}
