/*
 * Creates a new object named "IC 4651" and "Mel 169" with type "Offener Sternhaufen" through
 * MigrationHelper. It reads back that object's Daten row by the returned id, sets ra, decl,
 * entfernung, sh and both durchmesser fields, and writes the row back with a populate update.
 * updateToVersion reports 42.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version42Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version42Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version42Migrator(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());
		QDaten daten = QDaten.daten;
		int objektId = helper.createElrovanObjekt(Arrays.asList("IC 4651", "Mel 169"), "Offener Sternhaufen");
		// Relies on the id just returned by createElrovanObjekt. If fetchOne found no row it would
		// return null, and the setters below would throw a NullPointerException.
		Daten objekt = datenbankverbinder.getQueryFactory().selectFrom(daten).where(daten.id.eq(objektId)).fetchOne();
		objekt.setRa(17.41361111111111);
		objekt.setDecl(-49.93333333333333);
		objekt.setEntfernung(2896.656);
		objekt.setSh(6.9);
		objekt.setDurchmesser(10d);
		objekt.setDurchmesser2(8.5);
		// QueryDSL populate puts the bean's non-null properties into the SET clause, and the where
		// clause limits the update to the new row.
		datenbankverbinder.getNewSqlUpdateClause(daten).populate(objekt).where(daten.id.eq(objektId)).execute();
	}

	@Override
	public int updateToVersion() {
		return 42;
	}
}
