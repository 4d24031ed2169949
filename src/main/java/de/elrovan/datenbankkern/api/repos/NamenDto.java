/*
 * Mutable bean holding one object name and two flags; the flags match the two checks of
 * ObjektnamenKlassifiziererService, and findNamesByDatenids returns lists of it per object id.
 */
package de.elrovan.datenbankkern.api.repos;

/**
 * DTO zur Repräsentation eines Namen mit den relevanten Eigenschaften des Namen.
 */
public class NamenDto {
    private String identifier;
    private boolean isCommonName;
    private boolean isBayerFlamsteedGcvs2Name;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * The field already starts with "is", so JavaBeans introspection reads this getter and
     * setIsCommonName as one property named isCommonName.
     */
    public boolean isIsCommonName() {
        return isCommonName;
    }

    public void setIsCommonName(boolean isCommonName) {
        this.isCommonName = isCommonName;
    }

    public boolean isIsBayerFlamsteedGcvs2Name() {
        return isBayerFlamsteedGcvs2Name;
    }

    public void setIsBayerFlamsteedGcvs2Name(boolean isBayerFlamsteedGcvs2Name) {
        this.isBayerFlamsteedGcvs2Name = isBayerFlamsteedGcvs2Name;
    }

    @Override
    public String toString() {
        // The identifier is concatenated without quotes, so a null prints as null.
        return "NamenDto{" +
                "identifier=" + identifier +
                ", isCommonName=" + isCommonName +
                ", isBayerFlamsteedGcvs2Name=" + isBayerFlamsteedGcvs2Name +
                '}';
    }
}
