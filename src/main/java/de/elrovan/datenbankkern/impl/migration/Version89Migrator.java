/*
 * Migrates data to version 89 through a MigrationHelper built from the connector. It first passes
 * the TIC 48103627.01 and TIC 48103627 entries to deleteElrovanObjects. It then calls addNamen
 * four times, pairing HATS-19 with TIC 48103627 and TOI-657, and HATS-19 b with their .01 forms.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * Update to version 89.
 * - Add names for HATS-19 (TOI-657)
 */
public final class Version89Migrator implements DatabaseUpdater {
	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version89Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	/**
	 * Create migrator for updating to version 89.
	 *
	 * @param datenbankverbinder database connector
	 */
	public Version89Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(datenbankverbinder);
	}

	@Override public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

		helper.deleteElrovanObjects(Arrays.asList("TIC 48103627.01"));
		helper.deleteElrovanObjects(Arrays.asList("TIC 48103627"));
		// The star name and the planet name each get two addNamen calls, one for each catalogue
		// designation, in the order shown.
		helper.addNamen("HATS-19", "TIC 48103627");
		helper.addNamen("HATS-19", "TOI-657");
		helper.addNamen("HATS-19 b", "TIC 48103627.01");
		helper.addNamen("HATS-19 b", "TOI-657.01");
	}

	@Override public int updateToVersion() {
		return 89;
	}
}
