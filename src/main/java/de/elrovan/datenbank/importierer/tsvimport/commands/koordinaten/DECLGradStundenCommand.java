/*
 * Sets an object's declination from a TSV value already given as decimal degrees, when
 * ImportOptionHelper.useNewData allows it. Parse failures are reported and logged rather than
 * thrown.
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

public class DECLGradStundenCommand implements ITsvCommand {

  private final IImportDialog ijf;
  private final ILogging logging;
  private final ImportOption importOption;

  protected DECLGradStundenCommand(final ImportOption importOption, final IImportDialog ijf) {
    this.ijf = ijf;
    logging = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
    this.importOption = importOption;
  }

  @Override
  public boolean execute(final IElrovanObjekt elrovanObjekt, final String wert) throws SQLException {
    // Approval depends on the import option, whether the declination is still unknown and whether
    // the text is filled.
    if (ImportOptionHelper.useNewData(importOption, elrovanObjekt.isDeclUnbekannt(), Check.isFilled(wert))) {
      try {
        return elrovanObjekt.setDECL(Double.parseDouble(wert));
      } catch (final NumberFormatException e) {
        ijf.appendOutput("DECL: " + wert + " " + e.toString());
        logging.error(e);
        return false;
      }
    } else {
      return false;
    }
  }

}
