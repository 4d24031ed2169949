/*
 * Counts how many database names fall under each loaded catalog abbreviation and keeps one example
 * name for each, then passes both to an Observer. ermittle first gives every abbreviation a
 * counter and an empty example. It then reorders the caller's list so HD, HIP, BD, SAO, PPM, Gaia
 * DR2 and TIC are tried first, and drops the entries that are handled separately. Names flagged in
 * the database are split among Bayer, Flamesteed and GCVS2. Unflagged names are tested against the
 * list in order, and the first match wins. Leftovers go to Eigenname or are logged. Both passes
 * run as parallel streams, so the shared tallies live in ConcurrentHashMap and AtomicInteger.
 */
package de.elrovan.datenbank.menuekataloge;

import com.querydsl.sql.SQLQuery;

import de.elrovan.core.Check;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.StatusfensterHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Zählt die Anzahl der Objekte zu jedem Katalog und bestimmt Beispiele. */
public class KatalogZaehlerService {

  /**
   * Receives warnings about unflagged Bayer/Flamsteed/GCVS2 names, the sorted debug list of
   * unknown names and the count of ignored names.
   */
  private final ILogging logger;

  /** Konstruktor */
  public KatalogZaehlerService() {
    super();
    this.logger = LoggingFactory.getLoggerForClass(getClass());
  }

  @SuppressWarnings({"boxing", "null", "PMD.CognitiveComplexity", "PMD.NcssCount"})
  public void ermittle(Observer observer, List<String> loadedCatalogAbbreviations,
      Map<String, String> catalogExampleByAbbreviation,
      IDatenbankverbinder datenbankverbinder, Katalogerkenner katalogerkenner,
      StatusfensterHandler statfenster) {
    // Concurrent maps because the parallel streams below write from several threads; all keys are
    // created here, before any stream starts.
    ConcurrentHashMap<String, String> catalogExamples = new ConcurrentHashMap<>();
    ConcurrentHashMap<String, AtomicInteger> catalogCounter = new ConcurrentHashMap<>();
    KatalogdatenTo result = new KatalogdatenTo();
    loadedCatalogAbbreviations.forEach(k -> {
      catalogCounter.put(k, new AtomicInteger());
      // An empty string marks "no example yet", which addExampleIfMissing and the Eigenname branch
      // treat as free.
      catalogExamples.putIfAbsent(k, "");
    });

    // legt die Reihenfolge der zu durchsuchenden Kataloge fest:
    // HD, HIP, BD, SAO, PPM, Gaia DR2 und TIC werden zuerst geprüft
    loadedCatalogAbbreviations.remove("Bayer");
    // Bayer, Flamesteed and GCVS2 are counted only in the flagged pass, so they are taken out of
    // the scan list; note this mutates the list the caller passed in.
    loadedCatalogAbbreviations.remove("Flamesteed");
    loadedCatalogAbbreviations.remove("GCVS2");
    loadedCatalogAbbreviations.remove("HD");
    // Each remove-then-add pair moves the abbreviation to a fixed index, so the scan below tests
    // it before the others.
    loadedCatalogAbbreviations.add(0, "HD");

    loadedCatalogAbbreviations.remove("HIP");
    loadedCatalogAbbreviations.add(1, "HIP");

    loadedCatalogAbbreviations.remove("BD");
    loadedCatalogAbbreviations.add(2, "BD");

    loadedCatalogAbbreviations.remove("SAO");
    loadedCatalogAbbreviations.add(3, "SAO");

    loadedCatalogAbbreviations.remove("PPM");
    loadedCatalogAbbreviations.add(4, "PPM");

    loadedCatalogAbbreviations.remove("Gaia DR2");
    loadedCatalogAbbreviations.add(5, "Gaia DR2");

    loadedCatalogAbbreviations.remove("TIC");
    loadedCatalogAbbreviations.add(6, "TIC");

    // Eigennamen werden gesondert über isCommonName erkannt
    loadedCatalogAbbreviations.remove("Eigenname");

    // Counts processed names to drive the progress value.
    AtomicInteger loadCounter = new AtomicInteger();
    // examiniere erst die markierten Objekte
    QNamen qnamen = QNamen.namen1;
    List<String> markedNames = datenbankverbinder.getQueryFactory()
        .select(qnamen.namen)
        .from(qnamen)
        .where(qnamen.isbayerflamsteedgcvs2.isTrue())
        .fetch();
    // Each flagged name is counted once: Bayer is tested before Flamesteed, and everything else
    // falls to GCVS2.
    markedNames.parallelStream().forEach(objectname -> {
      if (katalogerkenner.isBayerName(objectname)) {
        addExampleIfMissing(catalogExamples, "Bayer", true, objectname);
        catalogCounter.get("Bayer").incrementAndGet();
      } else if (katalogerkenner.isFlamesteedName(objectname)) {
        addExampleIfMissing(catalogExamples, "Flamesteed", true, objectname);
        catalogCounter.get("Flamesteed").incrementAndGet();
      } else {
        // alle übrigen markierten Objekte werden als GCVS2 gezählt
        addExampleIfMissing(catalogExamples, "GCVS2", true, objectname);
        catalogCounter.get("GCVS2").incrementAndGet();
      }
    });

    // Counts unflagged names that matched no catalog and are no common name, including those only
    // logged as unflagged Bayer/Flamsteed/GCVS2.
    AtomicInteger ignoreCounter = new AtomicInteger(0);
    // unbekannne Namen
    List<String> unknownNames = Collections.synchronizedList(new ArrayList<>());

    List<String> reducedNamenList = datenbankverbinder.getQueryFactory()
        .select(qnamen.namen)
        .from(qnamen)
        .where(qnamen.isbayerflamsteedgcvs2.isFalse())
        .fetch();

    reducedNamenList.parallelStream().forEach(objectname -> {
      boolean catalogMatching = false;
      for (String catalogAbbreviation : loadedCatalogAbbreviations) {
        // Without a pattern, a name matches when it starts with the abbreviation followed by a
        // space, '-' or '+', e.g. for "AB", "AB 12" and "AB+3" match but "ABC 12" does not.
        if (katalogerkenner.isPatternAvailable(catalogAbbreviation)) {
          catalogMatching = katalogerkenner.matchCatalogPattern(catalogAbbreviation, objectname);
        } else {
          catalogMatching = objectname.startsWith(catalogAbbreviation + " ")
              || objectname.startsWith(catalogAbbreviation + "-")
              || objectname.startsWith(catalogAbbreviation + "+");
        }
        // Only a matching name is stored as an example; non-matches pass false and leave the map
        // alone.
        addExampleIfMissing(catalogExamples, catalogAbbreviation, catalogMatching, objectname);
        if (catalogMatching) {
          catalogCounter.get(catalogAbbreviation).incrementAndGet();
          break;
        }
      }
      if (!catalogMatching) {
        // nicht gefundene
        if (katalogerkenner.isCommonName(objectname)) {
          // Because the stream order varies, the Eigenname example is whichever common name
          // reaches this check first.
          catalogCounter.get("Eigenname").incrementAndGet();
          if (Check.isEmpty(catalogExamples.get("Eigenname"))) {
            catalogExamples.put("Eigenname", objectname);
          }
        } else {
          if (katalogerkenner.isBayerFlamsteedGcvs2(objectname)) {
            logger.warn("object '" + objectname
                + "' is a bayer/flamsteed/gcvs2 but is not flagged in DB");
          } else {
            unknownNames.add(objectname);
          }
          ignoreCounter.incrementAndGet();
        }
      }
      // Example: with 100 flagged and 300 unflagged names, the 200th processed unflagged name
      // gives 200 * 100.0 / 400 = 50.
      int fortschritt =
          (int) ((loadCounter.addAndGet(1) * 100.0) / (reducedNamenList.size() + markedNames.size()));
      // Only a changed value is pushed to the status window.
      if (statfenster.getProgress() != fortschritt) {
        statfenster.setProgress(fortschritt);
      }
    });
    // Sorted once all parallel work is done, so the debug log lists unknown names alphabetically.
    Collections.sort(unknownNames);
    for (String objectname : unknownNames) {
      logger
          .debug("unbekannte objektbezeichnung konnte keinem katalog zugeordnet werden und "
              + "ist auch kein eigenenname: "
              + objectname);
    }
    logger.info("number of not recognized object names that will be ignored: " + ignoreCounter.get());

    // Every abbreviation seeded at the start appears in both result maps, with "" and 0 where
    // nothing matched.
    result.getBeispielFuerAbk().putAll(catalogExamples);
    catalogCounter
        .forEach((abr, zaehler) -> result.getAnzahlFuerAbk().put(abr, zaehler.get()));
    // Observer mit dem Ergebnis benachrichtigen
    observer.update(null, result);
  }

  /**
   * Wenn kein Beispiel definiert ist und wahr ist, so wird das gegeben objektname als Beispiel
   * gesetzt.
   */
  private void addExampleIfMissing(ConcurrentHashMap<String, String> catalogExamples,
      String abbreviation, boolean value, String objektname) {
    // Stores the name only when it matched and the current value is not filled.
    if (!Check.isFilled(catalogExamples.get(abbreviation)) && value) {
      catalogExamples.put(abbreviation, objektname);
    }
  }

}
