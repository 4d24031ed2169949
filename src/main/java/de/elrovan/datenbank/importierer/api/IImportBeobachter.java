package de.elrovan.datenbank.importierer.api;

/**
 * Receives text lines that an import appends to its log output.
 */
public interface IImportBeobachter {
    
    /**
     * hängt Output-Strings in der Logging-Ausgabe an
     * 
     * 
     * @param anzufuegen
     */
    void appendOutput(String anzufuegen);
    
}
