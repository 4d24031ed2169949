/*
 * Decides whether two star records are the same star. Equal data ids match outright, and unknown
 * coordinates on either side never match. Otherwise both RA and DECL must lie strictly within 0.1
 * of star1's values.
 */
package de.elrovan.datenbank.importierer.merge;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

public class StarMatcher implements ElrovanObjectMatcher {

  private static final double COORDINATES_UPPER_LOWER_BOUND = 0.1;

  @Override
  public boolean isTheSame(IElrovanObjekt star1, IElrovanObjekt star2) {
    if (!ObjektKategorie.STERNE.getKategorienName().equals(star1.getKategorie())) {
      throw new IllegalArgumentException("object 'star1' " + star1.getObjektNamen()
          + " is not a star! category: " + star1.getKategorie());
    }

    if (!ObjektKategorie.STERNE.getKategorienName().equals(star2.getKategorie())) {
      throw new IllegalArgumentException("object 'star2' " + star2.getObjektNamen()
          + " is not a star! category: " + star2.getKategorie());
    }

    // The id check comes before the coordinate test, so records with equal ids match even with
    // unknown coordinates.
    if (star1.getDatenid() != null && star2.getDatenid() != null
        && star1.getDatenid().intValue() == star2.getDatenid().intValue()) {
      return true;
    }

    // ohne bekannte Koordinaten kein Vergleich möglich
    if (star1.isKoordinatenUnbekannt() || star2.isKoordinatenUnbekannt()) {
      return false;
    }
    // Prüfung: max. 0.1 Abweichung der Koordinaten RA und DECL
    if (star1.getRA() - COORDINATES_UPPER_LOWER_BOUND < star2.getRA()
        && star1.getRA() + COORDINATES_UPPER_LOWER_BOUND > star2.getRA()
        && star1.getDECL() - COORDINATES_UPPER_LOWER_BOUND < star2.getDECL()
        && star1.getDECL() + COORDINATES_UPPER_LOWER_BOUND > star2.getDECL()) {
      // Example: star1 with RA 10.00 accepts RA 10.05 but not 10.10, since both bounds are
      // exclusive. DECL is tested the same way, independently.
      return true;
    }

    return false;
  }

}
