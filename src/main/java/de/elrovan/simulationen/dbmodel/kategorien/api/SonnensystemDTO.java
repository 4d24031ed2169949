package de.elrovan.simulationen.dbmodel.kategorien.api;

/**
 * DTO für Sonnensysteme.
 *
 */
public final class SonnensystemDTO {
    /**
     * The name starts as null until set; the numeric fields below default to 0.0.
     */
    private String objektname;
    /**
     * Unset orbit values read as 0.0, which a reader cannot tell apart from a measured zero.
     */
    private double entfernung;
    private double exzentrizitaet;
    /**
     * Kept in days, as the field name says; convert before comparing with periods in other units.
     */
    private double umlaufszeitInTagen;

    /**
     * Bahnparameter: Entfernung.
     *
     * @return Entfernung.
     */
    public double getEntfernung() {
        return entfernung;
    }

    /**
     * Bahnparameter: Entfernung.
     *
     * @param entfernung Entfernung.
     */
    public void setEntfernung(final double entfernung) {
        this.entfernung = entfernung;
    }

    /**
     * Bahnparameter: Umlaufbahnexzentrizität.
     *
     * @return Umlaufbahnexzentrizität.
     */
    public double getExzentrizitaet() {
        return exzentrizitaet;
    }

    /**
     * Bahnparameter: Umlaufbahnexzentrizität.
     *
     * @param exzentrizitaet Umlaufbahnexzentrizität.
     */
    public void setExzentrizitaet(final double exzentrizitaet) {
        this.exzentrizitaet = exzentrizitaet;
    }

    /**
     * Name des Objekts.
     *
     * @return Name des Objekts.
     */
    public String getObjektname() {
        return objektname;
    }

    /**
     * Name des Objekts.
     *
     * @param objektname Name des Objekts.
     */
    public void setObjektname(final String objektname) {
        this.objektname = objektname;
    }

    /**
     * Bahnparameter: Umlaufzeit.
     *
     * @return Umlaufzeit in Tagen.
     */
    public double getUmlaufszeitInTagen() {
        return umlaufszeitInTagen;
    }

    /**
     * Bahnparameter: Umlaufzeit.
     *
     * @param umlaufszeitInTagen Umlaufzeit in Tagen.
     */
    public void setUmlaufszeitInTagen(final double umlaufszeitInTagen) {
        this.umlaufszeitInTagen = umlaufszeitInTagen;
    }
}
