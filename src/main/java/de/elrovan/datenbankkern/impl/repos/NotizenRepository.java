package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.INotizenRepository;
import de.elrovan.datenbankkern.querydsl5.Notizen;
import de.elrovan.datenbankkern.querydsl5.QNotizen;

import java.sql.SQLException;

/** {@link INotizenRepository} fuer Querydsl5. */
public final class NotizenRepository implements INotizenRepository {

	/** Hilfsobjekt fuer Querys. */
	private static final QNotizen Q_NOTIZEN = QNotizen.notizen;

	/** Verbindung zur Datenbank. */
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public NotizenRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * Liest die Notiz in Abhaengigkeit der datenid.
	 * 
	 * @param datenid datenid
	 * @return {@link String} der Notiz, NULL wenn nichts vorhanden
	 * @throws SQLException Datenbankfehler
	 */
	@Override
	public String getByDatenid(final Integer datenid) throws SQLException {
		// Takes the first note if several exist for the datenid, null if none.
		return datenbankverbinder.getQueryFactory().select(Q_NOTIZEN.notiz).from(Q_NOTIZEN).where(Q_NOTIZEN.datenid.eq(datenid)).fetchFirst();
	}

	/**
	 * Speichert oder leert die Notiz in Abhaengigkeit des uebergebenen Texts: <br/>
	 * <li>nicht gegebene: nicht speichern</li> <li>Text gegeben: speichern</li> <li>Text gegeben, aber leer: leeren</li>
	 * 
	 * @param datenid datenid
	 * @param text Text, null erlaubt
	 * @throws SQLException Datenbankfehler
	 */
	@Override
	public void save(final Integer datenid, final String text) throws SQLException {
		// Notes are keyed by datenid, so a null one is rejected before any query.
		if (datenid == null) {
			throw new IllegalArgumentException("datenId is null");
		}

		// Reading the stored note first decides between insert, update or doing nothing.
		Notizen gegebene = datenbankverbinder.getQueryFactory().selectFrom(Q_NOTIZEN).where(Q_NOTIZEN.datenid.eq(datenid)).fetchFirst();
		$Gegeben: {
			if (gegebene == null && Check.isEmpty(text)) {
				// nicht gegeben und auch nicht uebergeben. 'Normalfall'
				break $Gegeben;
			}

			$Vorhanden: {
				// Also covers a stored row whose text is already empty: clearing it again is
				// skipped.
				if ((gegebene == null || Check.isEmpty(gegebene.getNotiz())) && Check.isEmpty(text)) {
					// nicht vorhanden und auch kein Text uebergeben. Kann ignoriert werden
					break $Vorhanden;
				}

				// Reached only with a non-empty text, because the empty-text case without a row
				// left above.
				if (gegebene == null) {
					// neue Notiz anlegen
					final var neue = new Notizen();
					neue.setDatenid(datenid);
					// New notes are stored as given, without trimming.
					neue.setNotiz(text);
					datenbankverbinder.getNewSqlInsertClause(Q_NOTIZEN).populate(neue).execute();
					break $Gegeben;
				}

				// Notiz vorhanden, aber alte und neue identisch?
				if (gegebene.getNotiz().equals(text)) {
					break $Vorhanden;
				}

				// alte und neue unterschiedlich: update durchfuehren
				String trimmed = (text == null) ? "" : text.trim();
				datenbankverbinder.getNewSqlUpdateClause(Q_NOTIZEN).set(Q_NOTIZEN.notiz, trimmed).where(Q_NOTIZEN.id.eq(gegebene.getId())).execute();

			} // break $Vorhanden;
		} // break $Gegeben;
	}

	/**
	 * Liefert die Anzahl aller in der Tabelle 'Notizen' enthaltenen Eintraege.
	 * 
	 * @return Anzahl Notizeneintraege
	 * @throws SQLException Datenbankfehler
	 */
	@Override
	public int countAll() throws SQLException {
		// The long count is cast to int.
		return (int) datenbankverbinder.getQueryFactory().selectFrom(Q_NOTIZEN).fetchCount();
	}
}
