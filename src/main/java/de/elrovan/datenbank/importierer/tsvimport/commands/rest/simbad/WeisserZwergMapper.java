/*
 * Maps SIMBAD white-dwarf type strings onto the star category with object type "Weisser Zwerg",
 * using istZustaendig to decide whether this mapper applies and mapTo to apply it.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class WeisserZwergMapper implements SimbadObjektTypMapper {

	@Override
	public boolean istZustaendig(final String simbadTyp) {
		// Each code and its long name both match, and a null simbadTyp makes this String switch
		// throw NullPointerException.
		switch (simbadTyp) {
		case "WD?": // Unconfirmed White Dwarf
		case "White Dwarf Candidate":
		case "WD*": // White Dwarf
		case "White Dwarf":
		case "ZZ*": // White Dwarf Pulsator
		case "Pulsating White Dwarf":
			return true;
		default:
			return false;
		}
	}

	@Override
	public void mapTo(final IElrovanObjekt objekt, final String simbadTyp) throws SQLException {
		// The simbadTyp argument is ignored, so all six accepted inputs give the same category and
		// type.
		objekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
		objekt.setObjekttyp("Weisser Zwerg");
	}
}
