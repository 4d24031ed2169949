/*
 * Holds one STERNBILDER row as QSternbilder reads or writes it. There is one field per column,
 * with plain getters and setters, and wrapper types so that SQL null maps to Java null. The
 * annotations repeat the column rules from QSternbilder, but the setters do not enforce them; they
 * take effect only when a Bean Validation validator checks the object.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Sternbilder is a Querydsl bean type
 */
public class Sternbilder {

    /**
     * The VON and BIS columns are plain nullable Doubles with no range rule here; any limits must
     * come from the caller or the database.
     */
    private Double bisdecl;

    private Double bisra;

    @Size(max = 255)
    private String dtbezeichnung;

    @Size(max = 255)
    private String engbezeichnung;

    /**
     * Mirrors the notNull ID column; a bean built for insert needs an ID set, or a validator
     * rejects it.
     */
    @NotNull
    private Integer id;

    /**
     * Mirrors the VARCHAR size of 3 in QSternbilder; a longer value fails validation, and the 255
     * limits on the other names work the same way.
     */
    @Size(max = 3)
    private String latabk;

    @Size(max = 255)
    private String latbezeichnung;

    @Size(max = 255)
    private String latgenitiv;

    private Double vondecl;

    private Double vonra;

    public Double getBisdecl() {
        return bisdecl;
    }

    public void setBisdecl(Double bisdecl) {
        this.bisdecl = bisdecl;
    }

    public Double getBisra() {
        return bisra;
    }

    public void setBisra(Double bisra) {
        this.bisra = bisra;
    }

    public String getDtbezeichnung() {
        return dtbezeichnung;
    }

    public void setDtbezeichnung(String dtbezeichnung) {
        this.dtbezeichnung = dtbezeichnung;
    }

    public String getEngbezeichnung() {
        return engbezeichnung;
    }

    public void setEngbezeichnung(String engbezeichnung) {
        this.engbezeichnung = engbezeichnung;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLatabk() {
        return latabk;
    }

    public void setLatabk(String latabk) {
        this.latabk = latabk;
    }

    public String getLatbezeichnung() {
        return latbezeichnung;
    }

    public void setLatbezeichnung(String latbezeichnung) {
        this.latbezeichnung = latbezeichnung;
    }

    public String getLatgenitiv() {
        return latgenitiv;
    }

    public void setLatgenitiv(String latgenitiv) {
        this.latgenitiv = latgenitiv;
    }

    public Double getVondecl() {
        return vondecl;
    }

    public void setVondecl(Double vondecl) {
        this.vondecl = vondecl;
    }

    public Double getVonra() {
        return vonra;
    }

    public void setVonra(Double vonra) {
        this.vonra = vonra;
    }

}
