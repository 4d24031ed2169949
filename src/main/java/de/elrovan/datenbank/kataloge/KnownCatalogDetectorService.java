package de.elrovan.datenbank.kataloge;

public interface KnownCatalogDetectorService {

	/**
	 * Überprüft ob der übergebene Objektname zu einem bekannten Katalog gehört.
	 * 
	 * @param objektName
	 *            dieser muss angegeben werden, mithilfe dieses wird entschieden ob es ein bekannter Katalog ist.
	 * @return true, wenn der Objektname zu einem bekannten Katalog gehört; false wird zurückgegeben wenn Objektname leer oder null ist
	 */
	boolean isKnownCatalog(String objektName);

}
