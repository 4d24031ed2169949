/*
 * Shows the prepared rows in a table dialog with two localized column headers and a fixed 480 by
 * 600 size. The title starts with the row count, so 12 rows give "12 " followed by the localized
 * text.
 */
package de.elrovan.datenbank.guis.datenbank;

import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.util.ArrayList;
import java.util.List;

public final class ObjekthistorieDialog extends TabellenBasisdialog {
	
	private final List<List<String>> data;
	
	public ObjekthistorieDialog(List<List<String>> data) {
		super(BasisdialogId.DATENBANK_OBJEKTHISTORIE);
		this.data = data;
	}
	
	@Override
	public void showDialog() {
		// Data and headers are set before super.showDialog so the table is filled when it appears.
		super.setTabellenDaten(data);
		List<String> columns = new ArrayList<String>(2);
		columns.add(getSprachcontainer().getString("db_m5"));
		columns.add(getSprachcontainer().getString("db_m6"));
		super.setTabellenUeberschriften(columns);
		super.setSize(480, 600);
		super.setTitle(data.size() +" "+ getSprachcontainer().getString("db_m7"));
		super.showDialog();
	}
	
}
