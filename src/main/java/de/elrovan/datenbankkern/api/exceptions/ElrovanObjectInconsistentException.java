/*
 * Signals an object in an invalid state; the message quotes the given name.
 */
package de.elrovan.datenbankkern.api.exceptions;

public class ElrovanObjectInconsistentException extends ElrovanSQLException {
	public ElrovanObjectInconsistentException(String name) {
		super("Elrovan object '" + name + "' is in a invalid state, have corrupted data or other errors.");
	}
}
