/*
 * Migrates data to version 90 through a MigrationHelper built from the connector. It makes two
 * deleteElrovanObjects calls, for TIC 25375553.01 and TIC 25375553. It then makes four addNamen
 * calls, linking WASP-111 to TIC 25375553 and TOI-143, and WASP-111 b to their .01 forms.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * Update to version 90.
 * - add TOI-143
 */
public final class Version90Migrator implements DatabaseUpdater {
	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version90Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	/**
	 * Create migrator for updating to version 90.
	 *
	 * @param datenbankverbinder database connector
	 */
	public Version90Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(datenbankverbinder);
	}

	@Override public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

		// Each deletion takes a one-element list. An SQLException here leaves update before any
		// addNamen call runs.
		helper.deleteElrovanObjects(Arrays.asList("TIC 25375553.01"));
		helper.deleteElrovanObjects(Arrays.asList("TIC 25375553"));
		helper.addNamen("WASP-111", "TIC 25375553");
		helper.addNamen("WASP-111", "TOI-143");
		helper.addNamen("WASP-111 b", "TIC 25375553.01");
		helper.addNamen("WASP-111 b", "TOI-143.01");
	}

	@Override public int updateToVersion() {
		return 90;
	}
}
