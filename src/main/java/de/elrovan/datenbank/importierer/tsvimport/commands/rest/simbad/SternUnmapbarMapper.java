/*
 * Recognises generic star codes that name no more specific type. It only assigns the star category
 * and SINGLE_STAR when the object is not yet in the star category.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;

import java.sql.SQLException;

public class SternUnmapbarMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Covers plain stars, stars in clusters, nebulae and associations, and star kinds defined
        // by motion, emission or evolutionary stage. Both short and long forms are matched
        // exactly.
        switch (wert) {
        case "*":
        case "Star":
        case "*iC":
        case "Star in Cluster":
        case "*iN":
        case "Star in Nebula":
        case "*iA":
        case "Star in Association":
        case "Pe*":
        case "Peculiar Star":
        case "HB*":
        case "Horizontal Branch Star":
        case "Em*":
        case "Emission-line Star":
        case "Be*":
        case "Be Star":
        case "BS*":
        case "Blue Straggler Star":
        case "RG*":
        case "Red Giant Branch star":
        case "LM*":
        case "Low-mass star (M<1solMass)":
        case "PM*":
        case "High proper-motion Star":
        case "High Proper Motion Star":
        case "HV*":
        case "High-velocity Star":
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
        // An object already in the star category keeps its current type, so a type already
        // written, such as DOUBLE_STAR_REAL, is not replaced by SINGLE_STAR. For example, an
        // object with another category and the value "*" becomes a SINGLE_STAR star.
        if (!objekt.getKategorie().equals(ObjektKategorie.STERNE.getKategorienName())) {
            objekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
            objekt.setObjekttyp(StarObjectType.SINGLE_STAR.getTypeName());
        }
    }

}
