package de.elrovan.datenbank.importierer.tsvimport.commands.rest;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

/**
 * Führt den Ursprungsbefehl aus, ob ein neuer Wert in das Objekte geschrieben werden soll.
 */
public class AutorCommand implements ITsvCommand
{

	/**
	 * Importeinstellungen
	 */
	private final ImportOption importOption;

	/**
	 * Führt den Ursprungsbefehl aus, ob ein neuer Wert in das Objekte geschrieben werden soll.
	 * 
	 * @param importOption
	 *            Importeinstellungen
	 */
	protected AutorCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// Here "unknown" means the current author is blank, so a whitespace-only author counts as
		// missing.
		if (ImportOptionHelper.useNewData(importOption, objekt.getAutor().isBlank(), Check.isFilled(wert)))
		{
			objekt.setAutor(wert);
		}
		// This returns false even when the author was written, so callers never see an author
		// update as a change.
		return false;
	}

}
