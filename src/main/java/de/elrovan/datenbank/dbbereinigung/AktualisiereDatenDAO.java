package de.elrovan.datenbank.dbbereinigung;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankfassadeBasis;
import de.elrovan.datenbankkern.helfer.Konverter;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

/**
 * In dieser Klasse werden Werte der Tabelle daten neu berechnet, z.B. die
 * Bahngeschwindigkeit der Planeten oder der Durchmesser der Sterne.
 *
 */
public class AktualisiereDatenDAO extends Tabellenstruktur {
	private final ILogging logging;
	private final IDatenbankfassadeBasis dao;

	/**
	 * Standardkonstruktor
	 */
	public AktualisiereDatenDAO() {
		logging = LoggingFactory.getLoggerForClass(getClass());
		dao= BeanFactory.getInstanceBasis();
	}

	/**
	 * <b>Berechnet die Bahngeschwindigkeit anhand der Bahnabstände und
	 * der Umlaufszeit</b><br>
	 * <br>
	 * @return
	 * true ==> Berechnung wurde durchgeführt<br>
	 * false ==> Daten konnten nicht geholt werden
	 */
	public boolean berechneBahngeschwindigkeit() {
		// The list holds the ids of all object types in the planet category; each one is queried
		// on its own.
		double bahngeschw,entfernung,umlaufszeit,wert;
		int daten_id;
		String[] spaltennamen=null;
		String[][] daten=null;
		List<Integer> spaltenObjekttyp;
		try {
			System.out.println("Berechne Bahngeschwindigkeit aller Planeten...");
			//Alle Spaltenobjekte aus Kategorie PLANETEN auswählen
			spaltenObjekttyp=dao.getListeMitInt("SELECT id FROM objekttypen WHERE kategorieid="+
					"(SELECT id FROM kategorie WHERE name='"+ObjektKategorie.PLANETEN.getKategorienName()+"');","id");
			//Durchlaufe alle Planeten
			for(int i=0;i<spaltenObjekttyp.size();i++) {
				spaltennamen= new String[]
						{"id","entfernung","umlaufszeit"};
				//Wähle daten_id,entfernung,umlaufszeit für i-ten Planeten aus
				daten=Konverter.convertListStringToArray(dao.getListeMitStrings("SELECT id, entfernung, umlaufszeit FROM "+
						"daten WHERE objektid="+spaltenObjekttyp.get(i)+" AND entfernung>0.0 AND umlaufszeit>0.0;",spaltennamen,""));
				// A parse or SQL failure on one row is logged and skipped, so one bad row does not
				// stop the run.
				for(int k=0;k<daten.length;k++) {
					try {
						daten_id=Integer.parseInt(daten[k][0]);//Daten_id holen
						entfernung=Double.parseDouble(daten[k][1]);//Abstand holen
						umlaufszeit=Double.parseDouble(daten[k][2]);//Umlaufszeit(in Tage)
						// Distance is in astronomical units, turned into km with 1.496E8 km per
						// AU, so the orbit circumference comes out in km.
						wert=2*Math.PI*(entfernung*1.496E8);//Bahnumfang
						// Days times 86400 gives seconds, so the speed is in km/s. Example: 1.0 AU
						// and 365.25 days give 939951000 / 31557600, about 29.78.
						bahngeschw=wert/(umlaufszeit*(24*60*60));//Bahngeschw.=Bahnumfang/Zeit
						//Bahngeschwindigkeit auf 2 dezimalstellen runden
						bahngeschw=Math.round(bahngeschw*100)/(double)100;
						//Bahngeschwindigkeit aktualisieren
						if (!dao.executeQuery("UPDATE daten SET geschwindigkeit="+bahngeschw+","
									+" autor='Erika Muster', stamp='"+new Timestamp(System.currentTimeMillis())+"'"
									+" WHERE id="+daten_id+";")) {
							logging.error("Fehler in berechneBahngeschwindigkeit() beim Aktualisieren der "
									+"Bahngeschwindigkeit",null);
						}
					} catch (SQLException e) {
						logging.error(e);
					}
				}
			}
			// Returns true even if single updates failed; false only means the list of planet
			// types or their rows could not be fetched.
			return true;
		} catch (SQLException e) {
			logging.error("berechneBahngeschwindigkeit()",e);
		}
		return false;
	}

	/**
	 * <b>Durchmesser der Sterne neu berechnen</b><br>
	 * Aus Temperatur und abs. Helligkeit<br>
	 * <br>
	 * @return
	 * true ==> Berechnung wurde durchgeführt<br>
	 * false ==> Daten konnten nicht geholt werden
	 */
	public boolean berechneDurchmesser() {
		double temperatur,durchmesser;
		int daten_id;
		String[] spaltennamen=null;
		String[][] daten=null;
		try {
			System.out.println("Berechne Durchmesser aller Sterne neu...");
			spaltennamen= new String[]
					{"id","temperatur","ah"};
			// Only stars of luminosity class 'V' with temperature above 0 and ah above -100 are
			// used, and the row named 'Sonne' is left out.
			daten=Konverter.convertListStringToArray(dao.getListeMitStrings("SELECT d.id, d.temperatur, d.ah FROM daten AS d, lumin AS l "
								+"WHERE d.objektid IN (SELECT id FROM objekttypen WHERE kategorieid=(SELECT id FROM kategorie WHERE name='"+ObjektKategorie.STERNE.getKategorienName()+"')) AND "
								+"d.lumin IN (SELECT id FROM lumin WHERE typ='V') AND "
								+"d.temperatur>0.0 AND d.ah>-100.0 AND d.id!=(SELECT datenid FROM namen WHERE Namen='Sonne');",spaltennamen,""));
			for(int i=0;i<daten.length;i++) {
				try {
					daten_id=Integer.parseInt(daten[i][0]);//Daten_id holen
					temperatur=Double.parseDouble(daten[i][1]);//Temperatur
					//Durchmesser berechnen
					durchmesser=Math.sqrt(Math.pow(10, -0.4*(Double.parseDouble(daten[i][2])-Konstanten.SONNENHELLIGKEIT_ABSOLUT)))
							/Math.pow(temperatur/5785.0, 2);
					// Rounds to 3 decimals, e.g. 1.23456 becomes 1.235.
					durchmesser=Math.round(durchmesser*1000)/(double)1000;//3 Stellen runden
					//Durchmesser aktualisieren
					if (!dao.executeQuery("UPDATE daten SET durchmesser="+durchmesser+","
								+" autor='Erika Muster', stamp='"+new Timestamp(System.currentTimeMillis())+"'"
								+" WHERE id="+daten_id+";")) {
						logging.error("Fehler in berechneDurchmesser() beim Aktualisieren des Durchmessers",null);
					}
				} catch (SQLException e) {
					logging.error(e);
				}
			}
			// True means the run finished; updates that failed on single rows are only logged.
			return true;
		} catch (SQLException e) {
			logging.error("berechneDurchmesser()",e);
		}
		return false;
	}
}
