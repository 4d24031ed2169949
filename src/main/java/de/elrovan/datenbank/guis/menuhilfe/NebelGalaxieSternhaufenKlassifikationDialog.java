/*
 * Fills a two-column table of abbreviations and localized descriptions for nebula, star cluster
 * and galaxy classes and shows it through TabellenBasisdialog. showDialog sets the headers,
 * appends rows to the daten field in display order with a blank row between groups, then hands the
 * list, size and title to the base class before opening it.
 */
package de.elrovan.datenbank.guis.menuhilfe;

import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.util.ArrayList;
import java.util.List;

/**
 * Klassifikation der Nebel, Galaxien und Sternhaufen.
 * 
 */
public final class NebelGalaxieSternhaufenKlassifikationDialog extends TabellenBasisdialog {
	/** Daten. */
	private List<List<String>> daten = new ArrayList<List<String>>();

	/**
	 * Konstruktor.
	 */
	public NebelGalaxieSternhaufenKlassifikationDialog() {
		super(BasisdialogId.DATENBANK_NEBEL_GALAXIE_STERNHAUFEN_KLASSIFIKATION);
	}

	/**
	 * Zeigt Dialog.
	 */
	public void showDialog() {

		// Headers and data both have to be passed to the base class before super.showDialog at the
		// end.
		createAndAddTableHeader();

		// The first column is the literal abbreviation, the second the text behind the given
		// language key.
		createRow("PN", "db_m24");
		createRow("R", "db_m25");
		createRow("K", "db_m26");
		createRow("U", "db_m27");
		// Blank separator between groups: one row of two empty cells.
		createEmptyRows();

		createRow("GN", "db_m28");
		createRow("Em", "db_m29");
		createRow("Re", "db_m30");
		createRow("Fi", "db_m31");
		createEmptyRows();

		createRow("OS", "db_m32");
		createRow("r", "db_m33");
		createRow("m", "db_m34");
		createRow("p", "db_m35");
		createRow("n", "db_m36");
		createEmptyRows();

		createRow("KS", "db_m37");
		createRow("I-IV", "db_m38");
		createRow("V-VIII", "db_m39");
		createRow("IX-XII", "db_m40");
		createEmptyRows();

		createRow("Glx", "db_m41");
		createRow("E", "db_m42");
		createRow("S0", "db_m43");
		createRow("Sa-Sm", "db_m44");
		createRow("SBa-SBm", "db_m45");
		createRow("a", "db_m46");
		createRow("b", "db_m47");
		createRow("c", "db_m48");
		createRow("d", "db_m49");
		createRow("m", "db_m50");
		createRow("Ir", "db_m51");

		super.setTabellenDaten(daten);
		super.setSize(520, 450);

		super.setTitle(getSprachcontainer().getString("db_m21"));
		super.showDialog();
	}

	/**
	 * Fuegt leere Zeilen ein.
	 */
	private void createEmptyRows() {
		final List<String> rows = new ArrayList<String>();
		rows.add("");
		rows.add("");
		daten.add(rows);
	}

	/**
	 * Erzeugt Zeile.
	 * 
	 * @param kuerzel
	 *            kuerzel
	 * @param beschreibung
	 *            beschreibung
	 */
	private void createRow(final String kuerzel, final String beschreibung) {
		final List<String> rows = new ArrayList<String>();
		rows.add(kuerzel);
		// The description is looked up when the row is built, so the language active at that
		// moment decides the text.
		rows.add(getSprachcontainer().getString(beschreibung));
		daten.add(rows);
	}

	/**
	 * Erzeugt Ueberschriften.
	 */
	private void createAndAddTableHeader() {
		final List<String> ueberschriften = new ArrayList<String>();
		ueberschriften.add(getSprachcontainer().getString("db_m22"));
		ueberschriften.add(getSprachcontainer().getString("db_m23"));
		super.setTabellenUeberschriften(ueberschriften);
	}
}
