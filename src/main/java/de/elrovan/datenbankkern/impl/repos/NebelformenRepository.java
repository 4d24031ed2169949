package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.INebelformenRepository;
import de.elrovan.datenbankkern.querydsl5.Nebelform;
import de.elrovan.datenbankkern.querydsl5.QNebelform;

import java.sql.SQLException;

/**
 * Repository-Implementierung fuer Nebelformen.
 * 
 */
public final class NebelformenRepository implements INebelformenRepository {

	/** Verbindung zur Datenbank. */
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public NebelformenRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * Versucht zur uebergebenen Nebelform die Id in der Datenbank zu finden. Existiert sie nicht, wird null geliefert.
	 * 
	 * @param form Name der Nebelform
	 * @return Id der Nebelform, null falls nicht gefunden
	 */
	@Override
	public Integer getId(final String form) throws SQLException {
		final var qNebelform = QNebelform.nebelform;
		// fetchFirst takes one id even if several rows share this form, and gives null when none
		// match.
		return datenbankverbinder.getQueryFactory().select(qNebelform.id).from(qNebelform).where(qNebelform.form.eq(form)).fetchFirst();
	}

	/**
	 * Liefert zur Id die entsprechende Nebelform.
	 * 
	 * @param id Id der Nebelform
	 * @return zur Id passende Nebelform
	 */
	@Override
	public Nebelform read(final int id) throws SQLException {
		final var qNebelform = QNebelform.nebelform;
		// Gives null when no row has this id.
		return datenbankverbinder.getQueryFactory().select(qNebelform).from(qNebelform).where(qNebelform.id.eq(Integer.valueOf(id))).fetchFirst();
	}
}
