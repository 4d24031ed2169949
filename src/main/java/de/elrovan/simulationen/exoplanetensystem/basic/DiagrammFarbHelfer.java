/*
 * Maps a running index onto a fixed palette of ten colours, wrapping by repeated subtraction, so
 * index 13 yields the entry at 3, GRAY.
 */
package de.elrovan.simulationen.exoplanetensystem.basic;

import java.awt.Color;

public final class DiagrammFarbHelfer {

	private final Color[] colorarr = { Color.BLUE, Color.CYAN, Color.YELLOW, Color.GRAY, Color.MAGENTA, Color.ORANGE,
			Color.RED, Color.WHITE, Color.PINK, Color.GREEN };

	public Color getColor(int nr) {
		while (nr >= this.colorarr.length) {
			nr -= this.colorarr.length;
		}
		return this.colorarr[nr];
	}
}
