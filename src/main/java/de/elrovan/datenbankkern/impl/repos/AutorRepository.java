package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IAutorRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;

import java.sql.SQLException;
import java.util.List;

/**
 * Mit einem {@link SQLQueryFactory} werden SQL-Abfragen ausgeführt um Autoren zu erhalten.
 */
public final class AutorRepository implements IAutorRepository {

	private final QDaten qDaten = QDaten.daten;
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public AutorRepository(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * @param autor
	 *            der Name eines Autors
	 * @return alle Daten-Ids für den Autor.
	 */
	@Override
	public List<Integer> getDatenIdsFuerAutor(String autor) throws SQLException {
		// Ids come back in ascending order, so callers get a stable sequence; an unknown author
		// yields an empty list, never null.
		return datenbankverbinder.getQueryFactory().select(qDaten.id).from(qDaten).where(qDaten.autor.eq(autor))
				.orderBy(qDaten.id.asc()).fetch();
	}

	/**
	 * @return alle Autoren für die Autoren-Liste
	 */
	@Override
	public List<String> getAutoren() throws SQLException {
		// Grouping by author returns each name once even when many rows share it; no order is
		// requested, so the list order is up to the database.
		return datenbankverbinder.getQueryFactory().select(qDaten.autor).from(qDaten).groupBy(qDaten.autor)
				.fetch();
	}
}
