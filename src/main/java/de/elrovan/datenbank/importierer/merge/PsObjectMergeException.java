/*
 * Checked exception, holding only a message, for rejected or failed merges.
 */
package de.elrovan.datenbank.importierer.merge;

public class PsObjectMergeException extends Exception {

  public PsObjectMergeException(final String msg) {
    super(msg);
  }
}
