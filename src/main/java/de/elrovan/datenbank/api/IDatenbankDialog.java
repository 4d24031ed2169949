/*
 * Contract for a database dialog: getting and setting its filter configuration, updateEnde, and
 * jumping to an object id, which may fail with SQLException.
 */
package de.elrovan.datenbank.api;

import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;

import java.sql.SQLException;

public interface IDatenbankDialog {

	void updateEnde();

	FilterkonfigurationDto getFilterbedingungen();
	
	void setFilterbedingungen(FilterkonfigurationDto filterbedingungen);

	void springeZuObjekt(String objektId) throws SQLException;
}
