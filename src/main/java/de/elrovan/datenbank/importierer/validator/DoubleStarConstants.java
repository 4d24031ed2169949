package de.elrovan.datenbank.importierer.validator;

import de.elrovan.datamodel.api.CatalogNames;

import java.util.List;
import java.util.stream.Stream;

/**
 * Konstanten zu den Komponenten von Doppel- und Mehrfachsternen.
 */
public final class DoubleStarConstants {

	/**
	 * Die einzelnen Buchstaben der Sternkomponenten (A, B, C, ... J) aus den Komponentenlisten von
	 * {@link CatalogNames}, in alphabetischer Reihenfolge.
	 */
	public static final List<String> LETTERS_OF_STAR_COMPONENTS = Stream
			.concat(CatalogNames.DOUBLE_STAR_SYSTEM_CHARS.stream(), CatalogNames.MULTIPLE_STAR_SYSTEM_CHARS.stream())
			.filter(komponente -> komponente.length() == 1).sorted().toList();

	/**
	 * Holds constants only. The list is unmodifiable, and it keeps a letter twice if both source
	 * lists contain it.
	 */
	private DoubleStarConstants() {
	}
}
