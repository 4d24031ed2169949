/*
 * Cleans up old data in a fixed order: deletes a first batch of objects by name, attaches the
 * object named Kepler-46 c to the one named KOI-872, deletes a second batch, adds alternative
 * names, marks objects as unconfirmed, turns two objects into brown dwarfs with new masses,
 * corrects misspelled names and adds names for XO-2. Each step uses the injected connection,
 * either directly through QueryDSL queries and update clauses or through the MigrationHelper built
 * over it. Only the brown dwarf, renaming and 30 And blocks catch SQLException and
 * IllegalArgumentException and log them; an exception anywhere else leaves update() at that point.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * fehler in der ursprünglichen db aus der vergangenheit bereinigen.
 *
 */
public final class Version5Migrator implements DatabaseUpdater {

	/**
	 * logger für die migration.
	 */
	private static final ILogging LOGGER = LoggingFactory
			.getLoggerForClass(Version5Migrator.class);

	/**
	 * privater datenbankverbinder für diese klasse.
	 */
	private final IDatenbankverbinder datenbankverbinder;

	/**
	 * privater migrationHelper für diese klasse.
	 */
	private final MigrationHelper migrationHelper;

	/**
	 * konstruktor mit datenbankverbinder.
	 * 
	 * @param datenbankverbinder
	 *            zum verwenden in dieser klasse.
	 */
	@Inject
	public Version5Migrator(final IDatenbankverbinder datenbankverbinder) {
		// The @Inject constructor lets Guice supply the connection, and the helper wraps that same
		// connection.
		this.datenbankverbinder = datenbankverbinder;
		this.migrationHelper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public int updateToVersion() {
		// The target version reported by this step.
		return 5;
	}

	@Override
	public void update() throws SQLException {
		// The log text names the step from 4 to 5 directly instead of deriving it from
		// updateToVersion().
		LOGGER.info("update Datenbank von Version 4 auf 5...");

		// These query paths serve every select and update clause below.
		QNamen qNamen = QNamen.namen1;
		QDaten daten = QDaten.daten;

		// One list holds both deletion batches; it is cleared before the second batch is filled.
		List<String> zuLoeschen = new ArrayList<String>();
		zuLoeschen.add("HD 41248 b");
		zuLoeschen.add("HD 41248 c");
		zuLoeschen.add("HD 219449A b");
		zuLoeschen.add("HD 219449 b");
		zuLoeschen.add("WASP-9 b");
		zuLoeschen.add("HD 191760 b");
		zuLoeschen.add("HD 191760 c");
		zuLoeschen.add("HD 149382 b");
		zuLoeschen.add("HIP 13044 b");

		// Deletes every object named in the first batch with a single helper call.
		this.migrationHelper.deleteElrovanObjects(zuLoeschen);

		// kepler 46 zu koi 872 hängen
		Integer sternId = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.datenid).from(qNamen)
				.where(qNamen.namen.eq("KOI-872")).fetchFirst();
		// Both ids come from exact name matches; fetchFirst yields null when no row matches and
		// takes the first row when several match.
		Integer planetId = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.datenid).from(qNamen)
				.where(qNamen.namen.eq("Kepler-46 c")).fetchFirst();

		// If either name is missing, the link is skipped and only a warning is logged, so the
		// migration goes on.
		if (sternId == null || planetId == null) {
			LOGGER.warn("sternId " + sternId + " für KOI-872 oder planetId "
					+ planetId + " für Kepler-46 c ist null");
		} else {
			// Sets zugehoerigkeit of the row whose id is planetId to sternId; for example, with
			// sternId 10 and planetId 42, row 42 gets zugehoerigkeit 10.
			this.datenbankverbinder.getNewSqlUpdateClause(daten)
					.set(daten.zugehoerigkeit, sternId)
					.where(daten.id.eq(planetId)).execute();
		}

		// Without clearing, the second call would try to delete the first batch again.
		zuLoeschen.clear();
		// neue systeme:
		zuLoeschen.add("Kepler-40");
		zuLoeschen.add("Kepler-41");
		zuLoeschen.add("FU Tauri A b");
		zuLoeschen.add("Kepler-44");
		zuLoeschen.add("Kepler-43");
		zuLoeschen.add("Kepler-45");
		// zusätzliche objekte in bestehenden systemen:
		zuLoeschen.add("Kepler-46");
		zuLoeschen.add("KOI-872 c");
		zuLoeschen.add("KOI-152");
		zuLoeschen.add("KOI-202");
		zuLoeschen.add("KOI-500");
		zuLoeschen.add("Qatar-1");
		zuLoeschen.add("KOI-730");
		zuLoeschen.add("KOI-200");

		// The names deleted here with their objects reappear below as second arguments to
		// addNamen, for example Kepler-40 after KOI-428.
		this.migrationHelper.deleteElrovanObjects(zuLoeschen);

		// neue systeme:
		this.migrationHelper.addNamen("KOI-428", "Kepler-40");
		this.migrationHelper.addNamen("KOI-428 b", "Kepler-40 b");
		this.migrationHelper.addNamen("KOI-428 b", "KOI-428.01");
		this.migrationHelper.addNamen("KOI-428 b", "KIC 10418224 b");

		this.migrationHelper.addNamen("KOI-196", "Kepler-41");
		this.migrationHelper.addNamen("KOI-196 b", "Kepler-41 b");
		this.migrationHelper.addNamen("KOI-196 b", "KIC 9410930 b");
		this.migrationHelper.addNamen("KOI-196 b", "KOI-196.01");

		this.migrationHelper.addNamen("FU Tauri b", "FU Tauri A b");

		this.migrationHelper.addNamen("KOI-204", "Kepler-44");
		this.migrationHelper.addNamen("KOI-204 b", "Kepler-44 b");
		this.migrationHelper.addNamen("KOI-204 b", "KIC 9305831 b");
		this.migrationHelper.addNamen("KOI-204 b", "KOI-204.01");

		this.migrationHelper.addNamen("KOI-135", "Kepler-43");
		this.migrationHelper.addNamen("KOI-135 b", "Kepler-43 b");
		this.migrationHelper.addNamen("KOI-135 b", "KIC 9818381 b");
		this.migrationHelper.addNamen("KOI-135 b", "KOI-135.01");

		this.migrationHelper.addNamen("KOI-254", "Kepler-45");
		this.migrationHelper.addNamen("KOI-254 b", "Kepler-45 b");
		this.migrationHelper.addNamen("KOI-254 b", "KIC 5794240 b");
		this.migrationHelper.addNamen("KOI-254 b", "KOI-254.01");

		// kepler 46 plus system
		this.migrationHelper.addNamen("KOI-872", "Kepler-46");
		this.migrationHelper.addNamen("KOI-872 b", "Kepler-46 b");
		this.migrationHelper.addNamen("KOI-872 b", "KIC 7109675 b");
		this.migrationHelper.addNamen("KOI-872 b", "KOI-872.01");

		// From here the first argument is a Kepler name and the second a KOI or catalog name, the
		// reverse of the order in the blocks above.
		this.migrationHelper.addNamen("Kepler-79", "KOI-152");
		this.migrationHelper.addNamen("Kepler-79", "USNO-B1.0 1343-00382298");
		this.migrationHelper.addNamen("Kepler-79", "KIC 8394721");
		this.migrationHelper.addNamen("Kepler-79", "2MASS J20020411+4422536");

		this.migrationHelper.addNamen("Kepler-412", "KOI-202");
		this.migrationHelper.addNamen("Kepler-412", "KIC 7877496");
		this.migrationHelper.addNamen("Kepler-412", "2MASS J19042647+4340514");

		this.migrationHelper.addNamen("Kepler-80", "KOI-500");

		this.migrationHelper.addNamen("Kepler-223", "KOI-730");

		this.migrationHelper.addNamen("Kepler-74", "KOI-200");

		// auf unbestätigt setzen:
		this.migrationHelper.setzeAufUnbestaetigt("HD 188753 A b");
		this.migrationHelper.setzeAufUnbestaetigt("GD 66 b");
		this.migrationHelper.setzeAufUnbestaetigt("TW Hydrae b");
		this.migrationHelper.setzeAufUnbestaetigt("HD 111031 b");
		this.migrationHelper.setzeAufUnbestaetigt("QS Virginis b");
		this.migrationHelper.setzeAufUnbestaetigt("MOA-2008-BLG-401 b");
		this.migrationHelper.setzeAufUnbestaetigt("HIP 11952 b");
		this.migrationHelper.setzeAufUnbestaetigt("HIP 11952 c");

		this.migrationHelper.setzeAufUnbestaetigt("KIC 8852719 b");

		this.migrationHelper.setzeAufUnbestaetigt("NSVS 1425(AB) b");
		this.migrationHelper.setzeAufUnbestaetigt("NSVS 1425(AB) c");

		// braune zwerge setzen:
		QObjekttypen objekttypen = QObjekttypen.objekttypen;
		// The type id is looked up by exact typ text; if no such type exists, fetchFirst gives
		// null, and that null is passed to setObjektid for both objects below.
		Integer objektTypId = this.datenbankverbinder.getQueryFactory()
				.select(objekttypen.id).from(objekttypen)
				.where(objekttypen.typ.eq("Brauner Zwerg")).fetchFirst();

		// Each brown dwarf update has its own try, so a failure on HD 16760 b is logged and HD
		// 5388 b is still processed.
		try {
			Daten datenObjekt = migrationHelper.readElrovanObject("HD 16760 b");
			// A missing object yields null and is skipped without a log entry.
			if (datenObjekt != null) {
				datenObjekt.setMasse(280.0);
				datenObjekt.setObjektid(objektTypId);
				migrationHelper.updateElrovanObjekt(datenObjekt);
			}
		} catch (SQLException | IllegalArgumentException exception) {
			LOGGER.error("Fehler beim Aktualisieren von HD 16760 b", exception);
		}

		try {
			Daten datenObjekt = migrationHelper.readElrovanObject("HD 5388 b");
			if (datenObjekt != null) {
				datenObjekt.setMasse(69.0);
				datenObjekt.setObjektid(objektTypId);
				migrationHelper.updateElrovanObjekt(datenObjekt);
			}
		} catch (SQLException | IllegalArgumentException exception) {
			LOGGER.error("Fehler beim Aktualisieren von HD 5388 b", exception);
		}

		// namen updaten:
		try {
			// Changes only rows whose text equals Quatar-1 exactly; when none match, zero rows are
			// updated and no error arises.
			this.datenbankverbinder.getNewSqlUpdateClause(qNamen)
					.set(qNamen.namen, "Qatar-1")
					.where(qNamen.namen.eq("Quatar-1")).execute();

			// Both renames share one try, so when the first throws, the second is not attempted.
			this.datenbankverbinder.getNewSqlUpdateClause(qNamen)
					.set(qNamen.namen, "Qatar-1 b")
					.where(qNamen.namen.eq("Quatar-1 b")).execute();
		} catch (SQLException | IllegalArgumentException exception) {
			LOGGER.error("Fehler beim Aktualisieren von Qatar-1 und Qatar-1 b",
					exception);
		}

		// hauptnamen von 30 And korrigieren
		try {
			// The combined name is cut down to its first part, then the second part is added as
			// its own name; if the update throws, addNamen is skipped.
			this.datenbankverbinder.getNewSqlUpdateClause(qNamen)
					.set(qNamen.namen, "BD+28 103")
					.where(qNamen.namen.eq("BD+28 103:FK5 19")).execute();
			this.migrationHelper.addNamen("BD+28 103", "FK5 19");
		} catch (SQLException | IllegalArgumentException exception) {
			LOGGER.error("Fehler beim Aktualisieren von 30 And", exception);
		}

		// weitere namen für XO-2 hinzufügen
		this.migrationHelper.addNamen("XO-2", "XO-2B");
		// These calls sit outside any try, so an exception here leaves update() after all earlier
		// steps have already run.
		this.migrationHelper.addNamen("XO-2", "XO-2N");
		this.migrationHelper.addNamen("XO-2 b", "XO-2N b");
		this.migrationHelper.addNamen("XO-2 b", "XO-2B b");
	}
}
