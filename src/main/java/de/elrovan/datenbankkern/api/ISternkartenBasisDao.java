package de.elrovan.datenbankkern.api;

import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.SternbildSprache;

import java.sql.SQLException;
import java.util.List;

/**
 * Interface für elementare Methoden für alle Sternkartenprogramme.
 */
public interface ISternkartenBasisDao {

	/**
	 * TODO: remove and use Querydsl instead
	 */
	@Deprecated
	List<String> getListeMitStrings(String statement, String spalte) throws SQLException;

	/**
	 * Bekommt eine Liste aller verfügbaren Sternbildernamen entsprechend Sprachauswahl zurück.
	 *
	 * @param sternbildsprache Sternbildsprache des Benutzers.
	 * @return List
	 * @throws SQLException SQL Exception
	 */
	List<String> getSternbilderNamen(SternbildSprache sternbildsprache) throws SQLException;

	/**
	 * Holt Sternbilddaten aus Datenbank.
	 *
	 * @param sternbild Zu füllendes Objekt, hat nur die minimal notwendigen Parameter von Sternbilddaten.
	 * @param name      Name des Objektes (Sternbild), das ausgelesen werden soll.
	 * @return Wahr, wenn die Methode vollständig erfolgreich war.
	 * @throws SQLException SQL Exception
	 */
	boolean getSternbildDatenMinimal(ISternbild sternbild, String name) throws SQLException;

	/**
	 * @return Sternbildsprache
	 */
	SternbildSprache getSternbildsprache();
}
