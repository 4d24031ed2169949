/*
 * Resolves the discoverer names of an imported CsvDto against the discoverer repository and adds
 * the resulting Discoverer objects to a set supplied by the caller. An entry with no usable first
 * name is resolved by surname alone and is accepted only when exactly one record matches. An entry
 * with a first name is looked up exactly first, then by surname using VornamenMatcherUtil's
 * tolerance for abbreviations, and if nothing fits a new person record is saved. Runtime errors
 * are logged for each entry and skipped; SQLExceptions from the repository reach the caller. A
 * warning is logged when more than one project is resolved.
 */
package de.elrovan.datenbank.importierer.csv.base;

import de.elrovan.datamodel.api.Discoverer;
import de.elrovan.datamodel.api.DiscovererPerson;
import de.elrovan.datenbank.ads.ExoplanetenEntdecker;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.helper.DiscovererMapperUtil;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

/**
 * findet zu vergebende Entdecker
 */
public class ExoplanetDiscovererFinder {

    private final ILogging logger = LoggingFactory.getLoggerForClass(ExoplanetDiscovererFinder.class);

    /**
     * Used for lookups and for inserts, so one call can also write new discoverer records.
     */
    private final IEntdeckerRepository entdeckerRepository;

    /**
     * Konstruktor
     *
     * @param entdeckerRepository Entdecker Repo
     */
    public ExoplanetDiscovererFinder(final IEntdeckerRepository entdeckerRepository) {
        this.entdeckerRepository = entdeckerRepository;
    }

    /**
     * sucht über {@code dto} zu vergebende Entdecker und fügt sie {@code entdeckerSet} zu
     *
     * @param dto          Dto mit Entdecker Infos
     * @param entdeckerSet wo die Entdecker hinzu gefügt werden
     * @param planetNames  Planetennamen des Planeten
     * @throws SQLException bei der SuchAnfrage
     */
    public void sucheUndSetzeEntdecker(final CsvDto dto, final Set<Discoverer> entdeckerSet,
                                       final List<String> planetNames)
            throws SQLException {
        // Only the surname-only branch increments this, for a unique stored record whose type is
        // the project type; the person branches never count.
        int anzahlProjekte = 0;
        for (final ExoplanetenEntdecker entdecker : dto.getPlanetEntdecker()) {
            try {
                // Only the first character is upper-cased, e.g. "abc" becomes "Abc" while the rest
                // stays as it is. An empty or null surname throws here, and the RuntimeException
                // handler logs and skips that entry.
                final String nachname = entdecker.nachname().substring(0, 1).toUpperCase() + entdecker.nachname().substring(1);
                // A first name of "?" or blank means it is unknown. A null first name throws
                // NullPointerException on isBlank, and the entry is skipped through the handler
                // below.
                if ("?".equals(entdecker.vorname()) || entdecker.vorname().isBlank()) {
                    final List<Entdecker> entdeckerDatenbank = entdeckerRepository.findByLastname(nachname);
                    // Only a unique surname hit is accepted. The stored record is mapped, so the
                    // added Discoverer can be a project rather than a person.
                    if (entdeckerDatenbank != null && entdeckerDatenbank.size() == 1) {
                        final Entdecker entdeckerInDB = entdeckerDatenbank.getFirst();
                        try {
                            entdeckerSet.add(DiscovererMapperUtil.mapTo(entdeckerInDB));
                            if (entdeckerInDB.getTyp() != null && EntdeckerTyp.PROJECT.getType().equals(entdeckerInDB.getTyp())) {
                                anzahlProjekte++;
                            }
                        } catch (final IllegalArgumentException e) {
                            logger.warn("discoverer: '" + entdeckerInDB + "'", e);
                        }
                    } else if (entdeckerDatenbank != null && !entdeckerDatenbank.isEmpty()) {
                        // Several hits are ambiguous: one hard-coded surname gets a fixed person
                        // with a first name, and every other surname only logs the candidates and
                        // adds nothing.
                        if (entdeckerDatenbank.size() > 1) {
                            // exemplarisch für Swift (Vorname wird gesetzt)
                            if ("Swift".equals(nachname)) {
                                entdeckerSet.add(new DiscovererPerson("Jonathan J.", nachname));
                            } else {
                                logger.warn("Last name of discoverer '" + nachname
                                        + "' was found multiple times in the database!");
                                entdeckerDatenbank
                                        .forEach(e -> logger.debug(e.getVorname() + " " + e.getNachname()));
                            }
                        }
                    } else {
                        // A null or empty result adds nothing, and unlike the branches with a
                        // first name it creates no record.
                        logger.debug("Entdecker '" + nachname + "' lieferte keinen Treffer; manuell anlegen!");
                    }
                } else if (entdeckerRepository.findByLastnameFirstname(nachname, entdecker.vorname()) != null) {
                    entdeckerSet.add(new DiscovererPerson(entdecker.vorname(), nachname));
                } else {
                    // Surname fallback: with no stored records a new person is saved; otherwise
                    // the stored first names are compared.
                    final List<Entdecker> entdeckerDatenbank = entdeckerRepository.findByLastname(nachname);
                    if (entdeckerDatenbank == null || entdeckerDatenbank.isEmpty()) {
                        insertNewDiscoverer(entdeckerSet, entdecker, nachname);
                    } else {
                        boolean match = false;
                        // The first stored first name that is compatible wins, and the stored
                        // spelling is added. For example, stored "A. B." matches CSV "Anna"
                        // because only as many tokens as the shorter name has are compared, and
                        // the initial "A" is a prefix of "Anna".
                        for (final Entdecker entdeckerInDB : entdeckerDatenbank) {
                            if (VornamenMatcherUtil.areNamesMatching(entdeckerInDB.getVorname(), entdecker.vorname())) {
                                entdeckerSet
                                        .add(new DiscovererPerson(entdeckerInDB.getVorname(), entdeckerInDB.getNachname()));
                                logger.info("match von Entdecker " + entdecker + " mit " + entdeckerInDB);
                                match = true;
                                break;
                            }
                        }
                        // No stored first name is compatible, so a new person is saved even though
                        // the surname already exists.
                        if (!match) {
                            insertNewDiscoverer(entdeckerSet, entdecker, nachname);
                        }
                    }
                }
            } catch (final RuntimeException e) {
                logger.error("Fehler bei der Suche nach Entdecker " + entdecker, e);
            }
        }

        if (anzahlProjekte > 1) {
            logger.warn(anzahlProjekte + " Entdecker Projekte für Exoplanet " + planetNames + " zugewiesen! " +
                    "Projekte: " + entdeckerSet);
        }
    }

    /**
     * Saves before adding to the set, so a failed save leaves the set unchanged. Its SQLException
     * is not caught by the loop's RuntimeException handler, so it ends processing of the remaining
     * entries.
     */
    private void insertNewDiscoverer(final Set<Discoverer> entdeckerSet, final ExoplanetenEntdecker entdecker,
                                     final String nachname) throws SQLException {
        entdeckerRepository.saveExoplanetDiscovererPerson(entdecker.vorname(), nachname);
        logger.info("neuen Exoplaneten Entdecker " + entdecker.vorname() + " " + nachname + " abgespeichert!");

        entdeckerSet.add(new DiscovererPerson(entdecker.vorname(), nachname));
    }

}
