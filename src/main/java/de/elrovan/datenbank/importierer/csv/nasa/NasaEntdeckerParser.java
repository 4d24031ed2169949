/*
 * Turns a discoverer string from the archive into a set of last names. getLastNames strips an
 * enclosing HTML link, processDiscovererParsing cuts "et al." and a trailing year, decodes a few
 * HTML entities and splits a pair joined by "&", and a final pass swaps certain names for fixed
 * alternative spellings.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import java.util.HashSet;
import java.util.Set;

public final class NasaEntdeckerParser {

  public Set<String> getLastNames(final String discoverer) {
    // Null or blank input gives null, not an empty set, so callers must check for null.
    if (discoverer == null || discoverer.trim().isEmpty()) {
      return null;
    }
    String discovererProcessed = discoverer;
    // Keeps only the link text between the first ">" and the next "<": "<a href=x>Mayor & Queloz
    // 1995</a>" becomes "Mayor & Queloz 1995".
    if (discoverer.startsWith("<a href=") || discoverer.startsWith("<a refstr=")) {
      discovererProcessed =
          discoverer.substring(discoverer.indexOf(">") + 1, discoverer.length());
      discovererProcessed =
          discovererProcessed.substring(0, discovererProcessed.indexOf("<")).trim();
    }
    final Set<String> discoverers = processDiscovererParsing(discovererProcessed);
    fixDiscovererNameTypos(discoverers);
    return discoverers;
  }

  @SuppressWarnings("PMD.CognitiveComplexity")
  private void fixDiscovererNameTypos(final Set<String> discoverers) {
    if (discoverers.contains("Dollinger")) {
      discoverers.remove("Dollinger");
      discoverers.add("Doellinger");
    }
    if (discoverers.contains("McArthur")) {
      discoverers.remove("McArthur");
      discoverers.add("Mc Arthur");
    }
    if (discoverers.contains("McCarthy")) {
      discoverers.remove("McCarthy");
      discoverers.add("Mc Carthy");
    }
    if (discoverers.contains("McCullogh")) {
      discoverers.remove("McCullogh");
      discoverers.add("McCullough");
    }
    if (discoverers.contains("Neuhauser")) {
      discoverers.remove("Neuhauser");
      discoverers.add("Neuhaeuser");
    }
    if (discoverers.contains("Kane")) {
      discoverers.remove("Kane");
      discoverers.add("O'Kane");
    }
    if (discoverers.contains("Kurster")) {
      discoverers.remove("Kurster");
      discoverers.add("Kuerster");
    }
    if (discoverers.contains("Lafrenière")) {
      discoverers.remove("Lafrenière");
      discoverers.add("Lafreniere");
    }
    if (discoverers.contains("Collier Cameron")) {
      discoverers.remove("Collier Cameron");
      discoverers.add("Collier-Cameron");
    }
    if (discoverers.contains("Gomez")) {
      discoverers.remove("Gomez");
      discoverers.add("Gomez Maqueo Chew");
    }
  }

  private Set<String> processDiscovererParsing(final String discoverer) {
    String entdecker = discoverer;

    // Everything from "et al." on is dropped, so "Smith et al. 2010" becomes "Smith" and the year
    // goes with it.
    if (entdecker.contains("et al.")) {
      entdecker = entdecker.substring(0, entdecker.indexOf("et al."));
      entdecker = entdecker.trim();
    }
    // Any "20" or "19" anywhere in the text removes the last four characters as a year: "Mayor &
    // Queloz 1995" becomes "Mayor & Queloz".
    if (entdecker.contains("20") || entdecker.contains("19")) {
      entdecker = entdecker.substring(0, entdecker.length() - 4).trim();
    }
    // Only the first acute entity is replaced, by its base letter: "&eacute;" becomes "e".
    if (entdecker.contains("acute;")) {
      final int index = entdecker.indexOf("acute;");
      final String subStr = entdecker.substring(index - 1, index);
      entdecker = entdecker.replace("&" + subStr + "acute;", subStr);
    }
    entdecker = entdecker.replace("&uuml;", "ü");
    entdecker = entdecker.replace("&ouml;", "ö");
    entdecker = entdecker.replace("&auml;", "ä");
    entdecker = entdecker.replace("&euml;", "ë");
    // Replaces the whole string, so any co-author written alongside this name is dropped.
    if (entdecker.contains("Lafreni&egrave;re")) {
      entdecker = "Lafreniere";
    }

    final Set<String> discoverers = new HashSet<>();
    // Only the first two names are kept; a third after another " & " is lost. Split names keep
    // their original capitalisation.
    if (entdecker.contains(" & ")) {
      final String[] parts = entdecker.split(" & ");
      discoverers.add(parts[0]);
      discoverers.add(parts[1]);
    } else if (entdecker.contains(" &amp; ")) {
      final String[] parts = entdecker.split(" &amp; ");
      discoverers.add(parts[0]);
      discoverers.add(parts[1]);
    } else {
      // Only a lone name gets its first letter upper-cased.
      discoverers.add(
          entdecker.substring(0, 1).toUpperCase() + entdecker.substring(1, entdecker.length()));
    }
    return discoverers;
  }

}
