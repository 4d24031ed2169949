/*
 * Parses a TSV cell as a double and stores it via setGalaxienDurchmesserInLy, without any unit
 * conversion, when the import option permits, returning the setter's result, or false otherwise.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.deepsky;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class WahrerDurchmesserCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected WahrerDurchmesserCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        // The unknown flag consulted here is the one for the light-year diameter, matching the
        // setter below; an unparsable cell throws NumberFormatException.
        if (ImportOptionHelper.useNewData(importOption, objekt.isGalaxiendurchmesserInLyUnbekannt(), Check.isFilled(wert))) {
            return objekt.setGalaxienDurchmesserInLy(Double.parseDouble(wert));
        }
        return false;
    }
}
