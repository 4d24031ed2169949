/*
 * Holds one SPEKTRALTYP2 row for QSpektraltyp2, with an Integer ID and a Double TYP; setId still
 * accepts null, since @NotNull only applies when Bean Validation runs.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;

/**
 * Spektraltyp2 is a Querydsl bean type
 */
public class Spektraltyp2 {

    @NotNull
    private Integer id;

    private Double typ;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getTyp() {
        return typ;
    }

    public void setTyp(Double typ) {
        this.typ = typ;
    }

}
