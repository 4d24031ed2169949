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
public class AlbedoCommand implements ITsvCommand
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
	protected AlbedoCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// Parsing runs only when the helper approves the update, so an empty or absent value never
		// reaches parseDouble. A filled but non-numeric value throws NumberFormatException out of
		// execute; nothing here catches it.
		if (ImportOptionHelper.useNewData(importOption, objekt.isAlbedoUnbekannt(), Check.isFilled(wert)))
		{
			// The return value is whatever setAlbedo reports, so whether the object counts as
			// changed is decided by the setter, not by this command.
			return objekt.setAlbedo(Double.parseDouble(wert));
		}
		return false;
	}

}
