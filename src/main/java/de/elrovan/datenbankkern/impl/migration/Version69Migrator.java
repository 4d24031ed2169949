/*
 * Brings schema and data to version 69. It adds an integer column for the discovery year to the
 * data table, makes sure three project discoverers and two person discoverers exist, and then
 * links named objects to them through the discoverer link table. Each discoverer is looked up by
 * surname and created through insertDiscoverer only when absent, so a rerun does not duplicate
 * discoverer rows. The linking steps read each discoverer's ID back by surname, so all creation
 * has to happen before any linking. Objects are resolved by name through MigrationHelper, and
 * names that match no object are skipped.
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
import java.sql.SQLSyntaxErrorException;
import java.util.Arrays;

public final class Version69Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version69Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	/**
	 * Built on the same connector, so object lookups run against the same database that receives
	 * the inserts.
	 */
	private final MigrationHelper helper;

	@Inject
	public Version69Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		// add entdeckungsjahr to daten
		try {
			// A syntax error is taken to mean the column already exists, which lets the migration
			// run again; any other SQLException still propagates and aborts the whole update.
			datenbankverbinder.query("ALTER TABLE daten ADD COLUMN entdeckungsjahr INTEGER;");
		} catch (final SQLSyntaxErrorException e) {
			LOGGER.debug("spalte entdeckungsjahr existiert schon: " + e.getMessage());
		}

		// planet hunters
		QEntdecker entdecker = QEntdecker.entdecker;
		// fetchOne expects at most one row with this surname, and QueryDSL throws if several
		// match; null means the discoverer still has to be created.
		Entdecker discoverer = datenbankverbinder.getQueryFactory().selectFrom(entdecker)
				.where(entdecker.nachname.eq(EntdeckerProjekte.PLANET_HUNTERS.getNameInDatabase())).fetchOne();

		if (discoverer == null) {
			discoverer = new Entdecker();
			discoverer.setFachgebiet("a Zooniverse project");
			discoverer.setNachname(EntdeckerProjekte.PLANET_HUNTERS.getNameInDatabase());
			discoverer.setVorname("");
			discoverer.setTyp(EntdeckerTyp.PROJECT.getType());
			// insertDiscoverer writes the bean and stores the generated key back on it.
			insertDiscoverer(discoverer);
		}

		// planet hunters TESS
		discoverer = datenbankverbinder.getQueryFactory().selectFrom(entdecker)
				.where(entdecker.nachname.eq(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase())).fetchOne();

		if (discoverer == null) {
			discoverer = new Entdecker();
			discoverer.setFachgebiet("a Zooniverse project");
			discoverer.setNachname(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase());
			discoverer.setVorname("");
			discoverer.setTyp(EntdeckerTyp.PROJECT.getType());
			insertDiscoverer(discoverer);
		}

		// exoplanet explorers
		discoverer = datenbankverbinder.getQueryFactory().selectFrom(entdecker)
				.where(entdecker.nachname.eq(EntdeckerProjekte.EXOPLANET_EXPLORERS.getNameInDatabase())).fetchOne();

		if (discoverer == null) {
			discoverer = new Entdecker();
			discoverer.setFachgebiet("a Zooniverse project");
			discoverer.setNachname(EntdeckerProjekte.EXOPLANET_EXPLORERS.getNameInDatabase());
			discoverer.setVorname("");
			discoverer.setTyp(EntdeckerTyp.PROJECT.getType());
			insertDiscoverer(discoverer);
		}

		// Nora Eisner
		discoverer = datenbankverbinder.getQueryFactory().selectFrom(entdecker).where(entdecker.nachname.eq("Eisner"))
				.fetchOne();
		// Person entries are matched by surname alone, so any existing discoverer with this
		// surname counts as present and no new row is added.
		if (discoverer == null) {
			discoverer = new Entdecker();
			discoverer.setFachgebiet("exoplanet hunter");
			discoverer.setNachname("Eisner");
			discoverer.setVorname("Nora");
			discoverer.setTyp(EntdeckerTyp.PERSON.getType());
			insertDiscoverer(discoverer);
		}

		// Juliette Becker
		discoverer = datenbankverbinder.getQueryFactory().selectFrom(entdecker).where(entdecker.nachname.eq("Becker"))
				.fetchOne();
		if (discoverer == null) {
			discoverer = new Entdecker();
			discoverer.setFachgebiet("exoplanet hunter");
			discoverer.setNachname("Becker");
			discoverer.setVorname("Juliette");
			discoverer.setTyp(EntdeckerTyp.PERSON.getType());
			insertDiscoverer(discoverer);
		}

		// Exoplanet Explorers projects
		QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

		// The ID is read back by surname instead of being taken from a bean, because the
		// discoverer variable has since been overwritten by later lookups; this works whether the
		// row was just inserted or already existed.
		Integer discovererId = datenbankverbinder.getQueryFactory().select(entdecker.id).from(entdecker)
				.where(entdecker.nachname.eq(EntdeckerProjekte.EXOPLANET_EXPLORERS.getNameInDatabase())).fetchOne();

		// Each of the six lettered objects found by name gets one link row to the project
		// discoverer; if only "b" and "c" exist, two rows are inserted.
		for (final String letter : Arrays.asList("b", "c", "d", "e", "f", "g")) {
			final Daten daten = helper.readElrovanObject("K2-138 " + letter);
			if (daten != null) {
				final Ztentdecker ent = new Ztentdecker();
				ent.setDatenid(daten.getId());
				ent.setEntdeckerid(discovererId);
				datenbankverbinder.getNewSqlInsertClause(ztentdecker).populate(ent).execute();
			}
		}

		// daten is declared outside the loops so the following loops can reuse the same variable.
		Daten daten = helper.readElrovanObject("K2-288 B b");
		if (daten != null) {
			final Ztentdecker ent = new Ztentdecker();
			ent.setDatenid(daten.getId());
			ent.setEntdeckerid(discovererId);
			datenbankverbinder.getNewSqlInsertClause(ztentdecker).populate(ent).execute();
		}

		// Planet Hunters projects
		discovererId = datenbankverbinder.getQueryFactory().select(entdecker.id).from(entdecker)
				.where(entdecker.nachname.eq(EntdeckerProjekte.PLANET_HUNTERS.getNameInDatabase())).fetchOne();

		// discovererId is reassigned here, so every link in this loop points to the project looked
		// up just above, not to the previous one.
		for (final String name : Arrays.asList("WASP-47 d", "WASP-47 e", "PH1 b", "PH2 b", "Kepler-289 c")) {
			daten = helper.readElrovanObject(name);
			if (daten != null) {
				final Ztentdecker ent = new Ztentdecker();
				ent.setDatenid(daten.getId());
				ent.setEntdeckerid(discovererId);
				datenbankverbinder.getNewSqlInsertClause(ztentdecker).populate(ent).execute();
			}
		}

		// Becker
		discovererId = datenbankverbinder.getQueryFactory().select(entdecker.id).from(entdecker)
				.where(entdecker.nachname.eq("Becker")).fetchOne();

		// These two objects were already linked to the project in the loop above, so each ends up
		// with two discoverer rows from this migration.
		for (final String name : Arrays.asList("WASP-47 d", "WASP-47 e")) {
			daten = helper.readElrovanObject(name);
			if (daten != null) {
				final Ztentdecker ent = new Ztentdecker();
				ent.setDatenid(daten.getId());
				ent.setEntdeckerid(discovererId);
				datenbankverbinder.getNewSqlInsertClause(ztentdecker).populate(ent).execute();
			}
		}

		// Planet Hunters TESS and Eisner
		discovererId = datenbankverbinder.getQueryFactory().select(entdecker.id).from(entdecker)
				.where(entdecker.nachname.eq(EntdeckerProjekte.PLANET_HUNTERS_TESS.getNameInDatabase())).fetchOne();

		// A second ID is kept because every object in the next loop is linked to both the project
		// and the person.
		final Integer eisnerDiscovererId = datenbankverbinder.getQueryFactory().select(entdecker.id).from(entdecker)
				.where(entdecker.nachname.eq("Eisner")).fetchOne();

		for (final String name : Arrays.asList("HD 152843 b", "HD 152843 c", "TOI-813 b", "TOI-1338 b")) {
			daten = helper.readElrovanObject(name);
			if (daten != null) {
				final Ztentdecker ent = new Ztentdecker();
				ent.setDatenid(daten.getId());
				ent.setEntdeckerid(discovererId);
				datenbankverbinder.getNewSqlInsertClause(ztentdecker).populate(ent).execute();

				// A separate bean carries the second link; both rows share the object ID and
				// differ only in the discoverer ID.
				final Ztentdecker ent2 = new Ztentdecker();
				ent2.setDatenid(daten.getId());
				ent2.setEntdeckerid(eisnerDiscovererId);
				datenbankverbinder.getNewSqlInsertClause(ztentdecker).populate(ent2).execute();
			}
		}
	}

	@Override
	public int updateToVersion() {
		return 69;
	}

	/**
	 * Inserts the populated bean and sets its ID from the generated key that executeWithKey
	 * returns; populate copies the bean's values into the insert, so the caller must fill the
	 * fields beforehand.
	 */
	private void insertDiscoverer(final Entdecker entdecker) throws SQLException {
		QEntdecker qEntdecker = QEntdecker.entdecker;
		final SQLInsertClause insertClause = datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(entdecker);
		entdecker.setId(insertClause.executeWithKey(qEntdecker.id));
	}

}
