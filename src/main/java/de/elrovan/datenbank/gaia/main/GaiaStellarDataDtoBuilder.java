/*
 * Collects Gaia stellar values step by step and turns them into an immutable GaiaStellarDataDto.
 * Each numeric setter takes a value together with its lower and upper bound and stores all three
 * at once. Every setter returns the builder, so calls can be chained in any order. build() passes
 * the twenty stored fields by position to the record constructor. Anything never set arrives as
 * 0.0 for the doubles or null for the two strings, so a missing value cannot be told apart from a
 * real zero. The builder keeps its state after build(), so reusing it carries earlier values into
 * the next record.
 */
package de.elrovan.datenbank.gaia.main;

public class GaiaStellarDataDtoBuilder {

    private String gaiaDr3SourceId;
    /**
     * Fields mirror the record components one to one and are stored without conversion, so units
     * follow the record's comments: Kelvin, parsec, solar radii and solar masses.
     */
    private double teffGspphot;
    private double teffGspphotLower;
    private double teffGspphotUpper;
    private double teffGspspec;
    private double teffGspspecLower;
    private double teffGspspecUpper;
    private double distanceGspphotInPc;
    private double distanceGspphotLower;
    private double distanceGspphotUpper;
    private String spectraltypeEsphs;
    private double radiusGspphot;
    private double radiusGspphotLower;
    private double radiusGspphotUpper;
    private double radiusFlame;
    private double radiusFlameLower;
    private double radiusFlameUpper;
    private double massFlame;
    private double massFlameLower;
    private double massFlameUpper;

    /**
     * Fills gaiaDr3SourceId, which stays null in the built record if this is never called.
     */
    public GaiaStellarDataDtoBuilder setDr3SourceId(String gaiaDr3SourceId) {
        this.gaiaDr3SourceId = gaiaDr3SourceId;
        return this;
    }

    public GaiaStellarDataDtoBuilder setTeffGspphot(double teffGspphot, double teffGspphotLower, double teffGspphotUpper) {
        this.teffGspphot = teffGspphot;
        this.teffGspphotLower = teffGspphotLower;
        this.teffGspphotUpper = teffGspphotUpper;
        return this;
    }

    public GaiaStellarDataDtoBuilder setTeffGspspec(double teffGspspec, double teffGspspecLower, double teffGspspecUpper) {
        this.teffGspspec = teffGspspec;
        this.teffGspspecLower = teffGspspecLower;
        this.teffGspspecUpper = teffGspspecUpper;
        return this;
    }

    public GaiaStellarDataDtoBuilder setDistanceInPc(double distanceGspphotInPc, double distanceGspphotLower, double distanceGspphotUpper) {
        this.distanceGspphotInPc = distanceGspphotInPc;
        this.distanceGspphotLower = distanceGspphotLower;
        this.distanceGspphotUpper = distanceGspphotUpper;
        return this;
    }

    /**
     * Fills spectraltypeEsphs; besides setDr3SourceId this is the only setter that takes a String
     * and no bounds.
     */
    public GaiaStellarDataDtoBuilder setSptyp(String spectraltypeEsphs) {
        this.spectraltypeEsphs = spectraltypeEsphs;
        return this;
    }

    public GaiaStellarDataDtoBuilder setRadiusGspphot(double radiusGspphot, double radiusGspphotLower, double radiusGspphotUpper) {
        this.radiusGspphot = radiusGspphot;
        this.radiusGspphotLower = radiusGspphotLower;
        this.radiusGspphotUpper = radiusGspphotUpper;
        return this;
    }

    public GaiaStellarDataDtoBuilder setRadiusFlame(double radiusFlame, double radiusFlameLower, double radiusFlameUpper) {
        this.radiusFlame = radiusFlame;
        this.radiusFlameLower = radiusFlameLower;
        this.radiusFlameUpper = radiusFlameUpper;
        return this;
    }

    /**
     * Sets the mass triple that goes to the massFlame components of the record.
     */
    public GaiaStellarDataDtoBuilder setMass(double massFlame, double massFlameLower, double massFlameUpper) {
        this.massFlame = massFlame;
        this.massFlameLower = massFlameLower;
        this.massFlameUpper = massFlameUpper;
        return this;
    }

    public GaiaStellarDataDto build() {
        // Argument order must match the record's component order exactly; eighteen of the twenty
        // are doubles, so a swap would still compile and silently put values in the wrong
        // components.
        return new GaiaStellarDataDto(gaiaDr3SourceId, teffGspphot, teffGspphotLower, teffGspphotUpper,
                teffGspspec, teffGspspecLower, teffGspspecUpper, distanceGspphotInPc, distanceGspphotLower, distanceGspphotUpper,
                spectraltypeEsphs, radiusGspphot, radiusGspphotLower, radiusGspphotUpper,
                radiusFlame, radiusFlameLower, radiusFlameUpper, massFlame, massFlameLower, massFlameUpper);
    }

}
