/*
 * Recognises short-period pulsating and rotating variable codes, such as RR Lyr, Cepheid, delta
 * Sct and gamma Dor types. It sets the star category with the fixed type text "Veraenderlicher
 * kurzperiodisch".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class VeraenderlicherKurzperiodischMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Candidate codes ending in "?", such as "RR?" and "Ce?", are accepted alongside confirmed
        // ones. Both short and long forms must match exactly, including case, and a null value
        // throws NullPointerException.
        switch (wert) {
        case "RR?":
        case "Possible Star of RR Lyr type":
        case "RR*":
        case "Variable Star of RR Lyr type":
        case "Ce?":
        case "Possible Cepheid":
        case "Ce*":
        case "Cepheid variable Star":
        case "a2*":
        case "Variable Star of alpha2 CVn type":
        case "BY*":
        case "Variable of BY Dra type":
        case "dS*":
        case "Variable Star of delta Sct type":
        case "WV*":
        case "Variable Star of W Vir type":
        case "bC*":
        case "Variable Star of beta Cep type":
        case "cC*":
        case "Classical Cepheid (delta Cep type)":
        case "gD*":
        case "Variable Star of gamma Dor type":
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
        // wert is ignored here; for example "dS*" and "Cepheid variable Star" both end with the
        // same type text.
        objekt.setKategorie(ObjektKategorie.STERNE.getKategorienName());
        objekt.setObjekttyp("Veraenderlicher kurzperiodisch");
    }

}
