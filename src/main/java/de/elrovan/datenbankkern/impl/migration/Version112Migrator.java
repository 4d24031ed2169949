/*
 * Applies the version 112 name changes. Three objects are removed by name, one WDS name is renamed
 * from its AB form to its A form, and one WDS designation is added beside 'HIP 473 B'. Any
 * SQLException from the helper propagates out of update().
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Migration auf Version 112.
 */
public final class Version112Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version112Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version112Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public int updateToVersion() {
		return 112;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

		this.helper.deleteElrovanObject("Theta Persei");
		this.helper.renameName("WDS J02441+4913AB", "WDS J02441+4913A");
		this.helper.deleteElrovanObject("HIP 473");
		this.helper.addNamen("HIP 473 B", "WDS J00057+4549B");
		this.helper.deleteElrovanObject("WDS J11432-3926BC");

	}
}
