/*
 * Opens a picture dialog for a named object when the repository holds images for it. zeigeBild
 * resolves the name to a data id and fetches the image file names for that id. It wraps them in a
 * LocalPicturesDataSource and a PictureViewer, then hands the viewer to a new
 * StarMapPictureViewerDialog, whose constructor makes it visible.
 */
package de.elrovan.sternkarte.impl.gui.info;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.LocalPicturesDataSource;
import de.elrovan.guidesigner.components.PictureViewer;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;

import java.sql.SQLException;
import java.util.Set;

/**
 * Controller für den PictureViewer. Ermöglicht das lokale Anzeigen von Bildern innerhalb der Sternkarte.
 */
public final class StarMapPictureViewerController {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	private final ISprachcontainer i18n;
	private final ISternkartenRepository repository;

	public StarMapPictureViewerController(final ISprachcontainer i18n, final ISternkartenRepository repository) {
		this.i18n = i18n;
		this.repository = repository;
	}

	/**
	 * Zeigt das Bild zum übergebenen Objektnamen an.
	 * 
	 * @param name Der Objektname.
	 */
	void zeigeBild(final String name) {
		try {
			// Daten-ID für den übergebenen Namen holen
			Integer daten_id = repository.getIDFuerNamen(name);
			// An unknown name is logged and ends the call; an id with a null or empty image set
			// ends it silently, so no window opens.
			if (daten_id == null) {
				logger.error("Kein Objekt mit dem Namen '" + name + "' gefunden!", null);
				return;
			}
			Set<String> dateinamen = repository.getBilderFuerDatenid(daten_id);
			if (dateinamen == null || dateinamen.isEmpty()) {
				return;
			}

			LocalPicturesDataSource imageLoader = new LocalPicturesDataSource(dateinamen);
			PictureViewer viewer = new PictureViewer(BasisdialogId.STERNKARTE_PICTURE_VIEWER, i18n.getString("db_bild_gut"), imageLoader);
			new StarMapPictureViewerDialog(viewer);
		} catch (SQLException e1) {
			logger.error("zeigeBild(" + name + ")", e1);
		}
	}
}
