/*
 * Holds one planet's orbit and body data for the panel and renderer, which read its getters each
 * frame. Constructed values cover name, semi-major axis in AU, eccentricity, period in days and
 * colour, while mass, diameter and orbital speed stay 0.0 until their setters are called. The
 * renderer uses mass and diameter to choose an image and a size, and the panel uses axis and
 * eccentricity to draw the orbit ellipse.
 */
package de.elrovan.simulationen.exoplanetensystem.basic;

import java.awt.Color;

public final class ExoplanetDTO {

	private String planetenName;
	private double entfernungInAE;
	private double exzentrizitaet;
	/**
	 * A value of 0.0 makes the renderer choose the planet image by diameter instead of by mass.
	 */
	private double masseInJupitermassen;
	private double umlaufszeitInTagen;
	/**
	 * Sets the drawn size in the renderer as max(15, 30 × value) pixels, so 0.8 gives 24 px and
	 * anything below 0.5 gives 15 px.
	 */
	private double durchmesserInJupiterdurchmessern;
	private double bahngeschwindigkeitInKmSekunde;
	/**
	 * When null, the panel draws the orbit in the palette colour for the planet's list position.
	 */
	private Color farbe;

	public ExoplanetDTO() {
	}

	/**
	 * Fields not passed here keep their default of 0.0, so mass and diameter count as absent for
	 * image selection until set.
	 */
	public ExoplanetDTO(
			final String planetenName,
			final double entfernungInAE,
			final double exzentrizitaet,
			final double umlaufszeitInTagen,
			final Color farbe) {
		this.planetenName = planetenName;
		this.entfernungInAE = entfernungInAE;
		this.exzentrizitaet = exzentrizitaet;
		this.umlaufszeitInTagen = umlaufszeitInTagen;
		this.farbe = farbe;
	}

	public void setDurchmesserInJupiterdurchmessern(final double durchmesserInJupiterdurchmessern) {
		this.durchmesserInJupiterdurchmessern = durchmesserInJupiterdurchmessern;
	}

	public double getDurchmesserInJupiterdurchmessern() {
		return this.durchmesserInJupiterdurchmessern;
	}

	public double getEntfernungInAE() {
		return this.entfernungInAE;
	}

	public void setEntfernungInAE(final double entfernungInAE) {
		this.entfernungInAE = entfernungInAE;
	}

	public double getExzentrizitaet() {
		return this.exzentrizitaet;
	}

	/**
	 * Treats exactly 0.0 as unknown, so a planet given a truly circular orbit also reports true
	 * here.
	 */
	public boolean isExzentrizitaetUnbekannt() {
		return this.exzentrizitaet == 0.0;
	}

	public void setExzentrizitaet(final double exzentrizitaet) {
		this.exzentrizitaet = exzentrizitaet;
	}

	public double getMasseInJupitermassen() {
		return this.masseInJupitermassen;
	}

	public void setMasseInJupitermassen(final double masseInJupitermassen) {
		this.masseInJupitermassen = masseInJupitermassen;
	}

	public String getPlanetenName() {
		return this.planetenName;
	}

	public void setPlanetenName(final String planetenName) {
		this.planetenName = planetenName;
	}

	public double getUmlaufszeitInTagen() {
		return this.umlaufszeitInTagen;
	}

	public void setUmlaufszeitInTagen(final double umlaufszeitInTagen) {
		this.umlaufszeitInTagen = umlaufszeitInTagen;
	}

	public double getBahngeschwindigkeitInKmSekunde() {
		return this.bahngeschwindigkeitInKmSekunde;
	}

	public void setBahngeschwindigkeitInKmSekunde(final double bahngeschwindigkeitInKmSekunde) {
		this.bahngeschwindigkeitInKmSekunde = bahngeschwindigkeitInKmSekunde;
	}

	public Color getFarbe() {
		return this.farbe;
	}

	public void setFarbe(final Color farbe) {
		this.farbe = farbe;
	}
}
