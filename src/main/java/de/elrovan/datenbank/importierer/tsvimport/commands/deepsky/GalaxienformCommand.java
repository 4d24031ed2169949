/*
 * Copies a TSV cell's text unchanged into the object's Galaxienform field when the import option
 * permits, returning the setter's result, or false when nothing is written.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.deepsky;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class GalaxienformCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected GalaxienformCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        // The decision depends on the import option, the object's Galaxienform unknown flag and
        // Check.isFilled on the cell; on refusal the setter is never called.
        if (ImportOptionHelper.useNewData(importOption, objekt.isGalaxienformUnbekannt(), Check.isFilled(wert))) {
            return objekt.setGalaxienform(wert);
        }
        return false;
    }
}
