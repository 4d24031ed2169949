/*
 * Reorganizes the names around one star pair for version 110 through a fixed sequence of
 * MigrationHelper calls. Each call either deletes a name or adds a name beside the one given
 * first. update() logs the target version and then runs the calls in order. Any SQLException is
 * not caught, so it leaves the method and skips every later call.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Migration auf Version 110.
 */
public final class Version110Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version110Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version110Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public int updateToVersion() {
		return 110;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

		// 'HIP 29388 A' is removed and at once added again beside a Gaia DR2 name; the later calls
		// that pass it as their first argument come after this pair.
		this.helper.deleteName("HIP 29388 A");
		this.helper.addNamen("Gaia DR2 970003524691958528", "HIP 29388 A");

		this.helper.deleteName("HIP 29388");

		this.helper.deleteName("HIP 29388 B");
		// 'HR 2176' is added here, deleted again further down and then re-added beside 'HIP 29388
		// A', so the end state comes from that later pair.
		this.helper.addNamen("HR 2176", "HIP 29388 B");
		this.helper.deleteName("41 Aurigae");

		// From here each designation is deleted before it is added beside 'HIP 29388 A' or 'HIP
		// 29388 B'; moving an add above its delete would let the delete remove the new entry.
		this.helper.deleteName("41 Aurigae B");
		this.helper.deleteName("41 Aurigae A");
		this.helper.addNamen("HIP 29388 A", "41 Aurigae A");
		this.helper.addNamen("HIP 29388 B", "41 Aurigae B");
		this.helper.deleteName("HR 2175");
		this.helper.deleteName("HR 2176");
		this.helper.addNamen("HIP 29388 A", "HR 2176");
		this.helper.addNamen("HIP 29388 B", "HR 2175");
		this.helper.deleteName("HD 42126");
		this.helper.deleteName("HD 42127");
		this.helper.addNamen("HIP 29388 A", "HD 42127");
		this.helper.addNamen("HIP 29388 B", "HD 42126");
		this.helper.deleteName("GC 7851");
		this.helper.deleteName("GC 7853");
		this.helper.addNamen("HIP 29388 A", "GC 7853");
		this.helper.addNamen("HIP 29388 B", "GC 7851");
		this.helper.deleteName("BD+48 1352B");
		this.helper.deleteName("BD+48 1352A");
		this.helper.addNamen("HIP 29388 A", "BD+48 1352A");
		this.helper.addNamen("HIP 29388 B", "BD+48 1352B");
		this.helper.deleteName("ADS 4773 B");
		this.helper.deleteName("ADS 4773 A");
		this.helper.addNamen("HIP 29388 A", "ADS 4773 A");
		this.helper.addNamen("HIP 29388 B", "ADS 4773 B");
		this.helper.deleteName("WDS J06116+4843A");
		this.helper.addNamen("HIP 29388 A", "WDS J06116+4843A");
		this.helper.addNamen("HIP 29388 B", "WDS J06116+4843B");
		this.helper.addNamen("HIP 29388 A", "SAO 40925");
		this.helper.addNamen("HIP 29388 B", "2MASS J06113656+4842470");
		this.helper.addNamen("HIP 29388 B", "SAO 40924");
		this.helper.addNamen("HIP 29388 B", "TIC 258539464");
		this.helper.addNamen("HIP 29388 B", "TYC 3379-1707-2");
		this.helper.deleteName("Gaia DR3 970003524691958528");
		this.helper.addNamen("HIP 29388 B", "Gaia DR2 970003524691852928");
	}
}
