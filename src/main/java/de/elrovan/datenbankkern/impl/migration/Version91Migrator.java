/*
 * Migrates the schema to version 91 by adding a user_comment column of up to 256 characters to
 * pht_transit_matches, declared without a NOT NULL constraint.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;

/**
 * Update Version 91.
 */
public final class Version91Migrator implements DatabaseUpdater {
	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version91Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	/**
	 * Create migrator for updating to version 91.
	 *
	 * @param datenbankverbinder database connector
	 */
	public Version91Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(datenbankverbinder);
	}

	@Override public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

		// Only SQLSyntaxErrorException is caught; it is logged as the column already existing, and
		// update still completes. Any other SQLException leaves update and reaches the caller.
		try {
			datenbankverbinder.query("ALTER TABLE pht_transit_matches ADD COLUMN user_comment VARCHAR(256);");
		} catch (SQLSyntaxErrorException e) {
			LOGGER.info("spalte user_comment existiert schon: " + e.getMessage());
		}
	}

	/**
	 * The same number appears in the debug line that update writes first.
	 */
	@Override public int updateToVersion() {
		return 91;
	}
}
