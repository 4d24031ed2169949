package de.elrovan.simulationen.exoplanetensystem.real;

import de.elrovan.datenbankkern.querydsl5.Daten;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Schnittstelle für Repositorys für den Zugriff auf Exoplanentensysteme in der Datenbank.
 *
 */
@SuppressWarnings("HardcodedFileSeparator")
public interface IExoplanetensystemeRepository {

    /**
     * Liefert alle Namen der Exoplanetensysteme.
     *
     * @return Namen der Planetensysteme mit der Anzahl ihrer Planeten. Niemals null, kann aber leer sein.
     * @throws java.sql.SQLException wenn ein Datenbankfehler auftritt.
     */
    Map<String, Integer> getExoplanetensysteme() throws SQLException;


    /**
     * Liefert die Namen der Systeme, deren Name den Suchtext enthält, mit der Anzahl ihrer Planeten.
     *
     * @param name der Suchtext.
     * @return Namen mit Anzahl der Planeten. Nie null, kann aber leer sein.
     * @throws java.sql.SQLException wenn ein Datenbankfehler auftritt.
     */
    Map<String, Integer> getExoplanetsByName(String name) throws SQLException;

    /**
     * Sucht nach allen Exoplanten in dem Sternsystem zum Stern mit dem angegebenen Namen.
     * <strong>Hinweis</strong>: Planeten, deren Entfernung zum Stern unbekannt ist ({@code <= 0}),
     * werden nicht berücksichtigt.
     *
     * @param sternname der Name des Sterns.
     * @return Map mit den Exoplaneten, die Liste enthält alle Namen zu einem Planeten. Niemals {@code null},
     * kann aber leer sein.
     */
    Map<Daten, List<String>> findPlanetsByStarName(String sternname);
}
