/*
 * Checked exception that MassType throws for unparsable or non-positive masses.
 */
package de.elrovan.datamodel.cleanarch.bo.api.types;

public final class InvalidMassException extends Exception {

    public InvalidMassException(final String message) {
        super(message);
    }

}
