package de.elrovan.datenbankkern.impl.kategorien;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.kategorien.ISterneRepository;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QLumin;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp2;

import java.sql.SQLException;
import java.util.List;

public final class SterneRepository implements ISterneRepository {

	private final IDatenbankverbinder datenbankverbinder;

	private final QSpektraltyp qSpektraltyp = QSpektraltyp.spektraltyp;

	private final QSpektraltyp2 qSpektraltyp2 = QSpektraltyp2.spektraltyp2;

	private final QLumin qLeuchtkraftklassen = QLumin.lumin;

	private final QKategorie qKategorie = QKategorie.kategorie;

	@Inject
	public SterneRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public List<String> getSpektraltypen(final String stellarestypen) throws SQLException {

		// Null or empty returns every spectral type; otherwise only those whose category name
		// matches exactly. An unknown name gives an empty list.
		if ((stellarestypen == null) || stellarestypen.isEmpty()) {
			return datenbankverbinder.getQueryFactory() //
					.select(qSpektraltyp.typ) //
					.from(qSpektraltyp) //
					.fetch();
		}

		return datenbankverbinder.getQueryFactory() //
				.select(qSpektraltyp.typ) //
				.from(qSpektraltyp) //
				.where(qSpektraltyp.kid.eq(SQLExpressions.select( //
						qKategorie.id) //
						.from(qKategorie) //
						.where(qKategorie.name.eq(stellarestypen)))) //
				.fetch();
	}

	/**
	 * Diese Methode liefert die Tabelleninhalte von <code>spektraltyp2</code>.
	 *
	 * @return Liste der Spektraltypen
	 * @throws SQLException Fehler, wenn die Daten nicht gelesen werden konnten
	 */
	@Override
	public List<Double> getSpektraltypen2(final boolean onlyFirstEntries) throws SQLException {
		// The returned list must be mutable for the removals below.
		final List<Double> result = datenbankverbinder.getQueryFactory() //
				.select(qSpektraltyp2.typ) //
				.from(qSpektraltyp2) //
				.fetch();

		// entferne 0.25 sowie alle Werte von 10 bis 13 in Schritten von .5
		if (!onlyFirstEntries) {
			// The argument is autoboxed to Double, so this removes the first element equal to
			// 0.25, not the element at an index.
			result.remove(0.25);
			// Removes 10, 10.5, 11, 11.5, 12, 12.5 and 13: seven values. Only the first occurrence
			// of each goes, and these halves are exact in binary, so equals matches.
			for (double i = 10; i < 13.5; i = i + .5) {
				result.remove(i);
			}
		}

		return result;
	}

	/**
	 * Diese Methode liefert alle Leuchtkraftklassen.
	 *
	 * @return Liste der Leuchtkraftklassen
	 * @throws SQLException Fehler, wenn die Daten nicht gelesen werden konnten
	 */
	@Override
	public List<String> getLeuchtkraftklassen() throws SQLException {
		return datenbankverbinder.getQueryFactory() //
				.select(qLeuchtkraftklassen.typ) //
				.from(qLeuchtkraftklassen) //
				.fetch();
	}

	/**
	 * Diese Methode liefert die ID des übergebenen Spektraltyps in einer bestimmten Sternenkategorie, z.B. Hauptreihe,
	 * Riesensterne.
	 *
	 * @param stellarestyp <code>String</code> enthält den gewünschten Spektraltyp (z.B. G2)
	 * @param kategorie Name der Sternkategorie
	 *
	 * @return <code>Integer</code> ID
	 * @throws SQLException Fehler, wenn die ID nicht gelesen werden konnte
	 */
	@Override
	public Integer getIDFuerSpektraltyp(final String stellarestyp, final String kategorie) throws SQLException {
		// fetchFirst returns null when no type matches in that category, and it ignores extra
		// matches.
		return datenbankverbinder.getQueryFactory() //
				.select(qSpektraltyp.id) //
				.from(qSpektraltyp) //
				.where(qSpektraltyp.typ.eq(stellarestyp) //
						.and(qSpektraltyp.kid.eq(
								SQLExpressions
										.select(qKategorie.id)
										.from(qKategorie)
										.where(qKategorie.name.eq(kategorie))
						) ) //
				) //
				.fetchFirst();
	}

	/**
	 * Diese Methode liefert die ID des übergebenen Spektraltyps aus <code>spektraltyp2</code>.
	 *
	 * @param stellarestyp <code>double</code> enthält den gewünschten Spektraltyp
	 *
	 * @return <code>Integer</code> ID
	 * @throws SQLException Fehler, wenn die ID nicht gelesen werden konnte
	 */
	@Override
	public Integer getIDFuerSpektraltyp2(final double stellarestyp) throws SQLException {
		// Exact double comparison in SQL; returns null when no row matches.
		return datenbankverbinder.getQueryFactory() //
				.select(qSpektraltyp2.id) //
				.from(qSpektraltyp2) //
				.where(qSpektraltyp2.typ.eq(stellarestyp)) //
				.fetchFirst();
	}

	/**
	 * Diese Methode liefert die ID der übergebenen Leuchtkraftklasse.
	 *
	 * @param leuchtkraftklasse Name der Leuchtkraftklasse
	 *
	 * @return <code>Integer</code> ID
	 * @throws SQLException Fehler, wenn die ID nicht gelesen werden konnte
	 */
	@Override
	public Integer getIDFuerLeuchtkraftklasse(final String leuchtkraftklasse) throws SQLException {
		// Returns null for an unknown class; with duplicates, any one of them.
		return datenbankverbinder.getQueryFactory() //
				.select(qLeuchtkraftklassen.id) //
				.from(qLeuchtkraftklassen) //
				.where(qLeuchtkraftklassen.typ.eq(leuchtkraftklasse)) //
				.fetchFirst();
	}
}
