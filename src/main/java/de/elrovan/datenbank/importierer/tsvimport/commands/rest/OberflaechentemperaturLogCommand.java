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
public class OberflaechentemperaturLogCommand implements ITsvCommand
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
	protected OberflaechentemperaturLogCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// The "unknown" check is the same as in the linear temperature command. Only the
		// conversion of the cell differs.
		if (ImportOptionHelper.useNewData(importOption, objekt.isTemperaturUnbekannt(), Check.isFilled(wert)))
		{
			// The cell holds a base-10 logarithm. "3.5" gives 10^3.5, about 3162.3, and "4" gives
			// 10000.0.
			final double temp = Math.pow(10, Double.parseDouble(wert));
			return objekt.setTemperatur(temp);
		}
		return false;
	}
}
