/*
 * Callback given the editor text when Enter is pressed and no search refill is running.
 */
package de.elrovan.guidesigner.components.search;

public interface EnterKeyListener {
  void call(String currentText);
}
