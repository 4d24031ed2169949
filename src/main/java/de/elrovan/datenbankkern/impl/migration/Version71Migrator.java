/*
 * For version 71, adds two person discoverers when they are absent and links catalogued objects to
 * them. Each of the first 14 objects gets two link rows, one to an existing project discoverer and
 * one to the first person. Each of the next 12 objects gets a single link to the second person.
 * Discoverers are created before their IDs are read back by surname. Objects are resolved by name
 * through MigrationHelper, and any name without a match is skipped.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;
import com.querydsl.sql.dml.SQLInsertClause;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.datenbankkern.querydsl5.Ztentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version71Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version71Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	@Inject
	public Version71Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		QEntdecker entdecker = QEntdecker.entdecker;
		QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

		Entdecker discoverer;
		// The match is by surname alone; an existing entry with this surname is reused instead of
		// a new one being created.
		discoverer = datenbankverbinder.getQueryFactory().selectFrom(entdecker).where(entdecker.nachname.eq("Rosenthal"))
				.fetchOne();

		if (discoverer == null) {
			discoverer = new Entdecker();
			discoverer.setFachgebiet("exoplanet hunter");
			discoverer.setNachname("Rosenthal");
			discoverer.setVorname("Lee J.");
			discoverer.setTyp(EntdeckerTyp.PERSON.getType());
			insertDiscoverer(discoverer);
		}

		// die Planeten mit dem California-Projekt und Rosenthal als Entdecker
		// versehen
		Integer kepColDiscovererId = datenbankverbinder.getQueryFactory().select(entdecker.id).from(entdecker)
				.where(entdecker.nachname.eq(EntdeckerProjekte.CALIFORNIA.getNameInDatabase())).fetchOne();

		// Both IDs are read before the loop. The project entry is only looked up and never created
		// here, so if it is missing, kepColDiscovererId is null and the first link of each object
		// carries no discoverer ID.
		Integer rosenthalDiscovererId = datenbankverbinder.getQueryFactory().select(entdecker.id).from(entdecker)
				.where(entdecker.nachname.eq("Rosenthal")).fetchOne();

		for (final String name : Arrays.asList("HD 107148 c", "HD 136925 b", "HD 141004 b", "HD 145675 c",
				"HD 156668 c", "HD 164922 e", "HD 168009 b", "HD 213472 b", "HD 24040 c", "HD 26161 b", "HD 3765 b",
				"HD 66428 c", "HD 68988 c", "HD 95735 c")) {
			final Daten daten = helper.readElrovanObject(name);
			// Each found object receives two link rows with the same object ID; if all 14 names
			// are present, that makes 28 rows.
			if (daten != null) {
				final Ztentdecker ent = new Ztentdecker();
				ent.setDatenid(daten.getId());
				ent.setEntdeckerid(kepColDiscovererId);
				datenbankverbinder.getNewSqlInsertClause(ztentdecker).populate(ent).execute();

				final Ztentdecker ent2 = new Ztentdecker();
				ent2.setDatenid(daten.getId());
				ent2.setEntdeckerid(rosenthalDiscovererId);
				datenbankverbinder.getNewSqlInsertClause(ztentdecker).populate(ent2).execute();
			}
		}

		// castro gonzalez
		discoverer = datenbankverbinder.getQueryFactory().selectFrom(entdecker)
				.where(entdecker.nachname.eq("Castro Gonzalez")).fetchOne();

		if (discoverer == null) {
			discoverer = new Entdecker();
			discoverer.setFachgebiet("exoplanet hunter");
			discoverer.setNachname("Castro Gonzalez");
			discoverer.setVorname("A.");
			discoverer.setTyp(EntdeckerTyp.PERSON.getType());
			insertDiscoverer(discoverer);
		}

		// The ID is read back by surname so it is available whether the row was just inserted or
		// already existed.
		Integer castro_gonzalez_discoverer_id = datenbankverbinder.getQueryFactory().select(entdecker.id).from(entdecker)
				.where(entdecker.nachname.eq("Castro Gonzalez")).fetchOne();

		for (final String name : Arrays.asList("K2-316 b", "K2-316 c", "K2-317 b", "K2-318 b", "K2-319 b", "K2-320 b",
				"K2-321 b", "K2-322 b", "K2-323 b", "K2-324 b", "K2-325 b", "K2-326 b")) {
			final Daten daten = helper.readElrovanObject(name);
			// An object whose name matches nothing is skipped; otherwise one link row is added.
			if (daten != null) {
				final Ztentdecker ent = new Ztentdecker();
				ent.setDatenid(daten.getId());
				ent.setEntdeckerid(castro_gonzalez_discoverer_id);
				datenbankverbinder.getNewSqlInsertClause(ztentdecker).populate(ent).execute();
			}
		}
	}

	@Override
	public int updateToVersion() {
		return 71;
	}

	/**
	 * Inserts the bean and copies the generated key returned by executeWithKey into its ID field;
	 * all other fields must be set before the call, because populate takes its values from the
	 * bean.
	 */
	private void insertDiscoverer(final Entdecker entdecker) throws SQLException {
		QEntdecker qEntdecker = QEntdecker.entdecker;
		final SQLInsertClause insertClause = datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(entdecker);
		entdecker.setId(insertClause.executeWithKey(qEntdecker.id));
	}
}
