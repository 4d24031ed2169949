/*
 * Searches Flickr during construction, once per search term in order, and keeps the titles and
 * medium-size URLs of the first term that returns photos. The getters then serve these two
 * parallel lists by index to the picture viewer.
 */
package de.elrovan.datenbank.flickr;

import com.flickr4java.flickr.Flickr;
import com.flickr4java.flickr.FlickrException;
import com.flickr4java.flickr.photos.Photo;
import com.flickr4java.flickr.photos.SearchParameters;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.PictureViewerDataSource;

import java.net.MalformedURLException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Bildquelle für Objekte ohne lokale Bilder: sucht mit den Objektnamen bei Flickr und zeigt die Treffer des ersten
 * Namens, der welche liefert.
 */
public final class FlickrPictureDataSource implements PictureViewerDataSource {

	/**
	 * Cap on photos requested per search, and so on the pictures held, since only one search's
	 * results are kept.
	 */
	private static final int MAX_BILDER = 10;

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	private final List<String> namen = new ArrayList<>(MAX_BILDER);
	private final List<String> urls = new ArrayList<>(MAX_BILDER);

	public FlickrPictureDataSource(final Collection<String> suchBegriffe, final ObjektKategorie kategorie) {
		// Without search terms the source stays empty and numberOfPictures returns 0.
		if (suchBegriffe == null) {
			return;
		}
		final Flickr flickr = new Flickr("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", new FlickrRestClient());
		// Sternbildnamen wie "Orion" sind mehrdeutig, daher wird der Suchtext um die Art des Objekts ergänzt.
		final String zusatz = kategorie == ObjektKategorie.STERNBILDER ? " constellation" : " astronomy";
		for (final String begriff : suchBegriffe) {
			try {
				final SearchParameters parameter = new SearchParameters();
				parameter.setText(begriff + zusatz);
				parameter.setSort(SearchParameters.RELEVANCE);
				// Asks for one page of at most MAX_BILDER results, sorted by relevance.
				for (final Photo foto : flickr.getPhotosInterface().search(parameter, MAX_BILDER, 1)) {
					// The display name is the title plus the id, e.g. "M42 (flickr 123)"; names
					// and urls are filled together so index i matches in both.
					namen.add(foto.getTitle() + " (flickr " + foto.getId() + ")");
					urls.add(foto.getMediumUrl());
				}
			} catch (final FlickrException | RuntimeException e) {
				// ohne Verbindung zu Flickr bleibt die Quelle leer
				logger.warn("Flickr-Suche nach '" + begriff + "' fehlgeschlagen: " + e);
				// A failure ends the search altogether; the remaining terms are not tried.
				return;
			}
			// Stops at the first term with hits; a term with none moves on to the next.
			if (!urls.isEmpty()) {
				return;
			}
		}
	}

	@Override
	public ImageIcon getPicture(final int elementnumber) {
		try {
			// Loads the picture from its Flickr URL; a malformed URL is logged and yields null.
			return new ImageIcon(URI.create(urls.get(elementnumber)).toURL());
		} catch (final MalformedURLException | IllegalArgumentException e) {
			logger.warn(e.toString());
			return null;
		}
	}

	@Override
	public String getPictureName(final int elementnumber) {
		return namen.get(elementnumber);
	}

	@Override
	public List<String> getPictureNames() {
		// Returns the internal list itself, not a copy.
		return namen;
	}

	@Override
	public int numberOfPictures() {
		return urls.size();
	}
}
