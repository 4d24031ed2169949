package de.elrovan.datenbankkern.api.exceptions;

/**
 * Extends ElrovanSQLException, so code that catches SQLException also catches a failed
 * delete.
 */
public class ElrovanObjectDeleteException extends ElrovanSQLException {
	public ElrovanObjectDeleteException(String message) {
		super(message);
	}
}
