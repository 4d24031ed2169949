package de.elrovan.datenbank.importierer.csv.exofop;

/**
 * Exception wenn die format der Exofop CSV Datei nicht passt.
 *
 */
public class ExofopCsvValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor with free text message as description of this exception.
     */
    public ExofopCsvValidationException(final String message) {
        // The message describes which part of the CSV format did not match.
        super(message);
    }

}
