/*
 * Fills a four-column table with number, name, and upper- and lowercase Greek letter for each
 * entry of GrichischesAlphabet, then shows it. The headers and title come from the language
 * container.
 */
package de.elrovan.datenbank;

import de.elrovan.datenbank.api.GrichischesAlphabet;
import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabelle der 24 griechischen Buchstaben mit Name, Groß- und Kleinbuchstabe (für Bayer-Bezeichnungen).
 */
public final class GrichischesAlphabetDialog extends TabellenBasisdialog {

	/** Im Unicode-Block liegt zwischen Rho und Sigma das Schluss-Sigma, es wird übersprungen. */
	private static final int INDEX_SIGMA = 17;

	public GrichischesAlphabetDialog() {
		super(BasisdialogId.DATENBANK_GRICHISCHES_ALPHABET);
	}

	public void zeigeDialog() {
		final List<String> spalten = new ArrayList<>(4);
		spalten.add(getSprachcontainer().getString("db_alphabet_nr"));
		spalten.add(getSprachcontainer().getString("db_alphabet_name"));
		spalten.add(getSprachcontainer().getString("db_alphabet_gross"));
		spalten.add(getSprachcontainer().getString("db_alphabet_klein"));
		setTabellenUeberschriften(spalten);

		final List<String> buchstaben = GrichischesAlphabet.getListe();
		final List<List<String>> zeilen = new ArrayList<>(buchstaben.size());
		for (int i = 0; i < buchstaben.size(); i++) {
			// Letters are computed from Alpha by code point, and from index 17 on one is added; so
			// i=16 gives U+03A1 Rho, while i=17 gives U+03A3 and U+03C3 Sigma instead of the
			// final-sigma position.
			final int versatz = i < INDEX_SIGMA ? i : i + 1;
			final List<String> zeile = new ArrayList<>(4);
			// The number column counts from 1, not from the list index.
			zeile.add(String.valueOf(i + 1));
			zeile.add(buchstaben.get(i));
			zeile.add(String.valueOf((char) ('\u0391' + versatz)));
			zeile.add(String.valueOf((char) ('\u03B1' + versatz)));
			zeilen.add(zeile);
		}
		setTabellenDaten(zeilen);
		setTitle(getSprachcontainer().getString("db_menu_20"));
		setSize(520, 560);
		showDialog();
	}
}
