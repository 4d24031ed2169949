/*
 * Sets an object's absolute brightness from one TSV column value, parsed as a double, when
 * ImportOptionHelper.useNewData allows it.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.helligkeiten;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class AbsoluteHelligkeitCommand implements ITsvCommand {

  private final ImportOption importOption;

  protected AbsoluteHelligkeitCommand(final ImportOption importOption) {
    this.importOption = importOption;
  }

  @Override
  public boolean execute(final IElrovanObjekt elrovanObjekt, final String wert) throws SQLException {
    // The check uses the construction-time import option, whether the value is still unknown and
    // whether the text is filled; unparsable text is not caught here.
    if (ImportOptionHelper.useNewData(importOption, elrovanObjekt.isAbsoluteHelligkeitUnbekannt(), Check.isFilled(wert))) {
      return elrovanObjekt.setAbsoluteHelligkeit(Double.parseDouble(wert));
    } else {
      return false;
    }
  }

}
