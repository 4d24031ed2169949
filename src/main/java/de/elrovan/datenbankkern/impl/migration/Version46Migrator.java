/*
 * Rewrites a fixed set of name entries through MigrationHelper with deleteNamen, deleteName,
 * addNamen and renameName calls in a set order. Nothing happens when the daten count query reports
 * fewer than 20 000 rows. The calls run one after another, so a call that throws ends update
 * before the later ones run.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version46Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version46Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version46Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		// The helper wraps the same verbinder, so its calls act on the database the guard query
		// just counted.
		helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		final QDaten daten = QDaten.daten;
		// Guard: below 20 000 the method returns at once and leaves every name untouched.
		if (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten).fetchCount() < 20_000) {
			return;
		}

		// All four strings deleted here are passed again as the second argument to addNamen just
		// below, so those later calls run after the old entries are gone.
		helper.deleteNamen(Arrays.asList("ADS 683 A", "ADS 683 B", "BD+26 131A", "BD+26 131B"));

		helper.addNamen("HD 4757", "BD+26 131B");
		helper.addNamen("HD 4757", "ADS 683 B");

		helper.addNamen("HD 4758", "BD+26 131A");
		helper.addNamen("HD 4758", "ADS 683 A");

		helper.addNamen("Delta Orionis C", "Delta02 Orionis");
		helper.addNamen("Delta Orionis A", "Delta01 Orionis");

		helper.renameName("Alpha1 Geminorum", "Alpha01 Geminorum");

		helper.addNamen("HR 3310", "HD 71150");

		// Same order as above: 'Y Velorum' is deleted before it is passed to addNamen with 'HR
		// 4134'.
		helper.deleteName("Y Velorum");
		helper.addNamen("HR 4134", "Y Velorum");

		helper.addNamen("CPD-67 2064B", "Beta Muscae B");
		helper.addNamen("CPD-67 2064B", "WDS J12463-6806B");

		helper.addNamen("HD 110879", "CPD-67 2064");
		helper.addNamen("HD 110879", "WDS J12463-6806AB");

		helper.deleteName("HIP 99675");
		helper.addNamen("HR 7735", "HIP 99675");

		helper.addNamen("HIP 110960", "ADS 15971 AB");
	}

	@Override
	public int updateToVersion() {
		return 46;
	}
}
