package de.elrovan.datenbank.importierer.tsvimport.commands.rest;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

/**
 * Führt den Ursprungsbefehl aus, ob ein neuer Wert in das Objekte geschrieben werden soll.
 */
public class DoppelsternFlagCommand implements ITsvCommand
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
	protected DoppelsternFlagCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// A type counts as replaceable when it is empty or equals the single-star type name,
		// ignoring case. Any other existing type, such as a variable star, passes the helper as
		// already known.
		if (ImportOptionHelper.useNewData(importOption, objekt.getObjekttyp().isEmpty() || //
				StarObjectType.SINGLE_STAR.getTypeName().equalsIgnoreCase(objekt.getObjekttyp()), //
				Check.isFilled(wert)))
		{
			// Only the exact string "1" marks a real double star. "0", " 1" or "true" leave the
			// type unchanged and return false.
			if ("1".equals(wert))
			{
				return objekt.setObjekttyp(StarObjectType.DOUBLE_STAR_REAL.getTypeName());
			}
		}
		return false;
	}
}
