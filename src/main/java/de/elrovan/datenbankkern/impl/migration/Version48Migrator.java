/*
 * Collapses a double space in stored names. Each namen row containing two spaces in a row gets a
 * cleaned form in which the first such pair is replaced by one space. If no row already holds the
 * cleaned form, the row is renamed to it; otherwise the double-spaced row is deleted. Like the
 * other helper-based migrators, it does nothing when the daten count query reports fewer than 20
 * 000 rows.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version48Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version48Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version48Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		final QDaten daten = QDaten.daten;
		if (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten).fetchCount() < 20_000) {
			return;
		}

		final QNamen qNamen = QNamen.namen1;
		// The list is fetched once, before any rename or delete, so changes made in the loop do
		// not change which rows are visited.
		final List<Namen> alleNamenMitZweiLeerzeichen = datenbankverbinder.getQueryFactory()
				.selectFrom(qNamen)
				.where(qNamen.namen.like("%  %"))
				.fetch();

		for (final Namen namenMitZweiLeerzeichen : alleNamenMitZweiLeerzeichen) {
			// replaceFirst takes a regex, but two spaces have no special meaning in it. Only the
			// first pair shrinks: 'HD  4757' becomes 'HD 4757', while 'A   B' with three spaces
			// becomes 'A  B' and still contains a pair after this run.
			final String bereinigterName = namenMitZweiLeerzeichen.getNamen().replaceFirst("  ", " ");

			final long nameSchonVorhanden = datenbankverbinder.getQueryFactory()
					.selectFrom(qNamen)
					.where(qNamen.namen.eq(bereinigterName))
					.fetchCount();

			// When two rows clean to the same name, the first one visited is renamed. The second
			// then finds a count of 1 and is deleted.
			if (nameSchonVorhanden == 0) {
				helper.renameName(namenMitZweiLeerzeichen.getNamen(), bereinigterName);
			} else {
				helper.deleteName(namenMitZweiLeerzeichen.getNamen());
			}
		}
	}

	@Override
	public int updateToVersion() {
		return 48;
	}
}
