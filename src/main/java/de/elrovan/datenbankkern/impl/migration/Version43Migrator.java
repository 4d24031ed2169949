/*
 * Moves "HIP 90968" and "HIP 90969" between two objects. Both names are first removed wherever
 * they occur by plain deletes on Namen. MigrationHelper then attaches "GC 25315" and "HIP 90969"
 * to "HD 170868", and "HIP 90968" and "GC 25314" to "HD 170867". updateToVersion reports 43.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version43Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version43Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;
	
	public Version43Migrator(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());
		QNamen namen = QNamen.namen1;
		// HIP-Namen von HD 170868 und HD 170867 neu zuordnen
		datenbankverbinder.getNewSqlDeleteClause(namen).where(namen.namen.eq("HIP 90968")).execute();
		datenbankverbinder.getNewSqlDeleteClause(namen).where(namen.namen.eq("HIP 90969")).execute();
		// The deletes above must run first; otherwise each HIP name would keep its old row and
		// also gain a new one on the other object.
		helper.addNamen("HD 170868", "GC 25315");
		helper.addNamen("HD 170868", "HIP 90969");
		helper.addNamen("HD 170867", "HIP 90968");
		helper.addNamen("HD 170867", "GC 25314");
	}

	@Override
	public int updateToVersion() {
		return 43;
	}
}
