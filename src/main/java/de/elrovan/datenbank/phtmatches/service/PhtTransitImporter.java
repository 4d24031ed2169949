/*
 * Fetches the CTOI and TOI CSV files through ExofopCsvDownloader and converts both into one CsvDto
 * list, with CTOI rows first. Each row that has a transit epoch is then written to the repository.
 * A planet name not yet stored becomes a new unchecked entry; an existing one only gets its ExoFOP
 * disposition refreshed. Progress is reported after every row, including skipped ones.
 * UnknownHostException reaches the caller. Other I/O, SQL and runtime failures are logged and end
 * the run at the failing row, keeping rows already saved.
 */
package de.elrovan.datenbank.phtmatches.service;

import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.nasa.CtoiCsvZuDtoKonverter;
import de.elrovan.datenbank.importierer.csv.nasa.ExofopCsvDownloader;
import de.elrovan.datenbank.importierer.csv.nasa.ToiCsvZuDtoKonverter;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbank.phtmatches.IScanProgress;
import de.elrovan.datenbankkern.api.repos.IPhtTransitMatchesRepository;
import de.elrovan.datenbankkern.querydsl5.PhtTransitMatches;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.List;

/**
 * Inserts and updates C/TOI entries in the PHT transit matches repository
 */
public class PhtTransitImporter {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	private final IPhtTransitMatchesRepository repo;
	private final Katalogerkenner katalogerkenner;

	public PhtTransitImporter(IPhtTransitMatchesRepository repo, Katalogerkenner katalogerkenner) {
		this.repo = repo;
		this.katalogerkenner = katalogerkenner;
	}

	public void insertOrUpdatePlanets(IScanProgress scanProgress) throws UnknownHostException {
		try {
			scanProgress.printTextDownloadData();
			ExofopCsvDownloader csvDownloader = new ExofopCsvDownloader("temp", true);
			File ctoiCsv = csvDownloader.downloadCtoiFile();
			File toiCsv = csvDownloader.downloadToiFile();
			CtoiCsvZuDtoKonverter ctoiConverter = new CtoiCsvZuDtoKonverter();
			ToiCsvZuDtoKonverter toiConverter = new ToiCsvZuDtoKonverter(katalogerkenner);
			List<CsvDto> planets = ctoiConverter.leseDtos(ctoiCsv);
			planets.addAll(toiConverter.leseDtos(toiCsv));
			// Starts at 0 of the combined count before any row is handled.
			scanProgress.updateProgress(0, planets.size());
			int insertCount = 0;
			int current = 0;
			for (CsvDto dto : planets) {
				// Rows without a transit epoch are skipped but still advance the progress count.
				if (dto.getPlanetTransitBjd() != null) {
					// If a name repeats in the list, the later row updates the entry the earlier
					// one inserted, provided existsPlanet sees that save.
					if (!repo.existsPlanet(dto.getPlanetName())) {
						PhtTransitMatches transitMatch = convertToEntity(dto);
						repo.save(transitMatch);
						insertCount++;
					} else {
						PhtTransitMatches existingEntry = repo.read(dto.getPlanetName());
						// Only the disposition changes here; the epoch, the period and the checked
						// flag of an existing entry stay as stored.
						existingEntry.setExofopState(dto.getPlanetExofopDisposition());
						repo.save(existingEntry);
					}
				}
				current++;
				scanProgress.updateProgress(current, planets.size());
			}
			logger.info(insertCount + " new C/TOI entries inserted");
		} catch (UnknownHostException e) {
			throw e;
		} catch (IOException | SQLException | RuntimeException e) {
			logger.error("", e);
		}

	}

	/**
	 * Builds a new unchecked entry from one CSV row. A missing epoch error becomes 0, so the
	 * finder can add it to a marker width without unboxing null. A missing period error stays null
	 * and is tested for null there.
	 */
	private PhtTransitMatches convertToEntity(CsvDto dto) {
		PhtTransitMatches phtMatch = new PhtTransitMatches();
		phtMatch.setChecked(false);
		phtMatch.setEpochBjd(dto.getPlanetTransitBjd());
		phtMatch.setEpochBjdError(dto.getPlanetTransitBjdError());
		if (phtMatch.getEpochBjdError() == null) {
			phtMatch.setEpochBjdError(0d);
		}
		phtMatch.setExofopEntryCreated(dto.getExofopEntryCreated());
		phtMatch.setExofopState(dto.getPlanetExofopDisposition());
		phtMatch.setPeriodDays(dto.getPlanetUmlaufszeit());
		phtMatch.setPeriodDaysError(dto.getPlanetUmlaufszeitError());
		phtMatch.setPlanetId(dto.getPlanetName());
		phtMatch.setTicId(findTicId(dto));
		return phtMatch;
	}

	/**
	 * Takes the number after "TIC " from the star name, otherwise from the first alternative name
	 * with that prefix; for example, "TIC 12345" gives 12345. Without such a name it throws
	 * IllegalStateException, and a non-numeric suffix throws NumberFormatException. Both are
	 * runtime errors that stop insertOrUpdatePlanets.
	 */
	private long findTicId(CsvDto dto) {
		if (dto.getSternName().startsWith("TIC ")) {
			return Long.parseLong(dto.getSternName().substring(4));
		}
		for (String alternativerName : dto.getWeitereSternnamen()) {
			if (alternativerName.startsWith("TIC ")) {
				return Long.parseLong(alternativerName.substring(4));
			}
		}
		throw new IllegalStateException("no TIC id found for C/TOI entry " + dto.getSternName() + "?!");
	}

}
