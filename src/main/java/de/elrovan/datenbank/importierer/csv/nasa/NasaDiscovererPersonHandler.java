/*
 * Resolves the discoverers named in the ADS paper behind each confirmed exoplanet's bibcode and
 * links them to the planet through the join-table repository. downloadAndSaveDiscoverers runs two
 * phases in order: a bulk phase that groups object ids by bibcode and fetches all bibcodes at
 * once, then a single-request phase that queries the repository again, caps or filters the result,
 * fetches bibcodes one by one and rewrites a stored bibcode when ADS answers with a different one.
 * Both phases hand their discoverers to saveDiscoverersAndLinkWithPsObject, which resolves each
 * one to an Entdecker row through findOrCreateDiscoverer. The whitelist filled by
 * addObjectNameToBibCodeDownload is the only state shared between calls.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datamodel.api.EntdeckerWeltraumteleskope;
import de.elrovan.datenbank.ads.DiscoveryResult;
import de.elrovan.datenbank.ads.ExoplanetenEntdecker;
import de.elrovan.datenbank.ads.NasaAdsApiClient;
import de.elrovan.datenbank.importierer.csv.base.VornamenMatcherUtil;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

public class NasaDiscovererPersonHandler {

   /** Wenn selbst ohne Whitelist die Tabelle so groß wird, dass über 10 Einzelabfragen nötig sind, dann stimmt was nicht! */
   private static final int MAX_DISCOVERER_SINGLE_QUERIES = 10;

   private final IEntdeckerRepository entdeckerRepository;
   private final IZwischentabellenRepository zwischentabellenRepository;
   private final IElrovanObjektRepository elrovanObjektRepository;
   private final IObjektnamenRepository objektnamenRepository;
   private final NasaAdsApiClient nasaAdsApiClient;
   private final ILogging logger;
   /**
    * Object names, not ids; consulted only when the single-request phase finds more than
    * MAX_DISCOVERER_SINGLE_QUERIES distinct bibcodes, and nothing here removes entries, so they
    * persist for the handler's lifetime.
    */
   private final Set<String> exoplanetsBibCodeWhitelist = new HashSet<>();

   public NasaDiscovererPersonHandler(final IEntdeckerRepository entdeckerRepository, final IZwischentabellenRepository zwischentabellenRepository, final IElrovanObjektRepository elrovanObjektRepository,
            final IObjektnamenRepository objektnamenRepository, final NasaAdsApiClient nasaAdsApiClient) {
      this.logger = LoggingFactory.getLoggerForClass(this.getClass());
      this.nasaAdsApiClient = nasaAdsApiClient;
      this.entdeckerRepository = entdeckerRepository;
      this.zwischentabellenRepository = zwischentabellenRepository;
      this.elrovanObjektRepository = elrovanObjektRepository;
      this.objektnamenRepository = objektnamenRepository;
   }

   /**
    * Fügt ein Objekt zum begrenzten Einzelabruf hinzu, falls im download bibcodefehler auftreten.
    *
    * @param objectName Name des Objekts
    */
   public void addObjectNameToBibCodeDownload(final String objectName) {
      // Being a set, adding the same name twice has no effect; call this before
      // downloadAndSaveDiscoverers for it to matter.
      this.exoplanetsBibCodeWhitelist.add(objectName);
   }

   /**
    * Returns true only if both phases finish; any IOException, InterruptedException, SQLException
    * or RuntimeException is logged and turned into false, and a failure in the bulk phase skips
    * the single phase entirely.
    */
   public boolean downloadAndSaveDiscoverers() {
      this.logger.debug("starte Download von Entdeckern");
      try {
         this.downloadAndSaveDiscovererInBulkRequests();
         this.downloadAndSaveMissingDiscovererInSingleRequests();
         this.logger.debug("Download von Entdeckern abgeschlossen");
         return true;
      } catch (final IOException | InterruptedException | SQLException | RuntimeException e) {
         this.logger.error("Fehler beim Herunterladen der Entdecker", e);
         return false;
      }
   }

   private void downloadAndSaveDiscovererInBulkRequests() throws SQLException, IOException, InterruptedException {
      this.logger.debug("Starte Massenabfrage von Entdeckern");
      Map<Integer, String> bibCodeByDatenId = this.elrovanObjektRepository.findBibCodesForConfirmedExoplanets();
      if (bibCodeByDatenId.isEmpty()) {
         this.logger.debug("Keine Entdecker für BibCodes herunterzuladen...");
         return;
      }
      this.logger.info("Download von Entdeckern für " + bibCodeByDatenId.size() + " BibCodes");

      // Inverts the map because several planets can share one discovery paper, e.g. ids 4 and 7
      // both with bibcode X give X -> [4, 7], so X is requested once and linked to both.
      Map<String, List<Integer>> datenIdsByBibCode = new HashMap<>();
      for (Entry<Integer, String> entry : bibCodeByDatenId.entrySet()) {
         datenIdsByBibCode
                  .computeIfAbsent(entry.getValue(), bibCode -> new ArrayList<>())
                  .add(entry.getKey());
      }

      List<String> bibCodes = new ArrayList<>(datenIdsByBibCode.keySet());

      // Keys of the result are the bibcodes as ADS returns them, which need not match the
      // requested ones.
      Map<String, Collection<ExoplanetenEntdecker>> discoverersByBibCode = nasaAdsApiClient.fetchAllDiscovererData(bibCodes);
      if (discoverersByBibCode.isEmpty()) {
         this.logger.warn("no discoverers found for bibcodes " + bibCodes);
      } else {
         for (Entry<String, Collection<ExoplanetenEntdecker>> entry : discoverersByBibCode.entrySet()) {
            String bibCode = entry.getKey();

            List<Integer> datenIds = datenIdsByBibCode.get(bibCode);
            // A bibcode that ADS renamed has no ids here and is skipped; such objects are left for
            // the single-request phase, which can update the stored code.
            if (datenIds == null) {
               this.logger.warn("NASA ADS hat einen abweichenden Bibcode zurückgegeben (vermutlich ein Canonical Update). Unbekannter Code: " + bibCode);
               continue;
            }

            saveDiscoverersAndLinkWithPsObject(entry.getValue(), datenIds);
         }
      }
   }

   private void downloadAndSaveMissingDiscovererInSingleRequests() throws SQLException, IOException, InterruptedException {
      this.logger.debug("Starte Einzelabfrage von Entdeckern mit abweichendem BibCode");

      // Queried again rather than reusing the bulk result, so this phase sees the repository's
      // current answer after the bulk saves.
      Map<Integer, String> bibCodeByDatenId = this.elrovanObjektRepository.findBibCodesForConfirmedExoplanets();

      if (bibCodeByDatenId.isEmpty()) {
         return;
      }
      this.logger.info("Update von " + bibCodeByDatenId.size() + " Objekten mit abweichenden BibCodes");

      Set<String> distinctBibCodes = new HashSet<>(bibCodeByDatenId.values());
      // The limit counts distinct bibcodes, not objects: 30 objects sharing 8 bibcodes pass
      // unchanged, while 12 distinct bibcodes trigger the cap or whitelist below.
      if (distinctBibCodes.size() > MAX_DISCOVERER_SINGLE_QUERIES) {
         this.logger.warn("Hier stimmt was nicht! Update von " + bibCodeByDatenId.size() + " Objekten mit " + distinctBibCodes.size()
                  + " BibCodes als Einzelabfrage abgebrochen! Fahre mit ein paar Einzelabfragen fort.");

         // Guarded because listing names costs one repository call per object.
         if (this.logger.isDebugEnabled()) {
            for (Entry<Integer, String> entry : bibCodeByDatenId.entrySet()) {
               List<String> namenByDatenId = this.objektnamenRepository.getNamenByDatenId(entry.getKey(), ObjektnamenSortierung.KEINE_SORTIERUNG);
               this.logger.debug("Objekt mit abweichendem BibCode " + entry.getValue() + ": " + namenByDatenId);
            }
         }
         if (this.exoplanetsBibCodeWhitelist.isEmpty()) {
            this.logger.info("Starte Einzelabfragen begrenzt auf " + MAX_DISCOVERER_SINGLE_QUERIES + " Objekte...");
            // Keeps the 10 entries with the lowest ids; the cap applies to objects, so fewer than
            // 10 distinct bibcodes may remain when objects share one.
            bibCodeByDatenId = bibCodeByDatenId.entrySet().stream().sorted(Entry.comparingByKey()).limit(MAX_DISCOVERER_SINGLE_QUERIES)
                     .collect(Collectors.toMap(Entry::getKey, Entry::getValue));
         } else {
            // Nur Objekte der Whitelist abfragen: DatenIds zu den Objektnamen laden und deren BibCodes übernehmen.
            Map<Integer, String> whitelistedBibCodes = new HashMap<>();
            for (String objectName : this.exoplanetsBibCodeWhitelist) {
               // Names that resolve to an id outside the current map yield no bibcode and are
               // dropped; if none match, the map ends up empty and no requests are made.
               Integer datenId = this.objektnamenRepository.readDatenid(objectName);

               final String bibCode = bibCodeByDatenId.get(datenId);
               if (bibCode != null) {
                  whitelistedBibCodes.put(datenId, bibCode);
               }
            }

            bibCodeByDatenId = whitelistedBibCodes;
         }
      }

      // Per-run cache so each distinct bibcode is fetched from ADS once even when several ids
      // share it.
      Map<String, DiscoveryResult> resultsByBibCode = new HashMap<>();
      for (Entry<Integer, String> entry : bibCodeByDatenId.entrySet()) {
         // Trimmed before it serves as cache key, comparison value and the old value passed to
         // updateBibCode.
         String bibCode = entry.getValue().trim();

         DiscoveryResult result;
         if (!resultsByBibCode.containsKey(bibCode)) {
            result = nasaAdsApiClient.fetchAuthorsByBibcode(bibCode);
            resultsByBibCode.put(bibCode, result);
         } else {
            result = resultsByBibCode.get(bibCode);
         }

         // In this phase a changed bibcode is the expected case, so the stored code is rewritten
         // to the ADS one; an unchanged code is only logged as a warning and discoverers are still
         // saved.
         if (!bibCode.equals(result.bibcode())) {
            this.elrovanObjektRepository.updateBibCode(bibCode, result.bibcode());
            this.logger.debug("BibCode von " + bibCode + " nach " + result.bibcode() + " geändert");
         } else {
            this.logger.warn("BibCode " + bibCode + " nicht verändert, aber wird erwartet!");
         }

         // Linked per object with a one-element list, unlike the grouped lists of the bulk phase.
         saveDiscoverersAndLinkWithPsObject(result.discoverers(), List.of(entry.getKey()));
      }
   }

   private void saveDiscoverersAndLinkWithPsObject(Collection<ExoplanetenEntdecker> discoverers, List<Integer> datenIds) throws SQLException {
      for (ExoplanetenEntdecker discoverer : discoverers) {
         Entdecker entdeckerEntity = findOrCreateDiscoverer(discoverer);

         // A null entity means the name was not resolvable to exactly one row; no link is written
         // for it and, at debug level, the affected planets' names are listed.
         if (entdeckerEntity != null) {
            for (Integer datenId : datenIds) {
               this.zwischentabellenRepository.save(datenId, entdeckerEntity.getId());
            }
         } else {
            this.logger.warn("Discovery person/project/telescope " + discoverer + " from discovery paper not known or not unique!");

            if (this.logger.isDebugEnabled()) {
               this.logger.debug("related planets:");
               for (Integer datenId : datenIds) {
                  List<String> namenByDatenId = this.objektnamenRepository.getNamenByDatenId(datenId, ObjektnamenSortierung.KEINE_SORTIERUNG);
                  logger.debug(namenByDatenId.toString());
               }
            }
         }
      }
   }

   private Entdecker findOrCreateDiscoverer(ExoplanetenEntdecker discoverer) throws SQLException {
      // Non-persons are never inserted; they link only if their name maps to a known project or
      // telescope.
      if (!discoverer.isPerson()) {
         String projectOrTelescopeName = matchProjectOrTelescopeName(discoverer.nachname());

         if (projectOrTelescopeName != null) {
            List<Entdecker> entdecker = this.entdeckerRepository.findByLastname(projectOrTelescopeName);
            // Requires exactly one row with that last name: null, none or several all give null.
            if (entdecker == null || 1 != entdecker.size()) {
               return null;
            }

            return entdecker.getFirst();
         }

         return null;
      }

      // Persons are looked up by exact last and first name first, then by last name with a fuzzy
      // first-name match, and inserted only if neither finds a row.
      Entdecker entdeckerEntity = this.entdeckerRepository.findByLastnameFirstname(discoverer.nachname(), discoverer.vorname());
      if (entdeckerEntity == null) {
         List<Entdecker> entdecker = this.entdeckerRepository.findByLastname(discoverer.nachname());

         if (entdecker == null || entdecker.isEmpty()) {
            entdeckerEntity = insertNewDiscoverer(discoverer);
         } else {
            boolean discovererFound = false;
            for (Entdecker entdecker2 : entdecker) {
               if (VornamenMatcherUtil.areNamesMatching(entdecker2.getVorname(), discoverer.vorname())) {
                  discovererFound = true;
                  entdeckerEntity = entdecker2;

                  // The first matching candidate wins; if its stored first name is shorter, the
                  // row is updated and read again so the returned entity carries the longer name.
                  if (entdecker2.getVorname().length() < discoverer.vorname().length()) {
                     // Wir ersetzen Matching Vornamen, hier "J." durch den längeren "J.T.".
                     this.entdeckerRepository.updateFirstName(entdecker2.getId(), discoverer.vorname());
                     entdeckerEntity = this.entdeckerRepository.read(entdecker2.getId());
                  }

                  break;
               }
            }

            if (!discovererFound) {
               entdeckerEntity = insertNewDiscoverer(discoverer);
            }
         }
      }
      return entdeckerEntity;
   }

   private Entdecker insertNewDiscoverer(ExoplanetenEntdecker discoverer) throws SQLException {
      // Inserted and then read back by name so the returned entity carries the database id needed
      // for the join rows.
      this.entdeckerRepository.saveExoplanetDiscovererPerson(discoverer.vorname(), discoverer.nachname());
      return this.entdeckerRepository.findByLastnameFirstname(discoverer.nachname(), discoverer.vorname());
   }

   /**
    * We need to match given name (e.g. "The TESS Science Team") to the proper Project & Telescope names in the database.
    * In order to find a unique match we search EntdeckerProjekte and EntdeckerWeltraumteleskope for word entries that are not
    * commonly used by projects and teams.
    *
    * @param name Namen des Teleskops oder Projekts, das in ADS als Person gelistet ist.
    */
   static String matchProjectOrTelescopeName(final String name) {
      // Null or blank names give null, which findOrCreateDiscoverer treats as unknown.
      if (null == name || name.isBlank()) {
         return null;
      }

      // For example "The (KMTNet) Collaboration" loses its brackets to become "The KMTNet
      // Collaboration", then its leading "The " to become "KMTNet Collaboration"; both the Greek
      // mu and the micro-sign spelling of FUN are normalised to MicroFUN.
      final String cleanedName = name
               .replaceAll("[()'\"]", "")    // Remove brackets and quotes
               .replaceAll("(?i)^(the\\s+)+", "") // Remove one ore more occurrences of "The" at the beginning and following " "
               .replace("\u03bcFUN", "MicroFUN")       // Microlensing team
               .replace("\u00b5FUN", "MicroFUN")       // Microlensing team
               .trim();

      final String upperCleanedName = cleanedName.toUpperCase();
      // Checked on the whole name before splitting, so "CoRoT Exoplanet Science Committee" maps to
      // COROT_TEAM even though "Team" and "Committee" are skipped as words later.
      if (upperCleanedName.contains("COROT") && (upperCleanedName.contains("TEAM") || upperCleanedName.contains("COMMITTEE"))) {
         return EntdeckerProjekte.COROT_TEAM.getNameInDatabase();
      }

      // Split by space, hyphen or slash
      String[] words = cleanedName.split("[\\s\\-/]+"); // Split by spaces, hyphens or slashes
      // Generic team words and words under three characters are skipped in both passes; in the
      // KMTNet example only "KMTNet" is tried, and its KMT prefix matches EntdeckerProjekte.KMT.
      Set<String> ambiguousWords = Set.of("COLLABORATION", "TEAM", "PROJECT", "GROUP", "SURVEY", "CONSORTIUM", "SCIENCE", "COMMITTEE", "OBSERVERS");

      // Go through all words and try to find a "unique" matching project name first.
      for (String word : words) {
         // First pass compares each word with enum constant names exactly, projects before
         // telescopes, so the earliest word in the name that matches anything decides the result.
         final String upperWord = word.toUpperCase();

         if (ambiguousWords.contains(upperWord) || upperWord.length() < 3) {
            continue;
         }

         // Search EntdeckerProjekte
         for (EntdeckerProjekte projekt : EntdeckerProjekte.values()) {
            // KMT is frequently written as KMTNet (Korea Microlensing Telescope Network).
            // SLS is SPIRou LBL Sample and SPIRou Legacy Survey, so go with SPIRou.
            if (projekt.name().equalsIgnoreCase(upperWord)
                     || (upperWord.startsWith("KMT") && projekt == EntdeckerProjekte.KMT)
                     || (upperWord.equals("SLS") && projekt == EntdeckerProjekte.SPIROU)) {
               return projekt.getNameInDatabase();
            }
         }

         // Search EntdeckerWeltraumteleskope
         for (EntdeckerWeltraumteleskope teleskop : EntdeckerWeltraumteleskope.values()) {
            if (teleskop.name().equalsIgnoreCase(upperWord)) {
               return teleskop.getNameInDatabase();
            }
         }
      }

      // If no unique exact match was found, search for "contains match" with priority given to project names.
      for (String word : words) {
         // Second pass only runs when no exact match was found and accepts any database name
         // containing the word; again projects are tried before telescopes and word order decides.
         final String upperWord = word.toUpperCase();

         if (ambiguousWords.contains(upperWord) || upperWord.length() < 3) {
            continue;
         }

         // Search EntdeckerProjekte
         for (EntdeckerProjekte projekt : EntdeckerProjekte.values()) {
            if (projekt.getNameInDatabase().toUpperCase().contains(upperWord)) {
               return projekt.getNameInDatabase();
            }
         }

         // Search EntdeckerWeltraumteleskope
         for (EntdeckerWeltraumteleskope teleskop : EntdeckerWeltraumteleskope.values()) {
            if (teleskop.getNameInDatabase().toUpperCase().contains(upperWord)) {
               return teleskop.getNameInDatabase();
            }
         }
      }

      // No match in either pass; the caller then skips linking this discoverer.
      return null;
   }
}
