/*
 * Deletes and renames a fixed list of name entries through MigrationHelper, and skips all of it
 * when the daten count query reports fewer than 20 000 rows.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version47Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version47Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version47Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		final QDaten daten = QDaten.daten;
		// Same 20 000 guard as in versions 46, 48 and 49; below it, update returns without calling
		// the helper.
		if (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten).fetchCount() < 20_000) {
			return;
		}

		helper.deleteName("12 Muscae");
		helper.deleteName("CD-22 1122");
		helper.deleteNamen(Arrays.asList("HD 33857", "HIP 24268"));
		helper.deleteName("CD-41 1727C");
		helper.deleteName("WDS J03183-0056AB");
		helper.deleteName("CPD-48 5");
		helper.deleteNamen(Arrays.asList("ADS 433 C", "ADS 440 C", "ADS 433 A", "ADS 440 A"));
		helper.renameName("DM+66 34", "BD+66 34");
		helper.deleteName("BD+07 9s");
		helper.deleteName("HD 531");
		// 'Zkh 350' is deleted first and then passed to addNamen with 'GJ 896 B', so the add runs
		// after the old entry is removed.
		helper.deleteName("Zkh 350");
		helper.addNamen("GJ 896 B", "Zkh 350");
		helper.deleteName("BD+19 5116A");
		// This rename and the one above change only the stored string. Neither adds or removes an
		// entry.
		helper.renameName("CCDM J23319+1956A", "CCDM J23319+1956AB");
	}

	@Override
	public int updateToVersion() {
		return 47;
	}
}
