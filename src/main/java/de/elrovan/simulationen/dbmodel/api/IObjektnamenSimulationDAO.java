/*
 * Declares one lookup returning names for a catnr, narrowed by FilterCriteria.
 */
package de.elrovan.simulationen.dbmodel.api;

import java.util.List;

public interface IObjektnamenSimulationDAO {

    List<String> getNames(String catnr, FilterCriteria filter);

}
