/*
 * Sets an object's apparent brightness from one TSV column value, parsed as a double, when
 * ImportOptionHelper.useNewData allows it.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.helligkeiten;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class VMagCommand implements ITsvCommand {

  private final ImportOption importOption;

  protected VMagCommand(final ImportOption importOption) {
    this.importOption = importOption;
  }

  @Override
  public boolean execute(final IElrovanObjekt elrovanObjekt, final String wert) throws SQLException {
    // The factory hands out one shared instance, so the command keeps only its final import
    // option; a rejected value returns false and leaves the object unchanged.
    if (ImportOptionHelper.useNewData(importOption, elrovanObjekt.isScheinbareHelligkeitUnbekannt(), Check.isFilled(wert))) {
      return elrovanObjekt.setScheinbareHelligkeit(Double.parseDouble(wert));
    } else {
      return false;
    }
  }

}
