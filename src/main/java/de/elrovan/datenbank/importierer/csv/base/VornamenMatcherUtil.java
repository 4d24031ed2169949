package de.elrovan.datenbank.importierer.csv.base;

import java.text.Normalizer;

/**
 * Util um zwei Vornamen auf Match zu prüfen
 */
public final class VornamenMatcherUtil {

	private VornamenMatcherUtil() {
	}

	/**
	 * Prüft von zwei Vornamen, die der gleichen Person zugeordnet sind, ob sie -im Rahmen ihrer Abkürzungen- das gleiche darstellen.
	 * Dabei ist die Groß-/Kleinschreibung ignoriert und ein Vorname wie "Anna B." würde mit "Anna Berta" matchen.
	 *
	 * @param vorname1 Vorname 1
	 * @param vorname2 Vorname 2
	 * @return {@code true}, wenn die Vornamen übereinstimmen
	 */
	public static boolean areNamesMatching(final String vorname1, final String vorname2) {
		// Null or blank names never match, not even with each other.
		if (vorname1 == null || vorname2 == null || vorname1.isBlank() || vorname2.isBlank()) {
			return false;
		}

		final String[] words1 = tokenize(vorname1);
		final String[] words2 = tokenize(vorname2);
		// Only the shorter token count is compared, so "Anna" also matches "Anna Berta".
		final int length = Math.min(words1.length, words2.length);
		if (length == 0) {
			return false;
		}

		for (int i = 0; i < length; i++) {
			if (!isTokenMatching(words1[i], words2[i])) {
				return false;
			}
		}

		return true;
	}

	private static String[] tokenize(final String name) {
		// Strips accents and dots and treats hyphens as spaces, so "Jean-Luc" and "J. L." compare
		// token by token.
		final String clean = Normalizer.normalize(name, Normalizer.Form.NFD)
			.replaceAll("\\p{M}+", "")
			.replace(".", "")
			.replace("-", " ")
			.trim();
		if (clean.isEmpty()) {
			return new String[0];
		}
		return clean.split("\\s+");
	}

	private static boolean isTokenMatching(final String a, final String b) {
		if (a.equalsIgnoreCase(b)) {
			return true;
		}
		// A single letter is taken as an initial and matches any word starting with it; two full
		// words must be equal.
		final boolean aIsInitial = a.length() == 1;
		final boolean bIsInitial = b.length() == 1;
		if (aIsInitial) {
			return startsWithIgnoreCase(b, a);
		}
		if (bIsInitial) {
			return startsWithIgnoreCase(a, b);
		}
		return false;
	}

	private static boolean startsWithIgnoreCase(final String word, final String prefix) {
		return word.toLowerCase().startsWith(prefix.toLowerCase());
	}

}
