/*
 * Picks the match rule for a category name, ignoring case: stars get a StarMatcher, and planets or
 * brown dwarfs get an ExoplanetMatcher. Each call returns a new instance. Any other category
 * throws UnsupportedOperationException, which CheckAndMerge turns into a merge failure.
 */
package de.elrovan.datenbank.importierer.merge;

import de.elrovan.datamodel.api.ObjektKategorie;

public final class ElrovanObjectMatcherFactory {

  private ElrovanObjectMatcherFactory() {
    // only static methods
  }
  
  public static ElrovanObjectMatcher get(final ObjektKategorie objektkategorie) {
    return get(objektkategorie.getKategorienName());
  }
  
  public static ElrovanObjectMatcher get(final String objektkategorie) {
    if (ObjektKategorie.STERNE.getKategorienName().equalsIgnoreCase(objektkategorie)) {
      return new StarMatcher();
    }

    if (ObjektKategorie.PLANETEN.getKategorienName().equalsIgnoreCase(objektkategorie)
        || ObjektKategorie.BR_ZWERGE.getKategorienName().equalsIgnoreCase(objektkategorie)) {
      return new ExoplanetMatcher();
    }
    
    throw new UnsupportedOperationException("no matcher found for object category " + objektkategorie);

  }
}
