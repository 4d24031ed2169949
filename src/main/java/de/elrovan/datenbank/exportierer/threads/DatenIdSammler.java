package de.elrovan.datenbank.exportierer.threads;

import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns an ExportOption and a search value into the data ids to export.
 */
public final class DatenIdSammler {

    private final ITimestampDAO timestampDAO;
    private final IObjektnamenRepository objektnamenRepository;
    private final IKategorienRepository kategorienRepository;
    private final IDatenbankService datenbankService;

    public DatenIdSammler(final ITimestampDAO timestampDAO,
                   final IObjektnamenRepository objektnamenRepository,
                   final IKategorienRepository kategorienRepository,
                   final IDatenbankService datenbankService) {
        this.timestampDAO = timestampDAO;
        this.objektnamenRepository = objektnamenRepository;
        this.kategorienRepository = kategorienRepository;
        this.datenbankService = datenbankService;
    }

    /**
     * Liest alle Daten-ID's aus der Datenbank, die entsprechend der ExportOption und passend zum Suchwert sind.
     * Der Suchwert liefert z.B. den Objektnamen, falls die ExportOption EINZELNES_OBJEKT ist.
     *
     * @param option   Die Exportoption, entscheidet was ausgelesen wird.
     * @param suchwert Der Name, die Kategorie, das Datum, der Autor, je nach ExportOption
     * @return Die passenden IDs, die eine Elrovan besitzt. Vorgang wird noch nicht logged.
     */
    public List<Integer> getDatenIdsForExportOption(ExportOption option, String suchwert) throws SQLException {
        final List<Integer> datenIds;
        // Switches on the numeric code, not the enum constant, so the cases must match the codes
        // in ExportOption.
        switch (option.getOption()) {
            case 1:
                // Nur ein Objekt
                datenIds = new ArrayList<>(1);
                // Always returns exactly one entry, whatever the repository gives back for an
                // unknown name.
                datenIds.add(objektnamenRepository.getIDFuerNamen(suchwert, true));
                break;
            case 2:
                // Alle aus einer bestimmten Kategorie
                datenIds = kategorienRepository.getDatenidsFuerKategorie(suchwert);
                break;
            case 3:
                // Alle Daten
                datenIds = datenbankService.getAllDatenids();
                break;
            case 4:
                // Alle Objekte eines bestimmten Autors
                datenIds = datenbankService.getDatenIdsFuerAutor(suchwert);
                break;
            case 5:
                // An einem bestimmtem Tag veröffentlichte Objekte
                datenIds = timestampDAO.getIDsFuerTag(suchwert);
                break;
            case 7:
                // Objekte, die nach einem Tag eingetragen wurden
                datenIds = timestampDAO.getIDsNachTag(suchwert);
                break;
            // Codes with no case give an empty list, so the export writes only the header.
            default:
                datenIds = new ArrayList<>(0);
                break;
        }
        // The list comes straight from the repository and is not copied.
        return datenIds;
    }
}
