/*
 * Writes a TSV cell value as an object's luminosity class, but only when ImportOptionHelper
 * approves the overwrite under the configured import option.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.sptyplk;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

/**
 * Command to write the luminosity class data into the database.
 *
 */
public class LeuchtkraftklasseCommand implements ITsvCommand {

	/**
	 * This import option is fixed at construction and decides whether new data is used on every
	 * execute call.
	 */
	private final ImportOption importOption;

	/**
	 * Constructor.
	 */
	protected LeuchtkraftklasseCommand(final ImportOption importOption) {
		this.importOption = importOption;
	}

	@Override
	public boolean execute(final IElrovanObjekt objekt, final String value) throws SQLException {
		// The decision depends on three things: the option, whether the stored luminosity class is
		// flagged unknown, and whether the cell is filled. When it is declined, nothing is written
		// and false is returned.
		if (ImportOptionHelper.useNewData(importOption, objekt.isLeuchtkraftklasseUnbekannt(), Check.isFilled(value))) {
			return objekt.setLeuchtkraftklasse(value);
		}
		return false;
	}
}
