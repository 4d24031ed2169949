/*
 * Writes an orbital period from a TSV cell into an object, but only when
 * ImportOptionHelper.useNewData approves it for the current strategy.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

/**
 * Command Object für die Umlaufzeit.
 *
 * @see de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand
 */
public class UmlaufszeitCommand implements ITsvCommand {
    /**
     * Passed to ImportOptionHelper on every execute call to decide whether the cell value is
     * taken.
     */
    private final ImportOption importOption;

    /**
     * @param importOption Datenabgleichsstrategie.
     */
    protected UmlaufszeitCommand(ImportOption importOption) {
        this.importOption = importOption;
    }

    /**
     * {@inheritDoc}
     * @see ITsvCommand#execute(IElrovanObjekt, String)
     */
    @Override
    public boolean execute(IElrovanObjekt objekt, String wert) throws SQLException {
        // The decision uses the option, whether the object reports its period as unknown, and
        // whether Check.isFilled accepts the cell. When approved, "365.25" is parsed to 365.25 and
        // the setter's result is returned; non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        if (ImportOptionHelper.useNewData(importOption, objekt.isUmlaufszeitUnbekannt(), Check.isFilled(wert))) {
            return objekt.setUmlaufszeit(Double.parseDouble(wert));
        }
        return false;
    }
}
