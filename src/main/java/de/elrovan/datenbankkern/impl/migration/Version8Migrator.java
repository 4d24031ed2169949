package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

import static com.querydsl.sql.SQLExpressions.select;

/**
 * Update to version 8
 * - Füge neue Entdecker ein
 * - Bereinige doppelte Entdecker
 * - Korrigiere Namen von Entdeckern
 * - Lege Projekte und Weltraumteleskope in Datenbank ab
 * - Ordne neue Projekte den Planeten zu
 */
public final class Version8Migrator implements DatabaseUpdater {
	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version8Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;


	@Inject
	public Version8Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public int updateToVersion() {
		return 8;
	}

	/**
	 * Each group of steps runs in its own try block, so an SQLException is logged and the next
	 * group still runs. The method never throws, and a partly applied step is not rolled back.
	 */
	@Override
	public void update() {
		try {
			// These inserts have no existence check, so running them again adds duplicate rows.
			// The first SQLException skips every insert after it.
			insertEntdecker("Etienne", "Artigau"); //Name wird als neu importiert
			insertEntdecker("Andrzej", "Baran"); //Name wird als neu importiert
			insertEntdecker("Phil", "Gregory"); //Name wird als neu importiert
			insertEntdecker("Grzegorz", "Nowak"); //Name wird als neu importiert
			insertEntdecker("M.", "Hernan-Obispo"); //Name wird als neu importiert
			insertEntdecker("Davide", "Gandolfi"); //Name wird als neu importiert
			insertEntdecker("Marc", "Ollivier"); //Name wird als neu importiert
			insertEntdecker("Daniel", "Rouan"); //Name wird als neu importiert
			insertEntdecker("Jose Manuel", "Almenara"); //Name wird als neu importiert
			insertEntdecker("Hannu", "Parviainen"); //Name wird als neu importiert
			insertEntdecker("Suzanne", "Aigrain"); //Name wird als neu importiert
			insertEntdecker("Heike", "Rauer"); //Name wird als neu importiert
			insertEntdecker("Alain", "Leger"); //Name wird als neu importiert
			insertEntdecker("Hans-Joerg", "Deeg"); //Name wird als neu importiert
			insertEntdecker("Johannes", "Sahlmann"); //Name wird als neu importiert
			insertEntdecker("Y.", "Itoh"); //Name wird als neu importiert
			insertEntdecker("Paul", "Robertson"); //Name wird als neu importiert
			insertEntdecker("Nicola", "Astudillo-Defru"); //Name wird als neu importiert
			insertEntdecker("Masayuki", "Kuzuhara"); //Name wird als neu importiert
			insertEntdecker("Guillem", "Anglada-Escude"); //Name wird als neu importiert
			insertEntdecker("Mikko", "Tuomi"); //Name wird als neu importiert
			insertEntdecker("Jennifer", "Burt"); //Name wird als neu importiert
			insertEntdecker("Marie-Eve", "Naud"); //Name wird als neu importiert
			insertEntdecker("B.", "Beky"); //Name wird als neu importiert
			insertEntdecker("Allyson", "Bieryla"); //Name wird als neu importiert
			insertEntdecker("Diana", "Juncher"); //Name wird als neu importiert
			insertEntdecker("Zi Tao", "Huang"); //Name wird als neu importiert
			insertEntdecker("A.", "Pal"); //Name wird als neu importiert
			insertEntdecker("Avi", "Shporer"); //Name wird als neu importiert
			insertEntdecker("Rafael", "Brahm"); //Name wird als neu importiert
			insertEntdecker("Luigi", "Mancini"); //Name wird als neu importiert
			insertEntdecker("Maren", "Mohler-Fischer"); //Name wird als neu importiert
			insertEntdecker("Andres", "Jordan"); //Name wird als neu importiert
			insertEntdecker("Sascha P.", "Quanz"); //Name wird als neu importiert
			insertEntdecker("Jian", "Ge"); //Name wird als neu importiert
			insertEntdecker("Maxime", "Marmier"); //Name wird als neu importiert
			insertEntdecker("J. R.", "De Medeiros"); //Name wird als neu importiert
			insertEntdecker("Simon", "Borgniet"); //Name wird als neu importiert
			insertEntdecker("Samuli", "Kotiranta"); //Name wird als neu importiert
			insertEntdecker("Silvano", "Desidera"); //Name wird als neu importiert
			insertEntdecker("Haven", "Giguere"); //Name wird als neu importiert
			insertEntdecker("Stanimir", "Metchev"); //Name wird als neu importiert
			insertEntdecker("Lynne", "Hillenbrand"); //Name wird als neu importiert
			insertEntdecker("Ati", "Motalebi"); //Name wird als neu importiert
			insertEntdecker("Sean", "O'Kane"); //Name wird als neu importiert
			insertEntdecker("Morgan", "Desort"); //Name wird als neu importiert
			insertEntdecker("Benjamin", "Fulton"); //Name wird als neu importiert
			insertEntdecker("Julien", "Rameau"); //Name wird als neu importiert
			insertEntdecker("Andrew", "Vanderburg"); //Name wird als neu importiert
			insertEntdecker("Farhan", "Feroz"); //Name wird als neu importiert
			insertEntdecker("Benjamin", "Montet"); //Name wird als neu importiert
			insertEntdecker("Ian J. M.", "Crossfield"); //Name wird als neu importiert
			insertEntdecker("Karren A.", "Collins"); //Name wird als neu importiert
			insertEntdecker("Vincent", "Bourrier"); //Name wird als neu importiert
			insertEntdecker("Lauren M.", "Weiss"); //Name wird als neu importiert
			insertEntdecker("Natalie M.", "Batalha"); //Name wird als neu importiert
			insertEntdecker("Ji-Wei", "Xie"); //Name wird als neu importiert
			insertEntdecker("Jonathan J.", "Fortney"); //Name wird als neu importiert
			insertEntdecker("Sam", "Hadden"); //Name wird als neu importiert
			insertEntdecker("Jean-Michel", "Desert"); //Name wird als neu importiert
			insertEntdecker("Jason", "Steffen"); //Name wird als neu importiert
			insertEntdecker("Roberto", "Sanchis-Ojeda"); //Name wird als neu importiert
			insertEntdecker("Philip Steven", "Muirhead"); //Name wird als neu importiert
			insertEntdecker("Jorge", "Lillo-Box"); //Name wird als neu importiert
			insertEntdecker("Mark E.", "Everett"); //Name wird als neu importiert
			insertEntdecker("Francesca", "Faedi"); //Name wird als neu importiert
			insertEntdecker("Elisa", "Quintana"); //Name wird als neu importiert
			insertEntdecker("Sarah", "Ballard"); //Name wird als neu importiert
			insertEntdecker("Thomas", "Gautier"); //Name wird als neu importiert
			insertEntdecker("Thomas", "Barclay"); //Name wird als neu importiert
			insertEntdecker("Vincent", "Van Eylen"); //Name wird als neu importiert
			insertEntdecker("Rebekah", "Dawson"); //Name wird als neu importiert
			insertEntdecker("Simona", "Ciceri"); //Name wird als neu importiert
			insertEntdecker("Tiago", "Campante"); //Name wird als neu importiert
			insertEntdecker("Simon", "Albrecht"); //Name wird als neu importiert
			insertEntdecker("Kento", "Masuda"); //Name wird als neu importiert
			insertEntdecker("William", "Chaplin"); //Name wird als neu importiert
			insertEntdecker("Soren", "Meibom"); //Name wird als neu importiert
			insertEntdecker("Ronald", "Gilliland"); //Name wird als neu importiert
			insertEntdecker("Simchon", "Faigler"); //Name wird als neu importiert
			insertEntdecker("Aviv", "Ofir"); //Name wird als neu importiert
			insertEntdecker("Matthew J.", "Holman"); //Name wird als neu importiert
			insertEntdecker("Daisuke", "Suzuki"); //Name wird als neu importiert
			insertEntdecker("Y.", "Muraki"); //Name wird als neu importiert
			insertEntdecker("Noriyuki", "Miyake"); //Name wird als neu importiert
			insertEntdecker("Kei", "Furusawa"); //Name wird als neu importiert
			insertEntdecker("Yossi", "Shvartzvald"); //Name wird als neu importiert
			insertEntdecker("Anna", "Brucalassi"); //Name wird als neu importiert
			insertEntdecker("N.", "Koshimoto"); //Name wird als neu importiert
			insertEntdecker("Radek", "Poleski"); //Name wird als neu importiert
			insertEntdecker("N.", "Kains"); //Name wird als neu importiert
			insertEntdecker("Jan", "Skowron"); //Name wird als neu importiert
			insertEntdecker("A.", "Fukui"); //Name wird als neu importiert
			insertEntdecker("Steinn", "Sigurdsson"); //Name wird als neu importiert
			insertEntdecker("Marta L.", "Bryan"); //Name wird als neu importiert
			insertEntdecker("Thayne", "Currie"); //Name wird als neu importiert
			insertEntdecker("Victor Sanchez", "Bejar"); //Name wird als neu importiert
			insertEntdecker("Stephen B.", "Potter"); //Name wird als neu importiert
			insertEntdecker("Bartosz", "Gauza"); //Name wird als neu importiert
			insertEntdecker("R.", "Petrucci"); //Name wird als neu importiert
			insertEntdecker("Don", "Pollacco"); //Name wird als neu importiert
			insertEntdecker("Paul Anthony", "Wilson"); //Name wird als neu importiert
			insertEntdecker("Jeremy", "Tregloan-Reed"); //Name wird als neu importiert
			insertEntdecker("Y.", "Gomez Maqueo Chew"); //Name wird als neu importiert
			insertEntdecker("Laetitia", "Delrez"); //Name wird als neu importiert
			insertEntdecker("Heather", "Knutson"); //Name wird als neu importiert
			insertEntdecker("Marion", "Neveu-VanMalle"); //Name wird als neu importiert
			insertEntdecker("Francesco", "Borsa"); //Name wird als neu importiert
			insertEntdecker("Samuel N.", "Quinn"); //Name wird als neu importiert
			insertEntdecker("Jonathan J.", "Swift"); //Name wird als neu importiert
			insertEntdecker("Jennifer", "Yee"); //Name wird als neu importiert
			insertEntdecker("Bastien", "Courcol"); //Name wird als neu importiert
			insertEntdecker("Erik A.", "Petigura"); //Name wird als neu importiert
			insertEntdecker("Mario", "Damasso"); //Name wird als neu importiert
		} catch (final SQLException e) {
			LOGGER.error("Fehler beim hinzuf\u00fcgen neuer Entdecker", e);
		}

		// Each old discoverer is deleted only after its planet links have been moved to the new
		// entry, so no planet loses its discoverer. The new entry must exist already, or the
		// subquery is empty.
		try {
			reallocatePlanetsToNewDiscoverer("Hebrard", "G.", "Hebrard", "Guillaume");
			deleteDiscoverer("Hebrard", "G.");

			reallocatePlanetsToNewDiscoverer("Deleuil", "M.", "Deleuil", "Magali");
			deleteDiscoverer("Deleuil", "M.");

			reallocatePlanetsToNewDiscoverer("Charbonneau", "D.", "Charbonneau", "David");
			deleteDiscoverer("Charbonneau", "D.");

			reallocatePlanetsToNewDiscoverer("Torres", "G.", "Torres", "Guillermo");
			deleteDiscoverer("Torres", "G.");

			// Here the first names differ only by a middle initial: links move from "David" to
			// "David W." and then the "David" row is removed.
			reallocatePlanetsToNewDiscoverer("Latham", "David", "Latham", "David W.");
			deleteDiscoverer("Latham", "David");
		} catch (final SQLException e) {
			LOGGER.error("Fehler beim Bereinigen doppelter Entdecker", e);
		}

		try {
			final QEntdecker entdecker = QEntdecker.entdecker;
			// Every row with this misspelled surname is renamed, whatever the first name is.
			datenbankverbinder.getNewSqlUpdateClause(entdecker).set(entdecker.nachname, "Neuhaeuser").where(entdecker.nachname.eq("Neuheuser")).execute();
		} catch (final SQLException e) {
			LOGGER.error("Fehler beim Umbenennen von Entdeckernamen", e);
		}

		// The column is added before typ is written below. Any failure is ignored here on the
		// assumption that the column already exists.
		try {
			datenbankverbinder.query("ALTER TABLE entdecker add column typ INTEGER");
		} catch (final SQLException ignored) {
			// Column already exists
		}

		try {
			markAsSpaceTeleskope("Kepler Space Telescope");
			markAsSpaceTeleskope("CoRoT Telescope");
			markAsSpaceTeleskope("Hubble Space Telescope");
			markAsSpaceTeleskope("Voyager 2");
			markAsSpaceTeleskope("Voyager 1");

			// Spitzer is inserted as a new row instead of being marked, so the space-telescope
			// type is set at insert time.
			final QEntdecker entdecker = QEntdecker.entdecker;
			final Entdecker discoverer = new Entdecker();
			discoverer.setNachname("Spitzer Space Telescope");
			discoverer.setTyp(EntdeckerTyp.SPACE_TELESCOPE.getType());

			datenbankverbinder.getNewSqlInsertClause(entdecker).populate(discoverer).execute();

			// Marking only updates rows that already exist with this exact surname; a name with no
			// match changes nothing.
			markAsProject("SuperWASP Project");
			markAsProject("HATNet Project");
			markAsProject("HATSouth Survey");
			markAsProject("OGLE Project");
			markAsProject("XO Project");
			markAsProject("TrES Project");
			markAsProject("SWEEPS Project");
			markAsProject("MOA Project");
			markAsProject("AAPS Project");
			markAsProject("TERMS Project");
			markAsProject("Magellan Planet Search Program");
			markAsProject("Okayama Planet Search Program (OPSP)");
			markAsProject("N2K Consortium");

			saveNewProject("KELT Project");
			saveNewProject("Geneva Extrasolar Planet Search");
			saveNewProject("California and Carnegie Planet Search");
			saveNewProject("Gemini Planet Imager (GPI)");
			saveNewProject(EntdeckerProjekte.MCDONALD.getNameInDatabase());
			saveNewProject(EntdeckerProjekte.COROT_TEAM.getNameInDatabase());
			saveNewProject("Kepler Science Team");
			saveNewProject(EntdeckerProjekte.KMT.getNameInDatabase());

			// The target project must be saved first, which the saveNewProject calls above do;
			// otherwise the planet links would point to the result of an empty subquery.
			reallocatePlanetsToNewProjectAndDeleteOldProject("HARPS Project", "Geneva Extrasolar Planet Search");
			reallocatePlanetsToNewProjectAndDeleteOldProject("SOPHIE Consortium", "Geneva Extrasolar Planet Search");
		} catch (final SQLException e) {
			LOGGER.error("Fehler beim Abspeichern von Exoplaneten-Projekten", e);
		}
	}

	/**
	 * Moves every planet link from the project with surname oldName to newName, then deletes
	 * oldName. Both subqueries must return at most one row, so duplicate surnames make the update
	 * fail.
	 */
	private void reallocatePlanetsToNewProjectAndDeleteOldProject(final String oldName, final String newName) throws SQLException {
		final QEntdecker entdecker = QEntdecker.entdecker;
		final QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

		// The SET subquery returns no row if newName is missing, and the links then get a null or
		// rejected id before the old entry is deleted.
		datenbankverbinder.getNewSqlUpdateClause(ztentdecker).set(ztentdecker.entdeckerid, select(entdecker.id).from(entdecker).where(entdecker.nachname.eq(newName))).where(ztentdecker.entdeckerid.eq(select(entdecker.id).from(entdecker).where(entdecker.nachname.eq(oldName)))).execute();
		datenbankverbinder.getNewSqlDeleteClause(entdecker).where(entdecker.nachname.eq(oldName)).execute();
	}

	private void markAsProject(final String name) throws SQLException {
		final QEntdecker entdecker = QEntdecker.entdecker;
		datenbankverbinder.getNewSqlUpdateClause(entdecker).set(entdecker.typ, EntdeckerTyp.PROJECT.getType()).where(entdecker.nachname.eq(name)).execute();
	}

	private void markAsSpaceTeleskope(final String name) throws SQLException {
		final QEntdecker entdecker = QEntdecker.entdecker;
		datenbankverbinder.getNewSqlUpdateClause(entdecker).set(entdecker.typ, EntdeckerTyp.SPACE_TELESCOPE.getType()).where(entdecker.nachname.eq(name)).execute();
	}

	/**
	 * Inserts a row with only the surname and the project type set; nothing guards against
	 * duplicates.
	 */
	private void saveNewProject(final String name) throws SQLException {
		final QEntdecker entdecker = QEntdecker.entdecker;
		final Entdecker discoverer = new Entdecker();
		discoverer.setNachname(name);
		discoverer.setTyp(EntdeckerTyp.PROJECT.getType());

		datenbankverbinder.getNewSqlInsertClause(entdecker).populate(discoverer).execute();
	}

	/**
	 * Removes only an exact surname and first-name match, so a differently spelled first name
	 * leaves the row in place.
	 */
	private void deleteDiscoverer(final String nachname, final String vorname) throws SQLException {
		final QEntdecker entdecker = QEntdecker.entdecker;
		datenbankverbinder.getNewSqlDeleteClause(entdecker).where(entdecker.nachname.eq(nachname).and(entdecker.vorname.eq(vorname))).execute();
	}

	/**
	 * Planet links are moved but the old entry is kept; the caller deletes it afterwards. If
	 * either name pair matches more than one row, the scalar subquery fails.
	 */
	private void reallocatePlanetsToNewDiscoverer(final String oldNachname, final String oldVorname, final String newNachname, final String newVorname) throws SQLException {
		final QEntdecker entdecker = QEntdecker.entdecker;
		final QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

		datenbankverbinder.getNewSqlUpdateClause(ztentdecker).set(ztentdecker.entdeckerid, select(entdecker.id).from(entdecker).where(entdecker.nachname.eq(newNachname).and(entdecker.vorname.eq(newVorname)))).where(ztentdecker.entdeckerid.eq(select(entdecker.id).from(entdecker).where(entdecker.nachname.eq(oldNachname).and(entdecker.vorname.eq(oldVorname))))).execute();
	}

	/**
	 * Note the argument order: first name, then surname, which is the reverse of the other
	 * helpers.
	 */
	private void insertEntdecker(final String vorname, final String nachname) throws SQLException {
		final Entdecker discoverer = new Entdecker();
		discoverer.setNachname(nachname);
		discoverer.setVorname(vorname);
		final QEntdecker entdecker = QEntdecker.entdecker;
		datenbankverbinder.getNewSqlInsertClause(entdecker).populate(discoverer).execute();
	}
}
