package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version37Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version37Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;

	public Version37Migrator(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		Namen n;
		QNamen namen = QNamen.namen1;
		// einzelne Namenseinträge löschen
		for (String stern : Arrays.asList("LHS 5299b", "CD-37 6571B", "WD 1544-377", "HIP 101955 A")) {
			// Each delete matches the exact name string; a name that is not present deletes
			// nothing and raises no error.
			datenbankverbinder.getNewSqlDeleteClause(namen).where(namen.namen.eq(stern)).execute();
		}

		// Objekt "GJ 795 Ab" samt Daten entfernen
		QDaten daten = QDaten.daten;
		// fetchOne throws if more than one row carries this name, so the lookup assumes the name
		// is unique; no match just skips the removal.
		n = datenbankverbinder.getQueryFactory().select(namen).from(namen).where(namen.namen.eq("GJ 795 Ab")).fetchOne();
		if (n != null) {
			// All name rows of the object go first and the Daten row second, so no name entry is
			// left pointing at a deleted Daten id.
			datenbankverbinder.getNewSqlDeleteClause(namen).where(namen.datenid.eq(n.getDatenid())).execute();
			datenbankverbinder.getNewSqlDeleteClause(daten).where(daten.id.eq(n.getDatenid())).execute();
		}
	}

	@Override
	public int updateToVersion() {
		return 37;
	}
}
