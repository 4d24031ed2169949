/*
 * Immutable discoverer for a person; its equality and hash come from the first and last name,
 * either of which may be null.
 */
package de.elrovan.datamodel.api;

import java.util.Objects;

/**
 * Ein Entdecker, der eine Person ist (kein Projekt und kein Teleskop).
 */
public final class DiscovererPerson implements Discoverer {

    private final String firstname;

    private final String lastname;

    public DiscovererPerson(final String firstname, final String lastname) {
        this.firstname = firstname;
        this.lastname = lastname;
    }

    @Override
    public boolean isPerson() {
        return true;
    }

    @Override
    public String getFirstname() {
        return firstname;
    }

    @Override
    public String getLastname() {
        return lastname;
    }

    @Override
    public String getProjectOrTelescopeName() {
        // A person has no project or telescope name, so this is always null.
        return null;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscovererPerson)) {
            return false;
        }
        final DiscovererPerson other = (DiscovererPerson) obj;
        // Objects.equals counts two null names as equal.
        return Objects.equals(firstname, other.firstname) && Objects.equals(lastname, other.lastname);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstname, lastname);
    }

    @Override
    public String toString() {
        // ("Anna", "Berg") gives "Anna Berg"; without a first name only the last name is returned,
        // e.g. (null, "Berg") gives "Berg".
        return firstname == null ? lastname : firstname + " " + lastname;
    }
}
