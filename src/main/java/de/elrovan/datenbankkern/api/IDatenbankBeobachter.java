/*
 * Callback invoked when a batch ends, receiving its SQLException, if any, and name.
 */
package de.elrovan.datenbankkern.api;

import java.sql.SQLException;

/**
 * Interface für Performance-Monitoring.
 */
public interface IDatenbankBeobachter {
	void nachBatchEnde(SQLException e, boolean batchMerken, String name);
}
