/*
 * Recognises semi-regular variable codes and sets the star category with the fixed type text
 * "Veraenderlicher halbregelmaessig".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class VeraenderlicherHalbregelmaessigMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Candidate and confirmed semi-regular codes and the RS CVn codes are accepted; matching
        // is exact and case-sensitive.
        switch (wert) {
        case "sv?":
        case "Semi-regular variable candidate":
        case "RS*":
        case "Variable of RS CVn type":
        case "sr*":
        case "Semi-regular pulsating Star":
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
        objekt.setObjekttyp("Veraenderlicher halbregelmaessig");
    }

}
