/*
 * Renames the name entry "Hydra" to "Hydra (Mond)", but only on rows whose Daten id equals the one
 * carried by the name "Pluto III", so a "Hydra" name on any other object is left as it is. A
 * single SQL update with a subquery does the matching, and updateToVersion reports 38.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version38Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version38Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;

	public Version38Migrator(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		QNamen namen = QNamen.namen1;
		// When no row is named "Pluto III" the subquery yields no value, so under standard SQL the
		// eq comparison is never true and no row changes.
		datenbankverbinder.getNewSqlUpdateClause(namen).set(namen.namen, "Hydra (Mond)")
				.where(namen.datenid.eq(SQLExpressions.select(namen.datenid).from(namen).where(namen.namen.eq("Pluto III")))
						.and(namen.namen.eq("Hydra")))
				.execute();
	}

	@Override
	public int updateToVersion() {
		return 38;
	}

}
