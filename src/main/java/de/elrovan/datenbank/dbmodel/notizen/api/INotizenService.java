package de.elrovan.datenbank.dbmodel.notizen.api;

import de.elrovan.datamodel.api.IElrovanObjekt;

import java.util.List;

public interface INotizenService {
    /**
     * @return Summe der bekannten Notizen
     */
    long countNotizen();

    /**
     * The object must carry a datenid; empty notes are not stored.
     */
    void saveNotiz(IElrovanObjekt pObjekt, String pNotiz);

    /**
     * Yields an empty string rather than null when no note exists.
     */
    String getByDatenid(final Integer pDatenid);

    // freie Suche in allen Notizentexts und gefundene Objekte zurück geben
    List<String> findObjekteMitNotiz(String suchtext);
}
