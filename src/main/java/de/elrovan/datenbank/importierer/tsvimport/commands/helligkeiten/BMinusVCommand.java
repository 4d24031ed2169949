/*
 * Sets an object's B-V value from one TSV column value, parsed as a double, when
 * ImportOptionHelper.useNewData allows it.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.helligkeiten;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class BMinusVCommand implements ITsvCommand {

  private final ImportOption importOption;

  protected BMinusVCommand(final ImportOption importOption) {
    this.importOption = importOption;
  }

  @Override
  public boolean execute(final IElrovanObjekt elrovanObjekt, final String wert) throws SQLException {
    // Without approval the object is left untouched and false is returned; a NumberFormatException
    // from parsing propagates to the caller.
    if (ImportOptionHelper.useNewData(importOption, elrovanObjekt.isBVUnbekannt(), Check.isFilled(wert))) {
      return elrovanObjekt.setBV(Double.parseDouble(wert));
    } else {
      return false;
    }
  }

}
