/*
 * Recognises confirmed eclipsing-binary and related codes, in short and long form, and marks a
 * matching object as a star of type ECLIPSING_BINARY.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;

import java.sql.SQLException;

public class BedeckungsveraenderlicherMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Matching is exact and case-sensitive, which is why "Eclipsing binary" and "Eclipsing
        // Binary" are listed separately. A null wert throws NullPointerException from the string
        // switch.
        switch (wert) {
        case "EB*":
        case "Eclipsing binary":
        case "Eclipsing Binary":
        case "El*":
        case "Ellipsoidal Variable":
        case "Al*":
        case "Eclipsing binary of Algol type (detached)":
        case "bL*":
        case "Eclipsing binary of beta Lyr type (semi-detached)":
        case "WU*":
        case "Eclipsing binary of W UMa type (contact binary)":
        case "AM*":
        case "CV of AM Her type (polar)":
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
        // wert is not consulted, so every accepted value, including the AM Her polar codes, ends
        // in ECLIPSING_BINARY.
        objekt.setCategory(ObjektKategorie.STERNE);
        objekt.setObjekttyp(StarObjectType.ECLIPSING_BINARY.getTypeName());
    }

}
