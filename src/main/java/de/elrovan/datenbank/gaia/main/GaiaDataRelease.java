/*
 * Enumerates the two Gaia data releases, DR2 and DR3, as constants.
 */
package de.elrovan.datenbank.gaia.main;

public enum GaiaDataRelease {
    DR2, DR3;
}
