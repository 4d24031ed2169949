/*
 * Contract for a scan of one PHT user's transit marks that can be stopped or reset.
 */
package de.elrovan.datenbank.phtmatches.service;

import de.elrovan.datenbank.phtmatches.IScanProgress;

public interface IPhtTransitMatchFinder {

	void startScan(String phtUsername, IScanProgress scanProgress);
	
	void stopScan();
	
	void resetScan();
	
}
