/*
 * Recognises pulsar codes and sets the star category with the fixed type text "Pulsar".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public class PulsarMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        // Only the short code "Psr" and the exact text "Pulsar" are accepted; matching is
        // case-sensitive.
        switch (wert) {
        case "Psr":
        case "Pulsar":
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
        objekt.setObjekttyp("Pulsar");
    }

}
