package de.elrovan.datenbank.phtebs;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.gaia.doublestar.GaiaAstrometricDto;
import de.elrovan.datenbank.gaia.doublestar.GaiaDoubleStarIndicatorService;
import de.elrovan.datenbank.tic.VizierTicCatalogDto;
import de.elrovan.datenbank.tic.VizierTicCatalogQueryService;
import de.elrovan.datenbankkern.api.repos.IPhtEbCandidatesRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.datenbankkern.api.repos.PhtEbCandidateAutoValidStatus;
import de.elrovan.datenbankkern.querydsl5.PhtEbCandidateTce;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pipeline that collects Planet Hunters eclipsing-binary tags, links each tagged TIC star to a
 * Elrovan object with Gaia data, and classifies it; each step reads what the earlier steps
 * saved, so a later run resumes where the last one stopped.
 */
public class PhtEbCandidateAnalyzer {
	/**
	 * Planet hunters tags for eclipsing binaries
	 */
	private static final List<String> TAG_NAMES = List.of("eclipsingbinary",
			"eclipsing_binary",
			"eccentric-eb",
			"eccentric_eb",
			"eccentric-binary",
			"possibleEB",
			"possible-eb",
			"eb_eb",
			"e_binary",
			"spectroscopic_eb",
			"trinary",
			"tripple",
			"triple",
			"triplestar",
			"triple-star",
			"quadruple",
			"quadruplebinary",
			"quadruple-binary",
			"quadruple-star");
	
	private final IPhtEbCandidatesRepository phtEbRepo;
	private final IElrovanObjektRepository psRepo;
	private final ZooniverseApiClient zooniverseClient;
	private final GaiaDoubleStarIndicatorService gaiaService;
	private final VizierTicCatalogQueryService ticCatalogService;
	private final ElrovanObjektPrueferDAO psObjectDao;
	private final ObjektnamenKlassifiziererService objektnamenKlassifiziererService;
	private final EbCatalogEntryFinder ebCatalogEntryFinder;
	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	private final HtmlExporter htmlExporter;
	private final DataMapper dataMapper;
	private final EbGaiaDataClassifier ebGaiaDataClassifier;
	private final TceCsvImporter tceCsvImporter;

	public PhtEbCandidateAnalyzer(Injector injector) {
		phtEbRepo = injector.getInstance(IPhtEbCandidatesRepository.class);
		psRepo = injector.getInstance(IElrovanObjektRepository.class);
		psObjectDao = injector.getInstance(ElrovanObjektPrueferDAO.class);
		objektnamenKlassifiziererService = injector.getInstance(ObjektnamenKlassifiziererService.class);
		zooniverseClient = new ZooniverseApiClient();
		gaiaService = new GaiaDoubleStarIndicatorService();
		ticCatalogService = new VizierTicCatalogQueryService();
		ebCatalogEntryFinder = new EbCatalogEntryFinder();
		htmlExporter = new HtmlExporter(phtEbRepo, psRepo);
		dataMapper = new DataMapper(psObjectDao);
		ebGaiaDataClassifier = new EbGaiaDataClassifier(psRepo, phtEbRepo);
		tceCsvImporter = new TceCsvImporter(phtEbRepo);
	}

	/**
	 * Step order matters: Gaia download needs the candidates from the tag step, and star analysis
	 * reads the objects, Gaia values and TCE rows stored before it. Any failure logs and aborts
	 * the remaining steps of this run.
	 */
	public void analyze(int limit) {
		try {
			logger.info("start PHT eb candidate analysis");
			// Schritt 1: Planet Hunters Tag-Statistik holen und nach TIC ID umwandeln
			downloadAndSaveTags(limit);
			logger.info("finished PHT tags download");
			// Schritt 2: Astrophysikalische Daten von Gaia holen
			downloadAndSaveGaiaData();
			logger.info("finished Gaia data download");
			tceCsvImporter.importTceData(
					"/media/veracrypt1/admin/planethunters/tess_dv_fast/data/tess_dv_fast/tess_tcestats.csv");
			logger.info("finished TCE data import");
			analyzeStars(limit);
			logger.info("finished analysing stars");
			htmlExporter.exportResultsToHtml();
			logger.info("finished HTML export");
		} catch (RuntimeException | InterruptedException | IOException e) {
			logger.error("limit=" + limit, e);
		}
	}

	/**
	 * Downloads the tag statistics page by page for each tag and saves the found subjects as eb candidates
	 * @param limit limits the number of pages to download for each tag
	 */
	private void downloadAndSaveTags(int limit) {
		// A failure on one tag is logged and the loop moves on to the next tag, so a single broken
		// tag never blocks the others.
		for (String tagName : TAG_NAMES) {
			try {
				int currentPage = phtEbRepo.getNextPageForTag(tagName);
				// Set one past the start page so the loop body runs at least once; the real page
				// count is only known after the first response.
				int overallPageCount = currentPage + 1;
				int pagesProcessed = 0;
				// At most limit pages per tag and run; with limit 0 no page is fetched.
				while (currentPage <= overallPageCount && pagesProcessed < limit) {
					List<PhtPopularTagsDto> tagStatistics = zooniverseClient.fetchTagStatistics(tagName, currentPage);
					if (tagStatistics.isEmpty()) {
						break;
					}

					for (PhtPopularTagsDto tagResultItem : tagStatistics) {
						// Skips subjects already stored for this tag, so reprocessing a page adds
						// no duplicate rows.
						if (!phtEbRepo.entryExistsForSubjectAndTag(tagResultItem.subjectId(), tagName)) {
							try {
								Optional<Long> ticIdForSubject = zooniverseClient.getTicIdForSubject(tagResultItem.subjectId());
								
								if (ticIdForSubject.isPresent()) {
									// Fügt neue Zeile mit Tag, Subjekt-ID und TIC ID in Datenbank ein
									phtEbRepo.createEbCandidate(tagResultItem.subjectId(), ticIdForSubject.get(), tagName, tagResultItem.tagCount());
								}
							} catch (Exception e) {
								logger.error("error fetch tic id for subject id: " + tagResultItem.subjectId(), e);
							}
						}
					}
					// The page is marked processed even if single subjects failed, so the next run
					// starts after it and those subjects are not retried.
					phtEbRepo.saveProcessedPage(tagName, currentPage);
					currentPage++;
					// An empty page ends the loop before it is marked processed. Otherwise the
					// count comes from the first item, e.g. 12 pages reported while currentPage is
					// now 5.
					overallPageCount = tagStatistics.isEmpty() ? currentPage : tagStatistics.get(0).overallPageCount();
					pagesProcessed++;
				}
				logger.info(currentPage - 1 + " of " + overallPageCount + " pages for tag " + tagName + " processed until now");
			} catch (Exception e) {
				logger.error("error fetch tag statistics and subjects for tag name: " + tagName, e);
			}
		}
	}

	/**
	 * Downloads Gaia data for all stars for which this data is missing. Threads are executed finally in method {@link #executeThreads(Collection)}
	 * @throws InterruptedException when executing threads has interrupted
	 */
	private void downloadAndSaveGaiaData() throws InterruptedException {
		List<Long> ticIds = phtEbRepo.findMissingGaiaData();
		logger.info("found " + ticIds.size() + " PHT stars for Gaia data download");
		if (ticIds.isEmpty()) {
			return;
		}

		// One part per processor; each part becomes one task in its own thread.
		List<List<Long>> ticIdsList = splitTicIdListIntoParts(ticIds, Runtime.getRuntime().availableProcessors());
		Collection<Callable<Integer>> tasks = new ArrayList<>();
		for (List<Long> ticIdsSublist : ticIdsList) {
			tasks.add(downloadAndSaveGaiaDataAsCallable(ticIdsSublist));
		}
		executeThreads(tasks);
	}

	/**
	 * Executes the given tasks and waits, until all tasks are finished.
	 * @param tasks to be executed
	 * @throws InterruptedException when executing threads has interrupted
	 */
	private void executeThreads(Collection<Callable<Integer>> tasks) throws InterruptedException {
		// One thread per task; invokeAll blocks until all tasks are done, and task exceptions stay
		// inside the returned futures and are not rethrown here.
		ExecutorService executorService = Executors.newFixedThreadPool(tasks.size());
		try {
			executorService.invokeAll(tasks);
		} finally {
			executorService.shutdown();
		}
	}
	
	/**
	 * Splits the given list of TIC ids in equal parts, at least 1 and at most as many parts as partCount
	 * @param ticIds to be splitted
	 * @param partCount number (>= 1) of parts as output
	 * @return one or more parts as list
	 */
	List<List<Long>> splitTicIdListIntoParts(List<Long> ticIds, int partCount) {
		// A list no longer than partCount stays a single part; an empty list returns one empty
		// part.
		if (ticIds.size() <= partCount) {
			return List.of(ticIds);
		}
		List<List<Long>> result = new ArrayList<>();
		
		// An odd size is rounded up to even before dividing, and the size is raised by one when
		// parts would not cover all ids. Example: 11 ids, 4 parts gives 12 / 4 = 3 per part, so
		// parts of 3, 3, 3, 2. The part count can end up below partCount, e.g. 10 ids and 4 parts
		// gives 3 per part and only 4 parts of 3, 3, 3, 1.
		final int ticIdsSize = ticIds.size() % 2 == 0 ? ticIds.size() : ticIds.size() + 1;
		int partsSize = ticIdsSize / partCount;
		if (partCount * partsSize < ticIds.size()) partsSize++;
		for (int i = 0; i < ticIds.size(); i++) {
			if (i % partsSize == 0) result.add(new ArrayList<>());
			result.get(result.size() - 1).add(ticIds.get(i));
		}		
		
		return result;
	}
	
	/**
	 * Downloads and saves Gaia data for the given TIC IDs
	 * @param ticIds to check if already in stars table and to find one in the tic catalog to get the Gaia DR2 id
	 * @return callable with the number of stars linked to a Elrovan object
	 */
	Callable<Integer> downloadAndSaveGaiaDataAsCallable(List<Long> ticIds) {
		// Runs in a worker thread; an error on one TIC id is logged and the loop goes on with the
		// next id.
		return () -> {
			int result = 0;
			for (Long ticId : ticIds) {
				IElrovanObjekt findStar = null;
				// Objekt in elrovan datenbank finden
				try {
					try {
						// The repository signals an unknown name with IllegalArgumentException;
						// findStar stays null and the star is created below.
						findStar = psRepo.read("TIC " + ticId);
					} catch (IllegalArgumentException e) {
						logger.debug("star with tic id " + ticId + " not found in database, must be created");
					}

					// An existing star is only updated when all three Gaia values are unknown, so
					// stars with any Gaia data are left as they are.
					if (findStar == null) {
						// Objekt mit Gaia Daten anlegen
						findStar = createStarWithGaiaData(ticId); 
					} else if (findStar.isGaiaAstroExNoiseSigUnbekannt() && findStar.isGaiaNonSingleUnbekannt() && findStar.isGaiaRuweUnbekannt()) {
						// Objekt mit Gaia Daten updaten
						updateStarWithGaiaData(ticId, findStar);
					}

					// The link is saved only when the star has a data id; if no TIC catalog entry
					// exists, createStarWithGaiaData returns null and nothing is linked.
					if (findStar != null && findStar.getDatenid() != null) {
						phtEbRepo.savePsObjectLink(ticId, findStar.getDatenid());
						result++;
					}

				} catch (SQLException | IOException | RuntimeException e) {
					if (findStar != null) {
						logger.error(findStar.getObjektNamen().toString(), e);
					} else {
						logger.error("tic id " + ticId, e);
					}
				}
			}
			return result;
		};
	}

	private void updateStarWithGaiaData(Long ticId, IElrovanObjekt elrovanObjekt) throws IOException, SQLException {
		// Gaia id, Ra, Dec und andere Gaia Daten abfragen
		Optional<VizierTicCatalogDto> ticCatalogQueryResult = ticCatalogService.findByTicId(ticId);
		if (ticCatalogQueryResult.isPresent()) {
			VizierTicCatalogDto ticCatalogDto = ticCatalogQueryResult.get();
			Long gaiaDr2Id = ticCatalogDto.getGaiaDr2Id();
			Optional<GaiaAstrometricDto> gaiaResult;
			if (gaiaDr2Id != null) {
				gaiaResult = gaiaService.queryGaiaByGaiaDr2(gaiaDr2Id);
			} else {
				// Without a Gaia DR2 id the Gaia lookup falls back to the TIC coordinates.
				gaiaResult = gaiaService.queryGaiaByCoordinates(ticCatalogDto.getRaJ2000(), ticCatalogDto.getDeclJ2000());
			}
			if (gaiaResult.isPresent()) {
				// gaia daten aktualisieren
				GaiaAstrometricDto gaiaAstrometricDto = gaiaResult.get();
				dataMapper.setGaiaDataOnPsObject(elrovanObjekt, gaiaAstrometricDto);
				
				boolean existsGaiaDr2Name = false;
				boolean existsTwoMass = false;
				boolean existsKic = false;
				List<String> objektNamen = elrovanObjekt.getObjektNamen();
				// Checks existing name prefixes so each catalog name is added at most once.
				for (String name : objektNamen) {
					if (name.startsWith("Gaia DR2 ")) {
						existsGaiaDr2Name = true;
					} else if (name.startsWith("2MASS ")) {
						existsTwoMass = true;
					} else if (name.startsWith("KIC ")) {
						existsKic = true;
					}
				}
				// Namen hinzufügen
				if (!existsGaiaDr2Name && gaiaDr2Id != null) {
					elrovanObjekt.getObjektNamen().add("Gaia DR2 " + gaiaDr2Id);
				}
				if (ticCatalogDto.getTwoMassId() != null && !existsTwoMass) {
					elrovanObjekt.getObjektNamen().add("2MASS " + ticCatalogDto.getTwoMassId());
				}
				if (ticCatalogDto.getKicId() != null && !existsKic) {
					elrovanObjekt.getObjektNamen().add("KIC " + ticCatalogDto.getKicId());
				}
				
				// Objekttyp ändern
				if (elrovanObjekt.getObjekttyp().equals(StarObjectType.SINGLE_STAR.getTypeName())
				|| elrovanObjekt.getObjekttyp().equals(StarObjectType.VARIABLE_UNKNOWN_TYPE.getTypeName())
				|| elrovanObjekt.getObjekttyp().equals(StarObjectType.DOUBLE_STAR_OPTICAL.getTypeName())
				|| elrovanObjekt.getObjekttyp().equals(StarObjectType.DOUBLE_STAR_REAL.getTypeName())) {
					// single, double or unknown variable stars become ECLIPSING_BINARY_CANDIDATE
					elrovanObjekt.setObjekttyp(StarObjectType.ECLIPSING_BINARY_CANDIDATE.getTypeName());
				}
				
				// speichern
				IElrovanObjektPruefer elrovanObjektPruefer = new ElrovanObjektPruefer(psObjectDao, elrovanObjekt);
				psRepo.update(elrovanObjektPruefer, true, objektnamenKlassifiziererService);
			} else {
				logger.warn("no gaia catalog entry found for gaia DR2 id " + gaiaDr2Id + " and tic id " + ticId);
			}
		} else {
			logger.warn("no tic catalog entry found for tic id " + ticId);
		}
		
	}

	/**
	 * Analyze star with TIC id if existent in the eb candidate list
	 * @param limit max number of stars to analyse
	 * @throws InterruptedException when executing threads has interrupted
	 */
	private void analyzeStars(int limit) throws InterruptedException {
		List<Long> ticIds = phtEbRepo.findUnanalyzedTargets();
		logger.info("found " + ticIds.size() + " PHT stars for EB analysis");
		if (ticIds.isEmpty()) {
			return;
		}
		// limit caps the number of analysed stars; the rest are left for later runs.
		if (limit < ticIds.size()) {
			ticIds = ticIds.subList(0, limit);
		}
		// splitting list into parts of equal count
		// and creating a callable task for each part
		List<List<Long>> ticIdsList = splitTicIdListIntoParts(ticIds, Runtime.getRuntime().availableProcessors() * 6);
		Collection<Callable<Integer>> tasks = new ArrayList<>();
		int i = 1;
		for (List<Long> ticIdSublist : ticIdsList) {
			tasks.add(analyzeStarsAsCallable(ticIdSublist, i++));
		}
		logger.info("execute " + tasks.size() + " tasks to analyse " + ticIds.size() + " TIC ids");
		executeThreads(tasks);
	}
	
	/**
	 * Creates a callable for executing in a own thread returning the number of stars classified by the Gaia data classifier.
	 * @param ticIds TIC ids to analyse in the callable
	 * @param taskNumber number to order the log messages
	 * @return callable with the number of stars classified by the Gaia data classifier
	 */
	private Callable<Integer> analyzeStarsAsCallable(List<Long> ticIds, int taskNumber) {
		// Returns the number of stars given an automatic status by the classifier; known eclipsing
		// binaries are saved but not counted.
		return () -> {
			int ebCountSum = 0;
			int processedSum = 0;
			for (Long ticId : ticIds) {
				try {
					IElrovanObjekt dbStar;
					try {
						dbStar = psRepo.read("TIC " + ticId);
					} catch (IllegalArgumentException e) {
						// should not happen, star should have been created in previous methods
						logger.error("star with tic id " + ticId + " not found in database, something wrong", e);
						continue;
					}

					// bekannte Eclipsing Binaries direkt abspeichern
					if (GaiaNonSingleStar.ECLIPSING_BINARY.equals(dbStar.getGaiaNonSingle())) {
						saveStarAsKnownEb(ticId, "Gaia DR2/DR3");
						continue;
					} else if (dbStar.getObjekttyp().equals(StarObjectType.ECLIPSING_BINARY.getTypeName())) {
						saveStarAsKnownEb(ticId, "Elrovan database");
						continue;
					}

					// A missing Gaia or KIC name is passed on as 0 or null.
					long gaiaDr2Id = extractGaiaDr2Id(dbStar);
					long gaiaDr3Id = extractGaiaDr3Id(dbStar);
					String kicName = extractKicName(dbStar);
					// Prüfe ob Eclipsing Binary Katalog diesen Stern schon kennt
					Optional<String> isKnownEb = ebCatalogEntryFinder.findEbCatalogNameForTic(ticId, gaiaDr2Id, gaiaDr3Id, kicName, dbStar.getRA(), dbStar.getDECL());
					if (isKnownEb.isPresent()) {
						saveStarAsKnownEb(ticId, isKnownEb.get());
						continue;
					}

					PhtEbCandidateTce tceStatistics = phtEbRepo.getTceForTic(ticId);

					// get zooniverse tag count
					int ebTagCount = phtEbRepo.getEbTagCountForTicId(ticId);

					PhtEbCandidateAutoValidStatus autoValidStatus = ebGaiaDataClassifier.isProbablyEclipsingBinary(dbStar, tceStatistics, ebTagCount);

					// reset new object type for NEB
					if (autoValidStatus == PhtEbCandidateAutoValidStatus.NEB
					&& dbStar.getObjekttyp().equals(StarObjectType.ECLIPSING_BINARY_CANDIDATE.getTypeName())) {
						dbStar.setObjekttyp(StarObjectType.SINGLE_STAR.getTypeName());
						IElrovanObjektPruefer elrovanObjektPruefer = new ElrovanObjektPruefer(psObjectDao, dbStar);
						psRepo.update(elrovanObjektPruefer, true, objektnamenKlassifiziererService);
					}
					phtEbRepo.saveAutoValidStatus(ticId, autoValidStatus);
					ebCountSum++;
				} catch (SQLException | IOException | RuntimeException e) {
					logger.error("tic id " + ticId, e);
				}

				// The progress counter only advances with debug logging on. Example: 7 of 20 ids
				// gives 35%.
				if (logger.isDebugEnabled()) {
					processedSum++;
					long progress = Math.round(processedSum * 100d / ticIds.size());
					logger.debug(progress + "% done for task " + taskNumber);
				}
			}
			return ebCountSum;
		};
	}

	private String extractKicName(IElrovanObjekt dbStar) {
		String kicName = null;
		List<String> kicNameList = dbStar.getObjektNamen().stream().filter(n -> n.startsWith("KIC ")).toList();
		if (!kicNameList.isEmpty()) {
			kicName = kicNameList.get(0);
		}
		return kicName;
	}

	/**
	 * The id is the text after the 9-character prefix "Gaia DR3 "; names of 10 characters or less
	 * give 0. A non-numeric rest throws NumberFormatException, and analyzeStarsAsCallable logs it
	 * as a RuntimeException.
	 */
	private long extractGaiaDr3Id(IElrovanObjekt dbStar) throws NumberFormatException {
		long gaiaDr2Id = 0;
		List<String> gaiaDr2NameList = dbStar.getObjektNamen().stream().filter(n -> n.startsWith("Gaia DR3 ")).toList();
		if (!gaiaDr2NameList.isEmpty()) {
			String gaiaDr2Name = gaiaDr2NameList.get(0);
			if (gaiaDr2Name != null && gaiaDr2Name.length() > 10) {
				gaiaDr2Id = Long.parseLong(gaiaDr2Name.substring(9));
			}
		}
		return gaiaDr2Id;
	}

	/**
	 * Same parsing as extractGaiaDr3Id, for the "Gaia DR2 " prefix.
	 */
	private long extractGaiaDr2Id(IElrovanObjekt dbStar) throws NumberFormatException {
		long gaiaDr2Id = 0;
		List<String> gaiaDr2NameList = dbStar.getObjektNamen().stream().filter(n -> n.startsWith("Gaia DR2 ")).toList();
		if (!gaiaDr2NameList.isEmpty()) {
			String gaiaDr2Name = gaiaDr2NameList.get(0);
			if (gaiaDr2Name != null && gaiaDr2Name.length() > 10) {
				gaiaDr2Id = Long.parseLong(gaiaDr2Name.substring(9));
			}
		}
		return gaiaDr2Id;
	}

	/**
	 * Saves the KNOWN_EB status with its source, then sets the object type to ECLIPSING_BINARY
	 * unless it already is that type.
	 */
	private void saveStarAsKnownEb(long ticId, String source) throws SQLException, IOException {
		phtEbRepo.saveAutoValidStatus(ticId, PhtEbCandidateAutoValidStatus.KNOWN_EB, source);
		IElrovanObjekt tByNamen = psRepo.read("TIC " + ticId);
		if (!StarObjectType.ECLIPSING_BINARY.getTypeName().equals(tByNamen.getObjekttyp())) {
			tByNamen.setObjekttyp(StarObjectType.ECLIPSING_BINARY.getTypeName());
			IElrovanObjektPruefer elrovanObjektPruefer = new ElrovanObjektPruefer(psObjectDao, tByNamen);
			psRepo.update(elrovanObjektPruefer, true, objektnamenKlassifiziererService);
		}
	}

	/**
	 * Creates the star even without a Gaia match, with empty Gaia data; returns null only if the
	 * TIC catalog has no entry.
	 */
	private IElrovanObjekt createStarWithGaiaData(Long ticId) throws SQLException, IOException {
		IElrovanObjektPruefer elrovanObjekt = null;
		// Gaia DR2 id, Ra, Dec und andere Gaia Daten abfragen
		Optional<VizierTicCatalogDto> ticCatalogQueryResult = ticCatalogService.findByTicId(ticId);
		if (ticCatalogQueryResult.isPresent()) {
			VizierTicCatalogDto ticCatalogDto = ticCatalogQueryResult.get();
			Long gaiaDr2Id = ticCatalogDto.getGaiaDr2Id();
			Optional<GaiaAstrometricDto> gaiaResult;
			if (gaiaDr2Id != null) {
				gaiaResult = gaiaService.queryGaiaByGaiaDr2(gaiaDr2Id);
			} else {
				// do cone query
				gaiaResult = gaiaService.queryGaiaByCoordinates(ticCatalogDto.getRaJ2000(), ticCatalogDto.getDeclJ2000());
			}
			if (gaiaResult.isPresent()) {
				// Neuen Stern anlegen
				GaiaAstrometricDto gaiaAstrometricDto = gaiaResult.get();
				elrovanObjekt =  dataMapper.createElrovanObject(ticId, gaiaDr2Id, ticCatalogDto, gaiaAstrometricDto);
				psRepo.create(elrovanObjekt, true, objektnamenKlassifiziererService);
			} else {
				logger.warn("no gaia catalog entry found for gaia DR2 id " + gaiaDr2Id + " and tic id " + ticId);
				elrovanObjekt =  dataMapper.createElrovanObject(ticId, gaiaDr2Id, ticCatalogDto, null);
				psRepo.create(elrovanObjekt, true, objektnamenKlassifiziererService);
			}
		} else {
			logger.warn("no tic catalog entry found for tic id " + ticId);
		}
		return elrovanObjekt;
	}
	
}
