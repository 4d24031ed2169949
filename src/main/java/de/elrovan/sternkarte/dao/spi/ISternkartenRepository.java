package de.elrovan.sternkarte.dao.spi;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.sternkarte.impl.Sternkartenobjekt;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ISternkartenRepository {

    /**
     * read data for specific star, identified using ra and decl, and store data in a {@link Sternkartenobjekt}. 
     *
     * @param ra
     *            right ascension
     * @param decl
     *            declination
     * @param sternkartenobjekt
     *            sternobjekt to be filled with the gathered data
     * @return <code>true</code> if dataset was found and read; <code>false</code> otherwise
     */
    boolean getSternkarte(double ra, double decl, Sternkartenobjekt sternkartenobjekt);

    /**
     * The three lookup methods below throw SQLException, unlike the loaders above them, which
     * declare no checked exception.
     */
    List<String> getNamesSternkarte();
    List<String> getSternbilderNamen(SternbildSprache sprache) throws SQLException;
    boolean getSternbildDatenMinimal(ISternbild sternbild, String language) throws SQLException;

    /**
     * Determines the language specific to the top constellations.
     * @return language specific to the top constellations
     * @throws IllegalStateException is thrown when retrieved Language value is not known.
     */
	SternbildSprache getSternbildsprache();

    /**
     * The keys are star names, as used by the constellation line file, and the values are
     * positions in degrees.
     */
    Map<String, DecimalCoordinate> loadStarsUpTo6Mag();
    Map<Integer, String> loadBayerFlamsteedGcvs2Names();

    String getObjekttypForObjekt(String objekt) throws SQLException;
    Integer getIDFuerNamen(String namen) throws SQLException;
    Set<String> getBilderFuerDatenid(int id) throws SQLException;

    /**
     * Reads a full object by its numeric id.
     */
    IElrovanObjekt read(Integer objektid) throws SQLException;

    /**
     * Reads coordinates only; the list overload handles several names in one call.
     */
    IElrovanObjekt readCoordsShOnly(String name) throws SQLException;
    List<IElrovanObjekt> readCoordsShOnly(List<String> namen) throws SQLException;

}
