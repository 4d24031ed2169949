/*
 * Mutable answer of a local database lookup: the stored object-type string, a traffic-light icon
 * saying whether that type counts as a double or multiple star, and the names stored for the
 * object.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.util.Set;

public class ElrovanResponseDto {
    private String objectType;
    private IconPoolCustom isDoubleStar;
    private Set<String> elrovanStarNames;

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public IconPoolCustom getIsDoubleStar() {
        return isDoubleStar;
    }

    public void setIsDoubleStar(IconPoolCustom isDoubleStar) {
        this.isDoubleStar = isDoubleStar;
    }

    /**
     * Stores the given set itself rather than a copy, so later changes to that set show through
     * the getter.
     */
    public void setElrovanStarNames(Set<String> elrovanStarNames) {
        this.elrovanStarNames = elrovanStarNames;
    }

    public Set<String> getElrovanStarNames() {
        return elrovanStarNames;
    }
}
