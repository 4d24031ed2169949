/*
 * Sorts objects by stamp, newest first, by negating the stamps' natural order. DefaultMerger uses
 * it to pick its fallback base.
 */
package de.elrovan.datenbank.importierer.merge;

import de.elrovan.datamodel.api.IElrovanObjekt;

import java.util.Comparator;

public final class LastEditComparator implements Comparator<IElrovanObjekt> {
  @Override
  public int compare(IElrovanObjekt o1, IElrovanObjekt o2) {
    // absteigend: zuletzt bearbeitetes Objekt zuerst
    return -1 * o1.getStamp().compareTo(o2.getStamp());
  }
}
