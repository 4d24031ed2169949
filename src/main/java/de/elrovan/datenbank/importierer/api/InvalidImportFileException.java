/*
 * Unchecked exception carrying a message about an unusable import file.
 */
package de.elrovan.datenbank.importierer.api;

public class InvalidImportFileException extends RuntimeException {
    
    public InvalidImportFileException(String message) {
        super(message);
    }
    
}
