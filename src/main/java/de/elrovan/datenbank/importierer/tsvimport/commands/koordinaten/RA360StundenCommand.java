/*
 * Converts a right ascension given in degrees to hours and sets it on the object when
 * ImportOptionHelper.useNewData allows it.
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

public class RA360StundenCommand implements ITsvCommand {

  private final IImportDialog ijf;
  private final ILogging logging;
  private final ImportOption importOption;

  protected RA360StundenCommand(final ImportOption importOption, final IImportDialog ijf) {
    this.ijf = ijf;
    logging = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
    this.importOption = importOption;
  }

  @Override
  public boolean execute(final IElrovanObjekt elrovanObjekt, final String wert) throws SQLException {
    if (ImportOptionHelper.useNewData(importOption, elrovanObjekt.isRaUnbekannt(), Check.isFilled(wert))) {
      try {
        // Dividing by 360 and multiplying by 24 maps degrees to hours, e.g. 180 becomes 12 and 15
        // becomes 1.
        return elrovanObjekt.setRA(Double.parseDouble(wert) / 360 * 24);
      } catch (final Exception e) {
        ijf.appendOutput("RA : " + wert + " " + e.toString());
        logging.warn(e);
        return false;
      }
    } else {
      return false;
    }
  }

}
