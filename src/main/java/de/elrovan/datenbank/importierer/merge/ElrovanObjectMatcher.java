package de.elrovan.datenbank.importierer.merge;

import de.elrovan.datamodel.api.IElrovanObjekt;

/**
 * Decides whether two objects describe the same observed object. Implementations throw
 * IllegalArgumentException for categories they do not handle.
 */
public interface ElrovanObjectMatcher {

  /**
   * Ob zwei ElrovanObjekte dasselbe beobachtete Objekt beschreiben
   * @param elrovanObjekt 
   * @param elrovanObjekt2 
   * @return
   */
  boolean isTheSame(final IElrovanObjekt elrovanObjekt,
      final IElrovanObjekt elrovanObjekt2);
}
