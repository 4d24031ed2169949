package de.elrovan.datenbank.importierer.tsvimport.commands.rest;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;

import java.sql.SQLException;

/**
 * Führt den Ursprungsbefehl aus, ob ein neuer Wert in das Objekte geschrieben werden soll.
 */
public class SternbildCommand implements ITsvCommand
{
	/**
	 * Datenzugriff
	 */
	private final IDatenbankService dao = BeanFactory.getInstance();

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
	protected SternbildCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		if (ImportOptionHelper.useNewData(importOption, objekt.isSternbildUnbekannt(), Check.isFilled(wert)))
		{
			final String oldSternbild = objekt.getSternbildLATBezeichnung();
			// The cell is translated through the database into the Latin constellation name, and
			// that translation is what gets stored, not the raw cell.
			objekt.setSternbildLATBezeichnung(dao.getSternbildLateinisch(wert));
			// The change is detected by comparing against the old name, so re-importing the same
			// constellation returns false. oldSternbild must be non-null here, otherwise equals
			// throws.
			if (!oldSternbild.equals(objekt.getSternbildLATBezeichnung()))
			{
				return true;
			}
		}

		return false;
	}

}
