/*
 * Maps a spectral type string to one of the star images by its first non-blank character, ignoring
 * case, and loads the image through DrawImageReaderUtil.
 */
package de.elrovan.simulationen.images;

import java.awt.Image;
import java.util.Optional;

/**
 * Wählt das Bild eines Sterns nach der Farbe seiner Spektralklasse (erster Buchstabe des Spektraltyps).
 */
public final class StarImageUtil {

	private StarImageUtil() {
		super();
	}

	public static Optional<Image> getImageForSpType(final String sptyp) {
		// Null or blank input returns empty without reading any image.
		if (sptyp == null || sptyp.isBlank()) {
			return Optional.empty();
		}
		// Example: " g2V" trims to "g2V", and 'G' selects YELLOW_STAR. Any other first character,
		// such as 'M' or a digit, falls through to RED_STAR.
		switch (Character.toUpperCase(sptyp.trim().charAt(0))) {
		case 'O':
			return DrawImageReaderUtil.read(DrawImage.BLUE_STAR);
		case 'B':
			return DrawImageReaderUtil.read(DrawImage.BLUE_WHITE_STAR);
		case 'A':
			return DrawImageReaderUtil.read(DrawImage.WHITE_STAR);
		case 'F':
			return DrawImageReaderUtil.read(DrawImage.YELLOW_WHITE_STAR);
		case 'G':
			return DrawImageReaderUtil.read(DrawImage.YELLOW_STAR);
		case 'K':
			return DrawImageReaderUtil.read(DrawImage.ORANGE_STAR);
		default:
			return DrawImageReaderUtil.read(DrawImage.RED_STAR);
		}
	}
}
