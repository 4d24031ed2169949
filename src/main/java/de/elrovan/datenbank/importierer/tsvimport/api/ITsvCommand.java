package de.elrovan.datenbank.importierer.tsvimport.api;

import de.elrovan.datamodel.api.IElrovanObjekt;

import java.sql.SQLException;

/**
 * A single value is applied to basisObjekt per execute call.
 */
public interface ITsvCommand {

    /**
     * Setzt die angegebenen Daten.
     *
     * @param basisObjekt Zu manipulierendes Objekt.
     * @param wert String
     */
    boolean execute(IElrovanObjekt basisObjekt, String wert) throws SQLException;
}
