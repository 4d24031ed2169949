package de.elrovan.datenbank.dbbereinigung;

import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankfassadeBasis;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public class KorrigiereDatenTabelleDAO {
	private final IDatenbankfassadeBasis dao=BeanFactory.getInstanceBasis();
	private final ILogging logging= LoggingFactory.getLoggerForClass(getClass());

	/**
	 * <b>Löscht Datensätze welche nicht in namen vorkommen</b><br>
	 * <br>
	 * "Waisenkinder" sind welche ohne Namen<br>
	 *
	 * @param loeschen
	 * true ==> Mangelhafte Datensätze tatsächlich löschen.<br>
	 * false ==> Datensätze nicht löschen. Nur anzeigen.
	 * @throws SQLException
	 * wenn mindestens 1 Wert aus SQL nicht geholt werden konnte
	 */
	public void loescheDatenOhneNamen(boolean loeschen) throws SQLException {
		// NOT IN gives no match if the namen.datenid subquery returns a NULL, so then no rows are
		// reported.
		List<Integer> idDatensatz=dao.getListeMitInt("SELECT id FROM daten WHERE "
				+"id NOT IN (SELECT datenid FROM namen);","id");
		if(idDatensatz.isEmpty()) {return;}
		for (int id : idDatensatz) {
			logging.info("DatenID "+id+" nicht in Namen Tabelle!");
			// With loeschen false the id is only logged and nothing is deleted.
			deleteDatenId(loeschen,id);
		}

	}

	/**
	 * The return value of the delete is not checked.
	 */
	private void deleteDatenId(boolean loeschen, int id) throws SQLException {
		if (loeschen==true) {
			dao.executeQuery("DELETE FROM daten WHERE id="+id+";");
		}
	}

	/**
	 * <b>Korrigiere Datenzeile/n welche auf sich Selbst verweisen</b><br>
	 *
	 * @param loeschen
	 * true ==> Referenz löschen<br>
	 * false ==> Referenz nicht löschen. Nur anzeigen.
	 * @throws SQLException
	 */
	public void korrigiereDatenWelcheAufSichSelbstReferenzieren(boolean loeschen) throws SQLException {
		// A null zugehoerigkeit never equals id, so those rows are not matched.
		List<Integer> daten= dao.getListeMitInt("SELECT id FROM daten WHERE id=zugehoerigkeit;","id");
		if(daten.isEmpty()) {return;}

		for (Integer idEintrag : daten) {
			logging.info("DatenID "+idEintrag+" referenziert sich selbst!");
			if (loeschen) {
				// Only the reference is cleared; the row itself stays.
				dao.executeQuery("UPDATE daten SET zugehoerigkeit=null WHERE id="+idEintrag+";");
			}
		}
	}

}
