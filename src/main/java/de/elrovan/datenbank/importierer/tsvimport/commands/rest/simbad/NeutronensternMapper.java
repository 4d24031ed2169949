/*
 * Recognises neutron star codes and sets the star category with the fixed type text
 * "Neutronenstern".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class NeutronensternMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Candidates ("N*?") and confirmed neutron stars produce the same result; matching is
        // exact and case-sensitive.
        switch (wert) {
        case "N*?":
        case "Neutron Star Candidate":
        case "N*":
        case "Confirmed Neutron Star":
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
        // wert is ignored, so every accepted code ends in the same type.
        objekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
        objekt.setObjekttyp("Neutronenstern");
    }

}
