/*
 * Mutable holder of the switches that decide which sections LegendePainter draws. Each boolean
 * flag enables one section of the default legend and starts out false, so an untouched instance
 * yields only the title. A non-empty discoverer map overrides all of the flags.
 */
package de.elrovan.sternkarte.impl.gui.legende;

import java.awt.Color;
import java.util.Map;

/**
 * Dto für notwendige Informationen für die Erzeugung der Legende. Je nach Projekt werden unterschiedliche Informationen benötigt, um die Legende zu erzeugen.
 */
public final class LegendeOptionsDto {

	private boolean areStarsVisible;
	private boolean areClustersVisible;
	private boolean areGalaxiesVisible;
	private boolean areOtherVisible;
	private boolean areExoplanetsVisible;
	private boolean areBrownDwarfsVisible;
	/**
	 * The SETI section is drawn last in the default legend, 50 px below the previous section.
	 */
	private boolean setiVisible;
	/**
	 * Enables the season legend, with one labelled symbol per SternmusterJahreszeit constant.
	 */
	private boolean starFilamentSeasonsVisible;
	/**
	 * Maps each discoverer name to its marker colour. When this map is non-null and non-empty,
	 * LegendePainter draws only the exoplanet project legend, one triangle per entry in the map's
	 * iteration order. When it is null or empty, LegendePainter falls back to the flag-driven
	 * default legend.
	 */
	private Map<String, Color> discovererAndColor;

	public boolean isAreStarsVisible() {
		return areStarsVisible;
	}

	public void setAreStarsVisible(boolean areStarsVisible) {
		this.areStarsVisible = areStarsVisible;
	}

	public boolean isAreClustersVisible() {
		return areClustersVisible;
	}

	public void setAreClustersVisible(boolean areClustersVisible) {
		this.areClustersVisible = areClustersVisible;
	}

	public boolean isAreGalaxiesVisible() {
		return areGalaxiesVisible;
	}

	public void setAreGalaxiesVisible(boolean areGalaxiesVisible) {
		this.areGalaxiesVisible = areGalaxiesVisible;
	}

	public boolean isAreOtherVisible() {
		return areOtherVisible;
	}

	public void setAreOtherVisible(boolean areOtherVisible) {
		this.areOtherVisible = areOtherVisible;
	}

	public boolean isAreExoplanetsVisible() {
		return areExoplanetsVisible;
	}

	public void setAreExoplanetsVisible(boolean areExoplanetsVisible) {
		this.areExoplanetsVisible = areExoplanetsVisible;
	}

	public boolean isAreBrownDwarfsVisible() {
		return areBrownDwarfsVisible;
	}

	public void setAreBrownDwarfsVisible(boolean areBrownDwarfsVisible) {
		this.areBrownDwarfsVisible = areBrownDwarfsVisible;
	}

	public boolean isSetiVisible() {
		return setiVisible;
	}

	public void setSetiVisible(final boolean setiVisible) {
		this.setiVisible = setiVisible;
	}

	public Map<String, Color> getDiscovererAndColor() {
		return discovererAndColor;
	}

	public void setDiscovererAndColor(final Map<String, Color> discovererAndColor) {
		this.discovererAndColor = discovererAndColor;
	}

	public boolean isStarFilamentSeasonsVisible() {
		return starFilamentSeasonsVisible;
	}

	public void setStarFilamentSeasonsVisible(final boolean starFilamentSeasonsVisible) {
		this.starFilamentSeasonsVisible = starFilamentSeasonsVisible;
	}
}
