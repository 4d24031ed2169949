/*
 * Maps a TSV column type string to one of six deep-sky commands, each built once in the
 * constructor with the same import option, so every lookup for a given column returns the same
 * command instance. Callers pass the column's type name and run the returned command's execute for
 * each row; a null result means this factory has no command for that column.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.deepsky;

import de.elrovan.datenbank.importierer.api.TSVSpaltenTyp;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvServiceFactory;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;

public class TsvServiceFactoryDeepSky implements ITsvServiceFactory {

    private final GalaxienartCommand galaxienartCommand;
    private final GalaxienformCommand galaxienformCommand;
    private final NebelformCommand nebelformCommand;
    private final RotverschiebungCommand rotverschiebungCommand;
    private final SternentstehungCommand sternentstehungCommand;
    private final WahrerDurchmesserCommand wahrerDurchmesserCommand;

    /**
     * All six commands receive this same option reference, and the order of construction has no
     * effect because their constructors only store it.
     */
    public TsvServiceFactoryDeepSky(final ImportOption option) {
        wahrerDurchmesserCommand = new WahrerDurchmesserCommand(option);
        galaxienartCommand = new GalaxienartCommand(option);
        galaxienformCommand = new GalaxienformCommand(option);
        nebelformCommand = new NebelformCommand(option);
        rotverschiebungCommand = new RotverschiebungCommand(option);
        sternentstehungCommand = new SternentstehungCommand(option);
    }

    @Override
    public ITsvCommand getService(final String spaltenTyp) {
        // Stays null when no branch matches, including when spaltenTyp is null, because the
        // constant's string form is the receiver of equals.
        ITsvCommand command = null;

        if (TSVSpaltenTyp.WAHRER_DURCHMESSER_LY.toString().equals(spaltenTyp)) {
            command = wahrerDurchmesserCommand;
        } else if (TSVSpaltenTyp.GALAXIENART.toString().equals(spaltenTyp)) {
            command = galaxienartCommand;
        } else if (TSVSpaltenTyp.GALAXIENFORM.toString().equals(spaltenTyp)) {
            command = galaxienformCommand;
        } else if (TSVSpaltenTyp.NEBELFORM.toString().equals(spaltenTyp)) {
            command = nebelformCommand;
        } else if (TSVSpaltenTyp.ROTVERSCHIEBUNG.toString().equals(spaltenTyp)) {
            command = rotverschiebungCommand;
        } else if (TSVSpaltenTyp.STERNENTSTEHUNG_JAHR.toString().equals(spaltenTyp)) {
            command = sternentstehungCommand;
        }

        return command;
    }
}
