/*
 * Holds one ZT row for QZt. Only the ID is required; the three link IDs may stay null.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;

/**
 * Zt is a Querydsl bean type
 */
public class Zt {

    /**
     * Links to Bilder, Daten and Sternbilder are kept as raw IDs, not objects; joins go through
     * QZt's foreign keys.
     */
    private Integer bildid;

    private Integer datenid;

    @NotNull
    private Integer id;

    private Integer sternbildid;

    public Integer getBildid() {
        return bildid;
    }

    public void setBildid(Integer bildid) {
        this.bildid = bildid;
    }

    public Integer getDatenid() {
        return datenid;
    }

    public void setDatenid(Integer datenid) {
        this.datenid = datenid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSternbildid() {
        return sternbildid;
    }

    public void setSternbildid(Integer sternbildid) {
        this.sternbildid = sternbildid;
    }

}
