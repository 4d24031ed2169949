/*
 * Imports a TSV spectral-type cell by handing it to the KorrigiereSpektraltyp helper once
 * ImportOptionHelper allows new data for the object's spectral class.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.sptyplk;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.helfer.KorrigiereSpektraltyp;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

/**
 * Command to write the spectral class data into the database.
 *
 */
public class SpektraltypCommand implements ITsvCommand {

	/**
	 * This helper is passed in rather than created here, so the factory can share one instance
	 * with the combined spectral type and luminosity class command.
	 */
	private final KorrigiereSpektraltyp korrigiereSpyp;
	private final ImportOption importOption;

	/**
	 * Constructor.
	 */
	protected SpektraltypCommand(final ImportOption importOption, final KorrigiereSpektraltyp korrigiereSpyp) {
		this.korrigiereSpyp = korrigiereSpyp;
		this.importOption = importOption;
	}

	@Override
	public boolean execute(final IElrovanObjekt objekt, final String value) throws SQLException {
		// Only the spectral class's unknown flag counts here; the luminosity class state is not
		// consulted.
		if (ImportOptionHelper.useNewData(importOption, objekt.isSpektralklasseUnbekannt(), Check.isFilled(value))) {
			// The false flag is the difference from SpektraltypLeuchtkraftklasseCommand, which
			// passes true for the same helper call. The helper's result is returned as is.
			return korrigiereSpyp.speichereSptypCSVBeliebig(objekt, value, false);
		}
		return false;
	}
}
