/*
 * Contract for loading solar system data: Earth, the Sun's asteroids, planets that have moons, and
 * a planet's moons up to a maximum distance.
 */
package de.elrovan.simulationen.sonnensystem.service;

import de.elrovan.simulationen.dbmodel.kategorien.api.SonnensystemDTO;

import java.util.List;

public interface ISonnensystemService {

    SonnensystemDTO getErde();

    List<SonnensystemDTO> getAsteroiden();

    List<String> getPlanetenMitMonden();

    List<SonnensystemDTO> getMonde(String planetenname, double maxEntfernung);
}
