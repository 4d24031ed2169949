package de.elrovan.datenbank.importierer.api;

import java.io.IOException;

/**
 * Dateien (prinzipiell .csv/.tsv-Dateien im NASA oder SIMBAD-Format) einlesen
 * und Datenbestand anpassen. Ist als ein vollwertiger Importer-Dialog oder
 * auch nur als ein Thread innerhalb eines anderen Importer-Dialogs ausfuehrbar.
 * 
 */
public interface FileImporter {
    
    /**
     * Startet den Vorgang, importiereCsvDatei wird asynchron aufgerufen
     */
    void start();
    
    /**
     * Brich einen laufenden Import ab - sofern unterstuetzt
     */
    void interrupt();
    
    /**
     * If true the state gets saved to a XML file in case of an interruption,
     * so that old import progress do not have to get repeated.
     * 
     * @return true if saving is supported and interrupted state should be saved
     */
    boolean speichereZwischenstand();
    
    /**
     * Imports the file and updates the database
     * 
     * @return true if successfully imported
     * @throws IOException
     */
    boolean importiereCsvDatei() throws IOException;
    
}
