/*
 * Sort orders for object names, as passed to getNamenByDatenId.
 */
package de.elrovan.datenbankkern.api.repos;

public enum ObjektnamenSortierung {

    KEINE_SORTIERUNG, ALPHABETISCH, BEKANNTHEIT;

}
