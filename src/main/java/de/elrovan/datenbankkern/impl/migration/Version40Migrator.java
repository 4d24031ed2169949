/*
 * Deletes every Daten row whose id is not referenced by any Namen row. It does this in one SQL
 * delete with a NOT IN subquery over the distinct Namen.datenid values, and updateToVersion
 * reports 40.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version40Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version40Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;

	public Version40Migrator(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());
		QNamen namen = QNamen.namen1;
		QDaten daten = QDaten.daten;
		// Under standard SQL, a NULL among the selected datenid values makes NOT IN never true,
		// and the statement then deletes nothing.
		datenbankverbinder.getNewSqlDeleteClause(daten).where(daten.id.notIn(SQLExpressions.selectDistinct(namen.datenid).from(namen)))
				.execute();
	}

	@Override
	public int updateToVersion() {
		return 40;
	}
}
