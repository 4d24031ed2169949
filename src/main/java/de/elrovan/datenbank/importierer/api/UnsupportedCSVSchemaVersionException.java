/*
 * Unchecked exception carrying a message about an unsupported CSV schema version.
 */
package de.elrovan.datenbank.importierer.api;

public class UnsupportedCSVSchemaVersionException extends RuntimeException {
    
    public UnsupportedCSVSchemaVersionException(String message) {
        super(message);
    }
    
}
