/*
 * Copies a TSV cell's text unchanged into the object's Nebelform field when the import option
 * permits, returning the setter's result, or false when nothing is written.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.deepsky;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class NebelformCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected NebelformCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        // useNewData receives the import option, whether Nebelform is currently flagged unknown
        // and whether the cell counts as filled; on refusal the setter is skipped.
        if (ImportOptionHelper.useNewData(importOption, objekt.isNebelformUnbekannt(), Check.isFilled(wert))) {
            return objekt.setNebelform(wert);
        }
        return false;
    }
}
