/*
 * Writes a Simbad object-type string into an object when the import options allow it, judged
 * against whether the object has no type yet. The value is stripped of double quotes and outer
 * whitespace, then offered to the static, ordered mapper list shared by all instances. The first
 * mapper that declares itself responsible writes the type and the search stops, so list order
 * decides which mapper wins when several match. A value no mapper accepts is only logged as a
 * warning; this command then writes nothing.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.BedeckungsveraenderlicherKandidatMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.BedeckungsveraenderlicherMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.BraunerZwergMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.DoppelOderMehrfachsternMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.NeutronensternMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.NovaMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.PulsarMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.SimbadObjektTypMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.SternUnmapbarMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.VeraenderlicherHalbregelmaessigMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.VeraenderlicherKurzperiodischMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.VeraenderlicherLangperiodischMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.VeraenderlicherUnbekannterTypMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.VeraenderlicherUnregelmaessigMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.WeisserZwergMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.WolfRayetSternMapper;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/**
 * Bearbeitet die ugly Simbad Objekttypnamen
 */
public class ObjekttypSimbadCommand implements ITsvCommand
{
	/**
	 * Unterstuetzte Mapper fuer Objekttypen
	 */
	private static final List<SimbadObjektTypMapper> MAPPER = //
			Arrays.asList(
					new BraunerZwergMapper(), //
					new DoppelOderMehrfachsternMapper(), //
					new WolfRayetSternMapper(), //
					new SternUnmapbarMapper(), //
					new NovaMapper(), //
					new PulsarMapper(), //
					new VeraenderlicherUnbekannterTypMapper(), //
					new VeraenderlicherUnregelmaessigMapper(), //
					new VeraenderlicherKurzperiodischMapper(), //
					new VeraenderlicherLangperiodischMapper(), //
					new VeraenderlicherHalbregelmaessigMapper(), //
					new WeisserZwergMapper(), //
					new NeutronensternMapper(), //
					new BedeckungsveraenderlicherMapper(), //
					new BedeckungsveraenderlicherKandidatMapper());

	/**
	 * Importeinstellungen
	 */
	private final ImportOption importOption;

	/**
	 * Logging fuer Fehler
	 */
	private final ILogging logger;

	/**
	 * Führt den Ursprungsbefehl aus, ob ein neuer Wert in das Objekte geschrieben werden soll.
	 *
	 * @param importOption
	 *            Importeinstellungen
	 */
	protected ObjekttypSimbadCommand(final ImportOption importOption)
	{
		this.importOption = importOption;
		// The logger is obtained per class and is used only for the warning about unrecognised
		// types.
		this.logger = LoggingFactory.getLoggerForClass(getClass());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException
	{
		// The second argument is true only when the object's type is an empty string, so a type
		// already set counts as known data for useNewData.
		if (ImportOptionHelper.useNewData(importOption, objekt.getObjekttyp().isEmpty(), Check.isFilled(wert)))
		{
			// Quotes become spaces before trimming, so a quoted value such as "abc" turns into "
			// abc " and then "abc"; quotes inside the value remain as inner spaces that trim does
			// not remove.
			final String bereinigt = wert.replace('"', ' ').trim();
			for (final SimbadObjektTypMapper singleMapper : MAPPER)
			{
				if (singleMapper.istZustaendig(bereinigt))
				{
					singleMapper.mapTo(objekt, bereinigt);
					// Returns true as soon as a mapper has taken the value, whether or not mapTo
					// actually changed the object, unlike the setter-based commands.
					return true;
				}
			}
			// Reached only for a filled value that every mapper rejected.
			logger.warn("Simbad Objekttyp nicht erkannt: '" + bereinigt + "'");
		}
		// False also covers the case where the import options reject the new value.
		return false;
	}
}
