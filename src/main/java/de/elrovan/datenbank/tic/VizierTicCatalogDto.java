/*
 * A plain data holder for one star's entry in the TIC catalogue: cross-catalogue identifiers,
 * object category, J2000 position, distance, magnitudes, temperature, radius and mass. The query
 * service creates one per matching response and fills it through the setters. Every field except
 * the TIC id is a wrapper type, so a value the catalogue left empty stays null. Callers must
 * therefore null-check each getter before unboxing.
 */
package de.elrovan.datenbank.tic;

/**
 * Mutable and not synchronized; the service fills it field by field on one thread before returning
 * it.
 */
public class VizierTicCatalogDto {
    /**
     * Primitive long, so it reads 0 until set. The service only builds a DTO once the TIC column
     * is filled, so a returned instance carries the real id.
     */
    private long ticId;
    /**
     * Null means the catalogue row had no value, because the service calls a setter only for
     * filled columns.
     */
    private Integer hipId;
    private String tyc2Id;
    private String ucac4Id;
    /**
     * Holds the 2MASS designation with a leading "J" that the service adds to the raw column
     * value.
     */
    private String twoMassId;
    private Long sdssDr9Id;
    private String wiseaId;
    private Long gaiaDr2Id;
    private Integer kicId;
    private String objectCategory;
    /**
     * Right ascension in hours (0 to 24), not degrees; the service converts before setting it.
     */
    private Double raJ2000;
    /**
     * Declination is kept in degrees as delivered, unlike the right ascension.
     */
    private Double declJ2000;
    /**
     * Comes either from the catalogue's distance column or, when that is empty, from the parallax.
     */
    private Double distanceInPc;
    private Double vmag;
    private Double bmag;
    private Double temperatureInKelvin;
    private Double radius;
    private Double mass;

    public long getTicId() {
        return ticId;
    }

    public void setTicId(long ticId) {
        this.ticId = ticId;
    }

    public String getTyc2Id() {
        return tyc2Id;
    }

    public void setTyc2Id(String tyc2Id) {
        this.tyc2Id = tyc2Id;
    }

    public String getUcac4Id() {
        return ucac4Id;
    }

    public void setUcac4Id(String ucac4Id) {
        this.ucac4Id = ucac4Id;
    }

    public String getTwoMassId() {
        return twoMassId;
    }

    public void setTwoMassId(String twoMassId) {
        this.twoMassId = twoMassId;
    }

    public String getWiseaId() {
        return wiseaId;
    }

    public void setWiseaId(String wiseaId) {
        this.wiseaId = wiseaId;
    }

    public Integer getHipId() {
        return hipId;
    }

    public void setHipId(Integer hipId) {
        this.hipId = hipId;
    }

    public Long getSdssDr9Id() {
        return sdssDr9Id;
    }

    public void setSdssDr9Id(Long sdssDr9Id) {
        this.sdssDr9Id = sdssDr9Id;
    }

    public Long getGaiaDr2Id() {
        return gaiaDr2Id;
    }

    public void setGaiaDr2Id(Long gaiaDr2Id) {
        this.gaiaDr2Id = gaiaDr2Id;
    }

    public Integer getKicId() {
        return kicId;
    }

    public void setKicId(Integer kicId) {
        this.kicId = kicId;
    }

    public String getObjectCategory() {
        return objectCategory;
    }

    public void setObjectCategory(String objectCategory) {
        this.objectCategory = objectCategory;
    }

    public Double getDistanceInPc() {
        return distanceInPc;
    }

    /**
     * Takes a primitive double and autoboxes it, so this setter can fill the field but never reset
     * it to null. The service's parallax fallback relies on a null here meaning that no distance
     * was set.
     */
    public void setDistanceInPc(double distanceInPc) {
        this.distanceInPc = distanceInPc;
    }

    public Double getVmag() {
        return vmag;
    }

    public void setVmag(double vmag) {
        this.vmag = vmag;
    }

    public Double getBmag() {
        return bmag;
    }

    public void setBmag(double bmag) {
        this.bmag = bmag;
    }

    public Double getTemperatureInKelvin() {
        return temperatureInKelvin;
    }

    public void setTemperatureInKelvin(double temperatureInKelvin) {
        this.temperatureInKelvin = temperatureInKelvin;
    }

    public Double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public Double getMass() {
        return mass;
    }

    public void setMass(double mass) {
        this.mass = mass;
    }

    public Double getRaJ2000() {
        return raJ2000;
    }

    /**
     * Expects hours; for example, the service turns 180 degrees into 12.0 before calling this.
     */
    public void setRaJ2000(double raJ2000) {
        this.raJ2000 = raJ2000;
    }

    public Double getDeclJ2000() {
        return declJ2000;
    }

    public void setDeclJ2000(double declJ2000) {
        this.declJ2000 = declJ2000;
    }

    @Override
    public String toString() {
        // Unset wrapper fields print as "null" and an unset TIC id prints as 0, so the output
        // shows which columns were empty.
        return "VizierTicCatalogDto{" +
                "ticId=" + ticId +
                ", hipId=" + hipId +
                ", tyc2Id=" + tyc2Id +
                ", ucac4Id=" + ucac4Id +
                ", twoMassId=" + twoMassId +
                ", sdssDr9Id=" + sdssDr9Id +
                ", wiseaId=" + wiseaId +
                ", gaiaDr2Id=" + gaiaDr2Id +
                ", kicId=" + kicId +
                ", objectCategory=" + objectCategory +
                ", raJ2000=" + raJ2000 +
                ", declJ2000=" + declJ2000 +
                ", distanceInPc=" + distanceInPc +
                ", vmag=" + vmag +
                ", bmag=" + bmag +
                ", temperatureInKelvin=" + temperatureInKelvin +
                ", radius=" + radius +
                ", mass=" + mass +
                '}';
    }
}
