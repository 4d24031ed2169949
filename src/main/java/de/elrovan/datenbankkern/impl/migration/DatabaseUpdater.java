package de.elrovan.datenbankkern.impl.migration;

import java.sql.SQLException;

/**
 * Each updater names the schema version it produces via updateToVersion and performs that step in
 * update.
 */
public interface DatabaseUpdater {
	
	/**
	 * führt das update aus
	 * 
	 * @throws SQLException
	 */
	void update() throws SQLException;
	
	/**
	 * @return Version, auf die diese Klasse aktualisiert
	 */
	int updateToVersion();
	
}
