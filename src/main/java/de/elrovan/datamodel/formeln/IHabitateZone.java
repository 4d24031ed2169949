/*
 * berechne reports success and stores both bounds that the getters return.
 */
package de.elrovan.datamodel.formeln;

import de.elrovan.datamodel.api.IElrovanObjekt;

public interface IHabitateZone {
    boolean berechne(IElrovanObjekt objekt);

    double getAeussereHZ();

    double getInnereHZ();
}
