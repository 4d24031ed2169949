/*
 * Draws every planet at its current position on a Kepler ellipse, in screen coordinates supplied
 * by the panel. Each call derives a time value from the wall clock, turns it into each planet's
 * mean anomaly, solves Kepler's equation for the eccentric anomaly, and maps that onto the same
 * ellipse the panel outlines, with the star at (cx, cy). An image chosen by mass or diameter is
 * then scaled and labelled. Planets with missing data, a NaN solution, no image or any exception
 * are logged and skipped, and the loop continues with the next planet.
 */
package de.elrovan.simulationen.exoplanetensystem.basic;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.images.DrawImage;
import de.elrovan.simulationen.images.DrawImageReaderUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.List;
import java.util.Optional;

import javax.swing.JPanel;

public final class PlanetenRenderer {

	/**
	 * The time value is milliseconds × 0.5 / 100, so it grows by 5 per real second and the period
	 * in days is read as that many time units.
	 */
	private static final double TIME_SCALE = 0.5;

	private final JPanel jpane;

	private final ILogging logger;

	public PlanetenRenderer(final JPanel jpane) {
		this.jpane = jpane;
		this.logger = LoggingFactory.getLoggerForClass(PlanetenRenderer.class);
	}

	// Newton-Iteration fuer die Kepler-Gleichung E - e*sin(E) = M
	private double solveKepler(final double M, final double e) {
		// Starts at E = M and takes at most 10 Newton steps, stopping early once a step is below
		// 1e-6; the last iterate is returned even if that tolerance was not reached.
		double E = M;
		double de;
		final double tol = 1e-6;
		for (int i = 0; i < 10; i++) {
			de = (E - e * Math.sin(E) - M) / (1 - e * Math.cos(E));
			E -= de;
			if (Math.abs(de) < tol) {
				break;
			}
		}
		return E;
	}

	public void call(
			final Graphics g,
			final double sc,
			final int cx,
			final int cy,
			final List<ExoplanetDTO> exoplaneten) {
		final double t = System.currentTimeMillis() * TIME_SCALE / 100.0;
		for (final ExoplanetDTO exoplanet : exoplaneten) {

			double a = 0;

			int x, y, radius, r2;
			try {
				a = exoplanet.getEntfernungInAE();
				final double e = exoplanet.getExzentrizitaet();
				final double period = exoplanet.getUmlaufszeitInTagen();
				// A zero axis or zero period would give a zero-size orbit or a division by zero in
				// the mean anomaly, so such planets are skipped.
				if (a == 0 || period == 0) {
					this.logger.info("Planet " + exoplanet.getPlanetenName()
							+ " hat keine Entferung oder keine Umlaufszeit; wird ignoriert");
					continue;
				}
				final double meanAnomaly = 2 * Math.PI / period * t;
				final double E = solveKepler(meanAnomaly, e);
				if (Double.isNaN(E)) {
					this.logger.warn("Planet " + exoplanet.getPlanetenName()
							+ ": Kepler-Lösung ist NaN! (Exzentrizität zu hoch?)");
					continue;
				}

				final double b = a * Math.sqrt(1 - e * e);

				// With x = a(e − cos E), E = 0 puts periapsis left of cx at distance a(1 − e),
				// matching the ellipse the panel draws with the star at its left focus.
				final double xAus = a * (e - Math.cos(E));
				final double yAus = b * Math.sin(E);

				x = cx + (int) (xAus * sc);
				y = cy + (int) (yAus * sc);

				radius = 15;
				// Diameter 0.8 gives 30 × 0.8 = 24 px, and diameters under 0.5 fall back to the 15
				// px minimum.
				r2 = Math.max(radius, (int) (30 * exoplanet.getDurchmesserInJupiterdurchmessern()));

				radius = r2;

				final Optional<Image> rendered = this.getPlanetImageForMass(
						exoplanet.getMasseInJupitermassen(),
						exoplanet.getDurchmesserInJupiterdurchmessern());
				if (rendered.isEmpty()) {
					this.logger.warn("Planeten Bildchen nicht ermittelbar für " + exoplanet.getPlanetenName());
					continue;
				}
				// The image is centred on (x, y) by offsetting by half its size.
				g.drawImage(
						rendered.get(),
						x - radius / 2,
						y - radius / 2,
						radius,
						radius,
						this.jpane);

				g.setColor(Color.WHITE);
				g.drawString(exoplanet.getPlanetenName(), x + 5, y - 5);
			} catch (final Exception e) {
				this.logger.warn(
						"CRASH bei Planet " + exoplanet.getPlanetenName() + ": " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Mass takes precedence and diameter is used only when mass is not positive: mass 0.4 gives
	 * the ringed planet, mass 0 with diameter 0.2 gives the rocky planet, and both non-positive
	 * gives the gas planet.
	 */
	private Optional<Image> getPlanetImageForMass(final double massInJupiterMassen, final double diameterInJupiterDiameters) {
		if (massInJupiterMassen > 0.0) {
			if (massInJupiterMassen > 0.5) {
				return DrawImageReaderUtil.read(DrawImage.GAS_PLANET);
			}
			if (massInJupiterMassen >= 0.3) {
				return DrawImageReaderUtil.read(DrawImage.PLANET_WITH_RING_SYSTEM);
			}
			return DrawImageReaderUtil.read(DrawImage.ROCKY_PLANET);
		}
		if (diameterInJupiterDiameters > 0.0) {
			if (diameterInJupiterDiameters > 0.5) {
				return DrawImageReaderUtil.read(DrawImage.GAS_PLANET);
			}
			if (diameterInJupiterDiameters >= 0.3) {
				return DrawImageReaderUtil.read(DrawImage.PLANET_WITH_RING_SYSTEM);
			}
			return DrawImageReaderUtil.read(DrawImage.ROCKY_PLANET);
		}
		return DrawImageReaderUtil.read(DrawImage.GAS_PLANET);
	}
}
