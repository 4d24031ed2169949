/*
 * Planet use cases on DTOs; create can fail with InvalidMassException on an invalid mass.
 */
package de.elrovan.datamodel.cleanarch.usecases.api;

import de.elrovan.datamodel.cleanarch.bo.api.types.InvalidMassException;

public interface IPlanetService {

    PlanetDto create(final PlanetDto planetDto) throws InvalidMassException ;

    PlanetDto findByName(final String planetName);
}
