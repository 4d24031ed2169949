/*
 * Declares discovery-year queries: the values of one numeric column for a discovery year, and the
 * number of objects of a category discovered in a year.
 */
package de.elrovan.simulationen.dbmodel.api;

import com.querydsl.core.types.dsl.NumberPath;

import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;
import java.util.List;

public interface IEntdeckungsdatumDAO {

    List<Double> getValuesForDiscoveryYearAndColumn(int entdeckungsjahr, NumberPath<Double> col, double maximum, boolean exklSonne) throws SQLException;

    int getAnzahlProEntdeckungsjahr(int jahr, ObjektKategorie kategorie);
    

}
