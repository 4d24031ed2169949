package de.elrovan.simulationen.images;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

/**
 * Liest die Bilder der Simulationen einmal aus dem Programmordner und hält sie vor, da die Renderer bei jedem Bild
 * danach fragen. Fehlt eine Datei, ist das Ergebnis leer.
 */
public final class DrawImageReaderUtil {

	/**
	 * A relative path, so it resolves against the working directory of the program.
	 */
	private static final String PFAD = "icons" + File.separator + "simulation";

	/**
	 * Not thread-safe by itself; every access goes through the synchronized read.
	 */
	private static final Map<DrawImage, Optional<Image>> CACHE = new EnumMap<>(DrawImage.class);

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(DrawImageReaderUtil.class);

	private DrawImageReaderUtil() {
		super();
	}

	public static synchronized Optional<Image> read(final DrawImage drawImage) {
		// Missing or unreadable files are cached as empty too. They are not tried again until
		// restart.
		return CACHE.computeIfAbsent(drawImage, DrawImageReaderUtil::lese);
	}

	private static Optional<Image> lese(final DrawImage drawImage) {
		final File datei = new File(PFAD + File.separator + drawImage.getDateiname());
		if (!datei.isFile()) {
			LOGGER.info("Bild nicht vorhanden: " + datei.getPath());
			return Optional.empty();
		}
		try {
			// ImageIO.read returns null when no reader fits the file, which also gives an empty
			// result.
			return Optional.ofNullable(ImageIO.read(datei));
		} catch (final IOException e) {
			LOGGER.warn("Bild nicht lesbar: " + datei.getPath(), e);
			return Optional.empty();
		}
	}
}
