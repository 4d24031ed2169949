/*
 * Copies a TSV cell's text unchanged into the object's Galaxienart field when the import option
 * permits, returning the setter's result, or false when nothing is written.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.deepsky;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class GalaxienartCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected GalaxienartCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        // ImportOptionHelper.useNewData weighs the shared import option, whether the current
        // Galaxienart is flagged unknown, and whether Check.isFilled accepts the cell; when it
        // declines, the object is left untouched.
        if (ImportOptionHelper.useNewData(importOption, objekt.isGalaxienartUnbekannt(), Check.isFilled(wert))) {
            return objekt.setGalaxienart(wert);
        }
        return false;
    }
}
