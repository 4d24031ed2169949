/*
 * Converts a TSV distance in parsecs to light-years and stores it as the object's Entfernung, but
 * only for STERNE or GALAXIE_NEBEL objects, or BR_ZWERGE objects whose Objekttyp is exactly
 * "Brauner Zwerg ohne Stern".
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.entfernungen;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class EntfernungPcCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected EntfernungPcCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        // useNewData is checked first and && short-circuits, so the category lookups run only when
        // it agrees, and a failed category check returns false without parsing. Example: 10 pc
        // becomes 10 × PC_IN_LY, about 32.6 ly.
        if (ImportOptionHelper.useNewData(importOption, objekt.isEntfernungUnbekannt(), Check.isFilled(wert))
            && (ObjektKategorie.STERNE.getKategorienName().equals(objekt.getKategorie())
                || ObjektKategorie.GALAXIE_NEBEL.getKategorienName().equals(objekt.getKategorie())
                || (ObjektKategorie.BR_ZWERGE.getKategorienName().equals(objekt.getKategorie())
                    && objekt.getObjekttyp().equals("Brauner Zwerg ohne Stern")))) {
            // Parsec in Lichtjahre
            return objekt.setEntfernung(Double.parseDouble(wert) * Konstanten.PC_IN_LY);
        }
        return false;
    }
}
