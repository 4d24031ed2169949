/*
 * Renames entries in the names table for version 10. Each old-to-new pair in a map becomes one SQL
 * UPDATE that sets the name column to the new string on every row holding the old one. A failed
 * statement ends the loop. The exception is printed and logged rather than thrown, so the caller
 * sees update() return normally.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Migration auf Version 10.
 */
public final class Version10Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version10Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public Version10Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public int updateToVersion() {
		return 10;
	}

	@Override
	public void update() {
		try {
			// No new value is also a key, so the unordered HashMap iteration cannot rename a row
			// twice.
			final Map<String, String> replacements = new HashMap<>();
			replacements.put("OGLE-2009-BLG-151", "OGLE-2009-BLG-151L");
			replacements.put("OGLE-2009-BLG-151 b", "OGLE-2009-BLG-151L b");
			replacements.put("OGLE-05-169L", "OGLE-2005-BLG-169L");
			replacements.put("OGLE-05-169L b", "OGLE-2005-BLG-169L b");
			replacements.put("OGLE-05-071L", "OGLE-2005-BLG-71L");
			replacements.put("OGLE-05-071L b", "OGLE-2005-BLG-71L b");
			replacements.put("OGLE-05-390L", "OGLE-2005-BLG-390L");
			replacements.put("OGLE-05-390L b", "OGLE-2005-BLG-390L b");
			replacements.put("OGLE-06-109L", "OGLE-2006-BLG-109L");
			replacements.put("OGLE-06-109L b", "OGLE-2006-BLG-109L b");
			replacements.put("OGLE-06-109L c", "OGLE-2006-BLG-109L c");
			replacements.put("2M1207 b", "2MASS J12073346-3932539 b");
			final QNamen qnamen = QNamen.namen1;
			for (final Map.Entry<String, String> planet : replacements.entrySet()) {
				// Keys are matched by exact equality, so 'OGLE-05-169L' and 'OGLE-05-169L b' each
				// need their own entry.
				final long countupdated = this.datenbankverbinder.getNewSqlUpdateClause(qnamen)
						.set(qnamen.namen, planet.getValue()).where(qnamen.namen.eq(planet.getKey())).execute();
				// A count of 0, meaning the old name was absent, passes silently; only more than
				// one changed row is reported.
				if (countupdated > 1) {
					LOGGER.warn("f\u00fcr " + planet.getKey() + " wurden " + countupdated + " Zeilen ge\u00e4ndert!");
				}
			}
		} catch (final SQLException ex) {
			ex.printStackTrace(System.out);
			LOGGER.error("Fehler beim Umbenennen von Exoplaneten", ex);
		}
	}

}
