/*
 * Unchecked exception for failures while setting up the database, with constructors for a message,
 * a cause, or both. Callers need not declare it.
 */
package de.elrovan.datenbankkern.impl.intern;

public final class DatabaseInitialisationException extends RuntimeException {

    public DatabaseInitialisationException(final String nachricht) {
        super(nachricht);
    }

    public DatabaseInitialisationException(final Exception ursache) {
        super(ursache);
    }

    public DatabaseInitialisationException(final String nachricht, final Exception ursache) {
        super(nachricht, ursache);
    }

}
