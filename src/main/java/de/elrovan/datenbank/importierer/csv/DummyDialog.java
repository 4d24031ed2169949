/*
 * Stands in for a missing import dialog with fixed answers: new objects are added and existing
 * ones updated, while replace, supplement, XML redirection and test mode stay off.
 */
package de.elrovan.datenbank.importierer.csv;

import de.elrovan.datenbank.importierer.ImportDialog;

/*
 * Ersatz-Dialog, wenn kein Import-Dialog übergeben wird
 */
@SuppressWarnings("serial")
public class DummyDialog extends ImportDialog {

  @Override
  public boolean objekteErsetzen() {
    return false;
  }

  @Override
  public boolean objekteHinzufuegen() {
    return true;
  }

  @Override
  public boolean objekteErgaenzen() {
    return false;
  }

  @Override
  public boolean objekteUpdaten() {
    return true;
  }

  @Override
  public boolean umleitungInXML() {
    return false;
  }

  @Override
  public boolean test() {
    return false;
  }
}
