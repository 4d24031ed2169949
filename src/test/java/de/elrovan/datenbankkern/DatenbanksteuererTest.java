/*
 * Opens a new file database twice to check that the first open creates schema and seed data and
 * the second open keeps them unchanged, and separately checks that the schema generator can
 * rebuild the schema over a filled database. Table sizes and the stored version number serve as
 * the fingerprint of the database state.
 */
package de.elrovan.datenbankkern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.DatenbankSchemaGenerator;
import de.elrovan.datenbankkern.querydsl5.QDbversion;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSternbilder;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A fresh file database gets schema and initial data; opened again it is neither rebuilt nor
 * migrated.
 */
class DatenbanksteuererTest {

	@TempDir
	File ordner;

	@Test
	void frischeDatenbankWirdAngelegtUndBeimZweitenOeffnenUebernommen() throws Exception {
		// The database path is built inside the temporary folder, so every test starts from a
		// fresh database.
		final String db = new File(ordner, "elrovan").getAbsolutePath();
		Datenbanksteuerer.oeffnen(true, db);
		final IDatenbankverbinder verbinder = BeanFactory.getInjector().getInstance(IDatenbankverbinder.class);
		final List<Long> vorher = zaehle(verbinder);
		// Seed data of a new database: 12 categories, 39 object types, 89 constellations and
		// exactly one version row.
		assertEquals(List.of(12L, 39L, 89L, 1L), vorher);
		// The single version row must hold 138.
		assertEquals(138, verbinder.getQueryFactory().select(QDbversion.dbversion1.dbversion)
				.from(QDbversion.dbversion1).fetchOne());
		final IObjektnamenRepository namen = BeanFactory.getInjector().getInstance(IObjektnamenRepository.class);
		final Integer sonne = namen.readDatenid("Sonne");
		assertNotNull(sonne);
		// a row added now would vanish if the second open rebuilt the schema
		verbinder.query("INSERT INTO NAMEN (DATENID, NAMEN) VALUES (" + sonne + ", 'Sol');");
		// Closing before reopening makes the second open read the file instead of reusing the open
		// connection.
		Datenbanksteuerer.schliessen();

		Datenbanksteuerer.oeffnen(true, db);
		// Sol resolving to the Sun's id proves the added row survived the second open.
		assertEquals(sonne, namen.readDatenid("Sol"));
		// Equal counts show the seed data was not inserted a second time, and the unchanged
		// version shows no migration ran.
		assertEquals(vorher, zaehle(verbinder));
		assertEquals(138, verbinder.getQueryFactory().select(QDbversion.dbversion1.dbversion)
				.from(QDbversion.dbversion1).fetchOne());
		Datenbanksteuerer.schliessen();
	}

	@Test
	void schemaLaesstSichUeberBestehendemNeuErstellen() throws Exception {
		Datenbanksteuerer.oeffnen(true, new File(ordner, "elrovan").getAbsolutePath());
		try {
			final IDatenbankverbinder verbinder = BeanFactory.getInjector().getInstance(IDatenbankverbinder.class);
			// A note that refers to the Sun makes a dependent row exist when the schema is
			// rebuilt.
			verbinder.query("INSERT INTO NOTIZEN (DATENID, NOTIZ) VALUES ((SELECT DATENID FROM NAMEN WHERE NAMEN='Sonne'), 'x');");
			new DatenbankSchemaGenerator(verbinder).erstelleSchemaNeu();
			// After the rebuild the category table is empty, so the rebuild recreates the tables
			// without seed data.
			assertEquals(0L, verbinder.getQueryFactory().from(QKategorie.kategorie).fetchCount());
		} finally {
			Datenbanksteuerer.schliessen();
		}
	}

	/**
	 * Returns the row counts of categories, object types, constellations and version, in the order
	 * the expected list uses.
	 */
	private static List<Long> zaehle(final IDatenbankverbinder verbinder) {
		return List.of(verbinder.getQueryFactory().from(QKategorie.kategorie).fetchCount(),
				verbinder.getQueryFactory().from(QObjekttypen.objekttypen).fetchCount(),
				verbinder.getQueryFactory().from(QSternbilder.sternbilder).fetchCount(),
				verbinder.getQueryFactory().from(QDbversion.dbversion1).fetchCount());
	}
}
