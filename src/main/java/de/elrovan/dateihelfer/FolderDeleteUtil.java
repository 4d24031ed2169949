package de.elrovan.dateihelfer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Löscht ein Verzeichnis rekursiv.
 */
public final class FolderDeleteUtil {

	/**
	 * Privater Konstruktor für Utility-Klasse
	 */
	private FolderDeleteUtil() {
		// Private Konstruktor
	}

	/**
	 * Löscht ein Verzeichnis rekursiv ohne Exceptions zu werfen.
	 *
	 * @param dir zu löschendes Verzeichnis
	 */
	public static void deleteDirectoryQuietly(File dir) {
		// Failed deletes of single entries are skipped; remaining IO errors are swallowed here.
		try {
			deleteDirectory(dir, true);
		} catch (IOException | UncheckedIOException e) {
			// Fehler werden bewusst ignoriert
		}
	}

	/**
	 * Löscht ein Verzeichnis rekursiv.
	 *
	 * @param dir zu löschendes Verzeichnis
	 * @throws IOException bei Fehlern beim Löschen
	 */
	public static void deleteDirectory(File dir) throws IOException {
		deleteDirectory(dir, false);
	}

	/**
	 * Löscht ein Verzeichnis rekursiv.
	 *
	 * @param dir zu löschendes Verzeichnis
	 * @param ignoreErrors Wenn true, werden Fehler beim Löschen einzelner Einträge ignoriert
	 * @throws IOException bei Fehlern beim Durchlaufen des Verzeichnisses
	 */
	public static void deleteDirectory(File dir, boolean ignoreErrors) throws IOException {
		// A path that does not exist is not an error; the method then does nothing.
		Path path = dir.toPath();
		if (Files.exists(path)) {
			// The walk stream holds open directory handles, so try-with-resources must close it.
			try (Stream<Path> walk = Files.walk(path)) {
				// Umgekehrte Reihenfolge: Inhalte vor ihren Verzeichnissen löschen
				walk.sorted(Comparator.reverseOrder())
					.forEach(p -> {
						try {
							Files.delete(p);
						} catch (IOException e) {
							if (!ignoreErrors) {
								// The lambda cannot throw a checked exception, so the error is
								// wrapped; it aborts the remaining deletions and leaves the tree
								// partly removed.
								throw new UncheckedIOException(e);
							}
							// Bei ignoreErrors wird der Fehler ignoriert
						}
					});
			}
		}
	}
}
