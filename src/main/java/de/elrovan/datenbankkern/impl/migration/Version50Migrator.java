/*
 * Deletes two fixed name entries through MigrationHelper. Unlike versions 46 to 49 there is no 20
 * 000 row guard, so the deletes run on any database.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version50Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version50Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version50Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		// Both names were also passed to deleteName in version 47, which only ran above that row
		// guard.
		helper.deleteName("CD-22 1122");
		helper.deleteName("CPD-48 5");
	}

	@Override
	public int updateToVersion() {
		return 50;
	}
}
