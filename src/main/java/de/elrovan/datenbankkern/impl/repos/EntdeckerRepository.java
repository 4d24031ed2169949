package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;
import com.querydsl.core.NonUniqueResultException;
import com.querydsl.sql.dml.SQLInsertClause;
import com.querydsl.sql.dml.SQLUpdateClause;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.kategorien.IPlanetenRepository;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;

import java.sql.SQLException;
import java.util.List;

/**
 * Mit einem {@link SQLQueryFactory} werden SQL-Abfragen ausgeführt um Entdecker zu erhalten.
 */
public final class EntdeckerRepository implements IEntdeckerRepository {

	private final QEntdecker qEntdecker = QEntdecker.entdecker;
	private final IDatenbankverbinder datenbankverbinder;
	private final IPlanetenRepository planetenRepo;

	@Inject
	public EntdeckerRepository(IDatenbankverbinder datenbankverbinder, IPlanetenRepository planetenRepo) {
		this.datenbankverbinder = datenbankverbinder;
		this.planetenRepo = planetenRepo;
	}

	/**
	 * Wenn nur nach dem Nachnamen gefiltert werden soll, so muss der Vorname den Wert "null" besitzen.
	 * 
	 * @param nachname
	 *            der Nachname eines Entdeckers
	 * @param vorname
	 *            der Vorname eines Entdeckers
	 * @return die id für den Entdecker in der Tabelle 'entdeckers'
	 */
	@Override
	public Integer getId(String nachname, String vorname) throws SQLException {
		try {
			// An empty first name or the literal text "null" is treated like a missing one, and
			// the lookup then goes by last name alone, returning the first match.
			if (vorname == null || vorname.isEmpty() || "null".equalsIgnoreCase(vorname)) {
				return datenbankverbinder.getQueryFactory().select(qEntdecker.id).from(qEntdecker)
						.where(qEntdecker.nachname.eq(nachname)).fetchFirst();
			} else {
				return datenbankverbinder
						.getQueryFactory()
						.select(qEntdecker.id)
						.from(qEntdecker)
						.where(qEntdecker.nachname.eq(nachname).and(qEntdecker.vorname.eq(vorname))).fetchFirst();
			}
		} catch (NonUniqueResultException e) {
			// Ambiguity is reported as an SQLException with the original as cause, so callers only
			// need to handle SQLException.
			throw new SQLException("Aufruf mit Nachname '" + nachname + "' und Vorname '" + vorname
					+ "' nicht eindeutig!", e);
		}
	}

	/**
	 * @param id
	 *            der Identifier in der Tabelle 'entdeckers'.
	 * @return das Entdecker-Objekt
	 */
	@Override
	public Entdecker read(int id) throws SQLException {
		return datenbankverbinder.getQueryFactory().select(qEntdecker).from(qEntdecker).where(qEntdecker.id.eq(id))
				.fetchFirst();
	}

	/**
	 * @return eine nach Nachnamen sortierte Liste aller Entdecker
	 */
	@Override
	public List<Entdecker> getEntdecker() throws SQLException {
		return datenbankverbinder.getQueryFactory().select(qEntdecker).from(qEntdecker).orderBy(qEntdecker.nachname.asc())
				.fetch();
	}

	/**
	 * Es wird eine SQL-Anfrage gesendet welches einen Entdecker in die Tabelle 'entdeckers' einträgt.
	 * 
	 * @param vorname
	 *            der Vorname des Entdeckers
	 * @param vornameSuche
	 *            der Vorname des Entdeckers, wird nur für die ID-Suche in der DB gebraucht
	 * @param nachname
	 *            der Nachname des Entdeckers
	 * @param fachgebiet
	 *            das Fachgebiet des Entdeckers
	 * @return true bei erfolgreichem Hinzufügen
	 */
	@Override
	public boolean save(String vorname, String vornameSuche, String nachname, String fachgebiet, EntdeckerTyp typ)
			throws SQLException {
		// Trimmed last names shorter than two characters are rejected before any database access.
		if (nachname.trim().length() < 2) {
			throw new IllegalArgumentException("Entdeckername '" + nachname.trim()
					+ "' zu kurz zum hinzufuegen!");
		}

		Entdecker entdecker = new Entdecker();
		entdecker.setFachgebiet(fachgebiet);
		entdecker.setNachname(nachname);

		// A first name of "null" or "" leaves the column unset; other values, including blanks,
		// are stored.
		if (!"null".equals(vorname) && !"".equals(vorname)) {
			entdecker.setVorname(vorname);
		}

		if (typ != null) {
			entdecker.setTyp(typ.getType());
		}

		// The lookup uses vornameSuche, not vorname, so the stored first name may differ from the
		// one used to find an existing row.
		Integer id = getId(nachname, vornameSuche);
		// An existing entry is overwritten with all fields of the new object, which makes save an
		// upsert keyed by name.
		if (id != null) { // update
			entdecker.setId(id);

			SQLUpdateClause updateClause = datenbankverbinder.getNewSqlUpdateClause(qEntdecker);
			updateClause.populate(entdecker).where(qEntdecker.id.eq(id));

			// Success means exactly one row changed; zero or several count as failure.
			return updateClause.execute() == 1;
		} else { // insert
			final SQLInsertClause insertClause = datenbankverbinder.getNewSqlInsertClause(qEntdecker);
			insertClause.populate(entdecker);

			return insertClause.execute() == 1;
		}
	}

	/**
	 * Löscht den Entdecker mit dem Nachnamen aus der Tabelle 'entdeckers'. Hierfür werden zuerst die Objekte abgerufen,
	 * welche auf diesen Entdecker verweisen. Wenn Objekte auf den Entdecker verweisen, wird mit einer
	 * IllegalArgumentException abgebrochen.
	 * 
	 * @param nachname
	 *            des Entdeckers
	 * @param vorname
	 *            des Entdeckers
	 * @return true wenn der Vollzug erfolgreich ist
	 */
	@Override
	public boolean delete(String nachname, String vorname) throws SQLException {
		// Throws IllegalArgumentException before any delete when the discoverer does not exist.
		List<Integer> objektidsFuerEntdecker = getObjektidsFuerEntdecker(nachname, vorname);

		if (!objektidsFuerEntdecker.isEmpty()) {
			// The list ends with a trailing ", "; for ids 3 and 7 the text is "3, 7, ".
			StringBuilder builder = new StringBuilder(objektidsFuerEntdecker.size());

			for (Integer objektid : objektidsFuerEntdecker) {
				builder.append(objektid.intValue()).append(", ");
			}

			throw new IllegalArgumentException("Der Entdecker '" + nachname + "' kann nicht geloescht werden, weil noch "
					+ objektidsFuerEntdecker.size() + " Objekte (" + builder.toString()
					+ ") darauf verweisen!");
		}

		// The delete goes by the id from the same lookup, so the first-name rule used above
		// applies here too.
		return datenbankverbinder.getNewSqlDeleteClause(qEntdecker)
				.where(qEntdecker.id.eq(getId(nachname, vorname))).execute() == 1;
	}

	/**
	 * @param nachname
	 *            des Entdeckers
	 * @param vorname
	 *            des Entdeckers
	 * @return alle ObjektIDs, welche auf den angegebenen Entdecker verweisen
	 */
	@Override
	public List<Integer> getObjektidsFuerEntdecker(String nachname, String vorname) throws SQLException {
		Integer id = getId(nachname, vorname);

		// An unknown discoverer is an error here, not an empty list.
		if (id == null) {
			throw new IllegalArgumentException("Entdecker '" + vorname + " " + nachname + "' existiert nicht!");
		}

		QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

		return datenbankverbinder.getQueryFactory().select(ztentdecker.datenid).from(ztentdecker)
				.where(ztentdecker.entdeckerid.eq(id)).fetch();
	}

	/**
	 * @param nachname
	 *            der Name des Entdeckers
	 * @return alle Entdecker mit dem nachname.
	 */
	@Override
	public List<Entdecker> findByLastname(String nachname) throws SQLException {
		return datenbankverbinder.getQueryFactory().select(qEntdecker).from(qEntdecker).where(qEntdecker.nachname.eq(nachname))
				.fetch();
	}

	@Override
	public List<Entdecker> findAllDiscovererPersons() {
		return datenbankverbinder.getQueryFactory().select(qEntdecker).from(qEntdecker)
				.where(qEntdecker.typ.eq(EntdeckerTyp.PERSON.getType()).or(qEntdecker.typ.isNull()))
				.orderBy(qEntdecker.nachname.asc()).fetch();
	}

	@Override
	public List<Entdecker> findAllExoplanetDiscovererPersons() {
		final QDaten daten = QDaten.daten;
		final QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

		// Distinct, because one person linked to several planets would otherwise appear once per
		// link.
		return datenbankverbinder
				.getQueryFactory()
				.selectDistinct(qEntdecker)
				.from(qEntdecker)
				.join(ztentdecker).on(qEntdecker.id.eq(ztentdecker.entdeckerid))
				.join(daten).on(daten.id.eq(ztentdecker.datenid))
				.where(
						daten.objektid.in(planetenRepo.getObjekttypenidsPlaneten())
								.and(qEntdecker.typ.eq(EntdeckerTyp.PERSON.getType()).or(qEntdecker.typ.isNull())))
				.orderBy(qEntdecker.nachname.asc()).fetch();
	}

	@Override
	public List<Entdecker> findAllDiscovererTeams() {
		return datenbankverbinder.getQueryFactory().select(qEntdecker).from(qEntdecker)
				.where(qEntdecker.typ.eq(EntdeckerTyp.PROJECT.getType())).orderBy(qEntdecker.nachname.asc()).fetch();
	}

	@Override
	public List<Entdecker> findAllSpaceTelescopes() {
		return datenbankverbinder.getQueryFactory().select(qEntdecker).from(qEntdecker)
				.where(qEntdecker.typ.eq(EntdeckerTyp.SPACE_TELESCOPE.getType())).orderBy(qEntdecker.nachname.asc())
				.fetch();
	}
}
