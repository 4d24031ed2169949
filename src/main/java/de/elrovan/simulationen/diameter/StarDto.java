/*
 * Mutable holder for one star drawn by StarComparisionGui. The diameter sets the image size, sptyp
 * picks the image through StarImageUtil, and name and constellation are printed beneath it.
 */
package de.elrovan.simulationen.diameter;

public final class StarDto {

	private String name;
	private double diameterInDSun;
	private String sptyp;
	private String constellation;

	public StarDto(final String name, final double diameterInDSun, final String sptyp) {
		this.name = name;
		this.diameterInDSun = diameterInDSun;
		this.sptyp = sptyp;
	}

	public void setDiameterInDSun(final double diameterInDSun) {
		this.diameterInDSun = diameterInDSun;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setSptyp(final String sptyp) {
		this.sptyp = sptyp;
	}

	public double getDiameterInDSun() {
		return diameterInDSun;
	}

	public String getName() {
		return name;
	}

	public String getSptyp() {
		return sptyp;
	}

	/**
	 * The constructor does not set this, so it stays null until this setter is called.
	 */
	public void setConstellation(final String constellation) {
		this.constellation = constellation;
	}

	public String getConstellation() {
		return constellation;
	}
}
