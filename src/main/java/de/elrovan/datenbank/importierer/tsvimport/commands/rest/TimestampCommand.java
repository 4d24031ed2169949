package de.elrovan.datenbank.importierer.tsvimport.commands.rest;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.errorlogger.api.Modulnummer;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Führt den Ursprungsbefehl aus, ob ein neuer Wert in das Objekte geschrieben werden soll.
 */
public class TimestampCommand implements ITsvCommand
{
	/**
	 * Logging fuer Fehler
	 */
	private final ILogging logging;

	/**
	 * Führt den Ursprungsbefehl aus, ob ein neuer Wert in das Objekte geschrieben werden soll.
	 */
	protected TimestampCommand()
	{
		this.logging = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// There is no import-option check: the stamp is always overwritten when the text parses.
		try
		{
			// Timestamp.valueOf expects the form yyyy-[m]m-[d]d hh:mm:ss[.f...]. A null value
			// throws NullPointerException, which is not caught.
			objekt.setStamp(Timestamp.valueOf(wert));
		}
		catch (final IllegalArgumentException e)
		{
			// A malformed stamp is only logged, and the import goes on with the previous stamp
			// left in place.
			logging.error(e);
		}
		// A stamp update is never reported as a change.
		return false;
	}

}
