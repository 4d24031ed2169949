/*
 * Recognises codes for variables with no narrower class, such as generic, eruptive, rotational and
 * cataclysmic variables. It sets the star category with the fixed type text "Veraenderlicher
 * unbekannten Typs".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class VeraenderlicherUnbekannterTypMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Both "V*?" for suspected and "V*" for confirmed variability are accepted. Short and long
        // forms must match exactly, including case.
        switch (wert) {
        case "El*":
        case "Ellipsoidal variable Star":
        case "CV*":
        case "Cataclysmic Variable Star":
        case "DQ*":
        case "CV DQ Her type (intermediate polar)":
        case "V*?":
        case "Star suspected of Variability":
        case "V*":
        case "Variable Star":
        case "Er*":
        case "Eruptive variable Star":
        case "Ro*":
        case "Rotationally variable Star":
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
        // wert is ignored, so every accepted code gives the same type.
        objekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
        objekt.setObjekttyp("Veraenderlicher unbekannten Typs");
    }

}
