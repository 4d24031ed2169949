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
public class AlterCommand implements ITsvCommand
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
	protected AlterCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// The "unknown" flag of the age passes to the helper as the "old value missing" signal.
		// Whether a known age may be overwritten depends only on the import option.
		if (ImportOptionHelper.useNewData(importOption, objekt.isAlterInMrdJahreUnbekannt(), Check.isFilled(wert)))
		{
			// The value is read as billions of years, with no unit conversion. "4.6" is stored as
			// 4.6.
			return objekt.setAlterInMrdJahre(Double.parseDouble(wert));
		}
		return false;
	}
}
