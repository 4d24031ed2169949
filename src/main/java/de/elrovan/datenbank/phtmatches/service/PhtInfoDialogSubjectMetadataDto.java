/*
 * Subject metadata that Jackson maps from the API's keys. The finder reads only the sector start
 * and end, treats both as offsets and adds 2457000 to them.
 */
package de.elrovan.datenbank.phtmatches.service;

import com.fasterxml.jackson.annotation.JsonProperty;

// die unschönen Namen hier sind so, wie sie von der API kommen
public class PhtInfoDialogSubjectMetadataDto {

    /**
     * Boolean, so it stays null when the key is absent.
     */
    @JsonProperty("#sim")
    private Boolean simulatedData;

    @JsonProperty("#durl")
    private String lcUrl;

    /**
     * Stays 0 when the key is missing, since a primitive keeps its default.
     */
    @JsonProperty("Sector")
    private int sectorNumber;

    /**
     * Added to bjdStart and to a mark's center to place marks on the absolute day scale.
     */
    @JsonProperty("#Initial_TJD")
    private double sectorStart;

    /**
     * Adding bjdStart and 28 days gives the earliest date the finder counts as the user's
     * discovery.
     */
    @JsonProperty("#Final_TJD")
    private double sectorEnd;

    
    public Boolean getSimulatedData() {
        return simulatedData;
    }

    public void setSimulatedData(Boolean simulatedData) {
        this.simulatedData = simulatedData;
    }

    public String getLcUrl() {
        return lcUrl;
    }

    public void setLcUrl(String lcUrl) {
        this.lcUrl = lcUrl;
    }

    public int getSectorNumber() {
        return sectorNumber;
    }

    public void setSectorNumber(int sectorNumber) {
        this.sectorNumber = sectorNumber;
    }

    public double getSectorStart() {
		return sectorStart;
	}

	public void setSectorStart(double sectorStart) {
		this.sectorStart = sectorStart;
	}

	public void setSectorEnd(double sectorEnd) {
		this.sectorEnd = sectorEnd;
	}

	public double getSectorEnd() {
		return sectorEnd;
	}


}
