/*
 * Declares per-year discovery statistics: method names, confirmed planet counts per year and per
 * method, and discoverer tallies, either for all person discoverers or for a supplied list.
 */
package de.elrovan.simulationen.dbmodel.planeten;

import de.elrovan.datenbankkern.querydsl5.Entdecker;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IEntdeckungsjahrRepository {
    List<String> getAlleEntdeckungsmethoden() throws SQLException;
    int countPlanetenProJahr(int jahr) throws SQLException;
    int countPlanetenNachMethode(int jahr, String methode) throws SQLException;
    Map<String, Integer> getEntdeckerUndAnzahl(List<Entdecker> entdeckerListe, int jahr) throws SQLException;
    Map<String, Integer> getEntdeckerUndAnzahl(int jahr) throws SQLException;
}
