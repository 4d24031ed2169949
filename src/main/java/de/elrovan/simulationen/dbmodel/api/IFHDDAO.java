/*
 * Declares one lookup returning ErgebnisXYDto pairs for a catnr.
 */
package de.elrovan.simulationen.dbmodel.api;

import java.util.List;

public interface IFHDDAO {
	
	List<ErgebnisXYDto> getFHD(String catnr);

}
