/*
 * Counts, for each given discoverer, the confirmed planets linked to them through the ztentdecker
 * table, and maps surname to count. Planet object-type ids are fetched once, then one count query
 * runs per discoverer. Discoverers with no confirmed planet are left out of the map, and any
 * SQLException propagates to the caller.
 */
package de.elrovan.simulationen.dbmodel.kategorien;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.simulationen.dbmodel.kategorien.api.IEntdeckerBasicDAO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntdeckerBasicDAO implements IEntdeckerBasicDAO {
	private final IDatenbankverbinder datenbankverbinder;
	private final IDatenbankService datenbankService;

	@Inject
	public EntdeckerBasicDAO(IDatenbankverbinder datenbankverbinder, IDatenbankService datenbankService) {
		super();
		this.datenbankverbinder = datenbankverbinder;
		this.datenbankService = datenbankService;
	}

	@Override
	public Map<String, Integer> getEntdeckerUndAnzahl(List<Entdecker> allEntdecker) throws SQLException {
		
		QZtentdecker zte = QZtentdecker.ztentdecker;
		QDaten qDaten = QDaten.daten;
		
		//nur Entdecker mit mindestens einem bestätigten Planeten
		Map<String, Integer> ergebnisMap = new HashMap<String, Integer>();
		
		List<Integer> planetenObjekttypIds = datenbankService.getObjekttypenidsPlaneten();
		
		for(Entdecker entdecker : allEntdecker){
			// The subquery selects this discoverer's distinct daten ids. Because the outer count
			// runs over daten rows matched with IN, a planet listed several times still counts
			// once.
			long anzahlEntdeckungen = datenbankverbinder.getQueryFactory()
					.selectFrom(qDaten)
					.where(qDaten.objektid.in(planetenObjekttypIds)
							.and(qDaten.entdeckungbestaetigt.isTrue())
							.and(qDaten.id.in(SQLExpressions.select(zte.datenid) //doppelte Eintrage (selber Planet, mehrere Entdecker) vermeiden
									.from(zte)
									.where(zte.entdeckerid.eq(entdecker.getId())).distinct()))
							)
					.fetchCount();
			
			if(anzahlEntdeckungen>0){
				// The map is keyed by surname, so for discoverers sharing a surname the later one
				// in the list replaces the earlier. The long count is narrowed to int.
				ergebnisMap.put(entdecker.getNachname(), (int)anzahlEntdeckungen);
			}
		}
		
		return ergebnisMap;
	}

}
