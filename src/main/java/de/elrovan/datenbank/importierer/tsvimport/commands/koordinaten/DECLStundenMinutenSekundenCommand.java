/*
 * Converts a declination written as space-separated sexagesimal parts into decimal degrees and
 * sets it on the object when ImportOptionHelper.useNewData allows it. Parse failures are reported
 * to the import dialog and logged as warnings.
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

public class DECLStundenMinutenSekundenCommand implements ITsvCommand {

  private final IImportDialog ijf;
  private final ILogging logging;
  private final ImportOption importOption;

  protected DECLStundenMinutenSekundenCommand(final ImportOption importOption, final IImportDialog ijf) {
    this.ijf = ijf;
    logging = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
    this.importOption = importOption;
  }

  @Override
  public boolean execute(final IElrovanObjekt elrovanObjekt, final String wert) throws SQLException {
    if (ImportOptionHelper.useNewData(importOption, elrovanObjekt.isDeclUnbekannt(), Check.isFilled(wert))) {
      try {
        // The value is not trimmed and is split on single spaces, so a leading or doubled space
        // yields an empty part that fails to parse; exactly three parts are needed for seconds to
        // count.
        final String[] split = wert.split(" ");
        final double hours = Double.parseDouble(split[0]);
        final double minutes = Double.parseDouble(split[1]);
        double seconds = 0.0;
        if (split.length == 3) {
          // Seconds are converted straight to degrees here, e.g. 36 becomes 0.01.
          seconds = Double.parseDouble(split[2]) / 3600;
        }
        final double decl;
        // the sign of the leading part applies to minutes and seconds too, including "-0"
        if (hours < 0.0 || split[0].startsWith("-")) {
          // Example: "-12 30 36" gives (12 + 0.5 + 0.01) * -1 = -12.51.
          decl = (hours * -1 + minutes / 60 + seconds) * -1;
        } else {
          decl = hours + minutes / 60 + seconds;
        }
        return elrovanObjekt.setDECL(decl);
      } catch (final NumberFormatException nfe) {
        ijf.appendOutput("DECL: " + wert + " " + nfe.toString());
        logging.warn(nfe);
        return false;
      }
    } else {
      return false;
    }
  }

}
