package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.querydsl5.Namen;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Access to all names of an object; several names share one datenid.
 */
public interface IObjektnamenRepository {

    /**
     * Liefert eine Liste aller von Ps4 bekannten Namen eines Objekts, die gleichzeitig einem oder mehreren Katalogen
     * angehören.
     * 
     * @param kataloge
     * @return Liste der Namen
     */
    List<String> findCommonNames(ObjektKategorie... kataloge);

    List<String> findAllForCategory(String category) throws SQLException;

    List<String> getAllNames(boolean sorted) throws SQLException;

    int countNames() throws SQLException;

    Integer readDatenid(String name) throws SQLException;

    Namen read(String name) throws SQLException;

    /**
     * The classifier decides per name whether it is a common name or a Bayer/Flamsteed/GCVS name.
     */
    void save(List<String> namen, Integer datenid, ObjektnamenKlassifiziererService service) throws SQLException;

    Integer getIDFuerNamen(String istAlleSterneName, boolean sollAlleSterneName) throws SQLException;

    List<Integer> getIdsFuerNamen(Collection<String> namen) throws SQLException;

    boolean gehoertZuEinerDatenid(List<String> namen) throws SQLException;

    int countNamen(List<String> namen) throws SQLException;

    /**
     * Liefert alle Namen des Objekts mit Id `datenid`.
     * 
     * @param sort
     *            Sortierung; kann `null` sein.
     * @return Liste aller Objektnamen
     */
    List<String> getNamenByDatenId(int datenid, ObjektnamenSortierung sort);

    /**
     * Both batch lookups are keyed by datenid; the second also carries the name flags.
     */
    Map<Integer, List<String>> findNamenByDatenids(List<Integer> objekte);

    Map<Integer, List<NamenDto>> findNamesByDatenids(List<Integer> objekte);

    boolean removeNamen(String string) throws SQLException;
}
