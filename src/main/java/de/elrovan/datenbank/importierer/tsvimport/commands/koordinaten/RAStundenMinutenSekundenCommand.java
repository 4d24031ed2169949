/*
 * Converts a right ascension written as space-separated hours, minutes and optional seconds into
 * decimal hours and sets it on the object when ImportOptionHelper.useNewData allows it.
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

public class RAStundenMinutenSekundenCommand implements ITsvCommand {

  private final IImportDialog ijf;
  private final ILogging logging;
  private final ImportOption importOption;

  protected RAStundenMinutenSekundenCommand(final ImportOption importOption, final IImportDialog ijf) {
    this.ijf = ijf;
    logging = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
    this.importOption = importOption;
  }

  @Override
  public boolean execute(final IElrovanObjekt elrovanObjekt, final String wert) throws SQLException {
    if (ImportOptionHelper.useNewData(importOption, elrovanObjekt.isRaUnbekannt(), Check.isFilled(wert))) {
      try {
        // Trimming removes outer spaces only; parts must be separated by single spaces, and
        // seconds count only when there are exactly three parts.
        final String[] split = wert.trim().split(" ");
        final double hours = Double.parseDouble(split[0]);
        final double minutes = Double.parseDouble(split[1]);
        double seconds = 0;
        if (split.length == 3) {
          seconds = Double.parseDouble(split[2]) / 3600;
        }
        // Example: "5 30 36" gives 5 + 30/60 + 36/3600 = 5.51 hours.
        return elrovanObjekt.setRA(hours + minutes / 60 + seconds);
      } catch (final Exception e) {
        ijf.appendOutput("RA: " + wert + " " + e.toString());
        logging.warn(e);
        return false;
      }
    } else {
      return false;
    }
  }

}
