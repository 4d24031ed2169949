/*
 * Draws the star map legend onto a Graphics context supplied by the caller. paintLegende picks one
 * of two layouts: a discoverer colour list for the exoplanet project when the options carry a
 * non-empty map, or otherwise a vertical stack of sections switched on by the option flags. Each
 * section helper draws a caption and a coloured sample symbol at the offsets it is given, and
 * paintDefaultLegend advances a running y value between them. The magnitude limit from the
 * configuration sizes the star samples and is printed below them.
 */
package de.elrovan.sternkarte.impl.gui.legende;

import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sternkarte.impl.Konfiguration;
import de.elrovan.sternkarte.impl.SternmusterJahreszeit;
import de.elrovan.sternkarte.impl.gui.SternkarteParameterDto;
import de.elrovan.sternkarte.impl.gui.TrianglePainter;
import de.elrovan.sternkarte.impl.gui.util.ObjektdimensionRechner;
import de.elrovan.sternkarte.impl.gui.util.SternmusterJahreszeitColorUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

/**
 * Class to paint the starmap legend.
 * 
 */
public final class LegendePainter {

	private final Konfiguration sternkarteKonfiguration;
	private final ISprachcontainer i18n;
	/**
	 * Supplies the oval sizes for the star samples from the current limit and each star's
	 * magnitude.
	 */
	private final ObjektdimensionRechner objektdimensionRechner;

	public LegendePainter(final SternkarteParameterDto sternkarteParameterDto, final ISprachcontainer i18n) {
		this.sternkarteKonfiguration = sternkarteParameterDto.getSternkartenkonfiguration();
		this.i18n = i18n;
		this.objektdimensionRechner = new ObjektdimensionRechner();
	}

	/**
	 * Paints the legende on-screen.
	 * 
	 * @param g2d The graphics-context to paint on.
	 * @param legendeOptionsDto The options for the generation of the legende.
	 */
	public void paintLegende(final Graphics g2d, final LegendeOptionsDto legendeOptionsDto) {
		final Map<String, Color> discovererAndColor = legendeOptionsDto.getDiscovererAndColor();
		// A non-empty discoverer map wins over every visibility flag; a null or empty map leads to
		// the default legend.
		if (discovererAndColor != null && !discovererAndColor.isEmpty()) {
			paintExoplanetProjectLegend(g2d, discovererAndColor);
		} else {
			paintDefaultLegend(g2d, legendeOptionsDto);
		}
	}

	/**
	 * Paints the default legende.
	 */
	private void paintDefaultLegend(Graphics g2d, final LegendeOptionsDto legendeOptionsDto) {
		// init
		double aktuelleMagnitude = sternkarteKonfiguration.getAktuelleMagnitude();
		int xOffset = 20; // offset for all legend entries on x
		int yOffset = 20; // offset for all legend entries on y
		g2d.setColor(Color.white);
		g2d.setFont(GuiDesignerFabrik.getInstance().getFont(false));
		g2d.setFont(new Font("Serif", Font.BOLD, 20));
		g2d.drawString(i18n.getString("sim_gui89"), xOffset, yOffset);
		g2d.setFont(new Font("Serif", Font.BOLD, 14));

		// 40px below the title
		int yOffsetSymbols = yOffset + 40;

		// Sections are stacked downward in a fixed order, and each adds spacing to yOffsetSymbols
		// before or after it. With stars and clusters on, the stars start at y=60 and the running
		// value moves to 135. The cluster caption then lands at 185, and the next section would
		// start from 195.
		if (legendeOptionsDto.isAreStarsVisible()) {
			// The star section sets no colour of its own and relies on the white set above. It has
			// to stay first, because later sections leave their symbol colour on the context.
			paintStarLegend(g2d, xOffset, yOffsetSymbols, aktuelleMagnitude);
			yOffsetSymbols += 75;
		}

		if (legendeOptionsDto.isAreClustersVisible()) {
			yOffsetSymbols += 50;
			paintStarClusterLegend(g2d, xOffset, yOffsetSymbols);
			// 10px below legend entry
			yOffsetSymbols += 10;
		}

		if (legendeOptionsDto.isAreGalaxiesVisible()) {
			yOffsetSymbols += 50;
			paintGalaxiesLegend(g2d, xOffset, yOffsetSymbols);
			// 25px below legend entry
			yOffsetSymbols += 25;
		}

		if (legendeOptionsDto.isAreOtherVisible()) {
			yOffsetSymbols += 50;
			paintOtherObjectsLegend(g2d, xOffset, yOffsetSymbols);
			// 15px below legend
			yOffsetSymbols += 15;
		}

		if (legendeOptionsDto.isAreBrownDwarfsVisible()) {
			yOffsetSymbols += 50;
			paintBrownDwarftLegend(g2d, xOffset, yOffsetSymbols);
			// 15px below legend
			yOffsetSymbols += 15;
		}

		if (legendeOptionsDto.isAreExoplanetsVisible()) {
			yOffsetSymbols += 50;
			paintExoplanetLegend(g2d, xOffset, yOffsetSymbols);
			// 25px below legend
			yOffsetSymbols += 25;
		}

		if (legendeOptionsDto.isStarFilamentSeasonsVisible()) {
			yOffsetSymbols += 50;
			paintStarFilamentSeasonsLegend(g2d, xOffset, yOffsetSymbols);
			// 100px below legend
			yOffsetSymbols += 100;
		}

		if (legendeOptionsDto.isSetiVisible()) {
			// SETI is the last section, so the running offset is not advanced after it.
			paintSetiLegend(g2d, xOffset, yOffsetSymbols + 50);
		}
	}

	private void paintStarFilamentSeasonsLegend(final Graphics g2d,
			final int xOffset, final int yOffset) {
		// initialization of the positions
		int tempxOffset = xOffset;
		int tempyOffset = yOffset;
		int trianglesize = 8;
		// data holding
		final SternmusterJahreszeit[] jahreszeiten = SternmusterJahreszeit.values();
		// Each season takes 35 px: its caption, the symbol 10 px lower, then 25 px down to the
		// next caption. Spring and summer share the triangle and differ only in colour; autumn is
		// an 8 px square; winter is a closed polygon whose last point repeats the first.
		for (final SternmusterJahreszeit jahreszeit : jahreszeiten) {
			// legend text
			g2d.setColor(Color.white);
			g2d.drawString(i18n.getString(jahreszeit.getBezeichner()) + ":", tempxOffset,
					tempyOffset);
			tempyOffset += 10;
			// legend symbols
			g2d.setColor(SternmusterJahreszeitColorUtil.getColor(jahreszeit));
			switch (jahreszeit) {
				case FRUEHLING:
					new TrianglePainter().drawTriangle(g2d, tempxOffset + 10,
							tempyOffset);
					break;
				case SOMMER:
					new TrianglePainter().drawTriangle(g2d, tempxOffset + 10,
							tempyOffset);
					break;
				case HERBST:
					g2d.drawRect(tempxOffset, tempyOffset, trianglesize, trianglesize);
					break;
				case WINTER:
					final Polygon testStern = new Polygon();
					// xDots
					testStern.addPoint(tempxOffset + 4, tempyOffset);
					testStern.addPoint(tempxOffset + 2, tempyOffset + 4);
					testStern.addPoint(tempxOffset + 3, tempyOffset + 6);
					testStern.addPoint(tempxOffset - 3, tempyOffset + 5);
					testStern.addPoint(tempxOffset - 2, tempyOffset + 2);
					testStern.addPoint(tempxOffset + 4, tempyOffset);
					g2d.drawPolygon(testStern);
					break;
				// Any season constant without a case here throws, so each new
				// SternmusterJahreszeit value needs its own symbol.
				default:
					throw new IllegalArgumentException("unbekannte Jahreszeit: " + jahreszeit);
			}// switch jahreszeit
			tempyOffset += 25;
		}
	}

	private void paintSetiLegend(final Graphics g2d, final int xOffset, final int yOffset) {
		g2d.setColor(Color.WHITE);
		g2d.drawString(i18n.getString("sim_gui105") + ":", xOffset, yOffset);
		// Both the caption and the circle are drawn in white.
		g2d.drawOval(xOffset, yOffset + 20, 8, 8);
	}

	private void paintExoplanetLegend(final Graphics g2d, final int xOffset, final int yOffset) {
		g2d.setColor(Color.white);
		g2d.drawString(i18n.getString("sim_gui91"), xOffset, yOffset);
		g2d.drawString(i18n.getString("sim_m16") + ":", xOffset, yOffset + 15);
		g2d.setColor(Color.BLUE);
		g2d.drawOval(xOffset, yOffset + 25, 6, 6);
	}

	private void paintBrownDwarftLegend(final Graphics g2d, final int xOffset, final int yOffset) {
		g2d.setColor(Color.white);
		g2d.drawString(i18n.getString("ps_br_zwerge") + ":", xOffset, yOffset);
		g2d.setColor(Color.CYAN);
		g2d.drawOval(xOffset, yOffset + 15, 8, 8);
	}

	private void paintOtherObjectsLegend(final Graphics g2d, final int xOffset, final int yOffset) {
		g2d.setColor(Color.white);
		g2d.drawString(i18n.getString("ps_sonstiges") + ":", xOffset, yOffset);
		g2d.setColor(Color.GREEN);
		g2d.drawRect(xOffset, yOffset + 15, 8, 8);
	}

	private void paintGalaxiesLegend(final Graphics g2d, final int xOffset, final int yOffset) {
		g2d.setColor(Color.white);
		g2d.drawString(i18n.getString("sim_gui92"), xOffset, yOffset);
		g2d.drawString(i18n.getString("sim_gui93") + ":", xOffset, yOffset + 15);
		// 25px below legend entry
		g2d.setColor(Color.RED);
		// The red 10 by 6 ellipse sits below the two caption lines, within the 25 px that the
		// default legend adds after this section.
		g2d.drawOval(xOffset, yOffset + 25, 10, 6);
	}

	private void paintStarClusterLegend(final Graphics g2d, final int xOffset, final int yOffset) {
		g2d.setColor(Color.white);
		g2d.drawString(i18n.getString("ps_sternhaufen") + ":", xOffset, yOffset);
		// 10px below legend entry
		g2d.setColor(Color.YELLOW);
		g2d.drawOval(xOffset, yOffset + 10, 8, 8);
	}

	private void paintStarLegend(final Graphics g2d, final int tempxOffset, final int tempyOffset,
			final double aktuelleMagnitude) {
		g2d.drawString(i18n.getString("ps_sterne") + ":", tempxOffset, tempyOffset);
		// This fixed x for the sample discs ignores the given x offset, so the discs line up in
		// one column to the right of the names.
		int magBuchstabenFaktor = 170;
		g2d.drawString("Sirius (-1,47)", tempxOffset, tempyOffset + 15);
		// The disc size depends on both the star's magnitude and the current limit, so the samples
		// rescale when the limit changes.
		int scaleSiriusA = objektdimensionRechner.getDurchmesserFuerStern(aktuelleMagnitude, -1.47);
		g2d.fillOval(magBuchstabenFaktor, tempyOffset + 4, scaleSiriusA, scaleSiriusA);
		g2d.drawString("Rigel (0,12)", tempxOffset, tempyOffset + 30);
		int scaleRigelA = objektdimensionRechner.getDurchmesserFuerStern(aktuelleMagnitude, 0.12);
		g2d.fillOval(magBuchstabenFaktor, tempyOffset + 22, scaleRigelA, scaleRigelA);
		g2d.drawString("Mira (3,04)", tempxOffset, tempyOffset + 45);
		int scaleMiraA = objektdimensionRechner.getDurchmesserFuerStern(aktuelleMagnitude, 3.04);
		g2d.fillOval(magBuchstabenFaktor, tempyOffset + 37, scaleMiraA, scaleMiraA);
		g2d.drawString("Sirius B (8,44)", tempxOffset, tempyOffset + 60);
		// The Sirius B disc is drawn only when the limit reaches its magnitude of 8.44; below
		// that, only its name appears.
		if (aktuelleMagnitude >= 8.44) {
			int scaleSiriusB =
					objektdimensionRechner.getDurchmesserFuerStern(aktuelleMagnitude, 8.44);
			g2d.fillOval(magBuchstabenFaktor, tempyOffset + 52, scaleSiriusB, scaleSiriusB);
		}
		// The last line sits at +75, the same height that paintDefaultLegend adds after this
		// section.
		g2d.drawString(i18n.getString("sim_gui90") + ": "
				+ i18n.toLocalisedDouble(aktuelleMagnitude) + " mag",
				tempxOffset, tempyOffset + 75);
	}

	private void paintExoplanetProjectLegend(final Graphics g2d,
			final Map<String, Color> discovererAndColor) {
		int xOffset = 20;
		int yOffset = 20;
		g2d.setFont(GuiDesignerFabrik.getInstance().getFont(false));
		g2d.setFont(new Font("Serif", Font.BOLD, 20));
		// The title uses whatever colour the context already has; white is set only inside the
		// loop.
		g2d.drawString(i18n.getString("sim_gui89"), xOffset, yOffset);
		g2d.setFont(new Font("Serif", Font.BOLD, 14));
		for (final Entry<String, Color> entry : discovererAndColor.entrySet()) {
			// Each discoverer block starts 40 px below the end of the previous one, and each text
			// line adds 15 px.
			yOffset = yOffset + 40;
			g2d.setColor(Color.white);
			final String[] discovererNames = entry.getKey().split(Pattern.quote(" "));
			// two words per line, unless they are too long together
			for (int i = 0; i < discovererNames.length; i++) {
				String toPrint;
				if (discovererNames.length > i + 1) {
					toPrint = discovererNames[i] + " " + discovererNames[i + 1];
				} else {
					toPrint = discovererNames[i];
				}
				// Two words share one line when the pair is at most 15 characters, and i then
				// skips past the second word. For "Kepler Space Telescope", i=0 prints "Kepler
				// Space" (12), and i=2 prints "Telescope" alone. A pair longer than 15 prints just
				// the first word and tries pairing again from the next word.
				if (toPrint.length() > 15) {
					g2d.drawString(discovererNames[i], xOffset, yOffset);
				} else {
					g2d.drawString(toPrint, xOffset, yOffset);
					i++;
				}
				yOffset = yOffset + 15;
			}
			g2d.setColor(entry.getValue());
			// The triangle in the discoverer's colour is drawn at the y after the last name line.
			// That colour stays set until the next entry resets it to white.
			new TrianglePainter().drawTriangle(g2d, xOffset + 10, yOffset);
		}
	}
}
