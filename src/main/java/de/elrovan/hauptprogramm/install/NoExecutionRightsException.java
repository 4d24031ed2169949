package de.elrovan.hauptprogramm.install;

/**
 * Fehler, der auftritt, wenn die benötigten Ausführungsrechte fehlen.
 */
public class NoExecutionRightsException extends Exception {

  /**
   * Erzeugt Fehler mit der gegebenen Nachricht.
   * 
   * @param msg
   *          Diese Nachricht erscheint dann in dieser Exception.
   */
  public NoExecutionRightsException(String msg) {
    // The message is passed through unchanged as the exception message.
    super(msg);
  }
}
