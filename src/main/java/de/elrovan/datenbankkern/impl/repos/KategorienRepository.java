package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.querydsl5.Kategorie;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;

import java.sql.SQLException;
import java.util.List;

/**
 * Repository-Implementierung fuer Kategorien.
 * 
 */
public final class KategorienRepository implements IKategorienRepository {

	/** Verbindung zur Datenbank. */
	private final IDatenbankverbinder datenbankverbinder;

	private final QKategorie qKategorie = QKategorie.kategorie;

	@Inject
	public KategorienRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * Versucht zur uebergebenen Kategorie die Id in der Datenbank zu finden. Existiert sie nicht, wird null geliefert.
	 * 
	 * @param kategorie Name der Kategorie
	 * @return Id der Kategorie, null falls nicht gefunden
	 */
	@Override
	public Integer getId(final String kategorie) throws SQLException {
		// fetchFirst takes one id even if several categories share this name, and gives null when
		// none match.
		return datenbankverbinder.getQueryFactory().select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(kategorie)).fetchFirst();
	}

	/**
	 * Liefert zur Id die entsprechende Kategorie.
	 * 
	 * @param id Id der Kategorie
	 * @return zur Id passende Kategorie
	 */
	@Override
	public Kategorie read(final int id) throws SQLException {
		// Gives null when no category has this id.
		return datenbankverbinder.getQueryFactory().select(qKategorie).from(qKategorie).where(qKategorie.id.eq(Integer.valueOf(id))).fetchFirst();
	}

	/**
	 * Liefert zum Objekt (identifiziert ueber dessen (unique) Daten-id) die dazugehoerige Kategorie.
	 * 
	 * @param datenid Daten.id
	 * @return Name der zugehoerigen Kategorie
	 */
	@Override
	public String getKategorieFuerObjekt(final int datenid) throws SQLException {
		final var qObjekttypen = QObjekttypen.objekttypen;
		final var qDaten = QDaten.daten;
		// Nested subqueries go datenid to Daten.objektid to Objekttypen.kategorieid to the
		// category name; a break anywhere in that chain gives null.
		return datenbankverbinder.getQueryFactory().select(qKategorie.name).from(qKategorie)
				.where(qKategorie.id.eq(SQLExpressions.select(qObjekttypen.kategorieid).from(qObjekttypen)
						.where(qObjekttypen.id.eq(SQLExpressions.select(qDaten.objektid).from(qDaten).where(qDaten.id.eq(Integer.valueOf(datenid))))))).fetchFirst();
	}

	/**
	 * Liefert zum Objekt (identifiziert ueber eine seiner Namen) die dazugehoerige Kategorie.
	 * 
	 * @param objektName Name vom Objekt
	 * @return Name der zugehoerigen Kategorie
	 */
	@Override
	public String getKategorieFuerObjekt(final String objektName) throws SQLException {
		final var qObjekttypen = QObjekttypen.objekttypen;
		final var qNamen = QNamen.namen1;
		final var qDaten = QDaten.daten;
		// Same chain as the datenid variant, starting from the Namen table; the comparison with eq
		// needs each subquery to yield at most one row, so a name shared by several records can
		// make the database reject the query.
		return datenbankverbinder.getQueryFactory().select(qKategorie.name).from(qKategorie)
				.where(qKategorie.id.eq(SQLExpressions.select(qObjekttypen.kategorieid).from(qObjekttypen)
						.where(qObjekttypen.id.eq(SQLExpressions.select(qDaten.objektid).from(qDaten)
								.where(qDaten.id.eq(SQLExpressions.select(qNamen.datenid).from(qNamen).where(qNamen.namen.eq(objektName)))))))).fetchFirst();
	}

	/**
	 * Liefert alle Kategorien als Liste von Namen.
	 * 
	 * @return String-Namen aller Kategorien
	 */
	@Override
	public List<String> getKategorien() throws SQLException {
		// Names come back sorted ascending.
		return datenbankverbinder.getQueryFactory().select(qKategorie.name).from(qKategorie).orderBy(qKategorie.name.asc()).fetch();
	}

	/**
	 * Liest alle Datenids fuer die uebergebene Kategorie.
	 * 
	 * @param kategorie Kategorie
	 * @return Liste von Datenids
	 */
	@Override
	public List<Integer> getDatenidsFuerKategorie(final String kategorie) throws SQLException {
		final var qDaten = QDaten.daten;
		final var qObjekttypen = QObjekttypen.objekttypen;
		// IN allows several object types per category; an unknown category gives an empty list.
		return datenbankverbinder.getQueryFactory().select(qDaten.id).from(qDaten)
				.where(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
						.where(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(kategorie)))))).fetch();
	}

	/**
	 * Liefert die Anzahl der uebergebenen Kategorie.
	 * 
	 * @param kategorie Name der Kategorie
	 * @return Anzahl der Kategorie
	 */
	@Override
	public int getAnzahl(final String kategorie) throws SQLException {
		// Check.isEmpty rejects null and empty names alike, although the message only names null.
		if (Check.isEmpty(kategorie)) {
			throw new IllegalArgumentException("kategorie ist null");
		}

		final var qDaten = QDaten.daten;
		final var qObjekttypen = QObjekttypen.objekttypen;
		// The long count is cast to int, so counts above Integer.MAX_VALUE would wrap.
		return (int) datenbankverbinder.getQueryFactory().select(qDaten.id.count()).from(qDaten)
				.where(qDaten.objektid.in(SQLExpressions.select(qObjekttypen.id).from(qObjekttypen)
						.where(qObjekttypen.kategorieid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie).where(qKategorie.name.eq(kategorie)))))).fetchCount();
	}

	/**
	 * Liefert die Anzahl aller Eintraege ueber alle Kategorien.
	 * 
	 * @return Anzahl aller Eintraege
	 */
	@Override
	public int getAnzahlAllerKategorien() throws SQLException {
		final var qDaten = QDaten.daten;
		// Counts every row in Daten; the long result is cast to int.
		return (int) datenbankverbinder.getQueryFactory().select(qDaten).from(qDaten).fetchCount();
	}
}
