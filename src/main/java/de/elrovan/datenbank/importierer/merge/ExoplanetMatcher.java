/*
 * Decides whether two planet or brown-dwarf records describe the same body. Equal data ids match
 * outright. Otherwise the hosts must agree and the orbital periods must fall within a tolerance
 * derived from planet1's period.
 */
package de.elrovan.datenbank.importierer.merge;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

public class ExoplanetMatcher implements ElrovanObjectMatcher {

  private static final double PERIOD_UPPER_BOUND_IN_DAYS = 0.2;

  @Override
  public boolean isTheSame(IElrovanObjekt planet1, IElrovanObjekt planet2) {
    // Category names are compared case-sensitively here, unlike in the factory.
    if (!ObjektKategorie.PLANETEN.getKategorienName().equals(planet1.getKategorie())
        && !ObjektKategorie.BR_ZWERGE.getKategorienName().equals(planet1.getKategorie())) {
      throw new IllegalArgumentException("object 'planet1' " + planet1.getObjektNamen()
          + " is not a planet! category: " + planet1.getKategorie());
    }

    if (!ObjektKategorie.PLANETEN.getKategorienName().equals(planet2.getKategorie())
        && !ObjektKategorie.BR_ZWERGE.getKategorienName().equals(planet2.getKategorie())) {
      throw new IllegalArgumentException("object 'planet2' " + planet2.getObjektNamen()
          + " is not a planet! category: " + planet2.getKategorie());
    }
    
    if (planet1.getDatenid() != null && planet2.getDatenid() != null
        && planet1.getDatenid().intValue() == planet2.getDatenid().intValue()) {
      return true;
    }
    
    // Prüfen, ob Planet und Sternsystem übereinstimmen
    if (planet1.getUmkreistDatenId() != null && planet2.getUmkreistDatenId() != null) {
      // When both host ids are known, only the ids are compared. Otherwise the host names must be
      // equal.
      if (planet1.getUmkreistDatenId().intValue() != planet2.getUmkreistDatenId().intValue()) {
        return false;
      }
    } else if (!planet1.getUmkreistObjekt().equals(planet2.getUmkreistObjekt())) {
      return false;
    }
    
    // prüfen, ob Umlaufszeiten um maximal 10%, höchstens aber 0.2 Tage differieren
    if (planet1.isUmlaufszeitUnbekannt() || planet2.isUmlaufszeitUnbekannt()) {
      // An unknown period on either side means no match.
      return false;
    }
    
    // The tolerance is 10% of planet1's period, capped at 0.2 days, with exclusive bounds. Period
    // 1.5 gives (1.35, 1.65); period 10 gives (9.8, 10.2). Since only planet1 sets the range,
    // swapping the arguments can change the result.
    double range = planet1.getUmlaufszeit() * 0.1;
    if (range > PERIOD_UPPER_BOUND_IN_DAYS) {
      range = PERIOD_UPPER_BOUND_IN_DAYS;
    }
    final double minPeriod = planet1.getUmlaufszeit() - range;
    final double maxPeriod = planet1.getUmlaufszeit() + range;
    
    return planet2.getUmlaufszeit() > minPeriod && planet2.getUmlaufszeit() < maxPeriod;
  }

}
