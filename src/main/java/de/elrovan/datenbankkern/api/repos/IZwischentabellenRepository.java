/*
 * Declares access to tables linking objects to constellations, images and discoverers: saving an
 * object's constellation with its image set, saving or deleting discoverer links, and reading
 * these back by object id.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.Sternbilder;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

public interface IZwischentabellenRepository {

    void addBildFuerSternbild(String sternbildname, String bild) throws SQLException;

    Set<String> getBilder(int datenid) throws SQLException;

    Sternbilder getSternbild(int datenid) throws SQLException;

    String getSternbildFuerDatenid(int datenid) throws SQLException;

    List<Entdecker> getEntdecker(int datenid) throws SQLException;

    void save(Integer datenid, Integer sternbild, Set<String> bilder) throws SQLException;

    void save(Integer datenid, Integer entdecker) throws SQLException;

    void deleteEntdecker(Integer datenid) throws SQLException;

    /**
     * Returns void, so any result can reach the caller only through the lists it passes in.
     */
    void getEntdeckerFuerObjektIds(List<Integer> objektId, List<String> entdeckerNamen, List<Integer> entdeckerIds)
            throws SQLException;
}
