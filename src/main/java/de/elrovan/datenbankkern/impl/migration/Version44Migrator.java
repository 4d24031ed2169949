/*
 * Looks up the object named "Mel 169" through MigrationHelper and sets its sternhaufenform to the
 * id of the row whose form is "mittlere Sternenzahl". It then writes the Daten row back by its own
 * id. The name "Mel 169" is one that the version 42 migration gives to the object it creates.
 * updateToVersion reports 44.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QSternhaufenform;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version44Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version44Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version44Migrator(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());
		QDaten daten = QDaten.daten;
		QSternhaufenform sternhaufenform = QSternhaufenform.sternhaufenform;
		Daten objekt = helper.readElrovanObject("Mel 169");
		// fetchOne returns null when no form matches, and QueryDSL throws if more than one does. A
		// null id is skipped by populate, so the column would then keep its old value.
		objekt.setSternhaufenform(datenbankverbinder.getQueryFactory().select(sternhaufenform.id).from(sternhaufenform)
				.where(sternhaufenform.form.eq("mittlere Sternenzahl")).fetchOne());
		datenbankverbinder.getNewSqlUpdateClause(daten).populate(objekt).where(daten.id.eq(objekt.getId())).execute();
	}

	@Override
	public int updateToVersion() {
		return 44;
	}
}
