/*
 * Signals a missing database object, quoting the given name in its message.
 */
package de.elrovan.datenbankkern.api.exceptions;

public class ElrovanObjectNotFoundException extends ElrovanSQLException {
	public ElrovanObjectNotFoundException(String objectName) {
		super("Elrovan object not found in database: '" + objectName + "'");
	}
}
