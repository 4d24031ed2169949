package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.ILeuchtkraftklassenRepository;
import de.elrovan.datenbankkern.querydsl5.Lumin;
import de.elrovan.datenbankkern.querydsl5.QLumin;

import java.sql.SQLException;

/**
 * Repository-Implementierung fuer Leuchtkraftklassen.
 * 
 */
public final class LeuchtkraftklassenRepository implements ILeuchtkraftklassenRepository {

	/** Verbindung zur Datenbank. */
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public LeuchtkraftklassenRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * Versucht zur uebergebenen Leuchtkraftklasse die Id in der Datenbank zu finden. Existiert sie nicht, wird null geliefert.
	 * 
	 * @param typ Name der Leuchtkraftklasse
	 * @return Id der Leuchtkraftklasse, null falls nicht gefunden
	 */
	@Override
	public Integer getId(final String typ) throws SQLException {
		final var qLumin = QLumin.lumin;
		// fetchFirst takes one id even if several rows share this type, and gives null when none
		// match.
		return datenbankverbinder.getQueryFactory().select(qLumin.id).from(qLumin).where(qLumin.typ.eq(typ)).fetchFirst();
	}

	/**
	 * Liefert zur Id die entsprechende Leuchtkraftklasse.
	 * 
	 * @param id Id der Leuchtkraftklasse
	 * @return zur Id passende Leuchtkraftklasse
	 */
	@Override
	public Lumin read(final int id) throws SQLException {
		final var qLumin = QLumin.lumin;
		// Gives null when no row has this id.
		return datenbankverbinder.getQueryFactory().select(qLumin).from(qLumin).where(qLumin.id.eq(Integer.valueOf(id))).fetchFirst();
	}
}
