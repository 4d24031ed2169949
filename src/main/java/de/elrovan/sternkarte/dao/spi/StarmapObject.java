/*
 * Mutable holder for one map object: its coordinate, visual magnitude, constellation code and list
 * of names. All four are set and read through plain accessors that perform no checks.
 */
package de.elrovan.sternkarte.dao.spi;

import java.util.List;

public final class StarmapObject {

    /**
     * Before any setter runs, the reference fields read as null and visualMag as 0.0.
     */
    private DecimalCoordinate coordinate;
    private double visualMag;
    private String constellationLatainCode;
    private List<String> objectNames;
    
    public DecimalCoordinate getCoordinate() {
        return coordinate;
    }
    public void setCoordinate(final DecimalCoordinate coordinate) {
        this.coordinate = coordinate;
    }
    public double getVisualMag() {
        return visualMag;
    }
    public void setVisualMag(final double visualMag) {
        this.visualMag = visualMag;
    }
    public String getConstellationLatainCode() {
        return constellationLatainCode;
    }
    public void setConstellationLatainCode(final String constellationLatainCode) {
        this.constellationLatainCode = constellationLatainCode;
    }
    public List<String> getObjectNames() {
        return objectNames;
    }
    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getObjectNames.
     */
    public void setObjectNames(final List<String> objectNames) {
        this.objectNames = objectNames;
    }

}
