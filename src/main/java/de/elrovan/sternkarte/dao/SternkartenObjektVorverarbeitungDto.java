package de.elrovan.sternkarte.dao;

/**
 * Carries one row prepared by DatenveredelungTask until it is copied into the Sternkartenobjekt;
 * plain mutable holder with no checks.
 */
public class SternkartenObjektVorverarbeitungDto
{
    /**
     * Daten-ID
     */
    private Integer datenId;
    private String objektname;
    private String kategorie;
    private String sptyp;
    /**
     * Primitive coordinates and magnitude default to 0.0 when never set, which the star map
     * queries treat as "no position".
     */
    private double ra;
    private double decl;
    /**
     * Dark nebulae carry the marker magnitude -100.0 here rather than a real brightness.
     */
    private double sh;
    private double durchmesser;
    private String sternbild;

    /**
     * Setzt die Daten-ID
     *
     * @param datenId Daten-ID
     */
    public void setDatenId(Integer datenId)
    {
        this.datenId = datenId;
    }

    /**
     * Liefert die Daten-ID
     *
     * @return die Daten-ID
     */
    public Integer getDatenId()
    {
        return datenId;
    }

    public String getObjektname()
    {
        return objektname;
    }

    public void setObjektname(String objektname)
    {
        this.objektname = objektname;
    }

    public String getKategorie()
    {
        return kategorie;
    }

    public void setKategorie(String kategorie)
    {
        this.kategorie = kategorie;
    }

    /**
     * Liefert den Spektraltyp
     *
     * @return den Spektraltyp
     */
    public String getSptyp()
    {
        return sptyp;
    }

    /**
     * Setzt den Spektraltyp
     *
     * @param sptyp the sptyp to set
     */
    public void setSptyp(String sptyp)
    {
        this.sptyp = sptyp;
    }

    public double getRa()
    {
        return ra;
    }

    public void setRa(double ra)
    {
        this.ra = ra;
    }

    /**
     * Liefert den Wert der Deklination
     *
     * @return die Deklination
     */
    public double getDecl()
    {
        return decl;
    }

    public void setDecl(double decl)
    {
        this.decl = decl;
    }

    public double getSh()
    {
        return sh;
    }

    public void setSh(double sh)
    {
        this.sh = sh;
    }

    public double getDurchmesser()
    {
        return durchmesser;
    }

    public void setDurchmesser(double durchmesser)
    {
        this.durchmesser = durchmesser;
    }

    /**
     * Liefert das Sternbild, in dem das Objekt steht
     *
     * @return das Sternbild
     */
    public String getSternbild()
    {
        return sternbild;
    }

    /**
     * Setzt das Sternbild
     *
     * @param sternbild das Sternbild
     */
    public void setSternbild(String sternbild)
    {
        this.sternbild = sternbild;
    }
}
