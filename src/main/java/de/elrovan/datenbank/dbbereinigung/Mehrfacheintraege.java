package de.elrovan.datenbank.dbbereinigung;

import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Prüft die Datenbank auf Mehrfacheinträge und meldet sie als Warnung.
 * 
 *
 */
public final class Mehrfacheintraege extends MehrfacheintraegeDAO {
  private final ISprachcontainer sprache = SprachcontainerFabrik.getSprachcontainer();
  private final ILogging logging;

  public Mehrfacheintraege(IObjektnamenRepository objektnamenRepository) {
    super(objektnamenRepository);
    logging = LoggingFactory.getLoggerForClass(getClass());
  }

  /**
   * <b>Prüft DeepSky-Datenbank auf doppelte Einträge</b><br>
   * <br>
   * Vergleicht entfernung, sh, Objekttyp der DeepSky Objekte<br>
   * 
   * @return false ==> Daten konnten nicht geholt werden <br>
   *         true ==> Prüfung wurde durchgeführt
   */
  public boolean pruefeDeepSky() {
    try {
      System.out.println(sprache.getString("db_m315"));
      List<String> enfernungSHObjekttyp = getMehrfacheintraegeDeepSky();
      List<String> enfernungSHOTVergleicher = new ArrayList<>();
      String[] werte;
      String identStr;
      for (int i = 0; i < enfernungSHObjekttyp.size(); i++) {
        werte = enfernungSHObjekttyp.get(i).split(";");
        // The key is distance, sh and type, the first three fields; field 3 is the object name put
        // in by ersetzeDatenidDurchObjektnamen.
        identStr=werte[0] + ";" + werte[1] + ";" + werte[2];
        // A warning goes out for the second and each later row with the same key; the first one
        // seen is not named.
        if (enfernungSHOTVergleicher.contains(identStr)) {
          logging.warn(werte[2] + " '" + werte[3] + "' hat die selbe Entfernung und sh wie mind. 1 weiteres!",null);
        }
        // Every key is added even if already present; contains on a list makes this O(n²).
        enfernungSHOTVergleicher.add(identStr);
      }
      // A list that is empty, e.g. after a lookup error, still gives true.
      return true;
    } catch (SQLException e) {
      logging.error("pruefeDeepSky()",e);
    }
    return false;
  }

  /**
   * <b>Prüft Planetendatenbank auf doppelte Einträge</b><br>
   * <br>
   * Vergleicht entfernung,masse,umlaufszeit<br>
   * 
   * @return false ==> Daten konnten nicht geholt werden <br>
   *         true ==> Prüfung wurde durchgeführt
   */
  public boolean pruefePlaneten() {
    try {
      System.out.println(sprache.getString("db_m316"));
      List<String> enfernungMasseUmlaufszeit = getMehrfacheintraegePlaneten();
      List<String> enfernungMasseUmlaufszeitVergleicher = new ArrayList<>();
      String[] werte;
      String identStr; 
      for (int i = 0; i < enfernungMasseUmlaufszeit.size(); i++) {
        werte = enfernungMasseUmlaufszeit.get(i).split(";");
        // The key is distance, mass and orbital period; field 3 is the name.
        identStr=werte[0] + ";" + werte[1] + ";" + werte[2];
        if (enfernungMasseUmlaufszeitVergleicher.contains(identStr)) {
          logging.warn("Das Objekt '" + werte[3] + "' hat die selbe Entfernung/Bahnabstand, Masse und Umlaufszeit wie mind. 1 weiteres!",null);
        }
        enfernungMasseUmlaufszeitVergleicher.add(identStr);
      }
      return true;
    } catch (SQLException e) {
      logging.error("pruefePlaneten()",e);
    }
    return false;
  }

  /**
   * <b>Prüft Koodinaten auf doppelte Einträge</b><br>
   * <br>
   * Vergleicht Koordinaten(ra und decl)<br>
   * 
   * @return false ==> Daten konnten nicht geholt werden <br>
   *         true ==> Prüfung wurde durchgeführt
   */
  public boolean pruefeKoordinaten() {
    try {
      System.out.println(sprache.getString("db_m317"));
      List<String> deklRaNamen = getMehrfacheintraegeKoordinaten();
      List<String> deklRaNamenVergleicher = new ArrayList<>();
      String[] zeile;
      for (int i = 0; i < deklRaNamen.size(); i++) {
        zeile = deklRaNamen.get(i).split(";");
        // The key is ra and decl only; field 2 is the name.
        if (deklRaNamenVergleicher.contains(zeile[0] + ";" + zeile[1])) {
          logging.warn("An der Stelle ra " + zeile[0] + "h und decl " + zeile[1] + "\u00B0 ist das Objekt '" + zeile[2] + "' u.a.",null);
        }
        deklRaNamenVergleicher.add(zeile[0] + ";" + zeile[1]);
      }
      return true;
    } catch (SQLException e) {
      logging.error("pruefeKoordinaten()",e);
    }
    return false;
  }
}
