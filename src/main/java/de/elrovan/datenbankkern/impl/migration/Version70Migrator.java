/*
 * Removes two project-type discoverers for version 70, together with every link row that points at
 * them. Each name is matched only among entries of the project type, so a person with the same
 * surname stays untouched. Missing entries are skipped, so running the migration again changes
 * nothing.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version70Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version70Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public Version70Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		QEntdecker entdecker = QEntdecker.entdecker;
		QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

		Entdecker discoverer;
		for (String projectname : Arrays.asList("Kepler Science Team", "TESS Project")) {
			discoverer = datenbankverbinder.getQueryFactory().selectFrom(entdecker).where(
					entdecker.nachname.eq(projectname).and(entdecker.typ.eq(EntdeckerTyp.PROJECT.getType()))).fetchOne();

			if (discoverer != null) {
				// Link rows are deleted first, so that no link is left referring to a discoverer
				// that no longer exists.
				datenbankverbinder.getNewSqlDeleteClause(ztentdecker)
						.where(ztentdecker.entdeckerid.eq(discoverer.getId())).execute();
				datenbankverbinder.getNewSqlDeleteClause(entdecker).where(entdecker.id.eq(discoverer.getId())).execute();
			}
		}
	}

	@Override
	public int updateToVersion() {
		return 70;
	}
}
