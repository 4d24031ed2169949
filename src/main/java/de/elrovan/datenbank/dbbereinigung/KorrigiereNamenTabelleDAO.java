package de.elrovan.datenbank.dbbereinigung;

import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankfassadeBasis;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public class KorrigiereNamenTabelleDAO {
	private final IDatenbankfassadeBasis dao;
	private final ILogging logging;

	public KorrigiereNamenTabelleDAO() {
		logging = LoggingFactory.getLoggerForClass(getClass());
		dao=BeanFactory.getInstanceBasis();
	}
	
	/**
	 * <b>Löscht Namen welche auf nichtexistente Datensätze verweisen</b><br>
	 * <br>
	 * @param loeschen
	 * true ==> Mangelhafte Datensätze tatsächlich löschen.<br>
	 * false ==> Datensätze nicht löschen. Nur Anzeigen.
	 * @throws SQLException
	 * wenn mindestens 1 Wert aus SQL nicht geholt werden konnte
	 */
	public void loescheNamenMitFehlerhafterDatenid(boolean loeschen) throws SQLException {
		// Selects namen rows whose datenid points to no existing daten row.
		List<Integer> idNamen=dao.getListeMitInt("SELECT id FROM namen WHERE datenid NOT IN "
				+ "(SELECT id FROM daten);","id");
		if(idNamen.isEmpty()) {return;}
		
		for (int namenID : idNamen) {
			logging.info("id "+namenID+" aus namen ist nicht in daten Tabelle!");
			if(loeschen==true) {
				// The result of the delete is not checked; every matching id is tried.
				dao.executeQuery("DELETE FROM namen WHERE id="+namenID+";");
			}
		}
	}

	
}
