/*
 * Shows a four-column reference table of variable star types, each with an example star, its
 * period and its brightness range, inside the shared table dialog base class. The constructor
 * reads one language string into typ, which showDialog appends to most type names. showDialog then
 * builds the localized headers and rows, hands both to the base class, sets the window size, title
 * and tooltip, and finally calls the base showDialog. Rows are built by getNeueZeile and numeric
 * cells are formatted through toI18nDouble. Any failure while building or showing the table is
 * logged and reported in an error box.
 */
package de.elrovan.datenbank.guis.menuhilfe;

import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * <p>Klasse zum Anzeigen des Dialogs mit Informationen zu den veränderlichen Sternen
 */
public final class VeraenderlicheSterneDialog extends TabellenBasisdialog {
	/*
	 * Attribute
	 */
	private final String typ;

	/**
	 * Konstruktor
	 */
	public VeraenderlicheSterneDialog() {
		super(BasisdialogId.DATENBANK_VERAENDERLICHE_STERNE_UEBERSICHT);

		// Initialisieren
		typ = super.getSprachcontainer().getString("db_m295");
	}// Konstruktor

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.guis.TabellenBasisdialog#showDialog()
	 */
	@Override
	public void showDialog() {
		try {
			// Spaltennamen setzen
			List<String> ueberschriften = new ArrayList<String>();
			// Four headers, one for each cell that getNeueZeile puts into every row, so the header
			// count and the cell count per row have to stay equal.
			ueberschriften.add(super.getSprachcontainer().getString("db_m290"));
			ueberschriften.add(super.getSprachcontainer().getString("db_m291"));
			ueberschriften.add(super.getSprachcontainer().getString("db_m292"));
			ueberschriften.add(super.getSprachcontainer().getString("db_m293"));
			super.setTabellenUeberschriften(ueberschriften);

			// Tabelle füllen
			List<List<String>> zeilen = new ArrayList<List<String>>();
			// A row with only its first cell filled serves as a group heading, and the all-empty
			// rows further down separate the groups.
			zeilen.add(getNeueZeile(super.getSprachcontainer().getString("db_m294"), "", "", ""));
			// The brightness range is two separately localized numbers joined by " - ". The period
			// cell is a single localized number, here 2.86731.
			zeilen.add(getNeueZeile("Algol-" + typ, "Algol (Beta Persei)", toI18nDouble(2.86731), toI18nDouble(2.1) + " - " + toI18nDouble(3.4)));
			zeilen.add(getNeueZeile("Beta-Lyrae-" + typ, "Sheliak (Beta Lyrae)", toI18nDouble(12.94), toI18nDouble(3.3) + " - " + toI18nDouble(4.2)));
			zeilen.add(getNeueZeile("W UMa " + typ, "W Ursae Majoris", toI18nDouble(0.3336), toI18nDouble(8.3) + " - " + toI18nDouble(9.06)));
			// No brightness range is given for this entry, so its last cell stays an empty string.
			zeilen.add(getNeueZeile("AM Her " + typ, "AM Herculis A", toI18nDouble(0.128927), ""));
			zeilen.add(getNeueZeile("", "", "", ""));
			zeilen.add(getNeueZeile(super.getSprachcontainer().getString("db_m296"), "", "", ""));
			zeilen.add(getNeueZeile("", "", "", ""));

			zeilen.add(getNeueZeile(super.getSprachcontainer().getString("db_m297"), "", "", ""));
			zeilen.add(getNeueZeile("Mira-" + typ, "Mira (Omicron Ceti)", toI18nDouble(332.0), toI18nDouble(2.0) + " - " + toI18nDouble(10.1)));
			zeilen.add(getNeueZeile("RV Tau " + typ, "RV Tauri", toI18nDouble(78.698), toI18nDouble(9.8) + " - " + toI18nDouble(13.3)));
			zeilen.add(getNeueZeile("", "", "", ""));

			zeilen.add(getNeueZeile(super.getSprachcontainer().getString("db_m298"), "", "", ""));
			zeilen.add(getNeueZeile("Beta-Cephei-" + typ, "Alfirk (Beta Cephei)", toI18nDouble(0.1904844), toI18nDouble(3.15) + " - " + toI18nDouble(3.27)));
			zeilen.add(getNeueZeile("Delta-Cephei-" + typ, "Delta Cephei (27 Cephei)", toI18nDouble(5.3663), toI18nDouble(3.4) + " - " + toI18nDouble(4.2)));
			zeilen.add(getNeueZeile("BY Dra " + typ, "BY Draconis", toI18nDouble(3.826), toI18nDouble(9.2) + " - " + toI18nDouble(9.46)));
			zeilen.add(getNeueZeile("RR Lyr " + typ, "RR Lyrae", toI18nDouble(0.5668), toI18nDouble(7.2) + " - " + toI18nDouble(8.57)));
			zeilen.add(getNeueZeile("Delta Sct " + typ, "Delta Scuti", toI18nDouble(0.1938), toI18nDouble(4.98) + " - " + toI18nDouble(5.16)));
			// A plain "-" marks a missing value and is passed as literal text, not through
			// toI18nDouble.
			zeilen.add(getNeueZeile("Gamma Dor " + typ, "Gamma Doradus", "-", toI18nDouble(0.5) + " - " + toI18nDouble(3.0)));
			zeilen.add(getNeueZeile("Alpha CVn " + typ, "Alpha02 CVn", toI18nDouble(5.47), toI18nDouble(2.84) + " - " + toI18nDouble(2.94)));
			zeilen.add(getNeueZeile("W Vir " + typ, "W Virginis", toI18nDouble(17.2736), toI18nDouble(9.51) + " - " + toI18nDouble(10.71)));
			zeilen.add(getNeueZeile("", "", "", ""));

			zeilen.add(getNeueZeile(super.getSprachcontainer().getString("db_m299"), "", "", ""));
			zeilen.add(getNeueZeile("Mu Cep " + typ, "Granatstern (Mu Cephei)", "-", toI18nDouble(3.6) + " - " + toI18nDouble(5.1)));
			zeilen.add(getNeueZeile("RS CVn " + typ, "RS Canum Venaticorum", toI18nDouble(4.7979), toI18nDouble(8.4) + " - " + toI18nDouble(9.92)));
			// This period is a fixed text range of whole numbers, so it is used as is instead of
			// being localized.
			zeilen.add(getNeueZeile("R Sct " + typ, "R Scuti", "140 - 146", toI18nDouble(5.87) + " - " + toI18nDouble(7.86)));
			zeilen.add(getNeueZeile("", "", "", ""));

			zeilen.add(getNeueZeile(super.getSprachcontainer().getString("db_m300"), "", "", ""));
			// Reads the same key db_m295 that typ was filled from, so that word appears twice in
			// this name.
			zeilen.add(getNeueZeile("klassischer T-Tau-" + super.getSprachcontainer().getString("db_m295") + " (orion " + typ + ")", "T Tauri", "-", toI18nDouble(9.6) + " - " + toI18nDouble(13.5)));
			zeilen.add(getNeueZeile("FU Orionis " + typ + " (orion " + typ + ")", "FU Orionis", "-", "-"));
			zeilen.add(getNeueZeile("R CrB " + typ, "R Coronae Borealis", "-", toI18nDouble(5.7) + " - " + toI18nDouble(14.8)));
			zeilen.add(getNeueZeile("UV Cet " + typ + " (" + super.getSprachcontainer().getString("db_m301") + ")", "UV Ceti", "-", toI18nDouble(7.0) + " - " + toI18nDouble(12.9)));
			zeilen.add(getNeueZeile("", "", "", ""));

			zeilen.add(getNeueZeile(super.getSprachcontainer().getString("db_m302"), "", "", ""));
			// Here the type name itself comes from the language container, and typ is not
			// appended.
			zeilen.add(getNeueZeile(super.getSprachcontainer().getString("db_m303"), "U Geminorum", toI18nDouble(0.176875), toI18nDouble(8.2) + " - " + toI18nDouble(14.9)));
			zeilen.add(getNeueZeile("", "", "", ""));

			zeilen.add(getNeueZeile(super.getSprachcontainer().getString("db_m304"), "", "", ""));
			// These four rows combine a short prefix with the db_m305 text instead of typ, and
			// several use "-" for both period and range.
			zeilen.add(getNeueZeile("DAV " + super.getSprachcontainer().getString("db_m305"), "HL Tauri 76", toI18nDouble(0.0086), toI18nDouble(14.09) + " - " + toI18nDouble(15.28)));
			zeilen.add(getNeueZeile("DBV " + super.getSprachcontainer().getString("db_m305"), "GD 358", "-", "-"));
			zeilen.add(getNeueZeile("GW Vir " + super.getSprachcontainer().getString("db_m305"), "GW Virginis", "-", "-"));
			zeilen.add(getNeueZeile("DQV " + super.getSprachcontainer().getString("db_m305"), "-", "-", "-"));

			// The complete row list is handed to the base class before super.showDialog is called
			// below.
			super.setTabellenDaten(zeilen);

			// Parameter setzen
			setSize(800, 400);
			// The title and tooltip also come from the language container, like all headings here;
			// only the star and type names are literal text.
			setTitle(super.getSprachcontainer().getString("db_fenster17"));
			setJTableToolTipText(super.getSprachcontainer().getString("db_m306"));

			// Methode der Oberklasse starten
			super.showDialog();
		} catch (Exception e) {
			// Any exception from building the table or showing the dialog ends up here. It is
			// logged and then shown in a modal error box with no parent window, with the exception
			// text on a new line under the localized message.
			super.getLogger().error(e);
			JOptionPane.showMessageDialog(null, super.getSprachcontainer().getString("db_f111") + "\n" + e.toString(), super.getSprachcontainer().getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}// showDialog
	
	/**
	 * <p>Methode zum Konvertieren eines double in einen I18N-double
	 * 
	 * @param d double, der konvertiert werden soll
	 * 
	 * @return Returns das Objekt als I18N-double
	 */
	private String toI18nDouble(double d) {
		// Formatting is delegated to the language container, so the decimal format follows
		// whatever that container applies.
		return super.getSprachcontainer().toLocalisedDouble(d);
	}// toI18nDouble

	/**
	 * <p>Methode zum Anlegen einer neuen Zeile für die Tabelle
	 * 
	 * @param name Name des Veränderlichen
	 * @param objektname Name des Veränderlichen-Objekts
	 * @param periode Periode des Veränderlichen
	 * @param helligkeitsbereich Helligkeitsbereich des Veränderlichen
	 * 
	 * @return Returns eine neue Zeile für die Tabelle
	 */
	private List<String> getNeueZeile(String name, String objektname, String periode, String helligkeitsbereich) {
		// Each call creates a new list, so no two rows share cells, and the order of the four adds
		// must match the header order.
		List<String> zeile = new ArrayList<String>();
		zeile.add(name);
		zeile.add(objektname);
		zeile.add(periode);
		zeile.add(helligkeitsbereich);

		return zeile;
	}// getNeueZeile 
}// VeraenderlicheSterneDialog
