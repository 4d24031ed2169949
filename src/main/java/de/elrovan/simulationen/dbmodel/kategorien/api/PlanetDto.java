/*
 * Mutable bean for one planet row returned by the habitable-zone query: the planet names, the host
 * star temperature, the orbit period in days, and the Jupiter-relative diameter and mass. All
 * fields start unset and are filled through setters, with no validation.
 */
package de.elrovan.simulationen.dbmodel.kategorien.api;

import java.util.List;

/**
 * DTO zur Darstellung der Planeten von Sternen.
 *
 */
public class PlanetDto {
    /**
     * Namen der Planeten.
     */
    private List<String> planetNames;
    /**
     * T_eff of the star.
     */
    private double starTemperature;
    /**
     * Planet period in days.
     */
    private double planetOrbitInDays;
    /**
     * D_jup.
     */
    private Double planetDJup;
    /**
     * M_jup.
     */
    private Double planetMJup;

    public List<String> getPlanetNames() {
        return planetNames;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getPlanetNames.
     */
    public void setPlanetNames(final List<String> planetNames) {
        this.planetNames = planetNames;
    }

    public double getStarTemperature() {
        return starTemperature;
    }

    public void setStarTemperature(final double starTemperature) {
        this.starTemperature = starTemperature;
    }

    public double getPlanetOrbitInDays() {
        return planetOrbitInDays;
    }

    public void setPlanetOrbitInDays(final double planetOrbitInDays) {
        this.planetOrbitInDays = planetOrbitInDays;
    }

    /**
     * Boxed Double, unlike the primitive temperature and period that default to 0.0, so it stays
     * null until set. Unboxing it before then throws NullPointerException.
     */
    public Double getPlanetDJup() {
        return planetDJup;
    }

    public void setPlanetDJup(final Double planetDJup) {
        this.planetDJup = planetDJup;
    }

    public Double getPlanetMJup() {
        return planetMJup;
    }

    public void setPlanetMJup(final Double planetMJup) {
        this.planetMJup = planetMJup;
    }
}
