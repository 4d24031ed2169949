/*
 * Decides whether an object can be drawn on the star map. The object needs known coordinates and a
 * known apparent brightness, but objects of category SONSTIGES with type "Dunkelnebel" skip the
 * brightness requirement.
 */
package de.elrovan.sternkarte.api;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

public final class SternkartenObjektPruefer {

    public boolean isObjektInSternkarteAnzeigbar(final IElrovanObjekt objekt) {
        boolean isSichtbar = !objekt.isScheinbareHelligkeitUnbekannt();

        final boolean kategorieIstSonstiges = ObjektKategorie.SONSTIGES.getKategorienName().equals(objekt.getKategorie());
        final boolean objekttypIstDunkelnebel = "Dunkelnebel".equals(objekt.getObjekttyp());
        if (kategorieIstSonstiges && objekttypIstDunkelnebel) {
            isSichtbar = true;
        }

        return isSichtbar && !objekt.isKoordinatenUnbekannt();
    }

}
