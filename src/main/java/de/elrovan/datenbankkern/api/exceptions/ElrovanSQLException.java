package de.elrovan.datenbankkern.api.exceptions;

import java.sql.SQLException;

/**
 * Common base of the Elrovan exceptions. Because it extends SQLException, methods that
 * declare only SQLException can throw it.
 */
public class ElrovanSQLException extends SQLException {
	public ElrovanSQLException(String message) {
		super(message);
	}
}
