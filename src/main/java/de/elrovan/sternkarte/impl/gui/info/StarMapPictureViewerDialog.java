/*
 * Hosts a PictureViewer in a 400 by 300 base dialog. The constructor shows the current picture
 * before making the window visible, so creating an instance is enough to display it.
 */
package de.elrovan.sternkarte.impl.gui.info;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.PictureViewer;

/**
 * Wrapper für den PictureViewer, um den Dialog bereitzustellen.
 */
public class StarMapPictureViewerDialog extends Basisdialog {

	public StarMapPictureViewerDialog(final PictureViewer viewer) {
		super(BasisdialogId.STERNKARTE_PICTURE_VIEWER);
		add(viewer);
		setSize(400, 300);
		viewer.showCurrentPicture();
		setVisible(true);
	}
}
