/*
 * Maps six SIMBAD type strings, the Wolf-Rayet ones and the carbon-star ones, onto the star
 * category with object type "Wolf-Rayet-Stern".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class WolfRayetSternMapper implements SimbadObjektTypMapper {

	@Override
	public boolean istZustaendig(final String simbadTyp) {
		// Matching is exact and case-sensitive, so "wr*" returns false, and a null input throws
		// NullPointerException.
		switch (simbadTyp) {
		case "WR?": // Possible WR Star
		case "Possible Wolf-Rayet Star":
		case "C*": // Carbon Star
		case "Carbon Star":
		case "WR*": // Wolf-Rayet Star
		case "Wolf-Rayet Star":
			return true;
		default:
			return false;
		}
	}

	@Override
	public void mapTo(final IElrovanObjekt objekt, final String simbadTyp) throws SQLException {
		objekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
		objekt.setObjekttyp("Wolf-Rayet-Stern");
	}
}
