/*
 * Imports an exoplanet CSV: the converter reads all records, and each record with a non-empty star
 * name is stored as a host star plus one exoplanet under a fixed data source string. Records
 * without a star name are only logged. The overrides turn the CSV's spectral type, right ascension
 * and declination into star fields, each taken over only when wertUebernehmen allows it for that
 * field's unknown flag. Per-record failures are reported and collected in nichtEingefuegteObjekte,
 * and in XML redirect mode the gathered objects go to the export dialog at the end.
 */
package de.elrovan.datenbank.importierer.csv;

import com.querydsl.core.QueryException;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.api.ImportController;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.paris.ParisExoplanetCsvZuDtoKonverter;
import de.elrovan.datenbank.importierer.merge.PsObjectMergeException;
import de.elrovan.datenbank.importierer.validator.InvalidCatalogException;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Dieser Importierer importiert CSV-Dateie nach der Vorlage von EU Paris
 */

public final class ParisExoplanetCsvImportierer extends AbstractCsvImportierer {
    public ParisExoplanetCsvImportierer(File csvDatei, ImportController importController, ParameterDto parameterDto,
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
        System.out.println("start csv import...");
        // Records are read fully before the loop so the total for the progress display is known,
        // and the counters start from zero for this run.
        List<CsvDto> objektDtos = new ParisExoplanetCsvZuDtoKonverter().leseDtos(csvDatei);
        gesamteObjektanzahl = objektDtos.size();
        verarbeiteteObjektanzahl = 0;
        long startZeit = System.currentTimeMillis();
        for (CsvDto objektDto : objektDtos) {
            // Falls der Thread unterbrochen ist, verlassen wir die Verarbeitungsschleife
            if (isInterrupted()) {
                // TODO: meldung?
                break;
            }
            // Records with a null or empty star name are skipped with a warning but still counted
            // as processed, so the progress count still reaches the total.
            if (objektDto.getSternName() != null && !"".equals(objektDto.getSternName()))
                verarbeiteDto(objektDto);
            else
                logger.warn("kein Sternname angegeben: " + objektDto.getPlanetName());
            verarbeiteteObjektanzahl++;
            aktualisiereFortschrittsbalken(startZeit);
        }
        // In redirect mode, the objects gathered during processing go to the export dialog as an
        // array; if there are none, two messages are shown instead.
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
        return true;
    }

    @Override
    void setzteSternSptyp(CsvDto objektDto, ElrovanObjektPruefer stern) throws SQLException {
        // The corrected spectral type is split on semicolons into class, numeric subclass and
        // luminosity class; a result of the form G;2;V would give class G, subclass 2.0 and
        // luminosity class V.
        if (objektDto.getSternSptyp() != null && !objektDto.getSternSptyp().isEmpty()) {
            String korrigierterspektraltyp = korrigiereSpektraltyp.getKorrigierterSptypFrObsCSV(objektDto.getSternSptyp());
            String[] arrayspektraltyp = korrigierterspektraltyp.split(";");
            // Anything other than exactly three parts with a non-empty first part is reported as
            // unrecognised. A first part of unbekannt is accepted but leaves the star untouched.
            if (arrayspektraltyp.length == 3 && !arrayspektraltyp[0].isEmpty()) {
                if (!"unbekannt".equals(arrayspektraltyp[0])) {
                    // Class and subclass are written together under one check and the luminosity
                    // class under its own, so each pair can be filled independently. A second part
                    // that is not numeric makes parseDouble throw a NumberFormatException.
                    if (wertUebernehmen(stern.isSpektralklasseUnbekannt())) {
                        stern.setSpektralklasse(arrayspektraltyp[0].trim());
                        stern.setSpektralklasse2(Double.parseDouble(arrayspektraltyp[1].trim()));
                    }
                    if (wertUebernehmen(stern.isLeuchtkraftklasseUnbekannt()))
                        stern.setLeuchtkraftklasse(arrayspektraltyp[2].trim());
                }
            }
            else {
                String message = "Spektraltyp nicht erkannt: '" + objektDto.getSternSptyp() + "'";
                logger.debug(message);
                importDialog.appendOutput(message);
            }
        }
    }

    @Override
    void setzteSternRa(CsvDto objektDto, ElrovanObjektPruefer answer) throws SQLException {
        if (CsvDto.istEigenschaftGesetzt(objektDto.getSternRa())) {
            // Only values that are set are parsed. The value is treated as degrees and converted
            // to hours, since 360 degrees make 24 hours: 180 becomes 12.0 and 15 becomes 1.0.
            double ra = Double.parseDouble(objektDto.getSternRa());
            ra = ra / 360 * 24;
            // A converted value of exactly zero is ignored, so an RA of 0 never reaches the star.
            if (ra != 0) {
                if (wertUebernehmen(answer.isRaUnbekannt()))
                    answer.setRA(ra);
            }
        }
    }

    @Override
    void setzteSternDecl(CsvDto objektDto, ElrovanObjektPruefer answer) throws SQLException {
        if (CsvDto.istEigenschaftGesetzt(objektDto.getSternDecl())) {
            // Declination is taken as given, without conversion. As with RA, a value of zero is
            // skipped.
            double decl = Double.parseDouble(objektDto.getSternDecl());
            if (decl != 0) {
                if (wertUebernehmen(answer.isDeclUnbekannt()))
                    answer.setDECL(decl);
            }
        }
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
            List<String> sternnamen = new ArrayList<String>();
            List<String> exoplanetnamen = new ArrayList<String>();
            // Only the primary star name and the primary planet name are used, one corrected entry
            // per list.
            sternnamen.add(fixNames.korrigiereNamen(objektDto.getSternName()));
            exoplanetnamen.add(fixNames.korrigiereNamen(objektDto.getPlanetName()));
            String sN = sternnamen.get(0);
            String pN = exoplanetnamen.get(0);
            // A star and a planet that end up with the same corrected name are rejected: only the
            // raw star name is reported and recorded as not inserted, and nothing is saved.
            if (sN.equals(pN)) {
                logger.warn("Stern und Exoplanet haben den selben Namen (" + sN + ")!");
                importDialog.appendOutput("Objekte fehlerhaft: "
                        + objektDto.getSternName());
                nichtEingefuegteObjekte.add(objektDto.getSternName());
            }
            else {
                // Anzahl der Namen bestimmen. Wir erzeugen zunaechst nur ein Objekt.
                int anzahlNamen = objektnamenRepository.countNamen(sternnamen);

                // Ggf. Namen in suggerierten Mehrfachstern umwandeln
                if (anzahlNamen <= 0) {
                    // With a single name, this replaces it by its multiple-star form if that form
                    // differs and counts again. The break ends the loop right after the list is
                    // changed.
                    for (String name : sternnamen) {
                        String nameMehrfachstern = fixNames.korrigiereNamenMehrfachstern(name);
                        if (!nameMehrfachstern.equals(name)) {
                            sternnamen.remove(name);
                            sternnamen.add(nameMehrfachstern);
                            anzahlNamen = objektnamenRepository.countNamen(sternnamen);
                            break;
                        }
                    }
                }
                // bei ungueltigen Namen wird Exception geworfen
                // ein Namen des Objekts in der DB?
                ElrovanObjektPruefer psobjekt = erzeugeElrovanObjektFuerStern(anzahlNamen, sternnamen,
                        "Jean Schneider");
                setzteDatenFuerStern(objektDto, psobjekt);
                // The save result is not checked here, so the planet is created and saved even
                // when speichereObjekt returns false for the star.
                speichereObjekt(psobjekt, anzahlNamen);

                String datenquelle = "Jean Schneider";
                ElrovanObjektPruefer exoplanet = erzeugeElrovanObjektPlanet(exoplanetnamen, datenquelle,
                        psobjekt, objektDto);
                // The planet receives the local name lists, which include any multiple-star
                // replacement made above.
                setzteDatenFuerPlanet(objektDto, exoplanet, sternnamen, exoplanetnamen);
                speichereObjekt(exoplanet, objektnamenRepository.countNamen(exoplanet.getObjektNamen()));
            }
        }
        catch (InvalidCatalogException e) {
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
}
