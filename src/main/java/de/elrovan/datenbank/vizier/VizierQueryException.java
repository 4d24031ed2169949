/*
 * Checked exception in the vizier package, built from a message, a cause, or both.
 */
package de.elrovan.datenbank.vizier;

public class VizierQueryException extends Exception {

    public VizierQueryException(String message) {
        super(message);
    }

    public VizierQueryException(String message, Throwable cause) {
        super(message, cause);
    }

    public VizierQueryException(Throwable cause) {
        super(cause);
    }

}
