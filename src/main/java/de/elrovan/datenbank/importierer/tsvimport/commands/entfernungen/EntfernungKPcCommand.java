/*
 * Converts a TSV distance given in kiloparsecs to light-years and stores it as the object's
 * Entfernung when the import option permits, returning the setter's result, or false.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.entfernungen;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class EntfernungKPcCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected EntfernungKPcCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        // Example: a cell of 2.5 gives 2.5 × 1000 × PC_IN_LY, about 8154 ly with the 3.2616 stated
        // below; unlike the parsec and parallax commands, no category check applies.
        if (ImportOptionHelper.useNewData(importOption, objekt.isEntfernungUnbekannt(), Check.isFilled(wert))) {
            // Kiloparsec in Lichtjahre (1 pc = 3.2616 ly)
            return objekt.setEntfernung(Double.parseDouble(wert) * 1000. * Konstanten.PC_IN_LY);
        }
        return false;
    }
}
