/*
 * Imports a NASA exoplanet CSV in which each row names a star and its planet. Each row is
 * converted to a CsvDto, and the star is created or matched, filled with values and optionally
 * enriched from Gaia. The star is saved first; the planet is built and saved only when the star
 * was saved. The data ids of saved planets are collected across the run. After the loop they are
 * compared with the confirmed exoplanets already in the database, and any that no longer appear
 * are logged.
 */
package de.elrovan.datenbank.importierer.csv;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.api.ImportController;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.nasa.NasaMainTableCsvZuDtoKonverter;
import de.elrovan.datenbank.importierer.merge.PsObjectMergeException;
import de.elrovan.datenbank.importierer.validator.InvalidCatalogException;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NasaExoplanetCsvImportierer extends AbstractCsvImportierer {

	private final GaiaDataDownloader gaiaDataDownloader;
	/**
	 * Filled during the import loop and read only afterwards by printObsoleteExoplanetsIntoLog, so
	 * it reflects just the rows processed in this run.
	 */
	private final Set<Integer> datenIdsOfActiveExoplanets;

	public NasaExoplanetCsvImportierer(final File csvDatei, final ImportController controller, final ParameterDto parameterDto,
			final InjectionDto injection, final Katalogerkenner katalogerkenner,
			final KonfigurationDTO configurator) throws IOException {
		super(csvDatei, controller.getXMLDatei(), controller.getDialog(), parameterDto, injection, katalogerkenner,
				configurator);
		gaiaDataDownloader = new GaiaDataDownloader();
		datenIdsOfActiveExoplanets = new HashSet<>();
	}

	/**
	 * Names must be registered before importiereCsvDatei runs, because the whitelist is consulted
	 * per star during the loop.
	 */
	public void addObjectNameToGaiaQueryWhiteList(String objectName) {
		gaiaDataDownloader.addObjectNameToGaiaQueryWhiteList(objectName);
	}

	@Override
	public boolean importiereCsvDatei() throws IOException {
		logger.info("start csv import...");

		final NasaMainTableCsvZuDtoKonverter konverter = new NasaMainTableCsvZuDtoKonverter();
		final List<CsvDto> dtos = konverter.leseDtos(csvDatei);
		// The counters are reset and then advanced after every row, so the progress bar can work
		// out progress and elapsed time from the start timestamp.
		gesamteObjektanzahl = dtos.size();
		verarbeiteteObjektanzahl = 0;
		long startzeitInMillisekunden = System.currentTimeMillis();

		for (CsvDto dto : dtos) {
			// On interruption the remaining rows are skipped, but the report and the
			// obsolete-planet log below still run on what was processed.
			if (isInterrupted()) {
				break;
			}

			verarbeiteDto(dto);
			verarbeiteteObjektanzahl++;
			aktualisiereFortschrittsbalken(startzeitInMillisekunden);
		}

		// Zum Abschluss noch den Report schreiben
		if (importDialog.umleitungInXML()) {
			// Collected objects are copied into an array for the export dialog; if nothing was
			// collected, two localized messages are shown instead.
			if (!psobjekteFuerXMLDatei.isEmpty()) {
				final IElrovanObjekt[] psobjekte
					= new IElrovanObjekt[psobjekteFuerXMLDatei.size()];
				for (int i = 0; i < psobjekteFuerXMLDatei.size(); i++) {
					psobjekte[i] = psobjekteFuerXMLDatei.get(i);
				}
				oeffneExportDialog(psobjekte);
			} else {
				importDialog.appendOutput(i18n.getString("db_f44"));
				importDialog.appendOutput(i18n.getString("db_f45"));
			}
		}

		// After an interrupted run the active set is partial, so planets from unprocessed rows are
		// also listed as missing.
		printObsoleteExoplanetsIntoLog();

		return true;
	}

	@Override
	void setzteSternSptyp(CsvDto dto, ElrovanObjektPruefer psObjekt) throws SQLException {
		// The spectral type is parsed into a throwaway object so that its parts can be copied
		// selectively onto the real star.
		IElrovanObjekt dummy = new ElrovanObjekt();
		korrigiereSpektraltyp.speichereSptypCSVBeliebig(dummy, dto.getSternSptyp(), true);
		if (wertUebernehmen(psObjekt.isSpektralklasseUnbekannt())) {
			psObjekt.setSpektralklasse(dummy.getSpektralklasse());
			psObjekt.setSpektralklasse2(dummy.getSpektralklasse2());
		}
		if (wertUebernehmen(psObjekt.isLeuchtkraftklasseUnbekannt())) {
			psObjekt.setLeuchtkraftklasse(dummy.getLeuchtkraftklasse());
		}
	}

	@Override
	void setzteSternRa(CsvDto dto, ElrovanObjektPruefer psObjekt) throws SQLException {
		if (CsvDto.istEigenschaftGesetzt(dto.getSternRa())) {
			double value = Double.parseDouble(dto.getSternRa());
			// A value of exactly 0.0 is treated as not given. Degrees are converted to hours, e.g.
			// 180 / 360 * 24 = 12.
			if (value != 0.0 && wertUebernehmen(psObjekt.isRaUnbekannt())) {
				psObjekt.setRA(value / 360 * 24);
			}
		}
	}

	@Override
	void setzteSternDecl(CsvDto dto, ElrovanObjektPruefer psObjekt) throws SQLException {
		if (CsvDto.istEigenschaftGesetzt(dto.getSternDecl())) {
			double value = Double.parseDouble(dto.getSternDecl());
			if (value != 0.0 && wertUebernehmen(psObjekt.isDeclUnbekannt())) {
				psObjekt.setDECL(value);
			}
		}
	}

	@Override
	void setzteDatenFuerStern(CsvDto dto, ElrovanObjektPruefer psObjekt) throws SQLException {
		super.setzteDatenFuerStern(dto, psObjekt);

		// Only a star still typed as single is upgraded. With 3 or more stars it becomes a
		// multi-star system, with exactly 2 a real double star, and with 1 it stays unchanged.
		if (StarObjectType.SINGLE_STAR.getTypeName()
				.equals(psObjekt.getObjekttyp())) {
			if (dto.getNumberOfStarsInSystem() > 2) {
				psObjekt.setObjekttyp(StarObjectType.MULTI_STAR_SYSTEM.getTypeName());
			} else if (dto.getNumberOfStarsInSystem() > 1) {
				psObjekt.setObjekttyp(StarObjectType.DOUBLE_STAR_REAL.getTypeName());
			}
		}
	}

	private void verarbeiteDto(CsvDto dto) {
		try {
			final List<String> sternNamen = new ArrayList<>();
			final List<String> planetNamen = new ArrayList<>();

			sternNamen.add(fixNames.korrigiereNamen(dto.getSternName()));
			planetNamen.add(fixNames.korrigiereNamen(dto.getPlanetName()));

			// A clash in the primary names is turned into an IllegalArgumentException. The
			// RuntimeException catch below handles it, so both names are recorded as not inserted.
			if (sternNamen.get(0).equals(planetNamen.get(0))) {
				throw new IllegalArgumentException("Stern und Exoplanet haben den selben Namen ("
						+ sternNamen.get(0) + ")!");
			}

			for (final String weitererName : dto.getWeitereSternnamen()) {
				sternNamen.add(fixNames.korrigiereNamen(weitererName));
			}
			for (final String weitererName : dto.getWeiterePlanetennamen()) {
				planetNamen.add(fixNames.korrigiereNamen(weitererName));
			}

			// The result of countNamen serves as the star's data id and is passed on to creation
			// and saving.
			int datenid = objektnamenRepository.countNamen(sternNamen);

			// Fix für Mehrfachsterne
			if (datenid <= 0) {
				for (final String objektname : sternNamen) {
					final String korrigierterName = fixNames.korrigiereNamenMehrfachstern(objektname);
					if (!korrigierterName.equals(objektname)) {
						sternNamen.remove(objektname);
						sternNamen.add(korrigierterName);
						datenid = objektnamenRepository.countNamen(sternNamen);
						break;
					}
				}
			}

			final ElrovanObjektPruefer starPruefer
				= erzeugeElrovanObjektFuerStern(datenid, sternNamen, "NASA");
			setzteDatenFuerStern(dto, starPruefer);
			// The Gaia lookup runs after the CSV values are set and before saving, so its values
			// are saved with the star.
			gaiaDataDownloader.downloadAndSetGaiaData(starPruefer);
			if (speichereObjekt(starPruefer, datenid)) {
				final ElrovanObjektPruefer planetenPruefer = erzeugeElrovanObjektPlanet(planetNamen, "NASA", starPruefer, dto);
				setzteDatenFuerPlanet(dto, planetenPruefer, starPruefer.getObjektNamen(),
						planetenPruefer.getObjektNamen());
				// The planet's id is looked up from the names it ends up with after creation, not
				// from the raw planetNamen.
				datenid = objektnamenRepository.countNamen(planetenPruefer.getObjektNamen());
				if (speichereObjekt(planetenPruefer, datenid)) {
					// Only planets that were saved count as active, so failed rows show up later
					// as obsolete candidates.
					datenIdsOfActiveExoplanets.add(planetenPruefer.getDatenid());
				} else {
					nichtEingefuegteObjekte.add(dto.getPlanetName());
				}
			} else {
				nichtEingefuegteObjekte.add(dto.getSternName());
				nichtEingefuegteObjekte.add(dto.getPlanetName());
			}

		} catch (final InvalidCatalogException valE) {
			handleInvalidCatalogException(valE, dto);
		} catch (final PsObjectMergeException mergeException) {
			handleMergeException(mergeException, dto);
		} catch (final RuntimeException | IOException | SQLException e) {
			// Both names are reported even when only the planet step failed, and the full row is
			// logged only at debug level.
			final String message = "Objekte fehlerhaft: " + dto.getSternName() + "/" + dto.getPlanetName();
			logger.error(message, e);
			importDialog.appendOutput(message);
			nichtEingefuegteObjekte.add(dto.getSternName());
			nichtEingefuegteObjekte.add(dto.getPlanetName());
			if (logger.isDebugEnabled()) {
				logger.debug("wrong data: " + dto.toString());
			}
		}
	}

	private void printObsoleteExoplanetsIntoLog() {
		// Each database id is looked up on its own inside a try, so one failing name lookup does
		// not stop the rest of the report.
		final List<Integer> oldDatenIds = getInjectionDto().getPlanetenRepository().getDatenIdsConfirmedExoplanets();
		logger.debug(oldDatenIds.size() + " confirmed planets in DB vs "
				+ datenIdsOfActiveExoplanets.size() + " confirmed planets in CSV");
		for (Integer oldDatenId : oldDatenIds) {
			if (!datenIdsOfActiveExoplanets.contains(oldDatenId)) {
				try {
					List<String> names = objektnamenRepository.getNamenByDatenId(oldDatenId,
							ObjektnamenSortierung.KEINE_SORTIERUNG);
					logger.info("Exoplanet '" + names + "' is not anymore in NASA csv - controversial planet or brown dwarf?");
				} catch (RuntimeException e) {
					logger.error("daten id = " + oldDatenId, e);
				}
			}
		}
	}

}
