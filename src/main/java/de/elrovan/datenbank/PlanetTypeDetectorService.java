/*
 * Declares one method returning a type string for a kelvin value.
 */
package de.elrovan.datenbank;

public interface PlanetTypeDetectorService {

	String getType(final double pKelvin);

}
