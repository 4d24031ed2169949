/*
 * Mutable, non-subclassable carrier for one exoplanet overview row: name, discovery date as text,
 * confirmation flag and discoverer, each set and read through plain accessors.
 */
package de.elrovan.datenbankkern.api.kategorien;

public final class ExoplanetOverviewDto {
	private String planetName;
	private String discoveryDate;
	/**
	 * Primitive, so it reads false until setConfirmed is called.
	 */
	private boolean confirmed;
	private String discoverer;

	public String getPlanetName() {
		return planetName;
	}

	public void setPlanetName(String planetName) {
		this.planetName = planetName;
	}

	public String getDiscoveryDate() {
		return discoveryDate;
	}

	public void setDiscoveryDate(String discoveryDate) {
		this.discoveryDate = discoveryDate;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public String getDiscoverer() {
		return discoverer;
	}

	public void setDiscoverer(String discoverer) {
		this.discoverer = discoverer;
	}

	/**
	 * Concatenates fields without quotes, so a null name prints as planetName=null.
	 */
	@Override
	public String toString() {
		return "ExoplanetOverviewDto{" +
				"planetName=" + planetName +
				", discoveryDate=" + discoveryDate +
				", confirmed=" + confirmed +
				", discoverer=" + discoverer +
				'}';
	}
}
