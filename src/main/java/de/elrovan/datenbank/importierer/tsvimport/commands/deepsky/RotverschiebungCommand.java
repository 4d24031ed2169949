/*
 * Parses a TSV cell as a double and stores it in the object's Rotverschiebung field when the
 * import option permits, returning the setter's result, or false otherwise.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.deepsky;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class RotverschiebungCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected RotverschiebungCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        // Parsing happens only after useNewData agrees, so a skipped cell is never parsed; text
        // Double.parseDouble rejects, such as "1,5" with a decimal comma, throws
        // NumberFormatException.
        if (ImportOptionHelper.useNewData(importOption, objekt.isRotverschiebungUnbekannt(), Check.isFilled(wert))) {
            return objekt.setRotverschiebung(Double.parseDouble(wert));
        }
        return false;
    }
}
