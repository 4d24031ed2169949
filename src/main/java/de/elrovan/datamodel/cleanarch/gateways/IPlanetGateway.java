/*
 * Persistence port for planets: stores one and looks one up by name.
 */
package de.elrovan.datamodel.cleanarch.gateways;

import de.elrovan.datamodel.cleanarch.bo.api.IPlanet;

public interface IPlanetGateway {

    IPlanet create(final IPlanet planet);

    IPlanet findByName(final String name);
}
