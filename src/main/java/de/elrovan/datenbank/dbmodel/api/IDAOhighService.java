package de.elrovan.datenbank.dbmodel.api;

import java.sql.SQLException;
import java.util.List;

public interface IDAOhighService {

  /**
   * Single-name variant of the list check below; both consult the object name cache.
   */
  int isObjektInDatenbankCache(final String objektname) throws SQLException;

  /**
   * Ermittelt, ob einer der Objektnamen in der Datenbank vorhanden ist.
   *
   * @param objektnamen die zu prüfenden Objektnamen.
   * @return das Ergebnis der Prüfung im Objektnamen-Cache.
   * @throws SQLException bei Datenbank-Problemen
   */
  int isObjektInDatenbankCache(final List<String> objektnamen) throws SQLException;

  /**
   * Rebuilds the object name cache that the isObjektInDatenbankCache methods read from.
   */
  void updateObjektnamenCache() throws SQLException;

  List<String> getKategorien() throws SQLException;

  /**
   * Counts the objects in a category, as returned by getKategorien.
   */
  long countKategorie(String kategorie) throws SQLException;

  long countNichtBestaetigteExoplaneten() throws SQLException;

  /**
   * Unlike the count of unconfirmed exoplanets, declares no SQLException.
   */
  long countBestaetigteExoplaneten();

  /**
   * Returns at most limit entries from the object change log.
   */
  List<ObjectChangeLogDto> getObjectChangeLog(int limit);

  /**
   * Sucht ein zufälliges Objekt aus der Datenbank.
   * 
   * @return ein in der Datenbank vorhandener Objektname.
   * @throws SQLException bei Datenbank-Problemen
   */
  String getZufallsObjekt() throws SQLException;

  /**
   * Ermittelt die ObjektIDs (IDs), die bestimmte Eigenschaften erfüllen.
   * 
   * @param beruecksichtigeKandidaten bestimmt, ob Kandidaten berücksichtigt werden.
   * 
   * @param beruecksichtigeUnbestaetigte bestimmt, ob unbestätigte Exoplaneten berücksichtigt
   *        werden.
   * 
   * @return Die ObjektIDs, die alle angegebenen Bedingungen erfüllen.
   * 
   * @throws SQLException bei Problemen mit der Datenbank
   */
  List<Integer> getDatenids(boolean beruecksichtigeKandidaten, boolean beruecksichtigeUnbestaetigte)
      throws SQLException;

  /**
   * Erzeugt eine neue Datenbank.
   * 
   * @param dialog Dialog, zur Anzeige des Status der Reparatur.
   * @return true, wenn alles gut lief.
   */
  boolean createDB(IReparaturDialog dialog);

  long countUnserSonnensystem();


}
