/*
 * Migrates data to version 92 with a single QueryDSL update on pht_transit_matches. The update
 * sets the checked flag to false on every row that has a period but no matched subject, and the
 * number of changed rows is then logged.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QPhtTransitMatches;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Db Version 92: Analysiere alle TEP-Fälle, die noch keinem PHT Match zugeordnet sind.
 */
public final class Version92Migrator implements DatabaseUpdater {
	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version92Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	/**
	 * Create migrator for updating to version 92.
	 *
	 * @param datenbankverbinder database connector
	 */
	public Version92Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());
		final QPhtTransitMatches phtTransitMatches = QPhtTransitMatches.phtTransitMatches;
		// Example: a row with periodDays 3.5 and matchedSubjectId null gets checked set to false.
		// Rows with a null periodDays or a set matchedSubjectId stay as they are. execute returns
		// the number of rows changed.
		long deleted = datenbankverbinder.getNewSqlUpdateClause(phtTransitMatches)
			.set(phtTransitMatches.checked, false)
			.where(phtTransitMatches.periodDays.isNotNull()
			.and(phtTransitMatches.matchedSubjectId.isNull()))
			.execute();

		LOGGER.info(deleted + " pht match entries deleted");
	}

	@Override public int updateToVersion() {
		return 92;
	}
}
