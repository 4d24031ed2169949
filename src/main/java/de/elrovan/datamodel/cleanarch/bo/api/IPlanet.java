/*
 * Read-only view of a planet: id, names, mass in Jupiter units and host star.
 */
package de.elrovan.datamodel.cleanarch.bo.api;

import de.elrovan.datamodel.cleanarch.bo.api.types.MassType;

import java.util.Set;

public interface IPlanet {

    public Long getId();

    public Set<String> getPlanetNames();

    public MassType getMassInJupiterTimes();

    public IStar getHostStar();
}
