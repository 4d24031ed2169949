/*
 * Immutable star entry; distanceInLy is a boxed Double and so may be null.
 */
package de.elrovan.datenbank.dbmodel.api;

public record NearbyStarDto(String starName, String objectType, Double distanceInLy) {
}
