/*
 * Maps a brightness column type to its import command: the constructor builds one command per
 * column kind, all sharing the same import option, and getService returns that single instance on
 * each call.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.helligkeiten;

import de.elrovan.datenbank.importierer.api.TSVSpaltenTyp;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvServiceFactory;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;

public class TsvServiceFactoryHelligkeiten implements ITsvServiceFactory {

  private final VMagCommand scheinbareHelligkeitCommand;
  private final AbsoluteHelligkeitCommand absoluteHelligkeitCommand;
  private final BMinusVCommand bvCommand;

  public TsvServiceFactoryHelligkeiten(final ImportOption importOption) {
    scheinbareHelligkeitCommand = new VMagCommand(importOption);
    absoluteHelligkeitCommand = new AbsoluteHelligkeitCommand(importOption);
    bvCommand = new BMinusVCommand(importOption);
  }

  @Override
  public ITsvCommand getService(final String spaltenTyp) {
    // The string is compared with each TSVSpaltenTyp constant's toString; any other column type,
    // or null, gets null, so callers must check the result.
    if (TSVSpaltenTyp.V_MAG.toString().equals(spaltenTyp)) {
      return scheinbareHelligkeitCommand;
    } else if (TSVSpaltenTyp.ABSOLUTE_HELLIGKEIT.toString().equals(spaltenTyp)) {
      return absoluteHelligkeitCommand;
    } else if (TSVSpaltenTyp.B_MINUS_V.toString().equals(spaltenTyp)) {
      return bvCommand;
    } else {
      return null;
    }
  }

}
