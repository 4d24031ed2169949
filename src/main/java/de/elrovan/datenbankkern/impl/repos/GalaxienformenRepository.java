package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IGalaxienformenRepository;
import de.elrovan.datenbankkern.querydsl5.Galaxienform;
import de.elrovan.datenbankkern.querydsl5.QGalaxienform;

import java.sql.SQLException;

/**
 * Repository-Implementierung fuer Galaxienformen.
 * 
 */
public final class GalaxienformenRepository implements IGalaxienformenRepository {

	/** Verbindung zur Datenbank. */
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public GalaxienformenRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * Versucht zur uebergebenen Galaxienform die Id in der Datenbank zu finden. Existiert sie nicht, wird null geliefert.
	 * 
	 * @param form Name der Galaxienform
	 * @return Id der Galaxienform, null falls nicht gefunden
	 */
	@Override
	public Integer getId(final String form) throws SQLException {
		final var qGalaxienform = QGalaxienform.galaxienform;
		// fetchFirst takes one id even if several rows share this form, and gives null when none
		// match.
		return datenbankverbinder.getQueryFactory().select(qGalaxienform.id).from(qGalaxienform).where(qGalaxienform.form.eq(form)).fetchFirst();
	}

	/**
	 * Liefert zur Id die entsprechende Galaxienform.
	 * 
	 * @param id Id der Galaxienform
	 * @return zur Id passende Galaxienform
	 */
	@Override
	public Galaxienform read(final int id) throws SQLException {
		final var qGalaxienform = QGalaxienform.galaxienform;
		// Gives null when no row has this id.
		return datenbankverbinder.getQueryFactory().select(qGalaxienform).from(qGalaxienform).where(qGalaxienform.id.eq(Integer.valueOf(id))).fetchFirst();
	}
}
