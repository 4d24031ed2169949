package de.elrovan.simulationen.dbmodel.basis;

import com.querydsl.core.types.dsl.NumberPath;

import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

/**
 * Interface für ICountDAO.
 *
 */
public interface ICountDAO {

    /**
     * Zählt Objekte und liefert das Ergebnis als CountDto.
     *
     * @param kategorie ObjektKategorie
     * @param field NumberPath<Double>
     * @param min double
     * @param max double
     * @param dreiDGeschwindigkeit double
     * @return CountDto
     * @throws SQLException SQLException
     */
    CountDto countObjects(ObjektKategorie kategorie, NumberPath<Double> field, double min, double max,
                                 double dreiDGeschwindigkeit) throws SQLException;

}
