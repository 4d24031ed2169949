/*
 * Chooses the command that imports a TSV column, based on the column type name, for the spectral
 * type, luminosity class and combined columns. All three commands are built once in the
 * constructor from the same import option and the same KorrigiereSpektraltyp helper. getService
 * returns those same instances on every call, so they are shared across rows and must hold no
 * per-row state.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.sptyplk;

import de.elrovan.datenbank.importierer.api.TSVSpaltenTyp;
import de.elrovan.datenbank.importierer.helfer.KorrigiereSpektraltyp;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvServiceFactory;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;

public class TsvServiceFactorySptypLk implements ITsvServiceFactory {

	/**
	 * These fields are created once and reused, so getService never allocates a new command.
	 */
	private final SpektraltypCommand spektraltypCommand;
	private final LeuchtkraftklasseCommand leuchtkraftklasseCommand;
	private final SpektraltypLeuchtkraftklasseCommand sptypLkCommand;

	/**
	 * Constructor.
	 *
	 * @param option	Import option
	 * @param korrigiereSpektraltyp	Helper used to correct and store spectral types
	 */
	public TsvServiceFactorySptypLk(final ImportOption option, final KorrigiereSpektraltyp korrigiereSpektraltyp) {
		spektraltypCommand = new SpektraltypCommand(option, korrigiereSpektraltyp);
		leuchtkraftklasseCommand = new LeuchtkraftklasseCommand(option);
		sptypLkCommand = new SpektraltypLeuchtkraftklasseCommand(option, korrigiereSpektraltyp);
	}

	@Override
	public ITsvCommand getService(final String spaltenTyp) {
		// The enum name comes first in each equals call, so a null spaltenTyp falls through to the
		// null return instead of throwing.
		if (TSVSpaltenTyp.SPEKTRALTYP.toString().equals(spaltenTyp)) {
			return spektraltypCommand;
		} else if (TSVSpaltenTyp.LEUCHTKRAFTKLASSE.toString().equals(spaltenTyp)) {
			return leuchtkraftklasseCommand;
		} else if (TSVSpaltenTyp.SPTYP_LK.toString().equals(spaltenTyp)) {
			return sptypLkCommand;
		}
		// For any other column type this factory has no command, and callers receive null.
		return null;
	}
}
