/*
 * Recognises long-period variable codes, such as Mira and RV Tau types, and sets the star category
 * with the fixed type text "Veraenderlicher langperiodisch".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class VeraenderlicherLangperiodischMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Candidates ("LP?", "Mi?") and confirmed codes are accepted alike; matching is exact and
        // case-sensitive.
        switch (wert) {
        case "LP?":
        case "Long Period Variable candidate":
        case "Mi?":
        case "Mira candidate":
        case "RV*":
        case "Variable Star of RV Tau type":
        case "LP*":
        case "Long-period variable star":
        case "Mi*":
        case "Variable Star of Mira Cet type":
            return true; // NOPMD
        default:
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mapTo(IElrovanObjekt objekt, String wert) throws SQLException {
        // wert is not read, so every accepted code gives the same type.
        objekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
        objekt.setObjekttyp("Veraenderlicher langperiodisch");
    }

}
