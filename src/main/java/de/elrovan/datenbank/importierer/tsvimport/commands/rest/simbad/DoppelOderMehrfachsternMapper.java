/*
 * Recognises double-star and multiple-star codes through two separate lists and sets the star
 * category. The same two lists decide in mapTo which star type is written. Matching is exact and
 * case-sensitive, and a null value throws NullPointerException from the string switches.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;

import java.sql.SQLException;

public class DoppelOderMehrfachsternMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Accepts a value if either list contains it.
        return istDoppelstern(wert) || istMehrfachstern(wert);
    }

    /**
     * Codes here lead to DOUBLE_STAR_REAL, among them spectroscopic, X-ray and cataclysmic
     * binaries and classical novae.
     */
    private boolean istDoppelstern(String wert) {
        switch (wert) {
        case "SB*":
        case "SB?":
        case "Spectroscopic binary":
        case "Spectroscopic Binary":
        case "BY*":
        case "BY?":
        case "BY Dra Variable":
        case "RS*":
        case "RS?":
        case "RS CVn Variable":
        case "Sy*":
        case "Sy?":
        case "Symbiotic Star":
        case "XB*":
        case "XB?":
        case "X-ray Binary":
        case "LXB":
        case "LX?":
        case "Low Mass X-ray Binary":
        case "HXB":
        case "HX?":
        case "High Mass X-ray Binary":
        case "*i*":
        case "Star in double system":
        case "CV*":
        case "CV?":
        case "Cataclysmic Binary":
        case "No*":
        case "No?":
        case "Classical Nova":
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
        objekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
        // The double-star list is tested first. For example "SB*" gives DOUBLE_STAR_REAL and "**"
        // gives MULTI_STAR_SYSTEM, while a value in neither list sets only the category.
        if (istDoppelstern(wert)) {
            objekt.setObjekttyp(StarObjectType.DOUBLE_STAR_REAL.getTypeName());
        } else if (istMehrfachstern(wert)) {
            objekt.setObjekttyp(StarObjectType.MULTI_STAR_SYSTEM.getTypeName());
        }
    }

    /**
     * Holds only the double-or-multiple codes, with both capitalisations of the long name.
     */
    private boolean istMehrfachstern(String wert) {
        switch (wert) {
        case "**":
        case "**?":
        case "Double or multiple star":
        case "Double or Multiple Star":
            return true; // NOPMD
        default:
            return false;
        }
    }

}
