package de.elrovan.datenbank;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Liest die Katalogliste aus dem Programmordner. Jede Zeile hat die Form
 * {@code Abkürzung,Beschreibung,Kategorie,Beispiel,regulärer Ausdruck}; der reguläre Ausdruck
 * beginnt im fünften Feld und darf selbst Kommas enthalten.
 */
public final class KatalogService {

	/** Die Katalogliste, relativ zum Arbeitsverzeichnis des Programms. */
	static final String KATALOGDATEI = "database" + File.separator + "kataloge.csv";

	/**
	 * @return die nicht leeren Zeilen der Katalogliste in der Reihenfolge der Datei
	 * @throws IOException wenn die Datei fehlt oder nicht gelesen werden kann
	 */
	public List<String> ladeKatalogDatei() throws IOException {
		// The whole file is read at once and line order is kept. Blank lines are dropped, and the
		// returned list cannot be modified.
		return Files.readAllLines(new File(KATALOGDATEI).toPath(), StandardCharsets.UTF_8).stream()
				.filter(zeile -> !zeile.isBlank()).toList();
	}
}
