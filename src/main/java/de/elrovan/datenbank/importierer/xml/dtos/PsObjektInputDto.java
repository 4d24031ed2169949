/*
 * Mutable holder for one object being imported: the checked object, its names, discoverers, image
 * references, parent object name, a reference-error flag, an already-in-database flag and a
 * timestamp. Accessors only read or replace fields and never validate. The constructor starts the
 * three collections empty, so callers can add to them right away. Getters hand out the live
 * collections, so changes made through them change this object, and setters replace the references
 * outright.
 */
package de.elrovan.datenbank.importierer.xml.dtos;

import de.elrovan.datamodel.impl.ElrovanObjektPruefer;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PsObjektInputDto {
    private ElrovanObjektPruefer psObjekt;
    private List<String> namen;
    private List<String> entdecker;
    /**
     * A set, so adding the same image string twice keeps one entry, while the two lists keep
     * duplicates.
     */
    private Set<String> bilder;
    private boolean referenzFehler;
    private String elternObjektName;
    private boolean isInDb;
    private Timestamp ts;

    /**
     * Capacity 10 is only a starting size, not a limit; psObjekt, elternObjektName and ts stay
     * null until set.
     */
    public PsObjektInputDto() {
        this.namen = new ArrayList<>(10);
        this.entdecker = new ArrayList<>(10);
        this.bilder = new HashSet<>(10);
        this.referenzFehler = false;
        this.isInDb = false;
    }

    public Timestamp getTs() {
        return ts;
    }

    public boolean isIsInDb() {
        return isInDb;
    }

    public void setIsInDb(boolean isInDb) {
        this.isInDb = isInDb;
    }

    public void setTs(Timestamp ts) {
        this.ts = ts;
    }

    public String getElternObjektName() {
        return elternObjektName;
    }

    public void setElternObjektName(String elternObjektName) {
        this.elternObjektName = elternObjektName;
    }

    public ElrovanObjektPruefer getPsObjekt() {
        return psObjekt;
    }

    public void setPsObjekt(ElrovanObjektPruefer psObjekt) {
        this.psObjekt = psObjekt;
    }

    public List<String> getNamen() {
        return namen;
    }

    /**
     * Replaces the list instead of copying it; passing null makes getNamen return null.
     */
    public void setNamen(List<String> namen) {
        this.namen = namen;
    }

    public List<String> getEntdecker() {
        return entdecker;
    }

    public void setEntdecker(List<String> entdecker) {
        this.entdecker = entdecker;
    }

    public Set<String> getBilder() {
        return bilder;
    }

    public void setBilder(Set<String> bilder) {
        this.bilder = bilder;
    }

    public boolean isReferenzFehler() {
        return referenzFehler;
    }

    public void setReferenzFehler(boolean referenzFehler) {
        this.referenzFehler = referenzFehler;
    }

}
