package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IGalaxienartenRepository;
import de.elrovan.datenbankkern.querydsl5.Galaxienart;
import de.elrovan.datenbankkern.querydsl5.QGalaxienart;

import java.sql.SQLException;

/**
 * Repository-Implementierung fuer Galaxienarten.
 * 
 */
public final class GalaxienartenRepository implements IGalaxienartenRepository {

	/** Verbindung zur Datenbank. */
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public GalaxienartenRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * Versucht zur uebergebenen Galaxienart die Id in der Datenbank zu finden. Existiert sie nicht, wird null geliefert.
	 * 
	 * @param art Name der Galaxienart
	 * @return Id der Galaxienart, null falls nicht gefunden
	 */
	@Override
	public Integer getId(final String art) throws SQLException {
		final var qGalaxienart = QGalaxienart.galaxienart;
		// fetchFirst takes one id even if several rows share this name, and gives null when none
		// match.
		return datenbankverbinder.getQueryFactory().select(qGalaxienart.id).from(qGalaxienart).where(qGalaxienart.art.eq(art)).fetchFirst();
	}

	/**
	 * Liefert zur Id die entsprechende Galaxienart.
	 * 
	 * @param id Id der Galaxienart
	 * @return zur Id passende Galaxienart
	 */
	@Override
	public Galaxienart read(final int id) throws SQLException {
		final var qGalaxienart = QGalaxienart.galaxienart;
		// Gives null when no row has this id.
		return datenbankverbinder.getQueryFactory().select(qGalaxienart).from(qGalaxienart).where(qGalaxienart.id.eq(Integer.valueOf(id))).fetchFirst();
	}
}
