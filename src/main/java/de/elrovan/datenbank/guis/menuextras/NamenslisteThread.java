/*
 * Fetches the common names for one chosen category on its own thread and passes them to a new
 * NamenslisteDialog. The option decides which object categories the repository is asked for. The
 * finished list and the option then go to showDialog, which takes over the display.
 */
package de.elrovan.datenbank.guis.menuextras;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;

import java.util.List;

import javax.swing.JFrame;

/**
 * Ermittelt die Liste und gibt sie anschliessend aus
 */
@SuppressWarnings("rawtypes")
public final class NamenslisteThread extends Thread {
    private final ParameterDto parameter;
    private final NamenlisteOption option;
    private final JFrame mainDialog;
    private final IObjektnamenRepository objektnamenRepository;

    /**
     * Konstruktor
     */
    public NamenslisteThread(JFrame mainDialog, ParameterDto parameter, NamenlisteOption option,
            IObjektnamenRepository objektnamenRepository) {
        this.parameter = parameter;
        this.option = option;
        this.mainDialog = mainDialog;
        this.objektnamenRepository = objektnamenRepository;
    }

    @Override
    public void run() {

        List<String> eigennamen;

        // A switch on a null enum would throw a NullPointerException, so this check throws a named
        // exception first. Either exception ends the thread without opening a dialog.
        if (null == option) {
            throw new UnsupportedOperationException("unbekannte Auswahl " + option);
        }

        switch (option) {
        case STERNE:
            eigennamen = objektnamenRepository.findCommonNames(ObjektKategorie.STERNE);
            break;
        case STERNHAUFEN:
            eigennamen = objektnamenRepository.findCommonNames(ObjektKategorie.STERNHAUFEN);
            break;
        case DEEP_SKY:
            // Deep-sky names combine two categories in a single call.
            eigennamen = objektnamenRepository.findCommonNames(ObjektKategorie.GALAXIE_NEBEL,
                    ObjektKategorie.GALAXIENHAUFEN);
            break;
        case PLANETEN:
            eigennamen = objektnamenRepository.findCommonNames(ObjektKategorie.PLANETEN);
            break;
        default:
            throw new UnsupportedOperationException("unbekannte Auswahl " + option);
        }

        // A new dialog is created on each run, and the repository query has already finished on
        // this thread by then.
        new NamenslisteDialog(mainDialog, parameter).showDialog(eigennamen, option);
    }
}
