/*
 * Imports a NASA K2 names CSV, turning each row into a star and its planet and saving them in that
 * order. The planet is saved only when the star was saved. It follows the same row loop, progress
 * counting and XML report as the other CSV importers. There is no Gaia lookup and no tracking of
 * active planets. Discoverer, spectral type, RA and declination handling is overridden to do
 * nothing.
 */
package de.elrovan.datenbank.importierer.csv;

import com.querydsl.core.QueryException;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.api.ImportController;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.nasa.NasaK2NamesCsvZuDtoKonverter;
import de.elrovan.datenbank.importierer.merge.PsObjectMergeException;
import de.elrovan.datenbank.importierer.validator.InvalidCatalogException;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NasaK2NamesCsvImportierer extends AbstractCsvImportierer {
	public NasaK2NamesCsvImportierer(final File csvDatei,
									 final ImportController controller,
									 final ParameterDto par,
									 final InjectionDto injection,
									 final Katalogerkenner katalogerkenner, final KonfigurationDTO config) throws IOException {
		super(csvDatei, controller.getXMLDatei(), controller.getDialog(), par,
				injection, katalogerkenner, config);
	}

	@Override
	public boolean importiereCsvDatei() throws IOException {
		final NasaK2NamesCsvZuDtoKonverter konverter
				= new NasaK2NamesCsvZuDtoKonverter();
		final List<CsvDto> dtos = konverter.leseDtos(csvDatei);
		gesamteObjektanzahl = dtos.size();
		verarbeiteteObjektanzahl = 0;
		long startzeitInMillisekunden = System.currentTimeMillis();
		
		for (CsvDto dto : dtos) {
			if (isInterrupted()) {
				break;
			}
			
			verarbeiteDto(dto);
			verarbeiteteObjektanzahl++;
			aktualisiereFortschrittsbalken(startzeitInMillisekunden);
		}

		// Zum Abschluss noch den Report schreiben
	     if (importDialog.umleitungInXML()) {
	           // Objects are copied into an array for the export dialog, or two localized messages
	           // are shown when none were collected.
	           if (!psobjekteFuerXMLDatei.isEmpty()) {
	        	   IElrovanObjekt[] psobjekte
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
		
	    return true;
	}

	private void verarbeiteDto(CsvDto dto) {
		try {
			// Vereinigte Menge aller Namen
			final Set<String> sternNameSet = new HashSet<>();
			for (final String weitererName : dto.getWeitereSternnamen()) {
				sternNameSet.add(fixNames.korrigiereNamen(weitererName));
			}
			sternNameSet.add(fixNames.korrigiereNamen(dto.getSternName()));

			final Set<String> planetenNameSet = new HashSet<>();
			for (final String weitererName : dto.getWeiterePlanetennamen()) {
				planetenNameSet.add(fixNames.korrigiereNamen(weitererName));
			}
			planetenNameSet.add(fixNames.korrigiereNamen(dto.getPlanetName()));
			
			// Lists are needed because countNamen and the object factories take lists.
			final List<String> sternNamen = new ArrayList<>(sternNameSet);
			final List<String> planetNamen = new ArrayList<>(planetenNameSet);

			// The result of countNamen is used as the star's data id.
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
			
			// Sternobjekt
			final ElrovanObjektPruefer starPruefer
				= erzeugeElrovanObjektFuerStern(datenid, sternNamen, "NASA");
			setzteDatenFuerStern(dto, starPruefer);
			if (speichereObjekt(starPruefer, datenid)) {

				// Exoplanet bzw. Begleitobjekt
				final ElrovanObjektPruefer planetenPruefer = erzeugeElrovanObjektPlanet(planetNamen, "NASA", starPruefer, dto);
				setzteDatenFuerPlanet(dto, planetenPruefer, starPruefer.getObjektNamen(), planetenPruefer.getObjektNamen());
				// The planet's id is looked up from the names on the created planet object.
				datenid = objektnamenRepository.countNamen(planetenPruefer.getObjektNamen());
				// Only the planet name is recorded on a failed planet save, since the star was
				// already saved.
				if (!speichereObjekt(planetenPruefer, datenid)) {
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
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException
				| IOException | SQLException | QueryException e) {
			// Only the listed exception types are handled per row. Any other unchecked exception
			// leaves verarbeiteDto and ends the import loop.
			logger.error(e);
			importDialog.appendOutput("Objekte fehlerhaft: " + dto.getSternName() + "/" + dto.getPlanetName());
			nichtEingefuegteObjekte.add(dto.getSternName());
			nichtEingefuegteObjekte.add(dto.getPlanetName());
		}
	}
	
	/**
	 * Left empty, so calls to it on this importer change nothing on the planet.
	 */
	@Override
	void setzeEntdecker(CsvDto dto, ElrovanObjektPruefer planetObjekt, List<String> namenExoplanet) throws SQLException {
	}

	/**
	 * Left empty, so calls to it leave the star's spectral and luminosity classes unchanged.
	 */
	@Override
	void setzteSternSptyp(CsvDto csvDto, ElrovanObjektPruefer planetObjekt) throws SQLException {
	}

	/**
	 * Left empty, so calls to it never set RA.
	 */
	@Override
	void setzteSternRa(CsvDto csvDto, ElrovanObjektPruefer planetObjekt) throws SQLException {
	}

	/**
	 * Left empty, so calls to it never set declination.
	 */
	@Override
	void setzteSternDecl(CsvDto csvDto, ElrovanObjektPruefer planetObjekt) throws SQLException {
	}

}
