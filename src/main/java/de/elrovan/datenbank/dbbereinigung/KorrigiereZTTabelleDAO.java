package de.elrovan.datenbank.dbbereinigung;

import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankfassadeBasis;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public class KorrigiereZTTabelleDAO {

  private final IDatenbankfassadeBasis dao;
  private final ILogging logging;

  public KorrigiereZTTabelleDAO() {
    logging = LoggingFactory.getLoggerForClass(getClass());
    dao = BeanFactory.getInstanceBasis();
  }

  /**
   * <b>Löscht Einträge aus tabelle zt welche auf nicht vorhandene FK Verweisen oder selbst fehlerhaft sind</b><br>
   * <br>
   * 
   * @param loeschen
   *            true ==> Mangelhafte Datensätze tatsächlich löschen.<br>
   *            false ==> Datensätze nicht löschen. Nur Anzeigen.
   * @throws SQLException
   *             wenn mindestens 1 Wert aus SQL nicht geholt werden konnte
   */
  public void loescheZTEintragMitFehlerhaftenIDs(boolean loeschen) throws SQLException {
    // A row counts as faulty if a foreign key points to no row, or if both sternbildid and bildid,
    // or both datenid and bildid, are null.
    List<Integer> idZT = dao.getListeMitInt(
        "SELECT id FROM zt WHERE (bildid IS NOT NULL AND bildid NOT IN (SELECT id FROM bilder)) OR sternbildid NOT IN (SELECT id FROM sternbilder) OR datenid NOT IN (SELECT id FROM daten) OR (sternbildid IS NULL AND bildid IS NULL) OR (datenid IS NULL AND bildid IS NULL);",
        "id");
    if (idZT.isEmpty()) {
      return;
    }

    for (int Id : idZT) {
      logging.info("id " + Id + " in zt tabelle hat nicht existierende FKs!");
      // With loeschen false nothing is deleted, only logged.
      if (loeschen == true) {
        dao.executeQuery("DELETE FROM zt WHERE id=" + Id + ";");
      }
    }

  }
}
