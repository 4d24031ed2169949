/*
 * Holds one result row of the surface-temperature query: the planet name, surface temperature and
 * orbit distance in AE. Each field is set on its own and stays null until set.
 */
package de.elrovan.simulationen.dbmodel.kategorien.api;

/**
 * Ergebnis von {@link IPlanetenDAO#getOberflaechentemperaturUndBahnabstand(TemperaturParameterDto)}.
 */
public final class TemperaturResultDto {
    /**
     * Planet name.
     */
    private String planetName;
    /**
     * Oberflaechentemperatur.
     */
    private Double temperatur;
    /**
     * Bahnabstand in AE.
     */
    private Double bahnabstandAE;

    public String getPlanetName() {
        return planetName;
    }

    public void setPlanetName(final String planetName) {
        this.planetName = planetName;
    }

    /**
     * Boxed Double, so a missing temperature can be represented as null rather than 0.0.
     */
    public Double getTemperatur() {
        return temperatur;
    }

    public void setTemperatur(final Double temperatur) {
        this.temperatur = temperatur;
    }

    public Double getBahnabstandAE() {
        return bahnabstandAE;
    }

    public void setBahnabstandAE(final Double bahnabstandAE) {
        this.bahnabstandAE = bahnabstandAE;
    }
}
