/*
 * Recognises the candidate eclipsing-binary codes, each ending in a question mark, and marks a
 * matching object as a star of type ECLIPSING_BINARY_CANDIDATE.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;

import java.sql.SQLException;

public class BedeckungsveraenderlicherKandidatMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Matching is exact and case-sensitive; a null wert throws NullPointerException from the
        // string switch.
        switch (wert) {
        case "EB?":
        case "El?":
        case "Al?":
        case "bL?":
        case "WU?":
        case "AM?":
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
        // wert is not read here, so every accepted code gets the same category and type.
        objekt.setCategory(ObjektKategorie.STERNE);
        objekt.setObjekttyp(StarObjectType.ECLIPSING_BINARY_CANDIDATE.getTypeName());
    }

}
