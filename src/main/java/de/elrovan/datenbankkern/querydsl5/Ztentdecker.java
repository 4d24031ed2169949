/*
 * Holds one ZTENTDECKER row for QZtentdecker. All three Integer fields carry @NotNull, matching
 * the columns. Only Bean Validation enforces this, not the setters.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;

/**
 * Ztentdecker is a Querydsl bean type
 */
public class Ztentdecker {

    @NotNull
    private Integer datenid;

    @NotNull
    private Integer entdeckerid;

    @NotNull
    private Integer id;

    public Integer getDatenid() {
        return datenid;
    }

    public void setDatenid(Integer datenid) {
        this.datenid = datenid;
    }

    public Integer getEntdeckerid() {
        return entdeckerid;
    }

    public void setEntdeckerid(Integer entdeckerid) {
        this.entdeckerid = entdeckerid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
