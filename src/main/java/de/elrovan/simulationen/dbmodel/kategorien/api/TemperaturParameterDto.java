/*
 * Bundles the filter bounds for the surface-temperature query: an orbit-distance range in AE, a
 * temperature range, and a flag for Earth-like planets only. Each bound is a boxed Double that
 * stays null until it is set, while the flag defaults to false.
 */
package de.elrovan.simulationen.dbmodel.kategorien.api;

/**
 * Parameter fuer {@link IPlanetenDAO#getOberflaechentemperaturUndBahnabstand(TemperaturParameterDto)} in Form eines DTO.
 */
public final class TemperaturParameterDto {
    /**
     * Untergrenze Bahnabstand.
     */
    private Double minBahnabstandAE;
    /**
     * Obergrenze Bahnabstand.
     */
    private Double maxBahnabstandAE;
    /**
     * Untergrenze Temperatur.
     */
    private Double minTemperatur;
    /**
     * Obergrenze Temperatur.
     */
    private Double maxTemperatur;
    /**
     * Nur erdähnliche Exoplaneten.
     */
    private boolean nurErdaehnliche;

    /**
     * Null when never set, so a caller that reads it into a primitive double must check first or
     * unboxing throws NullPointerException.
     */
    public Double getMinBahnabstandAE() {
        return minBahnabstandAE;
    }

    /**
     * There is no check that the minimum stays at or below the maximum, so an inverted range is
     * stored as given.
     */
    public void setMinBahnabstandAE(final Double minBahnabstandAE) {
        this.minBahnabstandAE = minBahnabstandAE;
    }

    public Double getMaxBahnabstandAE() {
        return maxBahnabstandAE;
    }

    public void setMaxBahnabstandAE(final Double maxBahnabstandAE) {
        this.maxBahnabstandAE = maxBahnabstandAE;
    }

    public Double getMinTemperatur() {
        return minTemperatur;
    }

    public void setMinTemperatur(final Double minTemperatur) {
        this.minTemperatur = minTemperatur;
    }

    public Double getMaxTemperatur() {
        return maxTemperatur;
    }

    public void setMaxTemperatur(final Double maxTemperatur) {
        this.maxTemperatur = maxTemperatur;
    }

    /**
     * Primitive field, so it reads false unless setNurErdaehnliche(true) was called.
     */
    public boolean isNurErdaehnliche() {
        return nurErdaehnliche;
    }

    public void setNurErdaehnliche(final boolean nurErdaehnliche) {
        this.nurErdaehnliche = nurErdaehnliche;
    }
}
