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
public class ExzentritaetCommand implements ITsvCommand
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
	protected ExzentritaetCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// The existing eccentricity is replaced only as far as the import option allows, based on
		// its "unknown" flag and whether the cell is filled.
		if (ImportOptionHelper.useNewData(importOption, objekt.isExzentritaetUnbekannt(), Check.isFilled(wert)))
		{
			// No range check is made. Any parseable double, including negative values or values of
			// 1 and above, reaches the setter unchanged.
			return objekt.setExzentritaet(Double.parseDouble(wert));
		}

		return false;
	}

}
