/*
 * Stores a TSV distance already given in light-years as the object's Entfernung, unconverted and
 * for any category, when the import option permits.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.entfernungen;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class EntfernungLyCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected EntfernungLyCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        // Returns false without parsing when useNewData declines; otherwise an unparsable cell
        // throws NumberFormatException from Double.parseDouble.
        if (ImportOptionHelper.useNewData(importOption, objekt.isEntfernungUnbekannt(), Check.isFilled(wert))) {
            return objekt.setEntfernung(Double.parseDouble(wert));
        }

        return false;
    }
}
