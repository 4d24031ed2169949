package de.elrovan.sternkarte.impl.gui;

import java.awt.Graphics;

public final class TrianglePainter {

	/**
	 * Zeichnet ein Dreieck an den angegebenen Koordinaten.
	 *
	 * @param g
	 *            g
	 * @param x
	 *            x
	 * @param y
	 *            y
	 */
	public void drawTriangle(Graphics g, int x, int y) {
		// Pfeil
		int x1pfeil = x;
		// Vertices are (x, y-4), (x+4, y+4) and (x-8, y+4). For example, x=100 and y=50 give
		// (100,46), (104,54) and (92,54).
		int x2pfeil = x1pfeil + 4;
		int x3pfeil = x1pfeil - 8;
		int y1pfeil = y - 4;
		int y2pfeil = y + 4;
		int y3pfeil = y2pfeil;

		// The first point is repeated at the end to close the outline; drawPolygon would close it
		// anyway.
		int[] xppfeil = { x1pfeil, x2pfeil, x3pfeil, x1pfeil };
		int[] yppfeil = { y1pfeil, y2pfeil, y3pfeil, y1pfeil };

		g.drawPolygon(xppfeil, yppfeil, xppfeil.length);
	}
}
