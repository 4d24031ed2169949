/*
 * Turns a PlanetDto into a domain planet through Planet.Builder, with the mass parsed by
 * MassType.parse, and passes it to the gateway. The id of the entity the gateway returns is
 * written back into the incoming dto.
 */
package de.elrovan.datamodel.cleanarch.usecases.impl;

import de.elrovan.datamodel.cleanarch.bo.api.IPlanet;
import de.elrovan.datamodel.cleanarch.bo.api.types.InvalidMassException;
import de.elrovan.datamodel.cleanarch.bo.api.types.MassType;
import de.elrovan.datamodel.cleanarch.bo.impl.Planet;
import de.elrovan.datamodel.cleanarch.gateways.IPlanetGateway;
import de.elrovan.datamodel.cleanarch.usecases.api.IPlanetService;
import de.elrovan.datamodel.cleanarch.usecases.api.PlanetDto;

public final class PlanetService implements IPlanetService {

    private IPlanetGateway gateway;


    @Override
    public PlanetDto create(PlanetDto dto) throws InvalidMassException {
        Planet.Builder builder = new Planet.Builder(dto.getPlanetNames());
        builder.setMass(MassType.parse(dto.getMassInJupiterTimes()));

        IPlanet planet = builder.build();

        // The caller's dto is changed in place and handed back as the same instance, so anyone
        // holding it also sees the new id.
        dto.setId(gateway.create(planet).getId());
        return dto;
    }

    @Override
    public PlanetDto findByName(String name) {

        gateway.findByName(name);
        return null;
    }
}
