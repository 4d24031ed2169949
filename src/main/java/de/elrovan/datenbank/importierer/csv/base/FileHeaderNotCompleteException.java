/*
 * Unchecked exception used when a header row lacks required columns.
 */
package de.elrovan.datenbank.importierer.csv.base;

public final class FileHeaderNotCompleteException extends RuntimeException {
    public FileHeaderNotCompleteException(String nachricht) {
        super(nachricht);
    }
}
