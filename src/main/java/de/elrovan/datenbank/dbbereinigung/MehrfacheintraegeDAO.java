package de.elrovan.datenbank.dbbereinigung;

import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.helfer.Konverter;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Diese Abstrakte Klasse wird verwendet, um etwaige doppelte Anlagen in den Datenbanktabellen zu erkennen.<br>
 * <br>
 *
 * @see BeanFactory
 */
public abstract class MehrfacheintraegeDAO extends Tabellenstruktur {
    private final IDatenbankService dao;
    private final IObjektnamenRepository objektnamenRepository;
    private final ILogging logging;

    protected MehrfacheintraegeDAO(IObjektnamenRepository objektnamenRepository) {
        logging = LoggingFactory.getLoggerForClass(getClass());
        dao = BeanFactory.getInstance();
        this.objektnamenRepository = objektnamenRepository;
    }

    /**
     * <b>Holt Entfernung, Typ, sh von DeepSky Objekten</b><br>
     * <br>
     *
     * @return Liste, die von ersetzeDatenidDurchObjektnamen() zurückgegeben wird
     * @throws SQLException wenn mindestens 1 Wert aus SQL nicht geholt werden konnte
     */
    protected List<String> getMehrfacheintraegeDeepSky() throws SQLException {
        String[] spaltennamen = new String[]{"entfernung", "sh", "Typ", "id"};
        // The select order is id first, but the names array puts id last; the converter splits the
        // string by the names order, so id has to stay the last entry, as
        // ersetzeDatenidDurchObjektnamen swaps the last field for a name.
        List<String> listeMitStrings = dao.getListeMitStrings("SELECT d.id,d.entfernung,d.sh,o.Typ FROM daten AS d,objekttypen AS o "
                + "WHERE o.id=d.objektid AND d.entfernung>0.0 AND d.sh>-100.0;", spaltennamen, ";");
        // Each row string is split on ';' into spaltennamen.length fields.
        String[][] daten = Konverter.convertListStringToArray(listeMitStrings, spaltennamen.length, ";");
        return ersetzeDatenidDurchObjektnamen(daten, spaltennamen.length, ";");
    }

    /**
     * <b>Holt Entfernung, masse, umlaufszeit von planetarischen Objekten</b><br>
     * <br>
     *
     * @return Liste, die von ersetzeDatenidDurchObjektnamen() zurückgegeben wird
     * @throws SQLException       wenn mindestens 1 Wert aus SQL nicht geholt werden konnte
     */
    protected List<String> getMehrfacheintraegePlaneten() throws SQLException {
        String[] spaltennamen = new String[]{"entfernung", "masse", "umlaufszeit", "id"};
        List<String> listeMitStrings = dao.getListeMitStrings("SELECT id,entfernung,masse,umlaufszeit FROM daten "
                + "WHERE entfernung>0.0 AND masse>0.0 AND umlaufszeit>0.0;", spaltennamen, ";");
        String[][] daten = Konverter.convertListStringToArray(listeMitStrings, spaltennamen.length, ";");
        return ersetzeDatenidDurchObjektnamen(daten, spaltennamen.length, ";");
    }

    /**
     * <b>Holt Koordinaten und Namen von astronomischen Objekten</b><br>
     * <br>
     *
     * @return Liste, die von ersetzeDatenidDurchObjektnamen() zurückgegeben wird
     * @throws SQLException       wenn mindestens 1 Wert aus SQL nicht geholt werden konnte
     */
    protected List<String> getMehrfacheintraegeKoordinaten() throws SQLException {
        String[] spaltennamen = new String[]{"ra", "decl", "id"};
        // Rows with ra 0 or decl exactly 0 are left out of the check.
        List<String> listeMitStrings = dao.getListeMitStrings("SELECT id,ra,decl FROM daten WHERE ra>0.0 AND DECL!=0.0;",spaltennamen,";");
        String[][] daten = Konverter.convertListStringToArray(listeMitStrings, spaltennamen.length, ";");
        return ersetzeDatenidDurchObjektnamen(daten, spaltennamen.length, ";");
    }
    
    /**
     * <b>Daten_id wird durch Namen ersetzt</b><br>
     * <br>
     * @param daten
     * von getMehrfacheintraege..() Methode
     * @param spaltenAnzahl
     * von getMehrfacheintraege..() Methode gefüllt
     * @param trennstring
     * Ist <b>;</b> (Semikolon)
     * @return werte
     * @throws SQLException
     * wenn mindestens 1 Wert aus SQL nicht geholt werden konnte
     */
    protected List<String> ersetzeDatenidDurchObjektnamen(String[][] daten, int spaltenAnzahl,String trennstring) throws SQLException {
        int i=0;int k=0;
        try {
			List<String> werte=new ArrayList<>(daten.length);
			StringBuilder eintrag;
			for(i=0;i<daten.length;i++) {
				eintrag=new StringBuilder();
				for(k=0;k<spaltenAnzahl;k++) {
					//Ersetze Daten_id durch Namen
					if(k==spaltenAnzahl-1) {
						List<String> objektnamen=objektnamenRepository.getNamenByDatenId(Integer.parseInt(daten[i][k]),ObjektnamenSortierung.KEINE_SORTIERUNG);
					    eintrag.append(objektnamen.isEmpty() ? daten[i][k] : objektnamen.get(0));
					} else {
                        // Every field but the last gets a trailing separator, so a row reads like
                        // "a;b;c;Name".
                        eintrag.append(daten[i][k]).append(trennstring);
					}
				}
				werte.add(eintrag.toString());
			}
			return werte;
		} catch (ArrayIndexOutOfBoundsException e) {
			logging.error("ersetzeDatenID("+daten.length+","+spaltenAnzahl+","+trennstring+") bei i="+i+" und k="+k,e);
		} catch (NumberFormatException e) {
			// The value that would not parse is in the message.
			logging.error("ersetzeDatenID("+daten.length+","+spaltenAnzahl+","+trennstring+") wegen '"+daten[i][k]+"'",e);
        }
        return new ArrayList<>();
	}
}
