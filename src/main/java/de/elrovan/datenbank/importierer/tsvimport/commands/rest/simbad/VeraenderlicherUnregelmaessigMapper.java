/*
 * Recognises irregular variable codes, such as T Tau, Orion, flare, FU Ori and R CrB types. It
 * sets the star category with the fixed type text "Veraenderlicher unregelmaessig".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class VeraenderlicherUnregelmaessigMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Each long text must match the input character for character, including case; candidate
        // codes ending in "?" are accepted alongside confirmed ones.
        switch (wert) {
        case "TT?":
        case "T Tau star Candidate":
        case "TT*":
        case "T Tau-type Star":
        case "Ir*":
        case "Variable Star of irregular type":
        case "Or*":
        case "Variable Star of Orion Type":
        case "Fl*":
        case "Flare Star":
        case "FU*":
        case "Variable Star of FU Ori type":
        case "RC*":
        case "Variable Star of R CrB type":
        case "RC?":
        case "Variable Star of R CrB type candiate":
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
        objekt.setObjekttyp("Veraenderlicher unregelmaessig");
    }

}
