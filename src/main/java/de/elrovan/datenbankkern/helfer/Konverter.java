package de.elrovan.datenbankkern.helfer;

import java.util.List;

/**
 * Helfer zum Bearbeiten von Liste-Array-Konvertierungen.
 * 
 * TODO hier fehlt die Dokumentation, was diese 2D-Arrays wohl darstellen.
 *
 */
@Deprecated
public final class Konverter {

	private Konverter() { // NOPMD
		// In einer Util-Klasse werden keine Instanzen gebildet
	}

	/*
	 * TODO neu in Java 8 ist das Stream-API, welches diese Konvertierung möglicherweise direkt
	 * unterstützt.
	 */
	public static double[][] convertListToArray(final List<Double> liste) {
		// Each pair of consecutive entries becomes one row; with an odd size the last entry is
		// dropped, e.g. 5 values give 2 rows.
		final double[][] array = new double[liste.size() / 2][2];
		int arrayIndex = 0;

		// The bound size - 1 keeps i + 1 inside the list when the size is odd.
		for (int i = 0; i < liste.size() - 1; i = i + 2) {
			array[arrayIndex][0] = liste.get(i);
			array[arrayIndex][1] = liste.get(i + 1);
			arrayIndex++;
		}

		return array;
	}

	/**
	 * Konvertiert eine Liste von Strings in ein Array von Strings, jeweils
	 * zwei aufeinanderfolgende Einträge bilden eine Zeile.
	 * 
	 * @param liste
	 * @return das umgewandelte 2D-Array.
	 */
	public static String[][] convertListStringToArray(final List<String> liste) {
		// Same pairing as for doubles: 5 strings give 2 rows and the last one is dropped.
		final String[][] array = new String[liste.size() / 2][2];
		int arrayIndex = 0;

		for (int i = 0; i < liste.size() - 1; i = i + 2) {
			array[arrayIndex][0] = liste.get(i);
			array[arrayIndex][1] = liste.get(i + 1);
			arrayIndex++;
		}

		return array;
	}

	/*
	 * TODO was ist mit dem Parameter {@code analysierteSpalten} gemeint? Wieso will man den überhaupt vorgeben können?
	 */
	public static String[][] convertListStringToArray(final List<String> liste, final int analysierteSpalten,
			final String delimiter) {
		// Rows are sized to analysierteSpalten; a line that splits into more parts throws
		// ArrayIndexOutOfBoundsException, and fewer parts leave null cells.
		final String[][] array = new String[liste.size()][analysierteSpalten];
		for (int i = 0; i < liste.size(); i++) {
			// split takes the delimiter as a regular expression and drops trailing empty parts, so
			// "a;b;" gives two parts.
			String[] substring = liste.get(i).split(delimiter);
			for (int j = 0; j < substring.length; j++) {
				array[i][j] = substring[j];
			}
		}
		return array;
	}
}
