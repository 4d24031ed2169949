/*
 * Moves the database from version 5 to 6 with three independent corrections: adding spectral type
 * L under the star category, fixing a misspelled discoverer name, and changing the mass and object
 * type of two catalogued objects. Each step has its own try block, so an SQLException in one step
 * is logged and the remaining steps still run. Because of this, update never throws SQLException.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version6Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version6Migrator.class);
	private final MigrationHelper migrationHelper;
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public Version6Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		migrationHelper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public int updateToVersion() {
		return 6;
	}

	@Override
	public void update() {
		LOGGER.info("update Datenbank von Version 5 auf 6...");
		// 1. neuer Spektraltyp
		try {
			final QKategorie kategorie = QKategorie.kategorie;
			// fetchFirst takes the first matching category, so duplicate names do not throw as
			// they would with fetchOne.
			final Integer kat = datenbankverbinder.getQueryFactory().select(kategorie.id).from(kategorie)
					.where(kategorie.name.eq("Sterne")).fetchFirst();
			final QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;
			final Integer spektraltypResult = datenbankverbinder.getQueryFactory().select(spektraltyp.id)
					.from(spektraltyp).where(spektraltyp.kid.eq(kat).and(spektraltyp.typ.eq("L"))).fetchFirst();
			// The row is inserted only when no L entry exists for that category, so running the
			// step twice adds no duplicate.
			if (spektraltypResult == null) {
				datenbankverbinder.getNewSqlInsertClause(spektraltyp).columns(spektraltyp.kid, spektraltyp.typ)
						.values(kat, "L").execute();
			}
		} catch (final SQLException e) {
			LOGGER.error("Fehler beim Hinzufügen des Spektraltyps L zu Sternen", e);
		}

		// 2. Entdeckername Mc Cullogh korrigieren
		try {
			final QEntdecker entdecker = QEntdecker.entdecker;
			final Entdecker ent = datenbankverbinder.getQueryFactory().select(entdecker).from(entdecker)
					.where(entdecker.nachname.eq("Mc Cullogh")).fetchFirst();
			// The found row is updated by its primary key; only the first match is renamed, and
			// nothing happens when the misspelled name is absent.
			if (ent != null) {
				datenbankverbinder.getNewSqlUpdateClause(entdecker).set(entdecker.nachname, "McCullough")
						.set(entdecker.vorname, "Peter").where(entdecker.id.eq(ent.getId())).execute();
			}
		} catch (final SQLException e) {
			LOGGER.error("Fehler beim Korrigieren des Entdeckernamens Mc Cullogh", e);
		}

		// 3. Exoplaneten korrigieren
		try {
			final QObjekttypen objekt = QObjekttypen.objekttypen;
			// Both objects are reassigned to this object type; if no type with that label exists,
			// objektId is null and that null is set on the objects.
			final Integer objektId = datenbankverbinder.getQueryFactory().select(objekt.id).from(objekt)
					.where(objekt.typ.eq("Brauner Zwerg")).fetchFirst();
			Daten planet = migrationHelper.readElrovanObject("HD 16760 b");
			if (planet != null) {
				// masse aendern
				planet.setMasse(280d);
				planet.setObjektid(objektId);
				// The changed bean is persisted through the helper; the setters alone change
				// nothing in the database.
				migrationHelper.updateElrovanObjekt(planet);
			}
			planet = migrationHelper.readElrovanObject("HD 5388 b");
			if (planet != null) {
				// masse aendern
				planet.setMasse(69d);
				planet.setObjektid(objektId);
				migrationHelper.updateElrovanObjekt(planet);
			}

		} catch (final SQLException e) {
			LOGGER.error("Fehler beim Korrigieren von Exoplaneten", e);
		}
	}

}
