/*
 * Reads and writes rows of the Bilder table through Querydsl, using the injected
 * IDatenbankverbinder. Queries go through its shared query factory, while create, update and
 * delete each ask it for a new DML clause bound to qBilder. Lookups by name or id return the first
 * matching row, or null when none matches.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;
import com.querydsl.core.NonUniqueResultException;
import com.querydsl.sql.dml.SQLInsertClause;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IBilderRepository;
import de.elrovan.datenbankkern.querydsl5.Bilder;
import de.elrovan.datenbankkern.querydsl5.QBilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Mit einem {@link SQLQueryFactory} werden SQL-Abfragen ausgeführt um Daten aus der Bilder-Tabelle zu erhalten.
 */
public final class BilderRepository implements IBilderRepository {

	private final QBilder qBilder = QBilder.bilder;
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public BilderRepository(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * @return alle Bilder-Namen aus der Bilder-Tabelle
	 */
	@Override
	public List<String> getBilder() throws SQLException {
		// Whole rows are fetched and only the bild column is kept, in the order the database
		// returns them; an empty table gives an empty list.
		List<Bilder> alleBilder = datenbankverbinder.getQueryFactory().select(qBilder).from(qBilder).fetch();
		List<String> bildNamen = new ArrayList<>();

		for (Bilder bilder : alleBilder) {
			bildNamen.add(bilder.getBild());
		}

		return bildNamen;
	}

	@Override
	public Integer getId(String bild) throws SQLException {
		try {
			return datenbankverbinder.getQueryFactory().select(qBilder.id).from(qBilder).where(qBilder.bild.eq(bild))
					.fetchFirst();
		} catch (NonUniqueResultException e) {
			// Rethrown with the searched image name in the message.
			throw new NonUniqueResultException("Es wurden mehrere ids für '" + bild + "' gefunden!");
		}
	}

	@Override
	public Bilder read(int id) throws SQLException {
		return datenbankverbinder.getQueryFactory().select(qBilder).from(qBilder).where(qBilder.id.eq(id)).fetchFirst();
	}

	@Override
	public Integer create(Bilder bilder) throws SQLException {
		SQLInsertClause insertClause = datenbankverbinder.getNewSqlInsertClause(qBilder);

		// populate copies the bean's properties into the insert, and executeWithKey returns the
		// generated id column as the new key.
		return insertClause.populate(bilder).executeWithKey(qBilder.id);
	}

	@Override
	public void update(Bilder bilder) throws SQLException {
		// The row is chosen by the bean's own id, so the caller must set it; if no row has that
		// id, the statement changes nothing.
		datenbankverbinder.getNewSqlUpdateClause(qBilder).where(qBilder.id.eq(bilder.getId())).populate(bilder)
				.execute();
	}

	@Override
	public void delete(int id) throws SQLException {
		datenbankverbinder.getNewSqlDeleteClause(qBilder).where(qBilder.id.eq(id)).execute();
	}
}
