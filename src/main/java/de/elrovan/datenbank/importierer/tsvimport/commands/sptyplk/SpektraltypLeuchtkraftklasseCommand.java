/*
 * Imports one TSV cell that carries both spectral type and luminosity class. It strips quotes,
 * then stores the value through KorrigiereSpektraltyp with the flag set to true.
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
 * Command to write the spectral class/luminosity class data into the database.
 *
 */
public class SpektraltypLeuchtkraftklasseCommand implements ITsvCommand {

	private final KorrigiereSpektraltyp korrigiereSpektraltyp;
	private final ImportOption importOption;

	/**
	 * Constructor.
	 */
	protected SpektraltypLeuchtkraftklasseCommand(final ImportOption importOption,
			final KorrigiereSpektraltyp korrigiereSpektraltyp) {
		this.korrigiereSpektraltyp = korrigiereSpektraltyp;
		this.importOption = importOption;
	}

	@Override
	public boolean execute(final IElrovanObjekt objekt, final String value) throws SQLException {
		// The value is considered if either class is flagged unknown, so a known spectral type
		// does not block filling a missing luminosity class.
		if (ImportOptionHelper.useNewData(importOption,
				objekt.isSpektralklasseUnbekannt() || objekt.isLeuchtkraftklasseUnbekannt(), Check.isFilled(value))) {
			// Quotes become spaces before trimming, so "\"B2 V\"" turns into " B2 V " and then "B2
			// V". The trim runs after the replace so that edge quotes leave no padding.
			return korrigiereSpektraltyp.speichereSptypCSVBeliebig(objekt, value.replace('"', ' ').trim(), true);
		}
		return false;
	}
}
