/*
 * Imports a NASA Kepler names CSV: the converter turns the file into CsvDto records, and each
 * record is handled in turn as a host star plus one exoplanet. Star and planet names are corrected
 * and deduplicated, and the repository counts how many are already known. The inherited creation,
 * data-setting and save helpers then build or update each object, and the planet is saved only
 * after its star was saved. A failure in one record is reported and recorded in
 * nichtEingefuegteObjekte without stopping the loop. When output is redirected to XML, the
 * collected objects are handed to the export dialog at the end.
 */
package de.elrovan.datenbank.importierer.csv;

import com.querydsl.core.QueryException;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.api.ImportController;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.nasa.NasaKeplerNamesCsvZuDtoKonverter;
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

public final class NasaKeplerNamesCsvImportierer extends AbstractCsvImportierer {
    public NasaKeplerNamesCsvImportierer(File csvDatei, ImportController importController, ParameterDto parameterDto,
            InjectionDto injectionDto, Katalogerkenner katalogerkenner, KonfigurationDTO konfigurator)
            throws IOException {
        super(csvDatei,
                importController.getXMLDatei(),
                importController.getDialog(),
                parameterDto,
                injectionDto,
                katalogerkenner,
                konfigurator);
    }

    @Override
    public boolean importiereCsvDatei() throws IOException {
        // All records are read before the loop so the total is known up front; both counters are
        // reset for this run, and startZeit is passed to every progress update.
        List<CsvDto> objektDtos = new NasaKeplerNamesCsvZuDtoKonverter().leseDtos(csvDatei);
        gesamteObjektanzahl = objektDtos.size();
        verarbeiteteObjektanzahl = 0;
        long startZeit = System.currentTimeMillis();
        for (CsvDto objektDto : objektDtos) {
            // Falls der Thread unterbrochen ist, verlassen wir die Verarbeitungsschleife
            if (isInterrupted()) {
                // TODO: meldung?
                break;
            }
            // verarbeiteDto catches its own exceptions, so a bad record does not end the loop, and
            // the processed counter is still raised for it.
            verarbeiteDto(objektDto);
            verarbeiteteObjektanzahl++;
            aktualisiereFortschrittsbalken(startZeit);
        }
        // In redirect mode, the objects gathered in psobjekteFuerXMLDatei during processing are
        // copied into an array for the export dialog; if none were gathered, two messages are
        // shown instead.
        if (importDialog.umleitungInXML()) { // Wenn die Felddaten in die XML-Datei umgeleitet werden sollen, wird die XML-Datei speziell dafuer erstellt
            if (!psobjekteFuerXMLDatei.isEmpty()) {
                IElrovanObjekt[] psObjekte = new IElrovanObjekt[psobjekteFuerXMLDatei.size()];
                for (int i = 0; i < psobjekteFuerXMLDatei.size(); i++)
                    psObjekte[i] = psobjekteFuerXMLDatei.get(i);
                oeffneExportDialog(psObjekte);
            }
            else {
                importDialog.appendOutput(i18n.getString("db_f44"));
                importDialog.appendOutput(i18n.getString("db_f45"));
            }
        }
        // True is returned on every path that finishes normally, including a loop left early
        // because of interruption.
        return true;
    }

    /**
     * Verarbeitet einen einzelnen CsvDto.
     * 
     * Zuerst wird ueberprueft, ob sich das Objekt bereits in der Datenbank befindet. Nur bei Bedarf wird
     * ein neues Object angelegt. Ist es vorhanden, werden ggf. vorhandene Daten aktualisiert. Anhand der
     * Datenquelle wird entschieden, ob ein Update lohnenswert ist.
     * 
     * @param objektDto das DTO des zu importierenden Objekts
     */
    private void verarbeiteDto(CsvDto objektDto) {
        try {
            // die Namen werden korrigiert
            Set<String> korrigierteNamen = new HashSet<String>();
            for (String willkuerlicheSterneName : objektDto.getWeitereSternnamen()) {
                korrigierteNamen.add(fixNames.korrigiereNamen(willkuerlicheSterneName));
            }
            korrigierteNamen.add(fixNames.korrigiereNamen(objektDto.getSternName()));
            Set<String> korrigierteExoplanetNamen = new HashSet<>();
            for (String exoplanetName : objektDto.getWeiterePlanetennamen()) {
                korrigierteExoplanetNamen.add(fixNames.korrigiereNamen(exoplanetName));
            }
            korrigierteExoplanetNamen.add(fixNames.korrigiereNamen(objektDto.getPlanetName()));
            List<String> namen = new ArrayList<String>(korrigierteNamen);
            List<String> exoplanetNamen = new ArrayList<String>(korrigierteExoplanetNamen);

            // Anzahl der Namen bestimmen. Wir erzeugen zunaechst nur ein Objekt.
            int anzahlNamen = objektnamenRepository.countNamen(namen);

            // Ggf. Namen in suggerierten Mehrfachstern umwandeln
            if (anzahlNamen <= 0) {
                // This runs only when no name is known yet. The first name whose multiple-star
                // form differs is swapped for that form and the count is redone. The break right
                // after the remove stops iteration over the changed list, so at most one name is
                // replaced.
                for (String name : namen) {
                    String nameMehrfachstern = fixNames.korrigiereNamenMehrfachstern(name);
                    if (!nameMehrfachstern.equals(name)) {
                        namen.remove(name);
                        namen.add(nameMehrfachstern);
                        anzahlNamen = objektnamenRepository.countNamen(namen);
                        break;
                    }
                }
            }
            // bei ungueltigen Namen wird Exception geworfen
            // ein Namen des Objekts in der DB?
            ElrovanObjektPruefer psobjekt = erzeugeElrovanObjektFuerStern(anzahlNamen, namen, "NASA");
            setzteDatenFuerStern(objektDto, psobjekt);
            // The save result gates the planet step: a planet is built and saved only when its
            // star was stored, otherwise the planet name is recorded as not inserted.
            boolean istGespeichert = speichereObjekt(psobjekt, anzahlNamen);
            if (istGespeichert) {
                String datenquelle = "NASA";
                ElrovanObjektPruefer exoplanet = erzeugeElrovanObjektPlanet(exoplanetNamen,
                        datenquelle, psobjekt,
                        objektDto);
                // The planet receives the names as held by the star and planet objects rather than
                // the lists built above, and its own name count is queried again before saving.
                setzteDatenFuerPlanet(objektDto, exoplanet, psobjekt.getObjektNamen(), exoplanet.getObjektNamen());
                speichereObjekt(exoplanet, objektnamenRepository.countNamen(exoplanet.getObjektNamen()));
            }
            else {
                nichtEingefuegteObjekte.add(objektDto.getPlanetName());
            }
        }
        catch (InvalidCatalogException e) {
            // Catalog and merge errors are passed to inherited handlers together with the record.
            handleInvalidCatalogException(e, objektDto);
        }
        catch (PsObjectMergeException e) {
            handleMergeException(e, objektDto);
        }
        catch (IllegalArgumentException | IOException | SQLException | QueryException e) {
            // Any other listed failure, including an IllegalArgumentException, records both the
            // star name and the planet name of the record as not inserted.
            logger.error(e);
            importDialog.appendOutput("Objekte fehlerhaft: "
                    + objektDto.getSternName() + "/"
                    + objektDto.getPlanetName());
            nichtEingefuegteObjekte.add(objektDto.getSternName());
            nichtEingefuegteObjekte.add(objektDto.getPlanetName());
        }
    }

    /**
     * All four field setters below have empty bodies, so discoverer, spectral type, RA and
     * declination are never set by this importer.
     */
    @Override
    void setzeEntdecker(CsvDto objektDto, ElrovanObjektPruefer exoplanet, List<String> objektNamen) throws SQLException {
        // haben wir nicht
    }

    @Override
    void setzteSternSptyp(CsvDto objektDto, ElrovanObjektPruefer stern) throws SQLException {
        // haben wir nicht
    }

    @Override
    void setzteSternRa(CsvDto objektDto, ElrovanObjektPruefer answer) throws SQLException {
        // haben wir nicht
    }

    @Override
    void setzteSternDecl(CsvDto objektDto, ElrovanObjektPruefer answer) throws SQLException {
        // haben wir nicht
    }
}
