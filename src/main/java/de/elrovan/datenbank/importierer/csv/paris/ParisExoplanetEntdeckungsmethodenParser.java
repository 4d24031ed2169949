/*
 * Translates the catalogue's detection-method text into the German labels stored in the DTO, and
 * maps any unrecognised text to a catch-all label.
 */
package de.elrovan.datenbank.importierer.csv.paris;

import de.elrovan.datenbank.importierer.csv.base.EntdeckungsmethodenParserStrategie;

public final class ParisExoplanetEntdeckungsmethodenParser implements EntdeckungsmethodenParserStrategie {

    @Override
    public String parseEntdeckungsmethode(final String spalteEntdeckungsmethode) {
        final String ergEntdeckungsmethode;
        switch (spalteEntdeckungsmethode.toLowerCase()) {
            case "radial velocity", "detected by radial velocity" -> ergEntdeckungsmethode = "Radialgeschwindigkeitsmessung";
            case "transit", "detected by transit", "primary transit" -> ergEntdeckungsmethode = "Transit-Suchmethode";
            case "astrometry", "detected by astrometry" -> ergEntdeckungsmethode = "Astrometrie";
            case "imaging", "detected by imaging" -> ergEntdeckungsmethode = "Direkte Abbildung";
            case "microlensing", "detected by microlensing" -> ergEntdeckungsmethode = "Microlensing";
            default -> ergEntdeckungsmethode = "unbekannt/sonstiges";
        }
        return ergEntdeckungsmethode;
    }

}
