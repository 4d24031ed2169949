/*
 * Maps a TSV column type string to one of five distance commands, covering light-years, parsecs,
 * kiloparsecs and parallax in milliarcseconds or whole arcseconds. Each command is created once
 * with the shared import option, so repeated lookups return the same instance, and an unmatched
 * column yields null.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.entfernungen;

import de.elrovan.datenbank.importierer.api.TSVSpaltenTyp;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvServiceFactory;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;

public class TsvServiceFactoryEntfernungen implements ITsvServiceFactory {

    private final EntfernungLyCommand entfernungLyC;
    private final EntfernungPcCommand entfernungPcC;
    private final EntfernungKPcCommand entfernungKPcC;
    private final ParallaxeCommand parallaxeCommand;
    private final ParallaxeBogensekundenCommand parallaxeBogensekundenCommand;

    /**
     * The commands only store the option, so the order of construction does not matter.
     */
    public TsvServiceFactoryEntfernungen(final ImportOption option) {
        entfernungLyC = new EntfernungLyCommand(option);
        entfernungPcC = new EntfernungPcCommand(option);
        entfernungKPcC = new EntfernungKPcCommand(option);
        parallaxeCommand = new ParallaxeCommand(option);
        parallaxeBogensekundenCommand = new ParallaxeBogensekundenCommand(option);
    }

    @Override
    public ITsvCommand getService(final String spaltenTyp) {
        // Remains null when spaltenTyp matches none of the five constants or is null, since equals
        // is called on the constant's string form.
        ITsvCommand command = null;

        if (TSVSpaltenTyp.ENTFERNUNG_LY.toString().equals(spaltenTyp)) {
            command = entfernungLyC;
        } else if (TSVSpaltenTyp.ENTFERNUNG_PC.toString().equals(spaltenTyp)) {
            command = entfernungPcC;
        } else if (TSVSpaltenTyp.ENTFERNUNG_KPC.toString().equals(spaltenTyp)) {
            command = entfernungKPcC;
        } else if (TSVSpaltenTyp.PARALLAXE.toString().equals(spaltenTyp)) {
            command = parallaxeCommand;
        } else if (TSVSpaltenTyp.PARALLAXE_BOGENSEKUNDEN.toString().equals(spaltenTyp)) {
            command = parallaxeBogensekundenCommand;
        }

        return command;
    }
}
