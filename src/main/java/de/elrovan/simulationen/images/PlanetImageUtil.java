package de.elrovan.simulationen.images;

import java.awt.Image;
import java.util.Optional;

import de.elrovan.simulationen.dbmodel.basis.RockyPlanetUtil;

/**
 * Wählt das Bild eines Planeten nach seiner Dichte: Gesteinsplaneten als Gesteinsplanet, alle anderen als Gasplanet.
 */
public final class PlanetImageUtil {

	private PlanetImageUtil() {
		super();
	}

	/**
	 * massInJup may be null and is passed on as is. Every image that is not rocky falls back to
	 * the gas planet.
	 */
	public static Optional<Image> getImageForDensity(final double diameterInJup, final Double massInJup) {
		if (RockyPlanetUtil.isRockyPlanet(diameterInJup, massInJup)) {
			return DrawImageReaderUtil.read(DrawImage.ROCKY_PLANET);
		}
		return DrawImageReaderUtil.read(DrawImage.GAS_PLANET);
	}
}
