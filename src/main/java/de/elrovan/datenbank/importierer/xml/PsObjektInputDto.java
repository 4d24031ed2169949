package de.elrovan.datenbank.importierer.xml;

import de.elrovan.datamodel.impl.ElrovanObjektPruefer;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ein simples dto, um alle wichtigen daten, extrahiert aus der wrapper-klasse eines objekts, an andere klassen weiterzureichen
 */
public class PsObjektInputDto {

    // das objekt selbst
    private ElrovanObjektPruefer psObjekt;

    // alle namen
    private List<String> namen = new ArrayList<>(10);

    // die entdecker
    private List<String> entdecker = new ArrayList<>(10);

    // alle bildlinks
    private Set<String> bilder = new HashSet<>(10);

    // flag, ob die referenz auf ein elternobjekt nicht in der datenbank gefunden wurde
    private boolean referenzFehler = false;

    // falls eine referenz auf ein elternobjekt nicht in der datenbank gefunden wurde,
    // dann wird der name dieses elternobjekts hier gespeichert
    private String elternObjektName;

    // flag, ob wenigstens einer der namen bereits in der datenbank ist
    private boolean isInDb = false;

    // hier wird das datum des letzten updates aus der datenbank gespeichert
    private Timestamp ts;

    /**
     * Null until the importer finds the object in the database and a name of it has a recorded
     * last-update time.
     */
    public Timestamp getTs() {
        return ts;
    }

    /**
     * True when the object already has a database id or at least one of its names is known, so it
     * is saved by update rather than insert.
     */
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
     * Replaces the list, so callers that held the old list from the getter no longer see changes
     * made through the DTO.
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

    /**
     * A set, so the same image link read twice is kept only once.
     */
    public void setBilder(Set<String> bilder) {
        this.bilder = bilder;
    }

    public boolean isReferenzFehler() {
        return referenzFehler;
    }

    /**
     * Set together with the parent name when the parent reference could not be resolved in the
     * database.
     */
    public void setReferenzFehler(boolean referenzFehler) {
        this.referenzFehler = referenzFehler;
    }

}
