package de.elrovan.datenbank.importierer.tsvimport.commands.rest;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

/**
 * Uebernimmt den Objekttyp in das Objekt, falls die Importeinstellungen dies erlauben.
 */
public class ObjekttypCommand implements ITsvCommand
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
	protected ObjekttypCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// The raw cell text is stored unmapped, so it must already be in the form the object type
		// field expects.
		if (ImportOptionHelper.useNewData(importOption, objekt.getObjekttyp().isEmpty(), Check.isFilled(wert)))
		{
			return objekt.setObjekttyp(wert);
		}

		return false;
	}
}
