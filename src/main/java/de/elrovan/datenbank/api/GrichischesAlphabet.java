/*
 * Holds the 24 Greek letter names, spelled in Latin script and in alphabetical order. The static
 * initializer fills the list once when the class loads, and callers see it only through a
 * read-only view.
 */
package de.elrovan.datenbank.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Die 24 griechischen Buchstaben.
 *
 */
public final class GrichischesAlphabet {
	
	private GrichischesAlphabet() {}

	/**
	 * The initial capacity of 24 matches the entries added below. List order is letter order, so
	 * index 0 is Alpha and index 23 is Omega.
	 */
	private static final List<String> GRICHISCHES_ALPHABET = new ArrayList<>(24);

	static {
		GRICHISCHES_ALPHABET.add("Alpha");
		GRICHISCHES_ALPHABET.add("Beta");
		GRICHISCHES_ALPHABET.add("Gamma");
		GRICHISCHES_ALPHABET.add("Delta");
		GRICHISCHES_ALPHABET.add("Epsilon");
		GRICHISCHES_ALPHABET.add("Zeta");
		GRICHISCHES_ALPHABET.add("Eta");
		GRICHISCHES_ALPHABET.add("Theta");
		GRICHISCHES_ALPHABET.add("Iota");
		GRICHISCHES_ALPHABET.add("Kappa");
		GRICHISCHES_ALPHABET.add("Lambda");
		GRICHISCHES_ALPHABET.add("My");
		GRICHISCHES_ALPHABET.add("Ny");
		GRICHISCHES_ALPHABET.add("Xi");
		GRICHISCHES_ALPHABET.add("Omikron");
		GRICHISCHES_ALPHABET.add("Pi");
		GRICHISCHES_ALPHABET.add("Rho");
		GRICHISCHES_ALPHABET.add("Sigma");
		GRICHISCHES_ALPHABET.add("Tau");
		GRICHISCHES_ALPHABET.add("Ypsilon");
		GRICHISCHES_ALPHABET.add("Phi");
		GRICHISCHES_ALPHABET.add("Chi");
		GRICHISCHES_ALPHABET.add("Psi");
		GRICHISCHES_ALPHABET.add("Omega");
	}

	/**
	 * Each call wraps the same shared list in a new unmodifiable view, so a caller that tries to
	 * add or remove gets UnsupportedOperationException.
	 */
	public static List<String> getListe() {
		return Collections.unmodifiableList(GRICHISCHES_ALPHABET);
	}
}
