/*
 * Migrates data to version 88 through a MigrationHelper built over the injected connector, making
 * six helper calls in a fixed order. Two deleteElrovanObjects calls for the TIC 349488688 entries
 * come first. Four addNamen calls then pair HD 152843 b and c with both their TIC and TOI-2319
 * designations.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * Update to version 88.
 * - Add names for HD 152843 b and c
 */
public final class Version88Migrator implements DatabaseUpdater {
	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version88Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	/**
	 * Create migrator for updating to version 88.
	 *
	 * @param datenbankverbinder database connector
	 */
	public Version88Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(datenbankverbinder);
	}

	@Override public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

		// The calls run one after another. An SQLException from any of them ends update early, so
		// every later call is skipped.
		helper.deleteElrovanObjects(Arrays.asList("TIC 349488688.01"));
		helper.deleteElrovanObjects(Arrays.asList("TIC 349488688.02"));
		helper.addNamen("HD 152843 b", "TIC 349488688.01");
		helper.addNamen("HD 152843 c", "TIC 349488688.02");
		helper.addNamen("HD 152843 b", "TOI-2319.01");
		helper.addNamen("HD 152843 c", "TOI-2319.02");
	}

	@Override public int updateToVersion() {
		return 88;
	}
}
