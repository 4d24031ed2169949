package de.elrovan.simulationen.images;

/**
 * Die Bilder, die die Simulationen zeichnen; die Dateien liegen im Programmordner unter icons/simulation.
 */
public enum DrawImage {
	/**
	 * DrawImageReaderUtil looks these names up under icons/simulation. Renaming a file there means
	 * changing it here.
	 */
	GAS_PLANET("gasplanet.png"),
	PLANET_WITH_RING_SYSTEM("ringplanet.png"),
	ROCKY_PLANET("gesteinsplanet.png"),
	MOON("mond.png"),
	BLUE_STAR("stern_blau.png"),
	BLUE_WHITE_STAR("stern_blauweiss.png"),
	WHITE_STAR("stern_weiss.png"),
	YELLOW_WHITE_STAR("stern_gelbweiss.png"),
	YELLOW_STAR("stern_gelb.png"),
	ORANGE_STAR("stern_orange.png"),
	RED_STAR("stern_rot.png");

	private final String dateiname;

	DrawImage(final String dateiname) {
		this.dateiname = dateiname;
	}

	public String getDateiname() {
		return dateiname;
	}
}
