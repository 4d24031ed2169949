package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IObjektalterRepository;
import de.elrovan.datenbankkern.querydsl5.Objektalter;
import de.elrovan.datenbankkern.querydsl5.QObjektalter;

import java.sql.SQLException;

/**
 * Repository-Implementierung fuer Objektalter.
 * 
 */
public final class ObjektalterRepository implements IObjektalterRepository {

	/** Hilfsobjekt fuer Querys. */
	private final QObjektalter qObjektalter = QObjektalter.objektalter;

	/** Verbindung zur Datenbank. */
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public ObjektalterRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * Liefert die Id zur uebergebenen Datensatz-Id.
	 * 
	 * @param datenid Datensatz-Id, zu der die Id in der Objektalter - Tabelle gesucht wird
	 * @return Id des Datensatzes in der Objektalter - Tabelle
	 */
	@Override
	public Integer getId(final Integer datenid) throws SQLException {
		// Rejects null before querying; fetchFirst gives null when no row exists.
		if (datenid == null) {
			throw new IllegalArgumentException("datenid ist null!");
		}

		return datenbankverbinder.getQueryFactory().select(qObjektalter.id).from(qObjektalter).where(qObjektalter.datenid.eq(datenid)).fetchFirst();
	}

	/**
	 * Speichert die Daten, vorhandene Eintraege werden upgedatet.
	 * 
	 * @param datenid DatenId, zu der der Eintrag stehen soll
	 * @param alter vorhandenes Alter, null erlaubt
	 */
	@Override
	public void save(final Integer datenid, final Double alter) throws SQLException {
		// read throws for a null datenid, so save rejects it too.
		final Objektalter objektalter = read(datenid);

		if (objektalter == null) {
			// vorhandenes Alter NULL? -> nicht speichern
			if (alter == null || alter == 0) {
				return;
			}

			final Objektalter neuesObjektalter = new Objektalter();
			neuesObjektalter.setDatenid(datenid);
			neuesObjektalter.setAlter(alter);
			datenbankverbinder.getNewSqlInsertClause(qObjektalter).populate(neuesObjektalter).execute();
		} else {
			// vorhandenes Alter leer? Dann loeschen
			if (alter == null || alter.doubleValue() == 0) {
				delete(objektalter.getId());
				return;
			}

			objektalter.setAlter(alter);
			// Only the matched id is updated, even though the lookup was by datenid.
			datenbankverbinder.getNewSqlUpdateClause(qObjektalter).where(qObjektalter.id.eq(objektalter.getId())).populate(objektalter).execute();
		}
	}

	/**
	 * Liest das Objektalter.
	 * 
	 * @param datenid DatenId, zu der der Eintrag stehen soll
	 * @return Objektalter
	 */
	@Override
	public Objektalter read(final Integer datenid) throws SQLException {
		if (datenid == null) {
			throw new IllegalArgumentException("datenid ist null!");
		}

		// Takes the first row if several share the datenid, null if none.
		return datenbankverbinder.getQueryFactory().select(qObjektalter).from(qObjektalter).where(qObjektalter.datenid.eq(datenid)).fetchFirst();
	}

	/**
	 * Loescht das Objektalter.
	 * 
	 * @param id id
	 */
	@Override
	public void delete(final Integer id) throws SQLException {
		if (id == null) {
			throw new IllegalArgumentException("id ist null!");
		}

		datenbankverbinder.getNewSqlDeleteClause(qObjektalter).where(qObjektalter.id.eq(id)).execute();
	}

}
