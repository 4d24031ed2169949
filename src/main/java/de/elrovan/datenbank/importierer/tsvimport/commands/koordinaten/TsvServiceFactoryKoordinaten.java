/*
 * Maps a coordinate column type to the command that parses that column's format: the constructor
 * builds one instance per right-ascension and declination format, all sharing the import option
 * and the import dialog used for error output, and getService returns those instances on each
 * call.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.koordinaten;

import de.elrovan.datenbank.importierer.api.IImportDialog;
import de.elrovan.datenbank.importierer.api.TSVSpaltenTyp;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvServiceFactory;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;

public class TsvServiceFactoryKoordinaten implements ITsvServiceFactory {

  private final RAStundenMinutenSekundenCommand raHHMMSSCommand;
  private final RA24StundenCommand ra24StundenCommand;
  private final RA360StundenCommand ra360StundenCommand;
  private final DECLStundenMinutenSekundenCommand declHHMMSSCommand;
  private final DECLGradStundenCommand declGradStundenCommand;

  public TsvServiceFactoryKoordinaten(final ImportOption importOption, final IImportDialog ijf) {
    raHHMMSSCommand = new RAStundenMinutenSekundenCommand(importOption, ijf);
    ra24StundenCommand = new RA24StundenCommand(importOption, ijf);
    ra360StundenCommand = new RA360StundenCommand(importOption, ijf);
    declHHMMSSCommand = new DECLStundenMinutenSekundenCommand(importOption, ijf);
    declGradStundenCommand = new DECLGradStundenCommand(importOption, ijf);
  }

  @Override
  public ITsvCommand getService(final String spaltenTyp) {
    // Starting from null means an unknown column type, or a null string, falls through every
    // branch and null is returned, so callers must handle the absence of a command.
    ITsvCommand tsvCommand = null;
    // Each branch compares the string with a TSVSpaltenTyp constant's toString, so the match is
    // exact and case-sensitive.
    if (TSVSpaltenTyp.RA_HH_MM_SS.toString().equals(spaltenTyp)) {
      tsvCommand = raHHMMSSCommand;
    } else if (TSVSpaltenTyp.RA_24STUNDEN.toString().equals(spaltenTyp)) {
      tsvCommand = ra24StundenCommand;
    } else if (TSVSpaltenTyp.RA_360STUNDEN.toString().equals(spaltenTyp)) {
      tsvCommand = ra360StundenCommand;
    } else if (TSVSpaltenTyp.DECL_HH_MM_SS.toString().equals(spaltenTyp)) {
      tsvCommand = declHHMMSSCommand;
    } else if (TSVSpaltenTyp.DECL_GRADSTUNDEN.toString().equals(spaltenTyp)) {
      tsvCommand = declGradStundenCommand;
    }

    return tsvCommand;
  }

}
