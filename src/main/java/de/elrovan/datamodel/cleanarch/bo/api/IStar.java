/*
 * Read-only view of a star: id, names and mass in solar units.
 */
package de.elrovan.datamodel.cleanarch.bo.api;

import de.elrovan.datamodel.cleanarch.bo.api.types.MassType;

import java.util.Set;

public interface IStar {

    public Long getId();

    public Set<String> getStarNames();

    public MassType getMassInSunTimes();
}
