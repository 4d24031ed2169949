/*
 * Sets an object's right ascension from a TSV value already in decimal hours, when
 * ImportOptionHelper.useNewData allows it; a value that fails to parse is reported and logged
 * rather than thrown.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.koordinaten;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.api.IImportDialog;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.errorlogger.api.Modulnummer;

import java.sql.SQLException;

public class RA24StundenCommand implements ITsvCommand {

  private final IImportDialog ijf;
  private final ILogging logging;
  private final ImportOption importOption;

  protected RA24StundenCommand(final ImportOption importOption, final IImportDialog ijf) {
    this.ijf = ijf;
    logging = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
    this.importOption = importOption;
  }

  @Override
  public boolean execute(final IElrovanObjekt elrovanObjekt, final String wert) throws SQLException {
    // Approval depends on the import option, whether the right ascension is still unknown and
    // whether the text is filled; otherwise false is returned.
    if (ImportOptionHelper.useNewData(importOption, elrovanObjekt.isRaUnbekannt(), Check.isFilled(wert))) {
      try {
        return elrovanObjekt.setRA(Double.parseDouble(wert));
      } catch (final NumberFormatException nfe) {
        ijf.appendOutput("RA : " + wert + " " + nfe.toString());
        logging.warn(nfe);
        return false;
      }
    } else {
      return false;
    }
  }

}
