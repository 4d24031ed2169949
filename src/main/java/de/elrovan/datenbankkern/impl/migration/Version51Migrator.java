/*
 * Changes the storage type of the namen table with a single SQL statement and leaves its rows as
 * they are.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version51Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version51Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version51Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		// SET TABLE ... TYPE CACHED is HSQLDB syntax. It keeps the table's rows on disk and holds
		// only part of them in memory, instead of all of them.
		datenbankverbinder.query("SET TABLE namen TYPE CACHED;");
	}

	@Override
	public int updateToVersion() {
		return 51;
	}
}
