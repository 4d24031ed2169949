/*
 * Maps the facility, description and instrument texts of one discovery record to a set of database
 * names for the telescopes and projects that found the planet. parseDiscovererProject lowercases
 * facility and description. It then runs a chain for space telescopes and a separate chain for
 * ground observatories; within each chain only the first match counts. After those come standalone
 * facility checks and per-instrument checks, each adding a name from getNameInDatabase. For three
 * of the telescopes it also reads the discoverer surnames held in the CsvDto to add the matching
 * team project.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import de.elrovan.core.Check;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.HashSet;
import java.util.Set;

/** Ermittelt aus verschiedenen Textinformationen die Art der Exoplaneten-Entdeckung. */
public final class NasaExoplanetProjectParser {

    private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());

    /** sucht nach dem/den speziellen Exoplanetenentdeckerteleskop(en) und -projekt(en) */
    public Set<String> parseDiscovererProject(String facility, String description, String instrument, CsvDto csvDto) {
        // A set, so a name added twice collapses to one entry, for example CALIFORNIA from both
        // the "lick" facility and the Carnegie instrument.
        Set<String> namen = new HashSet<String>();
        // A null or empty facility skips every check, including the instrument checks, so the
        // method returns an empty set.
        if (facility != null && !facility.isEmpty()) {
            // The contains checks below use lowercase literals, so lowercasing here makes them
            // case-insensitive; instrument is not lowercased and each instrument check handles
            // case itself.
            facility = facility.toLowerCase();
            description = description.toLowerCase();
            // Weltraumteleskope:
            if (facility.contains("kepler") || description.contains("kepler") || "k2".equalsIgnoreCase(facility)) {
                // The "k2" test is an exact whole-facility match, while "kepler" may appear
                // anywhere in facility or description.
                namen.add(EntdeckerWeltraumteleskope.KEPLER.getNameInDatabase());
                // Set.contains needs an exact string, so the team project is added only when one
                // discoverer entry equals that surname exactly.
                Set<String> planetEntdecker = csvDto.getPlanetEntdecker();
                if (Check.isFilled(planetEntdecker) && planetEntdecker.contains("Borucki")) {
                    namen.add(EntdeckerProjekte.KEPLER_K2_TEAM.getNameInDatabase());
                }
            } else if (facility.contains("spitzer")) {
                namen.add(EntdeckerWeltraumteleskope.SPITZER.getNameInDatabase());
            } else if (facility.contains("hubble")) {
                namen.add(EntdeckerWeltraumteleskope.HUBBLE.getNameInDatabase());
            } else if (facility.contains("corot")) {
                namen.add(EntdeckerWeltraumteleskope.COROT.getNameInDatabase());
                // This telescope always brings its team project with it, without looking at the
                // discoverers.
                namen.add(EntdeckerProjekte.COROT_TEAM.getNameInDatabase());
            } else if (facility.contains("(jwst)") || description.contains("james webb space telescope")) {
                namen.add(EntdeckerWeltraumteleskope.JWST.getNameInDatabase());
            } else if (facility.contains("(tess)")) {
                namen.add(EntdeckerWeltraumteleskope.TESS.getNameInDatabase());
                Set<String> planetEntdecker = csvDto.getPlanetEntdecker();
                if (Check.isFilled(planetEntdecker)) {
                    // Surnames tied to the TESS science office; one surname found in the
                    // discoverer set is enough.
                    String[] planetensucher = { "Collins", "Crossfield", "Dragomir", "Huang", "Quinn", "Shporer",
                            "Vanderburg", "Rodriguez", "Daylan", "Burt", "Vanderspek", "Günther" }; // TESS Science
                                                                                                    // Office
                    for (String planetensucher_i : planetensucher) {
                        if (planetEntdecker.contains(planetensucher_i)) {
                            namen.add(EntdeckerProjekte.TESS_SCIENCE_OFFICE.getNameInDatabase());
                            // The break stops the scan after the first hit; the set would ignore a
                            // second add anyway.
                            break;
                        }
                    }
                }
            } else if (facility.contains("cheops")) {
                namen.add(EntdeckerWeltraumteleskope.CHEOPS.getNameInDatabase());
            } else if (facility.contains("gaia")) {
                namen.add(EntdeckerWeltraumteleskope.GAIA.getNameInDatabase());
                Set<String> planetEntdecker = csvDto.getPlanetEntdecker();
                if (Check.isFilled(planetEntdecker)) {
                    // Same pattern as the TESS branch, with the surnames tied to the DPAC Gaia
                    // project.
                    String[] planetensucher = { "Panahi", "Zucker", "Clementini", "Audard", "Binnenfeld", "Cusano",
                            "Evans", "Gomel", "Holl" }; // DPAC Gaia
                    for (String planetensucher_i : planetensucher) {
                        if (planetEntdecker.contains(planetensucher_i)) {
                            namen.add(EntdeckerProjekte.DPAC_GAIA.getNameInDatabase());
                            break;
                        }
                    }
                }
            }

            // bodengebundene Observatorien:
            if (facility.contains("anglo-australian")) {
                // This chain is independent of the telescope chain, so a record can get both a
                // space telescope and a ground project.
                namen.add(EntdeckerProjekte.AAPS.getNameInDatabase());
            } else if (facility.contains("la silla") || facility.contains("haute-provence")) {
                namen.add(EntdeckerProjekte.GENEVA.getNameInDatabase());
            } else if (description.contains("keck i ") || facility.contains("lick")) {
                // The trailing space in "keck i " keeps "keck ii" from matching, because after
                // "keck i" that text continues with "i", not a space.
                namen.add(EntdeckerProjekte.CALIFORNIA.getNameInDatabase());
            } else if (facility.contains("hatnet")) {
                namen.add(EntdeckerProjekte.HAT.getNameInDatabase());
            } else if (facility.contains("hatsouth")) {
                namen.add(EntdeckerProjekte.HAT_SOUTH.getNameInDatabase());
            } else if (facility.contains("kelt")) {
                namen.add(EntdeckerProjekte.KELT.getNameInDatabase());
            } else if (description.contains("magellan")) {
                namen.add(EntdeckerProjekte.MAGELLAN.getNameInDatabase());
            } else if (facility.equalsIgnoreCase("moa")) {
                // Exact comparison, so only a facility that is just "moa" matches, not one that
                // merely contains it.
                namen.add(EntdeckerProjekte.MOA.getNameInDatabase());
            } else if (facility.contains("ogle")) {
                namen.add(EntdeckerProjekte.OGLE.getNameInDatabase());
            } else if (facility.contains("okayama")) {
                namen.add(EntdeckerProjekte.OKAYAMA.getNameInDatabase());
            } else if (facility.contains("tres")) {
                namen.add(EntdeckerProjekte.TRES.getNameInDatabase());
            } else if (facility.contains("wasp")) {
                namen.add(EntdeckerProjekte.WASP.getNameInDatabase());
            } else if (facility.equalsIgnoreCase("xo")) { // exakter Vergleich statt contains
                namen.add(EntdeckerProjekte.XO.getNameInDatabase());
            } else if (facility.contains("kmtnet")) {
                namen.add(EntdeckerProjekte.KMT.getNameInDatabase());
            } else if (facility.contains("qatar")) {
                namen.add(EntdeckerProjekte.QATAR.getNameInDatabase());
            }
            // These three checks stand outside the chains, so they can add a name next to whatever
            // the chains already added.
            if (facility.contains("gemini")) {
                namen.add(EntdeckerProjekte.GEMINI.getNameInDatabase());
            }
            if (facility.contains("mcdonald")) {
                namen.add(EntdeckerProjekte.MCDONALD.getNameInDatabase());
            }

            if (facility.contains("subaru")) {
                namen.add(EntdeckerProjekte.N2K.getNameInDatabase());
            }

            // Instrumente:
            if (instrument.equalsIgnoreCase("carmenes")) {
                // Instrument comparisons use equalsIgnoreCase on the whole value, so extra words
                // in the instrument field prevent a match.
                namen.add(EntdeckerProjekte.CARMENES.getNameInDatabase());
            }
            if (instrument.equalsIgnoreCase("Carnegie Planet Finder Spectrograph")) {
                namen.add(EntdeckerProjekte.CALIFORNIA.getNameInDatabase());
            }
            if (instrument.equalsIgnoreCase("ESPRESSO")) {
                namen.add(EntdeckerProjekte.ESPRESSO.getNameInDatabase());
            }
            if (instrument.toLowerCase().contains("harps")) { // "harps" or "harps-n"
                namen.add(EntdeckerProjekte.HARPS.getNameInDatabase());
            }
            if (instrument.equalsIgnoreCase("SPHERE")) {
                namen.add(EntdeckerProjekte.SPHERE.getNameInDatabase());
            }
            if (instrument.toLowerCase().contains("coralie")) { // "Coralie" or "CORALIE"
                namen.add(EntdeckerProjekte.CORALIE.getNameInDatabase());
            }
            // A facility containing "multiple" produces no debug entry even when nothing matched.
            if (namen.isEmpty() && !facility.contains("multiple")) {
                this.logger.debug("kein exoplaneten Projekt gefunden für '" + facility + "', '" + description + "', "
                        + instrument);
            }
        }
        // May be empty; callers get the set itself, not a copy.
        return namen;
    }

}
