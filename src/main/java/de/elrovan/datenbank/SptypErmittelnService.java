/*
 * Declares one method returning a string for two double inputs.
 */
package de.elrovan.datenbank;

public interface SptypErmittelnService {
	
	String findSptyp(double pLichtstärke, double pFarbindex);	
	
}
