/*
 * Carries one star's name and numeric values together with one planet's name, mass and diameter in
 * a single mutable bean, with one getter and setter per field.
 */
package de.elrovan.neuronalnet.api;

/**
 * DTO representing an exoplanet including its parent star definitions.
 */
public final class ExoplanetWithStarDto {

    private String starName;

    /**
     * Numeric values are boxed Double, so each one stays null until it is set, and callers must
     * check for null before unboxing.
     */
    private Double starMass;

    private Double starMetalicity;

    private Double starTemperature;

    private Double starAbsMag;

    /**
     * The planet fields sit in the same object as the star fields, so one instance pairs exactly
     * one planet with its star.
     */
    private String planetName;

    private Double planetMass;

    private Double planetDiameter;

    /**
     * Accessors store and return the values with no validation, so null and any numeric value pass
     * through unchanged.
     */
    public String getStarName() {
        return starName;
    }

    public void setStarName(final String starName) {
        this.starName = starName;
    }

    public Double getStarMass() {
        return starMass;
    }

    public void setStarMass(final Double starMass) {
        this.starMass = starMass;
    }

    public Double getStarMetalicity() {
        return starMetalicity;
    }

    public void setStarMetalicity(final Double starMetalicity) {
        this.starMetalicity = starMetalicity;
    }

    public Double getStarTemperature() {
        return starTemperature;
    }

    public void setStarTemperature(final Double starTemperature) {
        this.starTemperature = starTemperature;
    }

    public Double getStarAbsMag() {
        return starAbsMag;
    }

    public void setStarAbsMag(final Double starAbsMag) {
        this.starAbsMag = starAbsMag;
    }

    public String getPlanetName() {
        return planetName;
    }

    public void setPlanetName(final String planetName) {
        this.planetName = planetName;
    }

    public Double getPlanetMass() {
        return planetMass;
    }

    public void setPlanetMass(final Double planetMass) {
        this.planetMass = planetMass;
    }

    public Double getPlanetDiameter() {
        return planetDiameter;
    }

    public void setPlanetDiameter(final Double planetDiameter) {
        this.planetDiameter = planetDiameter;
    }
}
