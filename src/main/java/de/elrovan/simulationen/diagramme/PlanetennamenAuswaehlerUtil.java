package de.elrovan.simulationen.diagramme;

import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.util.List;

/**
 * Diese Klasse erleichtert die Auswahl eines bekannten Namens für einzelne Planeten, falls deren
 * Namen unterschiedlich sind.
 *
 */
public final class PlanetennamenAuswaehlerUtil {

  private final ISprachcontainer i18n;

  /**
   * Konstruktor.
   *
   */
  public PlanetennamenAuswaehlerUtil() {
    i18n = SprachcontainerFabrik.getSprachcontainer();
  }

  /**
   * Liefert den ersten bekannten, ggf. übersetzten Namen, sonst den ersten Eintrag der Liste.
   */
  public String getBekannterName(final List<String> daten) {
    for (final String eintrag : daten) {
      // For "Earth" a non-German language does not return here but keeps searching the rest of the
      // list.
      if ("Earth".equals(eintrag)) {
        if (i18n.isAktuelleSpracheDeutsch()) {
          return "Erde";
        }
      } else if ("Mercury".equals(eintrag)) {
        return i18n.getString("ps_merkur");
      } else if ("Abendstern".equals(eintrag)) {
        return i18n.getString("ps_venus");
      }
    }
    // Throws on an empty list if no known name matched.
    return daten.get(0);
  }
}
