package de.elrovan.datenbankkern.api;

import java.io.IOException;

/**
 * Importiert Standarddaten in die Datenbank.
 */
public interface IStandarddatenImporter {

	/**
	 * Importiert initiale Daten.
	 */
	void importiereInitialDaten() throws IOException;
}
