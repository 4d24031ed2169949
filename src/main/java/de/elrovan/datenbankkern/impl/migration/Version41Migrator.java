/*
 * Applies fixed name corrections through MigrationHelper: two renames, one deletion of two names,
 * and one added name for the object found by "IfAHA 347". updateToVersion reports 41.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version41Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version41Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version41Migrator(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());
		helper.renameName("Mel 182", "Mel 25 182");
		helper.deleteNamen(Arrays.asList("NGC 129 170", "NGC 129A"));
		helper.renameName("NGC SBL 2229", "NGC 2264 SBL 2229 ");

		// As in the other migrations, addNamen takes an existing name of the object first and the
		// name to add second.
		helper.addNamen("IfAHA 347", "2MASS J06405683+0951566");
	}

	@Override
	public int updateToVersion() {
		return 41;
	}
}
