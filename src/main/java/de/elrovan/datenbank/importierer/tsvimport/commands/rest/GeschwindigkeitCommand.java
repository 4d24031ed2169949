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
public class GeschwindigkeitCommand implements ITsvCommand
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
	protected GeschwindigkeitCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		if (ImportOptionHelper.useNewData(importOption, objekt.isGeschwindigkeitUnbekannt(), Check.isFilled(wert)))
		{
			// A filled cell must be numeric, otherwise NumberFormatException leaves this method.
			double geschw = Double.parseDouble(wert);
			// An exact zero is stored as 0.01. An input of "0" becomes 0.01, while "0.001" is
			// stored unchanged, since only exact equality with zero is replaced.
			if (geschw == 0)
			{
				geschw = 0.01;
			}

			return objekt.setGeschwindigkeit(geschw);
		}

		return false;
	}

}
