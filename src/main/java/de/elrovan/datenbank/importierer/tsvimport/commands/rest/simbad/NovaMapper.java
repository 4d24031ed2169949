/*
 * Recognises nova codes and sets the star category with the fixed type text "Nova".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class NovaMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Nova-like stars and dwarf novae are grouped with novae; matching is exact and
        // case-sensitive.
        switch (wert) {
        case "NL*":
        case "Nova-like Star":
        case "No*":
        case "Nova":
        case "DN*":
        case "Dwarf Nova":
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
        // wert is not read, so all six accepted values give an identical result.
        objekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
        objekt.setObjekttyp("Nova");
    }

}
