package de.elrovan.datenbank.gaia.main;

/**
 * Each value comes with a lower and upper bound. The builder passes all twenty components by
 * position, so the component order here must match build().
 */
public record GaiaStellarDataDto(
        String gaiaDr3SourceId,
        double teffGspphot,             // in Kelvin
        double teffGspphotLower,        // in Kelvin
        double teffGspphotUpper,        // in Kelvin
        double teffGspspec,             // in Kelvin
        double teffGspspecLower,        // in Kelvin
        double teffGspspecUpper,        // in Kelvin
        double distanceGspphotInPc,     // in Parsec
        double distanceGspphotLower,    // in Parsec
        double distanceGspphotUpper,    // in Parsec
        String spectraltypeEsphs,
        double radiusGspphot,           // in Sonnenradien
        double radiusGspphotLower,      // in Sonnenradien
        double radiusGspphotUpper,      // in Sonnenradien
        double radiusFlame,             // in Sonnenradien
        double radiusFlameLower,        // in Sonnenradien
        double radiusFlameUpper,        // in Sonnenradien
        double massFlame,               // in Sonnenmassen
        double massFlameLower,          // in Sonnenmassen
        double massFlameUpper) {        // in Sonnenmassen
}
