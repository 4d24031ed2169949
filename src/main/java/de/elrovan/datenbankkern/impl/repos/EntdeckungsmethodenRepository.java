package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.querydsl5.Entdeckungsmethode;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdeckungsmethode;

import java.sql.SQLException;
import java.util.List;

/**
 * Mit einem {@link SQLQueryFactory} werden SQL-Abfragen ausgeführt um Entdeckungsmethoden zu erhalten.
 */
public final class EntdeckungsmethodenRepository implements IEntdeckungsmethodenRepository {

	private final QEntdeckungsmethode qEntdeckungsmethode = QEntdeckungsmethode.entdeckungsmethode;
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public EntdeckungsmethodenRepository(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * @param methode
	 *            Entdeckungsmethode
	 * @return die Entdeckungsmethoden-ID der methode. null wenn die Methode nicht existiert.
	 */
	@Override
	public Integer getId(String methode) throws SQLException {
		// Returns the first match, or null when the method is unknown.
		return datenbankverbinder.getQueryFactory().select(qEntdeckungsmethode.id).from(qEntdeckungsmethode)
				.where(qEntdeckungsmethode.methode.eq(methode)).fetchFirst();
	}

	/**
	 * @param id
	 *            der Identifier in der Tabelle 'entdeckungsmethoden'.
	 * @return das aus der DB abgerufene Entdeckungsmethoden-Objekt
	 */
	@Override
	public Entdeckungsmethode read(int id) throws SQLException {
		return datenbankverbinder.getQueryFactory().select(qEntdeckungsmethode).from(qEntdeckungsmethode)
				.where(qEntdeckungsmethode.id.eq(id)).fetchFirst();
	}

	/**
	 * @return alle Entdeckungsmethodennamen als Liste aus der Tabelle 'entdeckungsmethoden'
	 */
	@Override
	public List<String> getEntdeckungsmethoden() throws SQLException {
		return datenbankverbinder.getQueryFactory().select(qEntdeckungsmethode.methode).from(qEntdeckungsmethode)
				.fetch();
	}

	/**
	 * Löscht die Entdeckungsmethode methode aus der Tabelle 'entdeckungsmethoden'. Es wird nach verweisenden Objekten
	 * gesucht und bei erfolg, mit einer IllegalArgumentException, abgebrochen.
	 * 
	 * @param methode
	 *            die zu löschende Entdeckungsmethode.
	 * @return true bei erfolgreichem löschen.
	 */
	@Override
	public boolean delete(String methode) throws SQLException {
		// Existence is checked first so an unknown method fails with a clear message rather than a
		// count of referencing objects.
		if (getId(methode) == null) {
			throw new IllegalArgumentException("Die Entdeckungsmethode '" + methode
					+ "' existiert nicht und kann darum nicht geloescht werden!");
		}

		List<Integer> objekteFuerEntdeckungsmethode = getObjekteFuerEntdeckungsmethode(methode);

		if (!objekteFuerEntdeckungsmethode.isEmpty()) {
			throw new IllegalArgumentException("Die Entdeckungsmethode '" + methode
					+ "' kann nicht geloescht werden, weil noch " + objekteFuerEntdeckungsmethode.size()
					+ " Objekte darauf verweisen!");
		}

		// Returns true only when exactly one row was removed.
		return datenbankverbinder.getNewSqlDeleteClause(qEntdeckungsmethode).where(qEntdeckungsmethode.methode.eq(methode))
				.execute() == 1;
	}

	/**
	 * Fügt eine neue Entdeckungsmethode der Tabelle 'entdeckungsmethoden' hinzu.
	 * 
	 * @param methode
	 *            ein neuer Entdeckungsmethodenname
	 * @return true bei Erfolg
	 */
	@Override
	public boolean save(String methode) throws SQLException {
		// Saving an existing method does nothing and still reports success, so save can be called
		// repeatedly.
		if (getId(methode) != null) { // Wenn die Entdeckungsmethode schon in der Datenbank existiert
			return true;
		}

		Entdeckungsmethode entdeckungsmethode = new Entdeckungsmethode();
		entdeckungsmethode.setMethode(methode);

		return datenbankverbinder.getNewSqlInsertClause(qEntdeckungsmethode).populate(entdeckungsmethode).execute() == 1;
	}

	/**
	 * @param methode
	 *            die Entdeckungsmethode
	 * @return alle ObjektIDs, welche die angegebene Entdeckungsmethode besitzen
	 */
	@Override
	public List<Integer> getObjekteFuerEntdeckungsmethode(String methode) throws SQLException {
		Integer id = getId(methode);

		// The referencing ids are found via the method id in the data table, so a missing method
		// must be rejected here.
		if (id == null) {
			throw new IllegalArgumentException("Entdeckungsmethode '" + methode + "' existiert nicht!");
		}

		QDaten daten = QDaten.daten;

		return datenbankverbinder.getQueryFactory().select(daten.id).from(daten).where(daten.entdeckungsmethode.eq(id))
				.fetch();
	}
}
