/*
 * Checked exception that carries only a message, for data access failures.
 */
package de.elrovan.neuronalnet.core;

@SuppressWarnings("squid:S110")
public final class DataAccessException extends Exception {

    public DataAccessException(final String message) {
        super(message);
    }
}
