/*
 * Reads spectral type data from spektraltypen.txt in the database folder and shows it as a
 * six-column table through TabellenBasisdialog. showDialog sets localized headers, opens with a
 * group subheading row, turns each line with six semicolon-separated fields into a row of
 * localized numbers, and puts a second subheading in place of the eighth line of the file. Any
 * failure while reading or parsing is logged and shown in an error box, and the table is not
 * opened.
 */
package de.elrovan.datenbank.guis.menuhilfe;

import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Klasse SpektraltypenUebersichtDialog.
 * 
 */
public final class SpektraltypenUebersichtDialog extends TabellenBasisdialog {
	/** DB folder. */
	private String dbFolder = "database";

	/**
	 * Konstruktor.
	 */
	public SpektraltypenUebersichtDialog() {
		super(BasisdialogId.DATENBANK_SPEKTRALTYPEN_UEBERSICHT);
	}

	/**
	 * Setzt pfad der datenbank.
	 * 
	 * @param dbFolder
	 *            folder.
	 */
	public void setDbFolder(final String dbFolder) {
		// Affects only later showDialog calls, since the file path is built there.
		this.dbFolder = dbFolder;
	}

	/**
	 * Zeigt Dialog.
	 */
	public void showDialog() {

		try {
			// TABELLENUEBERSCHRIFTEN
			final List<String> tabellenUeberschriften = new ArrayList<String>();
			tabellenUeberschriften.add(getSprachcontainer().getString("db_m53"));
			tabellenUeberschriften.add(getSprachcontainer().getString("db_m54"));
			tabellenUeberschriften.add(getSprachcontainer().getString("db_m55"));
			tabellenUeberschriften.add(getSprachcontainer().getString("db_m56"));
			tabellenUeberschriften.add(getSprachcontainer().getString("db_m57"));
			tabellenUeberschriften.add(getSprachcontainer().getString("db_m58"));

			super.setTabellenUeberschriften(tabellenUeberschriften);

			// TABELLENINHALT
			final List<List<String>> daten = new ArrayList<List<String>>();

			// i counts file lines from 1 and decides where the second group starts.
			int i = 1;

			// Zwischenueberschrift der ersten Gruppe
			List<String> columns = new ArrayList<String>(6);
			// The subheading row has six cells so it matches the six header columns.
			columns.add(getSprachcontainer().getString("db_m59") + ":");
			columns.add("");
			columns.add("");
			columns.add("");
			columns.add("");
			columns.add("");

			daten.add(columns);

			final List<String> quelle = com.google.common.io.Files.readLines(
					new File(dbFolder + File.separator + "spektraltypen.txt"), Charset.forName("UTF-8"));

			for (final String string : quelle) {
				// The eighth line of the file is not parsed; the second subheading row takes its
				// place.
				if (i == 8) {
					columns = new ArrayList<String>(6);
					columns.add(getSprachcontainer().getString("db_m60") + ":");
					columns.add("");
					columns.add("");
					columns.add("");
					columns.add("");
					columns.add("");

					daten.add(columns);
				} else {
					final String[] teile = string.split(";");

					// Lines without exactly six fields, such as blank ones, are skipped but still
					// counted in i.
					if (teile.length == 6) {
						columns = new ArrayList<String>(6);
						// Removes the first dot before parsing, so 10.000 becomes 10000; a
						// non-numeric first field throws and sends the whole dialog to the catch.
						columns.add(getSprachcontainer().toLocalisedInt(Integer.valueOf(Integer.parseInt(teile[0].replaceFirst("\\.", "")))));
						columns.add(teile[1]);
						columns.add(getLocalisedDouble(teile[2]));
						columns.add(getLocalisedDouble(teile[3]));
						columns.add(getLocalisedDouble(teile[4]));
						columns.add(getLocalisedDouble(teile[5]));

						daten.add(columns);
					}
				}
				i++;
			}

			super.setTabellenDaten(daten);
			super.setSize(820, 280);

			super.setTitle(getSprachcontainer().getString("db_m52"));
			super.showDialog();
		} catch (final Exception e) {
			getLogger().error(e);
			JOptionPane.showMessageDialog(null, getSprachcontainer().getString("db_f15") + "\n" + e.toString(),
					getSprachcontainer().getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Gibt localisierten wert zureueck.
	 * 
	 * @param value
	 *            wert
	 * @return localisierte zahl
	 */
	private String getLocalisedDouble(final String value) {
		// Turns the first comma into a dot so Double.parseDouble accepts it: 5,8 becomes 5.8,
		// which is then formatted for the current language.
		return getSprachcontainer().toLocalisedDouble(Double.parseDouble(value.replaceFirst(",", ".")));
	}
}
