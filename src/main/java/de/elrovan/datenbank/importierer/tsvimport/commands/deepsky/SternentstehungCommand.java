/*
 * Parses a TSV cell as an int and stores it in the object's Sternentstehung field when the import
 * option permits, returning the setter's result, or false otherwise.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.deepsky;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class SternentstehungCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected SternentstehungCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        // Integer.parseInt accepts only whole numbers, so a cell like "1995.0" or "1,995" throws
        // NumberFormatException instead of being rounded or skipped.
        if (ImportOptionHelper.useNewData(importOption, objekt.isSternentstehungUnbekannt(), Check.isFilled(wert))) {
            return objekt.setSternentstehung(Integer.parseInt(wert));
        }
        return false;
    }
}
