package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datenbankkern.api.IDatenbankBeobachter;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Central repository for whole objects, addressed by datenid or by name.
 */
public interface IElrovanObjektRepository {

    /**
     * Import von Daten über Sterne, die nicht per Nutzerzugriff hinzugefügt werden.
     * 
     * @param pruefer
     * @param vorhandeneDatensaetzeLoeschen
     * @throws SQLException
     */
    void setAllData(IElrovanObjektPruefer pruefer, boolean vorhandeneDatensaetzeLoeschen,
            IDatenbankBeobachter beobachter, ObjektnamenKlassifiziererService klassifizierer) throws SQLException;

    /**
     * importPrivilegien is passed on to the creation; the classifier marks each saved name.
     */
    void create(IElrovanObjektPruefer pruefer, boolean importPrivilegien,
            ObjektnamenKlassifiziererService klassifizierer) throws SQLException, IOException;

    void delete(Integer datenid) throws SQLException;

    List<IElrovanObjekt> read(List<Integer> datenids) throws SQLException;

    IElrovanObjekt read(Integer datenid) throws SQLException;

    IElrovanObjekt read(String name) throws SQLException;

    /**
     * Same parameters as create, applied to an object that already exists.
     */
    void update(IElrovanObjektPruefer pruefer, boolean importPrivilegien,
            ObjektnamenKlassifiziererService klassifizierer) throws SQLException, IOException;

    /**
     * Aktualisiert alle Referenzen auf die alte Datenid auf die neue Datenid. Betrifft alle Tabellen, in denen 
     * eine Referenz auf die alte Datenid vorhanden sein kann.
     * 
     * @param alteDatenid
     * @param neueDatenid
     * @throws SQLException 
     */
    void updateReferences(Integer alteDatenid, Integer neueDatenid) throws SQLException;
}
