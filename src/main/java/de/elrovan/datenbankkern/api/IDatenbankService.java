package de.elrovan.datenbankkern.api;

import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.SternbildSprache;

import java.sql.SQLException;
import java.util.List;

/**
 * Alle Java-Methoden zum Abrufen von Daten aus der Datenbank für Elrovan.
 */
public interface IDatenbankService extends IDatenbankfassadeBasis {
	/**
	 * Liefert alle Integer aus Daten.id zurück.
	 *
	 * @return Liste mit Int
	 * @throws SQLException SQL Exception
	 */
	List<Integer> getAllDatenids() throws SQLException;

	/**
	 * Löscht alle Tabellen in der Datenbank.
	 *
	 * @return <tt>true</tt> wenn alles erfolgreich
	 * @throws SQLException SQL Exception
	 */
	boolean dropAllTables() throws SQLException;

	/**
	 * Erstellt alle Tabellen in der Datenbank.
	 *
	 * @return boolean
	 * @throws SQLException SQL Exception
	 */
	boolean createAllTables() throws SQLException;

	/**
	 * @param planet Name des Planeten
	 * @return Lateinischer Name des Sternbildes.
	 * @throws SQLException SQL Exception
	 */
	String getSternbildLateinisch(String planet) throws SQLException;

	/**
	 * Setzt die Sprache für Sternbilder manuell.
	 *
	 * @param sprache Sprache für Sternbilder
	 */
	public void setSternbildsprache(SternbildSprache sprache);

	/**
	 * Bekommt alle Spektraltypen einer gewünschten Leuchtkraftklasse zurück.
	 *
	 * @param name Leuchtkraftklasse (I = Überriesen, V = Hauptreihe, VII = Weiße Zwerge)
	 * @return Liste aller Spektraltypen einer Leuchtkraftklasse
	 * @throws SQLException SQL Exception
	 */
	List<String> getSpektraltypen(String name) throws SQLException;

	/**
	 * Liste aller Spektraltypen für Graphen. Leuchtkraftklasse wird weggelassen.
	 * <p>
	 * Siehe: {@link #getSpektraltypen(String)}
	 *
	 * @param hauptreihe Flag für Hauptreihensterne
	 * @return Liste mit allen Spektraltypen aus der Datenbank.
	 * @throws SQLException SQL Exception
	 */
	List<Double> getSpektraltypen2(boolean hauptreihe) throws SQLException;

	/**
	 * Bekommt alle Leuchtkraftklassen zurück.
	 *
	 * @return Liste aller Leuchtkraftklassen
	 * @throws SQLException SQL Exception
	 */
	List<String> getLeuchtkraftklassen() throws SQLException;

	/**
	 * Bekommt die ID für ein bestimmten Spektraltypen zurück.
	 *
	 * @param spektralklasse   Klasse, z.B. G
	 * @param spektralunterart Unterart, z.B. 1
	 * @return id, falls auffindbar
	 */
	Integer getIDFuerSpektraltyp(String spektralklasse, String spektralunterart) throws SQLException;

	/**
	 * Bekommt die ID für ein bestimmtes Sterntypen (Zahl) zurück.
	 *
	 * @param typ Sterntyp
	 * @return id, falls auffindbar
	 */
	Integer getIDFuerSpektraltyp2(double typ) throws SQLException;

	/**
	 * Bekommt die ID der Leuchtkraftklasse zurück.
	 *
	 * @param leuchtkraftklasse Leuchtkraftklasse, z.B. V.
	 * @return Leuchtkraftklasse ID
	 */
	Integer getIDFuerLeuchtkraftklasse(String leuchtkraftklasse) throws SQLException;

	/**
	 * @return Alle ints der Planeten.
	 * @throws SQLException SQL Exception
	 */
	List<Integer> getObjekttypenidsPlaneten() throws SQLException;

	/**
	 * Bekommt alle Sternbildnamen zurück.
	 *
	 * @param sternbildsprache Sternbildsprache des Benutzers.
	 * @return Sternbildnamen
	 * @throws SQLException SQL Exception
	 */
	List<String> getSternbilderNamen(SternbildSprache sternbildsprache) throws SQLException;

	/**
	 * Bekommt den Genitiv für einen Sternbildnamen zurück.
	 *
	 * @param sternbildLateinisch Lateinischer Name des Sternbilds
	 * @return Genitiv des Sternbildes
	 * @throws SQLException SQL Exception
	 */
	String getSternbildGenitiv(String sternbildLateinisch) throws SQLException;

	/**
	 * Bekommt eine Liste der Galaxienformen zurück.
	 *
	 * @return list
	 * @throws SQLException SQL Exception
	 */
	List<String> getGalaxienformen() throws SQLException;

	/**
	 * Bekommt eine Liste der Objekttypen zurück.
	 *
	 * @param tabelle Tabellennamen
	 * @return list
	 * @throws SQLException SQL Exception
	 */
	List<String> getObjekttypen(String tabelle) throws SQLException;

	/**
	 * Bekommt eine Liste der Nebelformen zurück.
	 *
	 * @param tabelle Tabellennamen
	 * @return list
	 * @throws SQLException SQL Exception
	 */
	List<String> getNebelformen(String tabelle) throws SQLException;

	/**
	 * Bekommt eine Liste der Galaxienarten zurück.
	 *
	 * @return list
	 * @throws SQLException SQL Exception
	 */
	List<String> getGalaxienarten() throws SQLException;

	/**
	 * Bekommt eine Liste der Sternhaufenformen zurück.
	 *
	 * @param tabelle Tabellennamen
	 * @return list
	 * @throws SQLException SQL Exception
	 */
	List<String> getSternhaufenformen(String tabelle) throws SQLException;

	/**
	 * Returns the constellation language used by the lookups in this service; it is the read side
	 * of setSternbildsprache.
	 */
	SternbildSprache getSternbildsprache();

	/**
	 * Eine Methode, die weitest möglich alle Eigenschaften des Sternbildes aus der Datenbank füllt.
	 *
	 * @param sternbild Interface für Sternbild, das gefüllt wird.
	 * @param latinStar Lateinischer Name des Sternbilds
	 * @return Wahr, wenn die Methode vollständig erfolgreich war.
	 * @throws SQLException SQL Exception
	 */
	boolean getAllDataSternbild(ISternbild sternbild, String latinStar) throws SQLException;

	/**
	 * @return Liste der Autoren
	 * @throws SQLException SQL Exception
	 */
	List<String> getAutoren() throws SQLException;

	/**
	 * Bekommt eine Liste von Ids der Daten eines Autors zurück.
	 *
	 * @param autor Autor, für das alle Daten.id identifiziert werden sollen.
	 * @return Liste von Ids für Daten
	 * @throws SQLException SQL Exception
	 */
	List<Integer> getDatenIdsFuerAutor(String autor) throws SQLException;
}
