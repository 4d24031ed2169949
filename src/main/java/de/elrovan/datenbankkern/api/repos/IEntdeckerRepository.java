/*
 * Manages discoverer rows identified by last and first name: read by id, resolve names to an id,
 * save with short form, email and EntdeckerTyp, delete, and list linked object ids.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Entdecker;

import java.sql.SQLException;
import java.util.List;

public interface IEntdeckerRepository {
	Entdecker read(int id) throws SQLException;

	List<Entdecker> getEntdecker() throws SQLException;

	Integer getId(String nachname, String vorname) throws SQLException;

	boolean save(String nachname, String vorname, String kuerzel, String email, EntdeckerTyp typ) throws SQLException;

	boolean delete(String nachname, String vorname) throws SQLException;

	List<Integer> getObjektidsFuerEntdecker(String nachname, String vorname) throws SQLException;

	List<Entdecker> findByLastname(String nachname) throws SQLException;

	/**
	 * These four finders declare no SQLException, unlike the other methods here.
	 */
	List<Entdecker> findAllExoplanetDiscovererPersons();
	List<Entdecker> findAllDiscovererPersons();
	List<Entdecker> findAllDiscovererTeams();
	List<Entdecker> findAllSpaceTelescopes();
}
