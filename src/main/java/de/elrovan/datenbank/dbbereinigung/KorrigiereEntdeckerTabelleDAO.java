package de.elrovan.datenbank.dbbereinigung;

import com.querydsl.sql.SQLExpressions;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class KorrigiereEntdeckerTabelleDAO {
	private final ILogging logging;
	private final IDatenbankverbinder datenbankverbinder;
	
	private final QEntdecker qEntdecker = QEntdecker.entdecker;
	private final QZtentdecker qZtentdecker = QZtentdecker.ztentdecker;
	
	/**
	 * Konstruktor
	 */
	public KorrigiereEntdeckerTabelleDAO(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder=datenbankverbinder;
		logging= LoggingFactory.getLoggerForClass(getClass());
	}
	

	/**
	 * Findet und Löscht Enderkereintrag welche nicht in Zt-Enderker-Tabelle vorkommen
	 *
	 * @param loeschen
	 * true ==> Mangelhafte Datensätze tatsächlich löschen.<br>
	 * false ==> Datensätze nicht löschen. Nur anzeigen.
	 * @throws SQLException
	 * wenn mindestens 1 Wert aus der abfrage nicht geholt werden konnte
	 */
	public void findeUndLoescheUngenutzteEntdecker(boolean loeschen) throws SQLException {
		// Only person entries or entries with no type count as unused; other types stay even if no
		// link row points to them.
		List<Entdecker> entdeckerWelcheNichtInZTEntdeckerTabelleSind=datenbankverbinder.getQueryFactory()
				.selectFrom(qEntdecker)
				.where(qEntdecker.id
						.notIn(SQLExpressions.selectDistinct(qZtentdecker.entdeckerid).from(qZtentdecker))
						.and(qEntdecker.typ.isNull()
						.or(qEntdecker.typ.eq(EntdeckerTyp.PERSON.getType())))) 
				.fetch();

		// Check.isEmpty covers an empty result.
		if(Check.isEmpty(entdeckerWelcheNichtInZTEntdeckerTabelleSind)) { return; }
		
		for (Entdecker entdecker : entdeckerWelcheNichtInZTEntdeckerTabelleSind) {
			logging.info("Entdecker "+entdecker+" wird nirgends verwendet!");
			if (loeschen) {
				// Deletes each entry singly by id, in the order returned.
				datenbankverbinder.getNewSqlDeleteClause(qEntdecker)
						.where(qEntdecker.id.eq(entdecker.getId()))
						.execute();
				logging.info("Entdecker "+entdecker+" wurde gelöscht, da unbenutzt!");
			}
		}
	}

	/**
	 * Findet und Löscht Enderkereintrag welche einen falschen Datenid Verweis hat. d.h. mind 
	 * eine Verweisung auf ein falsches Objekt in der Datenbank ist.
	 * 
	 * @param loeschen
	 * true ==> Fehlerhafte Datensätze tatsächlich löschen.<br>
	 * false ==> Datensätze nicht löschen. Nur anzeigen.
	 * @throws SQLException
	 * wenn mindestens 1 Wert aus der abfrage nicht geholt werden konnte
	 */
	public void findeUndLoescheEntdeckerMitFehlerhafterDatenid(boolean loeschen) throws SQLException {
		QDaten daten = QDaten.daten;
		
		// A link row is faulty if either its datenid or its entdeckerid points to no existing row.
		List<Integer> falscheEintrage=datenbankverbinder.getQueryFactory().select(qZtentdecker.id)
				.from(qZtentdecker)
				.where(qZtentdecker.datenid
				.notIn(SQLExpressions.select(daten.id).from(daten))
				.or(qZtentdecker.entdeckerid.notIn(SQLExpressions.select(qEntdecker.id).from(qEntdecker)))) 
				.fetch();
		
		if(Check.isEmpty(falscheEintrage)) { return; }
		
		// With loeschen false the faulty ids are only logged.
		for (int id : falscheEintrage) {
			logging.info("Id "+id+" in Entdecker-Zt-Tabelle verweist auf nicht mehr existierende Objekte!");
			if(loeschen) {
				datenbankverbinder.getNewSqlDeleteClause(qZtentdecker)
						.where(qZtentdecker.id.eq(id))
						.execute();
			}
		}

	}

}
