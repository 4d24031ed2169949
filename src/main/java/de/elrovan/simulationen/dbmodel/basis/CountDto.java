/*
 * Carries the result of CountDAO.countObjects: three counts plus the ids of the rows in the range
 * group. All fields are plain mutable values filled through setters, and the id set stays null
 * until it is set.
 */
package de.elrovan.simulationen.dbmodel.basis;

import java.util.Set;

public class CountDto {

    /**
     * Ids of the range group; when filled by CountDAO, its size matches countObjectsEquals.
     */
    private Set<Integer> datenIdsObjectsEquals;

    private long countObjectsEquals;

    private long countObjectsNonEquals;

    private long countObjectsNoValues;

    public long getCountObjectsEquals() {
        return countObjectsEquals;
    }

    public void setCountObjectsEquals(final long countObjectsEquals) {
        this.countObjectsEquals = countObjectsEquals;
    }

    public long getCountObjectsNonEquals() {
        return countObjectsNonEquals;
    }

    public void setCountObjectsNonEquals(final long countObjectsNonEquals) {
        this.countObjectsNonEquals = countObjectsNonEquals;
    }

    public long getCountObjectsNoValues() {
        return countObjectsNoValues;
    }

    public void setCountObjectsNoValues(final long countObjectsNoValues) {
        this.countObjectsNoValues = countObjectsNoValues;
    }

    public Set<Integer> getDatenIdsObjectsEquals() {
        return datenIdsObjectsEquals;
    }

    public void setDatenIdsObjectsEquals(final Set<Integer> datenIdsObjectsEquals) {
        this.datenIdsObjectsEquals = datenIdsObjectsEquals;
    }

}
