/*
 * Translates the archive's English discovery method labels into the German terms stored by the
 * importer. Matching is exact and case-sensitive; any other label becomes "unbekannt/sonstiges",
 * and a null argument throws NullPointerException from the string switch.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import de.elrovan.datenbank.importierer.csv.base.EntdeckungsmethodenParserStrategie;

public final class NasaEntdeckungsmethodenParser implements EntdeckungsmethodenParserStrategie {

  @Override
  public String parseEntdeckungsmethode(final String entdeckungsmethode) {
    String entdeckungsmethodeErgebnis;
    switch (entdeckungsmethode) {
      case "Radial Velocity":
        entdeckungsmethodeErgebnis = "Radialgeschwindigkeitsmessung";
        break;
      case "Imaging":
        entdeckungsmethodeErgebnis = "Direkte Abbildung";
        break;
      case "Transit":
        entdeckungsmethodeErgebnis = "Transit-Suchmethode";
        break;
      case "Astrometry":
        entdeckungsmethodeErgebnis = "Astrometrie";
        break;
      // Microlensing and Orbital Brightness Modulation pass through unchanged, while Eclipse
      // Timing Variations maps to plain "Timing".
      case "Microlensing":
        entdeckungsmethodeErgebnis = "Microlensing";
        break;
      case "Eclipse Timing Variations":
        entdeckungsmethodeErgebnis = "Timing";
        break;
      case "Orbital Brightness Modulation":
        entdeckungsmethodeErgebnis = "Orbital Brightness Modulation";
        break;
      default:
        entdeckungsmethodeErgebnis = "unbekannt/sonstiges";
    }
    return entdeckungsmethodeErgebnis;
  }

}
