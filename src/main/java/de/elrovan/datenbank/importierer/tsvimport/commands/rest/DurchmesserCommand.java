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
public class DurchmesserCommand implements ITsvCommand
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
	protected DurchmesserCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// Parsing happens only after the helper approves, so an empty cell never throws. Malformed
		// numbers still raise NumberFormatException to the caller.
		if (ImportOptionHelper.useNewData(importOption, objekt.isDurchmesserUnbekannt(), Check.isFilled(wert)))
		{
			return objekt.setDurchmesser(Double.parseDouble(wert));
		}
		return false;
	}

}
