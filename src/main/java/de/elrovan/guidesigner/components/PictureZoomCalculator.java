/*
 * Finds a whole-number zoom percentage that fits an image into a display area while keeping its
 * proportions.
 */
package de.elrovan.guidesigner.components;

public final class PictureZoomCalculator
{
	public int getZoomInPercent(int displayWidthPixel, int displayHeightPixel, int imageWidthPixel, int imageHeightPixel)
	{
		// falls noch keine sinnvolle Anzeigegroesse vorhanden ist
		if (displayWidthPixel < 1 || displayHeightPixel < 1)
		{
			// A display size of zero or less gives 100, so the image keeps its own size.
			return 100; // Dummywert liefern, geht schon
		}

		// Width fit comes first: display 600x400 and image 800x800 give 75 and a height of 600,
		// above 400, so the vertical 50 is returned.
		int horizontalZoom = (displayWidthPixel * 100) / imageWidthPixel;
		// Bildhoehe nach horizontalem Zoom
		int imageHeightPixelAfterHorizontalZoom = (imageHeightPixel * horizontalZoom) / 100;

		int zoom;
		if (imageHeightPixelAfterHorizontalZoom > displayHeightPixel)
		{
			int verticalZoom = (displayHeightPixel * 100) / imageHeightPixel;
			if (verticalZoom <= horizontalZoom)
			{
				zoom = verticalZoom;
			}
			else
			{
				zoom = horizontalZoom;
			}
		}
		else
		{
			zoom = horizontalZoom;
		}
		return zoom;
	}
}
