package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.datamodel.api.IElrovanObjekt;

import java.sql.SQLException;

/**
 * Implementations must report responsibility for a value in istZustaendig before mapTo is called
 * with that same value.
 */
public interface SimbadObjektTypMapper {

    /**
     * @param wert Simbad-Objekttyp.
     * @return true, wenn Mapper zuständig für den Simbad-Objekttyp.
     */
    boolean istZustaendig(String wert);

    /**
     * Mappt den Objekttyp auf den Objekttyp im Planetensucheobjekt.
     * 
     * @param objekt Elrovan-Objekt.
     * @param wert Simbad-Objekttyp.
     * 
     * @throws SQLException SQL Ausnahme.
     */
    void mapTo(IElrovanObjekt objekt, String wert) throws SQLException;

}
