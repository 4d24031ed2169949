/*
 * Contract for the application start: the selected constellation-name language, a jump to an
 * object id that may throw SQLException, and exiting the app.
 */
package de.elrovan.datenbank.api;

import de.elrovan.datamodel.api.SternbildSprache;

import java.sql.SQLException;

/**
 * Start-Interface.
 *
 */
public interface IStart {

	// Aktuell ausgewählte Sternbild-Sprache.
	SternbildSprache getSternbildSprache();
	void setSternbildSprache(SternbildSprache language);

	void springeZuObjekt(final String id) throws SQLException;

	void exitApp();
}
