/*
 * Holds filter settings as a category-to-key-to-string map plus an on/off flag, with the int
 * constants naming categories.
 */
package de.elrovan.datenbank.dbmodel.api;

import java.util.HashMap;
import java.util.Map;

public final class FilterkonfigurationDto {

  public static final int OBJEKTTYP = 0;
  public static final int SPEKTRALTYP = 1;
  public static final int LEUCHTKRAFTKLASSE = 2;
  public static final int ENTFERNUNG = 3;
  public static final int SCHEINBARE_HELLIGKEIT = 4;
  public static final int FLAECHENHELLIGKEIT = 5;
  public static final int ABSOLUTE_HELLIGKEIT = 6;
  public static final int NOTIZEN_VORHANDEN = 7;
  public static final int BILDER_VORHANDEN = 8;
  public static final int TIMESTAMP = 9;

  private final Map<Integer, Map<Integer, String>> parameter = new HashMap<>(12);
  private boolean filterAktiviert;

  public boolean isFilterAktiv() {
    return filterAktiviert;
  }

  public void setFilterAktiv(final boolean filterAktiviert) {
    this.filterAktiviert = filterAktiviert;
  }

  /**
   * Returns "" when the category has no map yet, or the key is absent or mapped to null, so the
   * result is never null. Example: after setParameter(ENTFERNUNG, 0, "10"), getParameterWert(3, 0)
   * gives "10" and getParameterWert(3, 1) gives "".
   */
  public String getParameterWert(final int kategorie, final int schluessel) {
    pruefeObKategorieValid(kategorie);
    final var map = this.parameter.get(kategorie);
    if (map == null) {
      return ""; //$NON-NLS-1$
    }
    final var wert = map.get(schluessel);
    if (wert == null) {
      return ""; //$NON-NLS-1$
    }
    return wert;
  }

  private void pruefeObKategorieValid(final int kategorie) {
    // Accepts 0 to 11 inclusive; -1 or 12 throws IllegalArgumentException before either the getter
    // or the setter touches the map.
    if (kategorie < 0 || kategorie > 11) {
      throw new IllegalArgumentException("Kategorie Nr. '" + kategorie + "' unbekannt!"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * Creates the inner map for a category on first use; setting an existing key again overwrites
   * the earlier value.
   */
  public void setParameter(final int kategorie, final int schluessel, final String wert) {
    pruefeObKategorieValid(kategorie);
    if (this.parameter.get(kategorie) == null) {
      final var map = new HashMap<Integer, String>(1);
      map.put(schluessel, wert);
      this.parameter.put(kategorie, map);
    } else {
      this.parameter.get(kategorie).put(schluessel, wert);
    }
  }
}
