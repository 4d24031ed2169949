package de.elrovan.simulationen.dbmodel.kategorien.api;

import de.elrovan.datenbankkern.querydsl5.Entdecker;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Methoden zum Abfragen von Informationen über Entdecker/Teilgruppen.
 *
 */
public interface IEntdeckerBasicDAO {
    /**
     * Liefert Entdecker/Teilgruppen und deren Anzahl an Entdeckungen.
     *
     * @param alleEntdecker Entdecker/Teilgruppen.
     * @return Anzahl der von den übergebenen Entdeckern/Teilgruppen gemachten Entdeckungen
     * @throws SQLException Datenbankfehler
     */
    Map<String, Integer> getEntdeckerUndAnzahl(List<Entdecker> alleEntdecker) throws SQLException;
}
