/*
 * Callback given the text of a list entry the user selects.
 */
package de.elrovan.guidesigner.components.search;

public interface ItemSelectedListener {
  void call(String text);
}
