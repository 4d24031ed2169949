/*
 * Swing panel that animates an exoplanet system on a black background. Call init with the
 * habitable-zone bounds in AU and the planet list once the panel has a size: it records width and
 * height, finds the largest semi-major axis and perihelion for scaling, and starts a 16 ms timer
 * that triggers repaints. Each paint draws the habitable zone as a ring, the star at a fixed
 * focus, every orbit ellipse, and then hands the same scale and star position to the planet
 * renderer. The eccentricity field is shared scratch state and is overwritten for each ellipse
 * drawn.
 */
package de.elrovan.simulationen.exoplanetensystem.basic;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.guidesigner.IGuiDesigner;
import de.elrovan.simulationen.images.DrawImage;
import de.elrovan.simulationen.images.DrawImageReaderUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JPanel;
import javax.swing.Timer;

public final class PlanetensystemPanel extends JPanel {

	private final ILogging logger;

	private final DiagrammFarbHelfer diagrammFarbHelfer;

	@SuppressWarnings("PMD.SingularField")
	private final PlanetenRenderer planetenRenderer;

	private final IGuiDesigner guiDesigner;

	private List<ExoplanetDTO> exoplaneten;
	/**
	 * Captured once in init, and painting uses these stored values rather than the current
	 * component size.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Scratch value holding the eccentricity of whichever ellipse is being drawn.
	 */
	private double exzentritaet;
	/**
	 * Stays 0.0 until init finds a positive axis, and painting does nothing while it is 0.
	 */
	private double groessteGrosseHalbachse;
	private double groessterPeriphel;
	private double lebenszoneInnen;
	private double lebenszoneAussen;

	public PlanetensystemPanel() {
		this.setBackground(Color.BLACK);

		this.logger = LoggingFactory.getLoggerForClass(PlanetensystemPanel.class);

		this.diagrammFarbHelfer = new DiagrammFarbHelfer();
		this.planetenRenderer = new PlanetenRenderer(this);
		this.guiDesigner = GuiDesignerFabrik.getInstance();

		this.exoplaneten = new ArrayList<>();
	}

	public void init(
			final double lebenszoneInneAU,
			final double lebenszoneAusseAU,
			final List<ExoplanetDTO> exoplaneten) {
		this.lebenszoneAussen = lebenszoneAusseAU;
		this.lebenszoneInnen = lebenszoneInneAU;

		this.exoplaneten = exoplaneten;

		// If the panel is not yet laid out, this width is 0, which makes the scale 0 and collapses
		// every drawing onto the star.
		this.screenWidth = this.getWidth();
		this.screenHeight = this.getHeight();

		this.berechneGroessteHalbachseUndPerihel();


		final var timer = new Timer(16, e -> {
			this.repaint();
		});
		timer.start();
	}

	/**
	 * The maxima are reset first, so calling init again uses only the values of the current list.
	 */
	private void berechneGroessteHalbachseUndPerihel() {
		this.groessteGrosseHalbachse = 0.0;
		this.groessterPeriphel = 0.0;
		for (final var exoplanet : this.exoplaneten) {
			if (exoplanet.getEntfernungInAE() > this.groessteGrosseHalbachse) {
				this.groessteGrosseHalbachse = exoplanet.getEntfernungInAE();
			}

			final var perihel = exoplanet.getEntfernungInAE()
					- exoplanet.getEntfernungInAE() * exoplanet.getExzentrizitaet();

			if (this.groessterPeriphel < perihel) {
				this.groessterPeriphel = perihel;
			}
		}
		// When the habitable zone reaches beyond every orbit, both maxima take its outer bound, so
		// the whole zone fits on screen and the star moves right to match.
		final var lz = this.lebenszoneInnen > 0.0 && this.lebenszoneAussen > this.groessteGrosseHalbachse;
		if (lz) {
			this.groessteGrosseHalbachse = this.lebenszoneAussen;
			this.groessterPeriphel = this.lebenszoneAussen;
		}
	}

	@Override
	public void paintComponent(final Graphics graphics) {
		super.paintComponent(graphics);

		try {
			if (this.groessteGrosseHalbachse == 0) {
				return;
			}

			graphics
					.setFont(this.guiDesigner.getFont(false));

			// The largest axis times 3.6 spans the width, so a width of 900 and an axis of 2.5 AU
			// give 100 px per AU.
			final double scale = this.screenWidth / (this.groessteGrosseHalbachse * 3.6);

			// The star sits 50 px plus the largest perihelion from the left edge, so a 2 AU
			// perihelion at 100 px per AU puts it at x = 250.
			int cx = (int) Math.round(this.groessterPeriphel * scale) + 50;
			final int cy = (int) Math.round(this.screenHeight / 2.0);

			if (this.lebenszoneInnen > 0.0 && this.lebenszoneAussen > 0.0) {
				this.zeigeLebenszone(scale, graphics, cx, cy);
			}



			// The star image is 16 × 16 and centred on (cx, cy), with "???" drawn if the image
			// cannot be read.
			final Optional<Image> sunImage = DrawImageReaderUtil.read(DrawImage.YELLOW_STAR);
			if (sunImage.isPresent()) {
				graphics.drawImage(
						sunImage.get(),
						cx - 8,
						cy - 8,
						16,
						16,
						this);
			} else {
				graphics.drawString("???", cx, cy);
			}

			this.berechneUndZeigePlanetenbahnen(graphics, scale, cx, cy);

		} catch (final RuntimeException re) {
			this.logger.error("exception: " + re.getMessage(), re);
		}
		super.repaint();
	}

	/**
	 * With eccentricity forced to 0, the linear eccentricity is 0 and both half-axes equal the
	 * radius, so each oval is a circle of width 2H around the star. Filling the outer circle green
	 * and the inner circle black leaves a green ring, drawn before the star and orbits so they
	 * appear on top of it.
	 */
	private void zeigeLebenszone(
			final double sc,
			final Graphics graphics,
			final int cx,
			final int cy) {

		final double außenH = this.lebenszoneAussen * sc;
		this.exzentritaet = 0.0;
		final double linA = PlanetenbahnFormelUtil.getLineareExzentritaet(außenH, this.exzentritaet);
		final double außenhx = außenH - linA;
		final double außenhy = PlanetenbahnFormelUtil.calcKleineHalbachse(außenH, this.exzentritaet);
		graphics.setColor(Color.GREEN);
		graphics.fillOval(
				(int) (Math.round(cx - außenhx)),
				(int) (Math.round(cy - außenhy)),
				(int) Math.round(außenH + außenhx + linA),
				(int) Math.round(außenhy * 2));
		final double innenH = this.lebenszoneInnen * sc;
		this.exzentritaet = 0.0;
		final double innenLinA = innenH * this.exzentritaet;
		final double innenhx = innenH - innenLinA;
		final double innenhy = PlanetenbahnFormelUtil.calcKleineHalbachse(innenH, this.exzentritaet);
		graphics.setColor(Color.BLACK);
		graphics.fillOval(
				(int) Math.round(cx - innenhx),
				(int) Math.round(cy - innenhy),
				(int) Math.round(innenH + innenhx + innenLinA),
				(int) Math.round(innenhy * 2));
	}

	/**
	 * The oval's left edge is cx − a(1 − e) and its width is 2a, so the star at cx lies on the
	 * left focus; a = 100 px and e = 0.5 give a left edge of cx − 50, width 200 and height about
	 * 173.
	 */
	private void berechneUndZeigePlanetenbahnen(
			final Graphics graphics,
			final double sc,
			final int cx,
			final int cy) {
		int diagrammArrayIndex = 0;
		for (final var exoplanet : this.exoplaneten) {

			final double großeHalbachseInPx = exoplanet.getEntfernungInAE() * sc;
			this.exzentritaet = exoplanet.getExzentrizitaet();

			final double linA = PlanetenbahnFormelUtil.getLineareExzentritaet(großeHalbachseInPx, this.exzentritaet);
			final double großeHalbhachseInPx2 = großeHalbachseInPx - linA;
			final double kleinHalbachseInPx = PlanetenbahnFormelUtil
					.calcKleineHalbachse(großeHalbachseInPx, this.exzentritaet);
			// Falls back to the palette by list position, so the fourth planet without a colour
			// gets GRAY.
			graphics.setColor(
					exoplanet.getFarbe() != null
							? exoplanet.getFarbe()
							: this.diagrammFarbHelfer.getColor(diagrammArrayIndex));
			graphics.drawOval(
					(int) (cx - großeHalbhachseInPx2),
					(int) (cy - kleinHalbachseInPx),
					(int) (großeHalbhachseInPx2 + linA + großeHalbachseInPx),
					(int) (kleinHalbachseInPx * 2));
			diagrammArrayIndex++;
		}
		// Called after all orbits are drawn, so planets are painted over their ellipses.
		this.planetenRenderer.call(graphics, sc, cx, cy, this.exoplaneten);
	}
}
