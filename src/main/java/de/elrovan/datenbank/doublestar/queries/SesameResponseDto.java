/*
 * Mutable bean for a name-resolver answer: long and short object-type strings, the set of alias
 * names, a Gaia designation and a link. ElrovanSearchService reads only the names, in whatever
 * order the stored set iterates.
 */
package de.elrovan.datenbank.doublestar.queries;

import java.util.Set;

/**
 * Parsed answer of the Sesame name resolver; names feed the alias lookup in
 * ElrovanSearchService and DoubleStarCatalogService, so it should not be null when passed
 * there.
 */
public class SesameResponseDto {
    private String simbadObjectType;
    private String simbadObjectTypeShort;
    private Set<String> names;
    private String gaiaName;
    private String simbadLink;

    public String getSimbadObjectTypeShort() {
        return simbadObjectTypeShort;
    }

    public void setSimbadObjectTypeShort(String simbadObjectTypeShort) {
        this.simbadObjectTypeShort = simbadObjectTypeShort;
    }

    public String getSimbadLink() {
        return simbadLink;
    }

    public void setSimbadLink(String simbadLink) {
        this.simbadLink = simbadLink;
    }

    public String getSimbadObjectType() {
        return simbadObjectType;
    }

    public void setSimbadObjectType(String simbadObjectType) {
        this.simbadObjectType = simbadObjectType;
    }

    public Set<String> getNames() {
        return names;
    }

    /**
     * Stores the given set itself rather than a copy.
     */
    public void setNames(Set<String> names) {
        this.names = names;
    }

    public String getGaiaName() {
        return gaiaName;
    }

    public void setGaiaName(String gaiaName) {
        this.gaiaName = gaiaName;
    }

    @Override
    public String toString() {
        // Prints all five fields, with unset ones shown as "null".
        return "SesameResponseDto{" +
                "simbadObjectType=" + simbadObjectType +
                ", simbadObjectTypeShort=" + simbadObjectTypeShort +
                ", names=" + names +
                ", gaiaName=" + gaiaName +
                ", simbadLink=" + simbadLink +
                '}';
    }
}
