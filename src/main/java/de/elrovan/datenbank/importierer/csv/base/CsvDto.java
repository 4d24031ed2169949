/*
 * Holds one row of planet and host-star data read from a CSV source, as a mutable bean that
 * converters such as the CTOI converter fill through its setters. Every property is an object
 * type, so null can mean the cell was absent or rejected, and the two static istEigenschaftGesetzt
 * helpers test exactly that. The two alias sets start empty so converters can add names straight
 * into the set a getter returns. The discoverer set stays null until a setter supplies one.
 */
package de.elrovan.datenbank.importierer.csv.base;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

/**
 * There is no explicit constructor, so every field except the two alias sets starts as null.
 */
public final class CsvDto {

    /**
     * The CTOI converter fills this with "TIC " followed by the raw CTOI cell, without trimming.
     */
    private String planetName;
    /**
     * The CTOI converter fills this from a semi-major-axis column in AU, and only when the parsed
     * value is above zero.
     */
    private Double planetGrosseHalbachse;
    private Double planetMasse;
    /**
     * Stored in Jupiter radii, because the CTOI converter multiplies an Earth-radius cell by a
     * conversion constant before setting it.
     */
    private Double planetRadius;
    private Double planetUmlaufszeit;
    /**
     * Uncertainty of planetUmlaufszeit. The CTOI converter stores it as parsed with no sign check,
     * unlike the period itself.
     */
    private Double planetUmlaufszeitError;
    private Double planetExzentrizitaet;
    /**
     * Kept as text because the CTOI converter stores only the first four characters of its date
     * cell here, so "2021-03-05 10:00:00" becomes "2021".
     */
    private String planetEntdeckungsjahr;
    private String planetEntdeckungsmethode;
    private Boolean planetEntdeckungBestaetigt;
    private Double planetTemperatur;
    /**
     * Starts null, unlike the two alias sets, so a set must be assigned before anything is added
     * through the getter.
     */
    private Set<String> planetEntdecker;
    /**
     * Transit epoch as a BJD value. It is stored with no range check, and the same holds for its
     * error field below.
     */
    private Double planetTransitBjd;
    private Double planetTransitBjdError;
    /**
     * Holds the ExoFOP disposition text, or, in the CTOI converter, the user disposition when the
     * ExoFOP cell is empty.
     */
    private String planetExofopDisposition;

    private String sternName;
    /**
     * Distance in parsecs. The CTOI converter sets it only for values above zero and otherwise
     * leaves it null.
     */
    private Double sternEntfernungInPc;
    private Double sternMasse;
    private Double sternRadius;
    private String sternSptyp;
    private String sternRa;
    private String sternDecl;
    private Double sternSh;
    private Double sternMetallizitaet;
    private Double sternTemperatur;
    private Double sternAlter;
    private Double sternRadialgeschwindigkeit;
    private Double sternBv;
    /**
     * Initialised to an empty HashSet so converters can add aliases through the getter without a
     * null check. Duplicate names collapse into one entry.
     */
    private Set<String> weitereSternnamen = new HashSet<>();

    /**
     * Same pattern as weitereSternnamen: a planet alias added twice is stored once.
     */
    private Set<String> weiterePlanetennamen = new HashSet<>();

    private String notiz;

    /**
     * The CTOI converter builds this with Timestamp.valueOf from its last-modified cell.
     */
    private Timestamp exofopEntryCreated;

    private Integer numberOfStarsInSystem;



    /**
     * True only for a non-null, non-empty string. No trimming is done, so " " counts as set.
     */
    public static boolean istEigenschaftGesetzt(String wert) {
        return wert != null && !"".equals(wert);
    }

    /**
     * Only a null check, so 0.0, negative values and NaN all count as set.
     */
    public static boolean istEigenschaftGesetzt(Double wert) {
        return (wert != null);
    }

    /**
     * Stores the given set itself, not a copy, so later changes through either reference are
     * shared. After passing null, adding through the getter throws NullPointerException.
     */
    public void setWeiterePlanetennamen(final Set<String> weiterePlanetennamen) {
        this.weiterePlanetennamen = weiterePlanetennamen;
    }

    /**
     * Returns the live set, which converters mutate directly to add aliases.
     */
    public Set<String> getWeiterePlanetennamen() {
        return weiterePlanetennamen;
    }

    public void setPlanetEntdeckungBestaetigt(final Boolean planetEntdeckungBestaetigt) {
        this.planetEntdeckungBestaetigt = planetEntdeckungBestaetigt;
    }

    /**
     * Returns the boxed value, which may be null. Unboxing it to a primitive boolean would then
     * throw NullPointerException.
     */
    public Boolean isPlanetEntdeckungBestaetigt() {
        return planetEntdeckungBestaetigt;
    }

    public void setPlanetTemperatur(final Double planetTemperatur) {
        this.planetTemperatur = planetTemperatur;
    }

    public Double getPlanetTemperatur() {
        return planetTemperatur;
    }

    public void setSternBv(final Double sternBv) {
        this.sternBv = sternBv;
    }

    public Double getSternBv() {
        return sternBv;
    }

    public void setWeitereSternnamen(final Set<String> weitereSternnamen) {
        this.weitereSternnamen = weitereSternnamen;
    }

    public Set<String> getWeitereSternnamen() {
        return weitereSternnamen;
    }

    public Double getSternRadialgeschwindigkeit() {
        return sternRadialgeschwindigkeit;
    }

    public void setSternRadialgeschwindigkeit(final Double sternRadialgeschwindigkeit) {
        this.sternRadialgeschwindigkeit = sternRadialgeschwindigkeit;
    }

    public void setPlanetGrosseHalbachse(final Double planetGrosseHalbachse) {
        this.planetGrosseHalbachse = planetGrosseHalbachse;
    }

    public Double getPlanetGrosseHalbachse() {
        return planetGrosseHalbachse;
    }

    public String getPlanetName() {
        return planetName;
    }

    public void setPlanetName(final String planetName) {
        this.planetName = planetName;
    }

    public Double getPlanetMasse() {
        return planetMasse;
    }

    public void setPlanetMasse(final Double planetMasse) {
        this.planetMasse = planetMasse;
    }

    public Double getPlanetRadius() {
        return planetRadius;
    }

    public void setPlanetRadius(final Double planetRadius) {
        this.planetRadius = planetRadius;
    }

    public String getSternName() {
        return sternName;
    }

    public void setSternName(final String sternName) {
        this.sternName = sternName;
    }

    public void setSternEntfernungInPc(final Double sternEntfernungInPc) {
        this.sternEntfernungInPc = sternEntfernungInPc;
    }

    public Double getSternEntfernungInPc() {
        return sternEntfernungInPc;
    }

    public void setSternSptyp(final String sternSptyp) {
        this.sternSptyp = sternSptyp;
    }

    public String getSternSptyp() {
        return sternSptyp;
    }

    public Double getSternMasse() {
        return sternMasse;
    }

    public void setSternMasse(final Double sternMasse) {
        this.sternMasse = sternMasse;
    }

    public String getSternDecl() {
        return sternDecl;
    }

    public String getSternRa() {
        return sternRa;
    }

    public void setSternDecl(final String sternDecl) {
        this.sternDecl = sternDecl;
    }

    public void setSternRa(final String sternRa) {
        this.sternRa = sternRa;
    }

    public Double getSternSh() {
        return sternSh;
    }

    public void setSternSh(final Double sternSh) {
        this.sternSh = sternSh;
    }

    public Double getSternMetallizitaet() {
        return sternMetallizitaet;
    }

    public void setSternMetallizitaet(final Double sternMetallizitaet) {
        this.sternMetallizitaet = sternMetallizitaet;
    }

    public Double getSternTemperatur() {
        return sternTemperatur;
    }

    public void setSternTemperatur(final Double sternTemperatur) {
        this.sternTemperatur = sternTemperatur;
    }

    public Double getPlanetUmlaufszeit() {
        return planetUmlaufszeit;
    }

    public void setPlanetUmlaufszeit(final Double planetUmlaufszeit) {
        this.planetUmlaufszeit = planetUmlaufszeit;
    }

    public Double getPlanetExzentrizitaet() {
        return planetExzentrizitaet;
    }

    public void setPlanetExzentrizitaet(final Double planetExzentrizitaet) {
        this.planetExzentrizitaet = planetExzentrizitaet;
    }

    public String getPlanetEntdeckungsjahr() {
        return planetEntdeckungsjahr;
    }

    public void setPlanetEntdeckungsjahr(final String planetEntdeckungsjahr) {
        this.planetEntdeckungsjahr = planetEntdeckungsjahr;
    }

    public String getPlanetEntdeckungsmethode() {
        return planetEntdeckungsmethode;
    }

    public void setPlanetEntdeckungsmethode(final String planetEntdeckungsmethode) {
        this.planetEntdeckungsmethode = planetEntdeckungsmethode;
    }

    public Double getSternAlter() {
        return sternAlter;
    }

    public void setSternAlter(final Double sternAlter) {
        this.sternAlter = sternAlter;
    }

    public void setSternRadius(final Double sternRadius) {
        this.sternRadius = sternRadius;
    }

    public Double getSternRadius() {
        return sternRadius;
    }

    public Set<String> getPlanetEntdecker() {
        return planetEntdecker;
    }

    /**
     * Keeps the reference as given. The CTOI converter passes a fresh HashSet for each row, so
     * rows never share one set.
     */
    public void setPlanetEntdecker(final Set<String> planetEntdecker) {
        this.planetEntdecker = planetEntdecker;
    }

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(final String notiz) {
        this.notiz = notiz;
    }

    public Double getPlanetUmlaufszeitError() {
        return planetUmlaufszeitError;
    }

    public void setPlanetUmlaufszeitError(Double planetUmlaufszeitError) {
        this.planetUmlaufszeitError = planetUmlaufszeitError;
    }

    public Double getPlanetTransitBjd() {
        return planetTransitBjd;
    }

    public void setPlanetTransitBjd(Double planetTransitBjd) {
        this.planetTransitBjd = planetTransitBjd;
    }

    public Double getPlanetTransitBjdError() {
        return planetTransitBjdError;
    }

    public void setPlanetTransitBjdError(Double planetTransitBjdError) {
        this.planetTransitBjdError = planetTransitBjdError;
    }

    public Timestamp getExofopEntryCreated() {
        return exofopEntryCreated;
    }

    public void setExofopEntryCreated(Timestamp exofopEntryCreated) {
        this.exofopEntryCreated = exofopEntryCreated;
    }

    public String getPlanetExofopDisposition() {
        return planetExofopDisposition;
    }

    public void setPlanetExofopDisposition(String planetExofopDisposition) {
        this.planetExofopDisposition = planetExofopDisposition;
    }

    public Integer getNumberOfStarsInSystem() {
        return numberOfStarsInSystem;
    }

    public void setNumberOfStarsInSystem(Integer numberOfStarsInSystem) {
        this.numberOfStarsInSystem = numberOfStarsInSystem;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. Null fields print as "null", and sets print
        // their elements in HashSet iteration order, which is not the insertion order.
        return "CsvDto{" +
                "planetName=" + planetName +
                ", planetGrosseHalbachse=" + planetGrosseHalbachse +
                ", planetMasse=" + planetMasse +
                ", planetRadius=" + planetRadius +
                ", planetUmlaufszeit=" + planetUmlaufszeit +
                ", planetUmlaufszeitError=" + planetUmlaufszeitError +
                ", planetExzentrizitaet=" + planetExzentrizitaet +
                ", planetEntdeckungsjahr=" + planetEntdeckungsjahr +
                ", planetEntdeckungsmethode=" + planetEntdeckungsmethode +
                ", planetEntdeckungBestaetigt=" + planetEntdeckungBestaetigt +
                ", planetTemperatur=" + planetTemperatur +
                ", planetEntdecker=" + planetEntdecker +
                ", planetTransitBjd=" + planetTransitBjd +
                ", planetTransitBjdError=" + planetTransitBjdError +
                ", planetExofopDisposition=" + planetExofopDisposition +
                ", sternName=" + sternName +
                ", sternEntfernungInPc=" + sternEntfernungInPc +
                ", sternMasse=" + sternMasse +
                ", sternRadius=" + sternRadius +
                ", sternSptyp=" + sternSptyp +
                ", sternRa=" + sternRa +
                ", sternDecl=" + sternDecl +
                ", sternSh=" + sternSh +
                ", sternMetallizitaet=" + sternMetallizitaet +
                ", sternTemperatur=" + sternTemperatur +
                ", sternAlter=" + sternAlter +
                ", sternRadialgeschwindigkeit=" + sternRadialgeschwindigkeit +
                ", sternBv=" + sternBv +
                ", weitereSternnamen=" + weitereSternnamen +
                ", weiterePlanetennamen=" + weiterePlanetennamen +
                ", notiz=" + notiz +
                ", exofopEntryCreated=" + exofopEntryCreated +
                ", numberOfStarsInSystem=" + numberOfStarsInSystem +
                '}';
    }
}
