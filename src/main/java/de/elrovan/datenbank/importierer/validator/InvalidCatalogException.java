package de.elrovan.datenbank.importierer.validator;

/**
 * Exception falls ein ungültiger Katalog angegeben wird.
 */
public class InvalidCatalogException extends Exception {
    /**
     * The message is passed unchanged to Exception and becomes the detail message.
     */
    public InvalidCatalogException(final String string) {
        super(string);
    }
}
