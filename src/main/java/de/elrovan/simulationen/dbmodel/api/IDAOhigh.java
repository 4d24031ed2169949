package de.elrovan.simulationen.dbmodel.api;

import java.sql.SQLException;
import java.util.List;

/**
 * this interface defines methods for getting data from database.
 */
public interface IDAOhigh {

	List<String> getKategorien() throws SQLException;

	String korrigiereNamen(String kurzform);

	List<String> getSterneMitEntfernung(double entfernung);

}
