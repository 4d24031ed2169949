/*
 * Declares one lookup returning ErgebnisXYDto pairs for an objektklasse.
 */
package de.elrovan.simulationen.dbmodel.api;

import java.util.List;

public interface IHRDDAO {

    List<ErgebnisXYDto> getHRD(String objektklasse);

}
