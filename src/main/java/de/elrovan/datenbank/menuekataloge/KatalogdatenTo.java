/*
 * Carries the result of one count run, the example name and the count per catalog abbreviation;
 * both maps are handed out directly, so callers fill and read them through the getters.
 */
package de.elrovan.datenbank.menuekataloge;

import java.util.HashMap;
import java.util.Map;

public final class KatalogdatenTo {

  private final Map<String, String> beispielFuerAbk = new HashMap<>();
  private final Map<String, Integer> anzahlFuerAbk = new HashMap<>();

  public Map<String, Integer> getAnzahlFuerAbk() {
    return anzahlFuerAbk;
  }

  public Map<String, String> getBeispielFuerAbk() {
    return beispielFuerAbk;
  }
}
